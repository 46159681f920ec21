package adsdk.core.ads.request;

import adsdk.core.ads.manager.AdItem;
import app.ads.loader.AdNode;

/** A request to load an ad item; the node that loads it, once the ad core made one. */
public class AdRequest {
    public AdNode node;
    private final AdItem adItem;

    public AdRequest(AdItem adItem) {
        this.adItem = adItem;
    }

    public AdItem getAdItem() {
        return adItem;
    }
}
