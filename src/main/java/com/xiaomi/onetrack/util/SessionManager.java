package com.xiaomi.onetrack.util;

import java.util.UUID;

/** The session the events belong to: one per start of the app. */
public final class SessionManager {
    private final String sessionId = UUID.randomUUID().toString();

    public String getSessionId() {
        return sessionId;
    }
}
