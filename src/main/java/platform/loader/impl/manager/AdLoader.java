package platform.loader.impl.manager;

import adsdk.core.ads.manager.AdManager;
import adsdk.core.ads.manager.AdController;
import adsdk.core.ads.request.AdRequest;
import app.ads.loader.AdNode;
import platform.core.ad.base.AdHost;

/** The channel's ad loader behind its ad adapter: the ad manager and its ad core. */
public final class AdLoader {
    private static final AdLoader instance = new AdLoader();

    public static AdLoader getInstance() {
        return instance;
    }

    /** The splash: the ad of the splash slot, asked of the ad manager as its warm-start ad is. */
    public void openSplash(String splashPosId, String slotId, String netParams, String pkgname) {
        AdController.instance().requestAdBySlot(slotId);
    }

    /** A request's splash ad, shown over the current activity. */
    public void openSplash(AdRequest request, String pkgname) {
        AdController.instance().loadAdFor(request, request.getAdItem().getSlotId());
    }

    /** Loads a request's ad ahead; it shows when it is opened. */
    public void loadAd(AdRequest request) {
        AdManager.sharedInstance().prefetch(request);
    }

    /** Shows a request's ad in the host, the one loaded ahead or a new one once it loads. */
    public void openAd(AdRequest request, AdHost host) {
        AdManager.sharedInstance().loadAd(request, host);
    }

    /** The ad core's adapters are there from the start: an ad source needs no loading. */
    public void loadAdSource(String name) {
    }

    public void closeAd(AdRequest request) {
        destroyAd(request.node);
    }

    /** A request whose ad took too long is dropped. */
    public void clearTimeOut(AdRequest request) {
        destroyAd(request.node);
    }

    public void destroyAd(AdNode node) {
        if (node != null) {
            node.release();
        }
    }
}
