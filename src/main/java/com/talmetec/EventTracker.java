package com.talmetec;

import java.util.Map;

import app.analytics.data.reporting.UmengReporter;

/** Tracks an event with its values through the UMeng wrapper. */
public final class EventTracker {
    private EventTracker() {
    }

    public static void trackEvent(String eventId, Map<String, Object> values) {
        UmengReporter.trackEvent(eventId, values);
    }
}
