package com.xiaomi.ad.common.util;

import android.util.Log;

import app.analytics.tracker.logging.LogManager;

/** The ad library's log calls, through the app's {@link LogManager}. */
public class MLog {
    public static void e(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    private static void print(int priority, String tag, String msg, Throwable tr) {
        LogManager.getInstance().log(priority, tag, msg, tr);
    }
}
