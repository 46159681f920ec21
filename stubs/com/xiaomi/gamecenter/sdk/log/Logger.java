/*
 * Stand-in for the game-centre SDK's logger: its calls go to the app's LogManager, one frame below the caller's call
 * as the app's own log facades do.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

import app.analytics.tracker.logging.Logger3;

public class Logger {
    public static String DEF_TAG = "GameCenter";

    public static void d(String tag, String msg) {
        Logger3.print(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        Logger3.print(Log.INFO, tag, msg, null);
    }

    public static void e(String msg) {
        Logger3.print(Log.ERROR, DEF_TAG, msg, null);
    }

    public static void e(String tag, String msg) {
        Logger3.print(Log.ERROR, tag, msg, null);
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }
}
