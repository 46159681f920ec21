/*
 * Stand-in for the game's native library as the ad manager sees it (com.device.yqwcci), a host that is not
 * rebuilt: whether the game lets ads show (0: no ads). Ads are on unless the game turns them off.
 */
package com.device;

public final class yqwcci {
    public static int adsEnabled = 1;

    private yqwcci() {
    }

    public static int GorwcXjr() {
        return adsEnabled;
    }
}
