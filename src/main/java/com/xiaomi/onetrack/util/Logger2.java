/*
 * Sends the tracking SDK's log calls to LogManager at debug, info, warn or error priority. Every
 * alias forwards to print, which drops debug-priority messages unless debugEnabled is set and
 * always passes info and above. The tag helpers each put "OneTrack-" before a name.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

import app.analytics.tracker.logging.LogManager;

/** The tracking SDK's log calls, through the app's {@link LogManager}. */
public final class Logger2 {
    private static final String PREFIX = "OneTrack-";
    /** Logs more, and marks each event as a debug one. */
    public static boolean debugEnabled = false;
    public static boolean DEBUG_ENABLED = false;
    public static boolean DEBUG = false;
    /** Uploads at once instead of after the configured intervals. */
    public static boolean debugMode = false;

    private Logger2() {
    }

    /**
     * Example: tag("Config") gives "OneTrack-Config".
     */
    public static String tag(String name) {
        return PREFIX + name;
    }

    public static String createTag(String name) {
        return PREFIX + name;
    }

    public static String makeTag(String name) {
        return PREFIX + name;
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        print(Log.DEBUG, tag, msg, tr);
    }

    public static void log(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable tr) {
        print(Log.DEBUG, tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        print(Log.INFO, tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        print(Log.WARN, tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void logError(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    private static void print(int priority, String tag, String msg, Throwable tr) {
        // Log.DEBUG is below Log.INFO, so debug and log calls print only with debugEnabled, while
        // i, info, warn and error calls always print.
        if (priority < Log.INFO && !debugEnabled) {
            return;
        }
        // A null tag is replaced by the bare prefix.
        LogManager.getInstance().log(priority, tag == null ? PREFIX : tag, msg, tr);
    }
}
