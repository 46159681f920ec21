/*
 * Ad agent for splash ads that delegates loading, opening, closing, timeout clearing and
 * destruction of ad requests to the AdLoader singleton. Loading an ad source also refreshes the
 * static isAcBackOpen switch from a configuration value, so the switch reflects the most recent
 * loadAdSource call. Lifecycle hooks call the base AdAgent implementation, then add logging or
 * cleanup of the current ad node.
 */
package com.ads.splash;

import android.app.Activity;

import com.config.ConfigReader;

import hidden.StringCipher;
import hidden.StringDecoder;
import platform.core.ad.base.AdAgent;
import app.ads.loader.AdNode;
import adsdk.core.ads.request.AdRequest;
import platform.core.ad.base.AdSource;
import platform.core.ad.base.AdHost;
import app.analytics.tracker.logging.Logger3;
import platform.loader.impl.manager.AdLoader;

public class SplashAdAdapter extends AdAgent {
    public static final String adapterName = StringDecoder.decode(new byte[]{},93);
    public static final String TAG = StringCipher.decrypt(new byte[]{},39);

    // Remote switch, refreshed each time an ad source is loaded
    public static boolean isAcBackOpen;

    @Override
    public boolean init(Activity activity) {
        // Base initialization runs before logging, and the method returns true once it completes.
        super.init(activity);
        Logger3.log(StringDecoder.decode(new byte[]{},188), StringDecoder.decode(new byte[]{},80));
        return true;
    }

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, 186);
    }

    @Override
    public void clearTimeOutAd(AdRequest adRequest) {
        AdLoader.getInstance().clearTimeOut(adRequest);
    }

    @Override
    public void closeAD(AdRequest adRequest) {

        AdLoader.getInstance().closeAd(adRequest);
    }

    @Override
    public void checkAD(AdRequest adRequest) {

    }

    @Override
    public void loadAD(AdRequest adRequest) {
        AdLoader.getInstance().loadAd(adRequest);
    }

    @Override
    public void loadAdSource(AdSource adSource) {
         AdLoader.getInstance().loadAdSource(adSource.getName());
        // Set to true only when the loaded configuration string equals the expected decoded value;
        // this happens after the source load is requested.
        isAcBackOpen = ConfigReader.loadConfig(StringDecoder.decode(new byte[]{},193)).equals(StringDecoder.decode(new byte[]{},158));
    }

    @Override
    public void openSplash(String splashPosId, String slotId, String netParams, String pkgname) {

        AdLoader.getInstance().openSplash(splashPosId, slotId,netParams, pkgname);
    }


    /**
     * Overload that forwards a request that is already built, instead of separate position, slot
     * and network parameters.
     */
    public void openSplash(AdRequest adRequest,String pkgname) {
        AdLoader.getInstance().openSplash(adRequest,pkgname);
    }

    @Override
    public void openAD(AdRequest adRequest, AdHost host) {
        AdLoader.getInstance().openAd(adRequest,host);
    }

    @Override
    public void onDestroy() {
        // The current ad node is destroyed through the loader before the base class tears down the
        // agent.
        AdLoader.getInstance().destroyAd(AdNode.getInstance().getCurrent());
        super.onDestroy();
    }





    @Override
    public void onPause() {
        super.onPause();
        Logger3.record(StringCipher.decrypt(new byte[]{}, 75), StringCipher.decrypt(new byte[]{}, 187));
    }
}
