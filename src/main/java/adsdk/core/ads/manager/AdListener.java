package adsdk.core.ads.manager;

import android.view.View;

import app.ads.loader.BridgeHost;

/** The host an ad is loaded for, as the ad manager gives it: an ad's view goes on screen through onLoaded. */
public abstract class AdListener extends BridgeHost {
    public abstract void onLoaded(View view, String key);

    @Override
    public void setViewText(View view, String key) {
        onLoaded(view, key);
    }
}
