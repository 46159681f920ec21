/* Stand-in for the ad-mediation SDK (see MMAdConfig): a loaded banner, shown in the container its request gave. */
package com.xiaomi.ad.mediation.bannermimo;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdScreen;

public class MMBannerAd {
    private final String unitId;
    private final MMAdConfig config;

    MMBannerAd(String unitId, MMAdConfig config) {
        this.unitId = unitId;
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        if (config.container == null) {
            listener.onAdRenderFail(-1, "no banner container");
            return;
        }
        final View[] card = new View[1];
        // A plain card stands in for the banner the SDK renders, and no render fails except for a
        // missing container.
        card[0] = MMAdScreen.card(config.container.getContext(), unitId, v -> listener.onAdClicked(), v -> {
            config.container.removeView(card[0]);
            listener.onAdDismissed();
        });
        config.container.addView(card[0], new FrameLayout.LayoutParams(config.viewWidth, config.viewHeight,
                Gravity.CENTER_HORIZONTAL));
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdDismissed();

        void onAdClicked();

        void onAdRenderFail(int code, String message);
    }
}
