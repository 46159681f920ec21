package com.xiaomi.onetrack.cache;

/** Writes one event with its priority into the file cache. */
public class SaveEventTask implements Runnable {
    public final String event;
    public final String priority;

    public SaveEventTask(String event, String priority) {
        this.event = event;
        this.priority = priority;
    }

    @Override
    public void run() {
        EventCacheStore.saveEvent(event, priority);
    }
}
