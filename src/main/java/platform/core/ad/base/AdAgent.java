package platform.core.ad.base;

import android.app.Activity;

import adsdk.core.ads.request.AdRequest;

/** A channel's ad adapter: the game's ad calls, which it hands on to the channel's ad loader, and the activity's lifecycle. */
public abstract class AdAgent {
    public boolean init(Activity activity) {
        return true;
    }

    public abstract String getName();

    public abstract void clearTimeOutAd(AdRequest adRequest);

    public abstract void closeAD(AdRequest adRequest);

    public abstract void checkAD(AdRequest adRequest);

    public abstract void loadAD(AdRequest adRequest);

    public abstract void loadAdSource(AdSource adSource);

    public abstract void openSplash(String splashPosId, String slotId, String netParams, String pkgname);

    public abstract void openAD(AdRequest adRequest, AdHost host);

    public void onPause() {
    }

    public void onDestroy() {
    }
}
