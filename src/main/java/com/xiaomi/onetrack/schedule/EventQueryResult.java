package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.event.EventRecord;

import java.util.ArrayList;
import java.util.List;

/** The queued tracking URLs that are due, and whether no more are left after them. */
public class EventQueryResult {
    public final int count;
    public final List<EventRecord> records;
    public final boolean isLast;

    public EventQueryResult(int count, ArrayList<EventRecord> records, boolean isLast) {
        this.count = count;
        this.records = records;
        this.isLast = isLast;
    }
}
