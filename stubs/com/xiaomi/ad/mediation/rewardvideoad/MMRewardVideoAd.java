/*
 * Stand-in for the ad-mediation SDK (see MMAdConfig): a loaded reward video. Shown, it plays (MMAdScreen.Video)
 * and then gives the reward the request named.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdScreen;

public class MMRewardVideoAd extends MMAdScreen.Video {
    private final MMAdConfig config;
    private RewardVideoAdInteractionListener listener;

    MMRewardVideoAd(String unitId, MMAdConfig config) {
        super(unitId);
        this.config = config;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        // Plays no video; a plain card stays up for VIDEO_MILLIS, and onAdError is never called in
        // this stub.
        open(activity);
    }

    public void destroy() {
        dismiss();
    }

    protected void shown() {
        listener.onAdShown(this);
    }

    protected void clicked() {
        listener.onAdClicked(this);
    }

    protected void completed() {
        listener.onAdVideoComplete(this);
        listener.onAdReward(this, new MMAdReward(config.rewardName, config.rewardCount));
    }

    protected void skipped() {
        listener.onAdVideoSkipped(this);
    }

    protected void closed() {
        listener.onAdClosed(this);
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdClicked(MMRewardVideoAd ad);
    }
}
