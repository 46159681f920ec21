/* Stand-in for the ad-mediation SDK (see MMAdConfig): a loaded template ad, drawn into its request's container. */
package com.xiaomi.ad.mediation.template;

import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdScreen;

public class MMTemplateAd {
    private final String unitId;
    private final MMAdConfig config;
    private View card;

    MMTemplateAd(String unitId, MMAdConfig config) {
        this.unitId = unitId;
        this.config = config;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        if (config.container == null) {
            listener.onAdRenderFailed();
            return;
        }
        card = MMAdScreen.card(config.container.getContext(), unitId, v -> listener.onAdClicked(), v -> {
            destroy();
            listener.onAdDismissed();
        });
        // A plain card filling the container stands in for the SDK's rendered ad; onError is never
        // called in this stub.
        config.container.addView(card, new FrameLayout.LayoutParams(-1, -1));
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void destroy() {
        if (card != null && card.getParent() != null) {
            config.container.removeView(card);
        }
        card = null;
    }

    public interface TemplateAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onAdRenderFailed();

        void onAdShow();

        void onError(MMAdError error);
    }
}
