package adsdk.core.ads.tracking;

import adsdk.core.ads.manager.AdItem;
import app.analytics.tracker.logging.Logger3;

/** Tracks the clicks on ads, one line each with the ad's placement. */
public final class ClickTracker {
    private ClickTracker() {
    }

    public static void track(AdItem item) {
        Logger3.info("ClickTracker", "click " + item.getPlacementId());
    }
}
