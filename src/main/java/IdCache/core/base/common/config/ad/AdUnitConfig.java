/*
 * Holds one set of ad unit settings read from a string map. The constructor copies five unit ids
 * and three integer timings out once. The two enabled flags start false and change only through
 * their setters. Each read goes through getMapValue, which falls back to a default when a key is
 * absent, and the getters return the stored fields unchanged.
 */
package IdCache.core.base.common.config.ad;

import java.util.HashMap;

import hidden.StringDecoder2;
import hidden.StringDecoder;

public class AdUnitConfig {
    public boolean nativeEnabled;
    public boolean splashEnabled;
    public int splashTimeout;
    public int interstitialInterval;
    public int bannerInterval;
    public String splashId;
    public String interstitialId;
    public String rewardId;
    public String bannerId;
    public String nativeId;

    /**
     * With a null map every field keeps its Java default: null ids and zero timings. Each key and
     * each numeric default is a decoded string, and the ids default to empty.
     */
    public AdUnitConfig(HashMap<String, String> map) {
        if (map != null) {
            bannerId = getMapValue(map, StringDecoder2.decode(new byte[] {}, 110), "");
            interstitialId = getMapValue(map, StringDecoder2.decode(new byte[] {}, 164), "");
            nativeId = getMapValue(map, StringDecoder.decode(new byte[] {}, 40), "");
            splashId = getMapValue(map, StringDecoder2.decode(new byte[] {}, 39), "");
            rewardId = getMapValue(map, StringDecoder2.decode(new byte[] {}, 154), "");
            // Integer.parseInt throws NumberFormatException out of the constructor for a present
            // value that is not a decimal integer, including a key mapped to null.
            bannerInterval = Integer.parseInt(getMapValue(map, StringDecoder2.decode(new byte[] {}, 70), StringDecoder2.decode(new byte[] {}, 62)));
            splashTimeout = Integer.parseInt(getMapValue(map, StringDecoder2.decode(new byte[] {}, 29), StringDecoder2.decode(new byte[] {}, 14)));
            interstitialInterval = Integer.parseInt(getMapValue(map, StringDecoder.decode(new byte[] {}, 42), StringDecoder2.decode(new byte[] {}, 19)));
        }
    }

    public boolean isNativeEnabled() {
        return nativeEnabled;
    }

    /**
     * Uses containsKey rather than a null check, so a key present with a null value yields null,
     * not the default.
     */
    public final String getMapValue(HashMap<String, String> map, String key, String defaultValue) {
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    public int getBannerInterval() {
        return bannerInterval;
    }

    public String getRewardId() {
        return rewardId;
    }

    public String getNativeId() {
        return nativeId;
    }

    public int getSplashTimeout() {
        return splashTimeout;
    }

    public String getBannerId() {
        return bannerId;
    }

    public boolean isSplashEnabled() {
        return splashEnabled;
    }

    public String getSplashId() {
        return splashId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public void setNativeEnabled(boolean enabled) {
        nativeEnabled = enabled;
    }

    public void setSplashEnabled(boolean enabled) {
        splashEnabled = enabled;
    }

    public void flush(long j) {
    }

    public int getInterstitialInterval() {
        return interstitialInterval;
    }
}
