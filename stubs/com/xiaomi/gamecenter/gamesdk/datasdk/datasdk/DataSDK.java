/*
 * Stand-in for the game data SDK, whose upload server can't be had. It keeps the header it is given, refreshes it
 * through the app's header source before each event, and keeps the events it is handed, in order.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataSDK {
    /** Fills the per-event facts of the header. */
    public interface HeaderSource {
        void refresh(HBean header);
    }

    public static final List<EventBean> events = new CopyOnWriteArrayList<>();
    public static boolean logEnabled;
    public static String traceId;
    private static HeaderSource headerSource;
    private static HBean header;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void initHeader(HeaderSource source) {
        headerSource = source;
    }

    public static void initDataSDK(Application application, HBean hBean) {
        header = hBean;
    }

    public static void updataTraceId() {
        traceId = UUID.randomUUID().toString();
    }

    public static HBean getHeader() {
        return header;
    }

    public static void report(EventBean event) {
        if (headerSource != null && header != null) {
            headerSource.refresh(header);
        }
        events.add(event);
    }
}
