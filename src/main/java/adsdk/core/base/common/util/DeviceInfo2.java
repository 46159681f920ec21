package adsdk.core.base.common.util;

import android.util.Log;

import app.analytics.tracker.logging.LogManager;

/** The ad manager's log calls, through {@link LogManager}. */
public final class DeviceInfo2 {
    private DeviceInfo2() {
    }

    public static void log(String tag, String msg) {
        print(tag, msg);
    }

    // One frame below the caller's call, as the Logcat sink's caller lookup expects.
    private static void print(String tag, String msg) {
        LogManager.getInstance().log(Log.DEBUG, tag, msg, null);
    }
}
