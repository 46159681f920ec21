package com.xiaomi.onetrack.util;

import android.os.Looper;

/** The device ids block while they are read: they may not be read on the main thread. */
public final class EnvironmentChecks {
    private EnvironmentChecks() {
    }

    public static boolean isRestricted() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
