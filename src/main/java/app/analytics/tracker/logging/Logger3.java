package app.analytics.tracker.logging;

import android.util.Log;

/** The app's static log calls, through {@link LogManager}. */
public final class Logger3 {
    private Logger3() {
    }

    public static void log(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    // One frame between the caller and LogManager, so that the Logcat sink's caller lookup finds the caller.
    private static void print(int priority, String tag, String msg, Throwable tr) {
        LogManager.getInstance().log(priority, tag, msg, tr);
    }
}
