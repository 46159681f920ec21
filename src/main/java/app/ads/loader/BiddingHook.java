package app.ads.loader;

/** The bidding hook a host may set (BiddingConfig.hook): whether a slot's ad is saved and bid for. */
public interface BiddingHook {
    boolean shouldSave(String slotId);

    boolean shouldBid(boolean shouldSave, String slotId, String cacheState);
}
