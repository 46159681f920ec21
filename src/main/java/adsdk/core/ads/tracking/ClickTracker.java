package adsdk.core.ads.tracking;

import adsdk.core.ads.manager.AdItem;
import app.ads.loader.tracking.AdEventMonitor;
import app.analytics.tracker.logging.Logger3;

/** Tracks the clicks on ads, one line each with the ad's placement, and hands them to the ad-event monitor. */
public final class ClickTracker {
    private ClickTracker() {
    }

    public static void track(AdItem item) {
        Logger3.info("ClickTracker", "click " + item.getPlacementId());
        AdEventMonitor.getInstance().onEvent(item.getPlacementId());
        AdEventMonitor.getInstance().track(item.getPlacementId());
    }
}
