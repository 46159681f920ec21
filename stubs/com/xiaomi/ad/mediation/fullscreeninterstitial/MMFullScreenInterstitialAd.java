/* Stand-in for the ad-mediation SDK (see MMAdConfig): a loaded full-screen interstitial, a video ad (MMAdScreen.Video). */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdScreen;

public class MMFullScreenInterstitialAd extends MMAdScreen.Video {
    private FullScreenInterstitialAdInteractionListener listener;

    MMFullScreenInterstitialAd(String unitId) {
        super(unitId);
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        // Plays no video; a plain card stays up for VIDEO_MILLIS, and onAdRenderFail is never
        // called in this stub.
        open(activity);
    }

    public void onDestroy() {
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
    }

    protected void skipped() {
        listener.onAdVideoSkipped(this);
    }

    protected void closed() {
        listener.onAdClosed(this);
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }
}
