package app.ads.loader;

/** The bidding hook a host may set (BiddingConfig.webBridge): whether a slot's ad is saved and bid for. */
public interface WebBridge {
    boolean shouldSave(String slotId);

    boolean shouldBid(boolean shouldSave, String slotId, String cacheState);
}
