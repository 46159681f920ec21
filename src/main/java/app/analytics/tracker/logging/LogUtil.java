package app.analytics.tracker.logging;

import android.util.Log;

/** Log calls of the channel's pay and web parts, through {@link LogManager}. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Logger3.print(Log.INFO, tag, msg, null);
    }
}
