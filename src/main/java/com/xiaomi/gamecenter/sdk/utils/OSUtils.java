package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

/** The system the game runs on, as the report header names it. */
public class OSUtils {
    public enum ROM {
        ANDROID;

        public int getBaseVersion() {
            return Build.VERSION.SDK_INT;
        }

        public String getVersion() {
            return Build.DISPLAY;
        }
    }

    public static ROM getRom() {
        return ROM.ANDROID;
    }
}
