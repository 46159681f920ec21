/*
 * Writes the monitor's messages to Logger3 at DEBUG level, with no throwable.
 */
package app.ads.loader;

import android.util.Log;

import app.analytics.tracker.logging.LogManager;
import app.analytics.tracker.logging.Logger3;

/** The ad-event monitor's log calls, through {@link LogManager}. */
public final class MonitorLog {
    private MonitorLog() {
    }

    public static void report(String tag, String msg) {
        Logger3.print(Log.DEBUG, tag, msg, null);
    }

    /**
     * Logs exactly as report does; the two differ only in name.
     */
    public static void reportKeyValue(String tag, String msg) {
        Logger3.print(Log.DEBUG, tag, msg, null);
    }
}
