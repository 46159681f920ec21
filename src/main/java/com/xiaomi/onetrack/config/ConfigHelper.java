/*
 * Static helpers that decide whether and how often reporting may run. canReport needs the first
 * two credentials from CredentialProvider to be non-empty and CompatChecker not to restrict this
 * tag. getInterval picks a wait in milliseconds from the GlobalConfig interval list. A shared
 * static flag, behind synchronized accessors, records whether the cache is empty for every caller.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.CompatChecker;
import com.xiaomi.onetrack.util.Logger2;

import hidden.NativeAdView;
import hidden.StringDecoder;

public class ConfigHelper {
    private static String TAG = NativeAdView.decode(new byte[0], 217);
    /**
     * volatile together with the synchronized getter and setter keeps writes to this flag visible
     * across threads.
     */
    private static volatile boolean cacheEmpty = false;
    private static volatile boolean initial = true;

    public static boolean canReport() {
        boolean hasCredentials;
        try {
            String[] credentials = com.xiaomi.onetrack.crypto.CredentialProvider.getInstance().getCredentials();
            boolean result = false;
            // Only indexes 0 and 1 are checked; any exception here, such as a short array or a
            // failing provider, is logged and the result is false.
            if (TextUtils.isEmpty(credentials[0]) || TextUtils.isEmpty(credentials[1])) {
                hasCredentials = false;
            } else {
                hasCredentials = true;
            }
            boolean restricted = CompatChecker.isRestricted(TAG);
            if (hasCredentials && !restricted) {
                result = true;
            }
            return result;
        } catch (Exception e) {
            Logger2.logError(TAG, StringDecoder.decode(new byte[0], 237), e);
            return false;
        }
    }

    public static synchronized boolean isCacheEmpty() {
        return cacheEmpty;
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected();
    }

    /**
     * In debug mode the result is always 0. Otherwise the list is read at i + 1, so i = 0 takes
     * the second entry; an index out of range or any other exception keeps the 60000 default.
     */
    public static int getInterval(int i) {
        if (Logger2.debugMode) {
            Logger2.log(TAG, NativeAdView.decode(new byte[0], 46));
            return 0;
        }
        // default used when no configured entry exists for this index
        int interval = 60000;
        try {
            interval = GlobalConfig.getIntervals().get(i + 1);
        } catch (Exception ignored) {
        }
        Logger2.log(TAG, NativeAdView.decode(new byte[0], 187) + interval);
        return interval;
    }

    public static synchronized void setCacheEmpty(boolean cacheEmpty) {
        ConfigHelper.cacheEmpty = cacheEmpty;
    }
}
