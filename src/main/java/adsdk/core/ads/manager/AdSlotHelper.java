package adsdk.core.ads.manager;

/** The callbacks the game hands in for one slot of its ads (AdController.addHelper). */
public interface AdSlotHelper {
    String getSlotId();

    /** The ad type whose load errors this helper takes. */
    int getRequestCode();

    void onShow();

    void onClose();

    void onReward(AdResult result);

    void onLoaded(AdResult result);

    void onLoadFailed();

    void onLoadError(AdItem item);

    void onFinished();

    void onFailed(AdItem item);
}
