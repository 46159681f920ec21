/*
 * Stand-in for the game-centre SDK's logger: its calls go to the app's LogManager, one frame below the caller's call
 * as the app's own log facades do.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

import app.analytics.tracker.logging.LogManager;

public class Logger {
    public static String DEF_TAG = "GameCenter";

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void e(String msg) {
        print(Log.ERROR, DEF_TAG, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    private static void print(int priority, String tag, String msg) {
        LogManager.getInstance().log(priority, tag, msg, null);
    }
}
