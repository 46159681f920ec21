package com.device;

import android.os.SystemClock;

import app.sdk.core.platform.context.AppHolder;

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

    /** 0 for a phone, 1 for a tablet (smallest width 600 dp or more). */
    public int getDeviceType() {
        return AppHolder.getInstance().getApplication().getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 1 : 0;
    }
}
