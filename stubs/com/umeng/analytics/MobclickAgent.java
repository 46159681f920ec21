/*
 * Stand-in for UMeng's analytics SDK entry (com.umeng.analytics), an outside analytics service that can't be had.
 * It sends nothing: it keeps each event it is handed, in order, where a test can read them.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    /** Each event as handed on: its id, then its parameters (empty when it had none). */
    public static final List<Object[]> events = new ArrayList<>();
    public static PageMode pageMode = PageMode.AUTO;

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        events.add(new Object[]{eventId, new HashMap<>(params)});
    }

    public static void onEvent(Context context, String eventId) {
        events.add(new Object[]{eventId, new HashMap<String, Object>()});
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
