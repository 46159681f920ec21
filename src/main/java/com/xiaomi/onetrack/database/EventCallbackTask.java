/*
 * Runnable that, when the payload is an EventBatch with a non-null event list, inserts each record
 * in list order through the static EventDatabase.insert on the given database. Any other payload,
 * or a null list, inserts nothing.
 */
package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.data.EventPayload;
import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.EventRecord;

/** Queues the tracking URLs that an event carries, one row each. */
public class EventCallbackTask implements Runnable {
    public final EventDatabase database;
    public final EventPayload payload;

    public EventCallbackTask(EventDatabase database, EventPayload payload) {
        this.database = database;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (payload instanceof EventBatch && ((EventBatch) payload).getEvents() != null) {
            for (EventRecord record : ((EventBatch) payload).getEvents()) {
                EventDatabase.insert(database, record);
            }
        }
    }
}
