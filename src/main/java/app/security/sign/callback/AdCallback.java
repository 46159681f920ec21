/*
 * Single-method callback that hands an implementer an AdData and an AdSlot together through
 * onLoad.
 */
package app.security.sign.callback;

import app.ads.loader.AdData;
import app.ads.loader.AdSlot;

public interface AdCallback {
    void onLoad(AdData mAdConfig, AdSlot mAloneAdSlot);
}
