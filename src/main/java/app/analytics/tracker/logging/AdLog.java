package app.analytics.tracker.logging;

import android.util.Log;

/** Log calls of the banner ad adapter, through {@link LogManager}. */
public final class AdLog {
    private AdLog() {
    }

    public static void debug(String tag, String msg) {
        Logger3.print(Log.DEBUG, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        Logger3.print(Log.ERROR, tag, msg, null);
    }
}
