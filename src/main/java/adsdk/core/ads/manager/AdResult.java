package adsdk.core.ads.manager;

import app.ads.loader.AdData;

/** What a loaded or rewarded ad gives its slot's callbacks: the ad's creative, as {@link AdData}. */
public class AdResult extends AdData {
    public AdResult(AdItem item) {
        super(item.getSlotId(), item.getString("link"), item.getCategory(), item.getString("clickUrl"));
        update(item.getTitle(), item.getString("imageUrl"), item.getString("description"), item.getInt("price"));
    }
}
