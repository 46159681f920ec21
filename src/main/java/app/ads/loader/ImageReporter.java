package app.ads.loader;

import android.util.Log;

import app.analytics.tracker.logging.LogManager;

/** The ad-event monitor's log calls, through {@link LogManager}. */
public final class ImageReporter {
    private ImageReporter() {
    }

    public static void report(String tag, String msg) {
        print(tag, msg);
    }

    public static void reportKeyValue(String tag, String msg) {
        print(tag, msg);
    }

    // One frame below the caller's call, as the Logcat sink's caller lookup expects.
    private static void print(String tag, String msg) {
        LogManager.getInstance().log(Log.DEBUG, tag, msg, null);
    }
}
