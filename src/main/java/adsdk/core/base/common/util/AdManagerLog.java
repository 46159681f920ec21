package adsdk.core.base.common.util;

import android.util.Log;

import app.analytics.tracker.logging.LogManager;
import app.analytics.tracker.logging.Logger3;

/** The ad manager's log calls, through {@link LogManager}. */
public final class AdManagerLog {
    private AdManagerLog() {
    }

    public static void log(String tag, String msg) {
        Logger3.print(Log.DEBUG, tag, msg, null);
    }
}
