package adsdk.core.base.app.fallback;

import adsdk.core.ads.manager.AdManager;

/** The fallback when an ad failed to load: the ad core loads the failed ad once more. */
public final class FallbackAds {
    private FallbackAds() {
    }

    public static void trigger() {
        AdManager.sharedInstance().retryFailed();
    }
}
