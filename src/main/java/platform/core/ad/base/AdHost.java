package platform.core.ad.base;

import app.ads.loader.BridgeHost;

/** The host the game opens an ad in. */
public abstract class AdHost extends BridgeHost {
}
