package com.xiaomi.ad.common.util;

import android.util.Log;

import app.analytics.tracker.logging.LogManager;
import app.analytics.tracker.logging.Logger3;

/** The ad library's log calls, through the app's {@link LogManager}. */
public class MLog {
    public static void e(String tag, String msg, Throwable tr) {
        Logger3.print(Log.ERROR, tag, msg, tr);
    }
}
