/* Stand-in for the ad-mediation SDK (see MMAdConfig): loads a reward video for an ad unit. */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Application;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdScreen;

public class MMAdRewardVideo {
    private final String unitId;

    public MMAdRewardVideo(Application application, String unitId) {
        this.unitId = unitId;
    }

    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        // Loads nothing over the network and never fails for a set unit, unlike the SDK.
        MMAdScreen.answer(unitId, () -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd(unitId, config)),
                listener::onRewardVideoAdLoadError);
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }
}
