package app.analytics.tracker.logging;

import android.util.Log;

/** The channel plugin's and page opener's log calls, through {@link LogManager}. */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String msg) {
        Logger3.print(Log.INFO, tag, msg, null);
    }

    public static void trace(String tag, String msg) {
        Logger3.print(Log.VERBOSE, tag, msg, null);
    }
}
