/*
 * Turns ad lifecycle events into one log line each, made of the event name and a placement id, and
 * passes that id to the ad-event monitor's shared instance. Callers reach the reporter through
 * getInstance.
 */
package adsdk.core.ads.manager;

import app.ads.loader.tracking.AdEventMonitor;
import app.analytics.tracker.logging.Logger3;

/** Reports the ad manager's events, one line each with the ad's placement, and hands them to the ad-event monitor. */
public final class AdEventReporter {
    private static final AdEventReporter instance = new AdEventReporter();
    private static final String TAG = "AdEventReporter";

    public static AdEventReporter getInstance() {
        return instance;
    }

    public void reportShow(AdItem item) {
        // A show reaches the monitor twice: here through trackSynced, then through track inside
        // report.
        AdEventMonitor.getInstance().trackSynced(item.getPlacementId());
        report("show", item.getPlacementId());
    }

    public void reportClose(AdItem item) {
        report("close", item.getPlacementId());
    }

    public void reportReward(AdItem item, AdResult result) {
        report("reward", item.getPlacementId());
    }

    /**
     * Takes the slot id directly rather than an item, so that slot id fills the placement position
     * of the log line.
     */
    public void reportLoadError(String slotId) {
        report("loadError", slotId);
    }

    public void reportLoaded(AdItem item, AdResult result) {
        report("loaded", item.getPlacementId());
    }

    public void reportLoadFailed(AdItem item) {
        report("loadFailed", item.getPlacementId());
    }

    public void reportFinished(AdItem item) {
        report("finished", item.getPlacementId());
    }

    public void reportFailed(AdItem item) {
        report("failed", item.getPlacementId());
    }

    /**
     * For example, close on placement p7 logs "close p7". An item with no placementId field gives
     * "" here, so the line is "close ".
     */
    private void report(String event, String placementId) {
        Logger3.info(TAG, event + " " + placementId);
        AdEventMonitor.getInstance().track(placementId);
    }
}
