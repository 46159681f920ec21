package com.xiaomi.onetrack.api;

/** Takes back an event that the file cache kept, with its priority, to send it. */
public interface EventCallback {
    void onEvent(String event, String priority);
}
