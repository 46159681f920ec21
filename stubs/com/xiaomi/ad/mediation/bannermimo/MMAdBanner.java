/* Stand-in for the ad-mediation SDK (see MMAdConfig): loads banners for an ad unit into the request's container. */
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdScreen;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private final String unitId;

    public MMAdBanner(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        // Always one banner and no network request; the SDK fetches banners from its servers and
        // can fail.
        MMAdScreen.answer(unitId, () -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(unitId, config))),
                listener::onBannerAdLoadError);
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
