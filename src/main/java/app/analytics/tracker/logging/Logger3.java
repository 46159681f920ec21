/*
 * Maps each named call to an android.util.Log priority and hands tag, message and optional
 * throwable to the LogManager singleton through print. No state is kept here, and each facade
 * method calls print directly, so all of them sit at the same stack depth.
 */
package app.analytics.tracker.logging;

import android.util.Log;

/** The app's static log calls, through {@link LogManager}. */
public final class Logger3 {
    /**
     * The private constructor leaves only the static calls.
     */
    private Logger3() {
    }

    /**
     * log, info, logInfo, write and record all log at INFO.
     */
    public static void log(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void logInfo(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void write(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void record(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    /**
     * trace is the only VERBOSE call.
     */
    public static void trace(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    /**
     * This is the only overload that forwards a throwable; the rest pass null.
     */
    public static void error(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    // Every log facade of the app logs through here, one frame below the caller's call, so that the Logcat
    // sink's caller lookup finds the caller.
    public static void print(int priority, String tag, String msg, Throwable tr) {
        // The singleton is fetched on each call rather than cached here.
        LogManager.getInstance().log(priority, tag, msg, tr);
    }
}
