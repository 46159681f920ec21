/* Stand-in for the ad-mediation SDK (see MMAdConfig): loads a full-screen interstitial for an ad unit. */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdScreen;

public class MMAdFullScreenInterstitial {
    private final String unitId;

    public MMAdFullScreenInterstitial(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        // Fetches nothing and never fails for a set unit; the SDK loads its ads from its servers.
        MMAdScreen.answer(unitId, () -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(unitId)),
                listener::onFullScreenInterstitialAdLoadError);
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }
}
