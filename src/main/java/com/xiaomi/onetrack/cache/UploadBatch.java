package com.xiaomi.onetrack.cache;

import java.util.ArrayList;

import org.json.JSONArray;

/** One batch of cached events read for an upload: the events, their row ids, and whether it is the last batch. */
public class UploadBatch {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean isLast;

    public UploadBatch(JSONArray events, int count, ArrayList<Long> ids, boolean isLast) {
        this.events = events;
        this.count = count;
        this.ids = ids;
        this.isLast = isLast;
    }
}
