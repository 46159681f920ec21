package com.device;

import android.os.SystemClock;

import sdk.support.common.config.screen.ScreenConfig;

/** Facts of the device and its clocks. */
public final class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return instance;
    }

    /** Wall-clock time in ms. */
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** Time since boot in ms. */
    public static long elapsedMillis() {
        return SystemClock.elapsedRealtime();
    }

    /** The game's orientation, as {@link ScreenConfig} gives it. */
    public int getOrientation() {
        return ScreenConfig.getInstance().getOrientation();
    }

    public int getScreenOrientation() {
        return ScreenConfig.getInstance().getOrientation();
    }
}
