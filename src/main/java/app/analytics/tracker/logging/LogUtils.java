package app.analytics.tracker.logging;

import android.util.Log;

/** Log calls of the lifecycle delegate, through {@link LogManager}. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String tag, String msg) {
        Logger3.print(Log.INFO, tag, msg, null);
    }
}
