/* Stand-in for the ad-mediation SDK (see MMAdConfig): loads template ads for an ad unit. */
package com.xiaomi.ad.mediation.template;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdScreen;

import java.util.ArrayList;
import java.util.List;

public class MMAdTemplate {
    private final String unitId;

    public MMAdTemplate(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        MMAdScreen.answer(unitId, () -> {
            List<MMTemplateAd> ads = new ArrayList<>();
            // Always exactly max(1, adCount) ads with no network request; the SDK fetches template
            // ads from its servers.
            for (int i = 0; i < Math.max(1, config.adCount); i++) {
                ads.add(new MMTemplateAd(unitId, config));
            }
            listener.onTemplateAdLoaded(ads);
        }, listener::onTemplateAdLoadError);
    }

    public interface TemplateAdListener {
        void onTemplateAdLoadError(MMAdError error);

        void onTemplateAdLoaded(List<MMTemplateAd> ads);
    }
}
