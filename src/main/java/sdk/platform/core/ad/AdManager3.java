package sdk.platform.core.ad;

import app.analytics.tracker.logging.Logger3;

/** Reports what the user does on the agreement screen. */
public final class AdManager3 {
    private AdManager3() {
    }

    public static void feedAds(String event) {
        Logger3.log("AdManager3", event);
    }
}
