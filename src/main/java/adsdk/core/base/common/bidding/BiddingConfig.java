package adsdk.core.base.common.bidding;

import app.ads.loader.BiddingHook;

/** The bidding hook the host sets, if it bids for slots; none by default. */
public final class BiddingConfig {
    public static BiddingHook hook;

    private BiddingConfig() {
    }
}
