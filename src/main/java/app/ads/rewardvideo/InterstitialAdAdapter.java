/*
 * Loads and shows full-screen interstitial ads from the mediation SDK, one per ad node, and keeps
 * each loaded ad in ads under the node's id. loadAd builds a config for the screen orientation and
 * starts the load; on success it stores the ad and tells the node. showAd must come after that: it
 * looks the ad up, attaches an interaction listener and posts the actual show on the main handler.
 * The shared pendingShow flag is cleared before each show, set when the ad appears and read on
 * close to decide the reward.
 */
package app.ads.rewardvideo;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import app.ads.loader.AdNode;
import app.ads.loader.AdRegistry;
import app.ads.loader.BridgeHost;
import app.sdk.core.platform.context.AppHolder;
import sdk.support.common.config.screen.ScreenConfig;
import app.analytics.tracker.logging.Logger3;
import base.core.app.thread.tools.MainHandler;
import hidden.StringDecoder;
import hidden.StringDecoder2;

public class InterstitialAdAdapter {

    /**
     * Holds loaded ads by node id. An entry is added only by a successful load and is removed on
     * close, render failure, destroyAd or releaseAd.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();
    // Set once the ad has been shown; closing it afterwards grants the reward.
    public boolean pendingShow;

    /**
     * Static accessors for the two fields; setPendingShow returns the value it stored.
     */
    public static boolean isPendingShow(InterstitialAdAdapter manager) {
        return manager.pendingShow;
    }

    public static boolean setPendingShow(InterstitialAdAdapter manager, boolean value) {
        manager.pendingShow = value;
        return value;
    }

    public static SparseArray getAds(InterstitialAdAdapter manager) {
        return manager.ads;
    }

    /**
     * Without a current activity the load never starts: the node gets a failure report and ads is
     * left unchanged for its id.
     */
    public void loadAd(AdNode node) {
        Logger3.log(StringDecoder.decode(new byte[]{}, 93), StringDecoder2.decode(new byte[]{}, 114) + node.getId());
        Activity activity = AppHolder.getInstance().getActivity();
        if (activity == null) {
            Logger3.warn(StringDecoder2.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 224));
            node.report(StringDecoder2.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 88), "", "");
            return;
        }
        final MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.setInsertActivity(activity);
        // An orientation value of 0 selects the landscape layout.
        boolean isLandscape = ScreenConfig.getInstance().getOrientation() == 0;
        // Both branches use the same 1920 by 1080 sizes, only swapped, so the image and view sizes
        // always match the chosen video orientation.
        if (isLandscape) {
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            config.imageHeight = 1080;
            config.imageWidth = 1920;
            config.viewWidth = 1920;
            config.viewHeight = 1080;
        } else {
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            config.imageHeight = 1920;
            config.imageWidth = 1080;
            config.viewWidth = 1080;
            config.viewHeight = 1920;
        }

        // The ad object uses the application context and the node's slot id, and onCreate runs
        // before load.
        MMAdFullScreenInterstitial interstitialAd = new MMAdFullScreenInterstitial(AppHolder.getInstance().getApplication(), node.getSlotId());
        interstitialAd.onCreate();

        interstitialAd.load(config, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                Logger3.log(StringDecoder.decode(new byte[]{}, 14), StringDecoder2.decode(new byte[]{}, 36) + error.errorCode + StringDecoder.decode(new byte[]{}, 71) + error.toString() + StringDecoder.decode(new byte[]{}, 129) + error.errorMessage);
                // A failed load stores nothing, so a later showAd for this node takes the
                // missing-ad branch.
                node.reportLoadError(StringDecoder2.decode(new byte[]{}, 73), "", error.errorCode + "", StringDecoder.decode(new byte[]{}, 11) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 52) + error.errorMessage);

            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                Logger3.log(StringDecoder.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 27) + node.getId());
                // The ad is stored before markLoaded and notifyLoaded, so code that reacts to
                // those calls can already find it by id.
                ads.put(node.getId(), ad);
                node.markLoaded();
                node.notifyLoaded();
            }
        });
    }

    /**
     * Returns true for any arguments.
     */
    public boolean isAvailable(String... params) {
        return true;
    }

    public void showAd(AdNode node, BridgeHost host) {
        Logger3.log(StringDecoder2.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 87) + node.getId());
        MMFullScreenInterstitialAd ad = ads.get(node.getId());

        if (host.getActivity() == null) {
            Logger3.log(StringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 44));
            node.report(StringDecoder.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 122), "", "");
            return;
        }
        // A null ad means this id never had a successful load, or a close, render failure or
        // destroy has already removed its entry.
        if (ad == null || host.getActivity() == null) {
            Logger3.log(StringDecoder2.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 221));
            node.report(StringDecoder2.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 235), "", "");
            return;
        }
        // Cleared before the listener is attached, so a value left from an earlier show cannot
        // grant a reward if this show closes without onAdShown.
        pendingShow = false;
        ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd ad) {
                Logger3.log(StringDecoder2.decode(new byte[]{}, 132), StringDecoder2.decode(new byte[]{}, 232));
                node.recordClick();
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd ad) {
                Logger3.log(StringDecoder2.decode(new byte[]{}, 184), StringDecoder2.decode(new byte[]{}, 111));
                // The reward depends only on onAdShown having run; the video-complete and skipped
                // callbacks just log.
                if (pendingShow) {
                    node.grantReward();
                }
                node.markClosed();
                // Removing and destroying the ad on close means the node must load again before
                // its next show.
                ads.remove(node.getId());
                ad.onDestroy();
            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd interstitialAd) {
                Logger3.log(StringDecoder2.decode(new byte[]{}, 30), StringDecoder2.decode(new byte[]{}, 215) + node.getId());
                pendingShow = true;
                node.markShown();
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                Logger3.log(StringDecoder.decode(new byte[]{}, 211), StringDecoder2.decode(new byte[]{}, 43));
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                Logger3.log(StringDecoder.decode(new byte[]{}, 114), StringDecoder2.decode(new byte[]{}, 217));
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg) {
                Logger3.log(StringDecoder2.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 113) + code + StringDecoder2.decode(new byte[]{}, 72) + msg);
                // A render failure is reported with the SDK's code and message and frees the ad,
                // but the node is not marked closed.
                node.report(StringDecoder.decode(new byte[]{}, 152), "", code + "", msg);
                ads.remove(node.getId());
                ad.onDestroy();

            }

        });
        // The show runs 500 ms later on the main handler and reads the host's activity again at
        // that moment, rather than reusing the one checked above.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ad.showAd(host.getActivity());
            }
        }, 500);

    }

    /**
     * Removes the entry before destroying the ad. Any exception is swallowed, including the one
     * from calling onDestroy when no ad is stored for the id. Unlike releaseAd, it neither marks
     * the node closed nor unregisters it.
     */
    public void destroyAd(AdNode node) {
        try {
            int id = node.getId();
            MMFullScreenInterstitialAd ad = ads.get(id);
            ads.remove(id);
            ad.onDestroy();
        } catch (Exception e) {
            // nothing to destroy for this node
        }
    }

    /**
     * A null node is ignored. Otherwise the node is marked closed, any stored ad is removed and
     * destroyed, and the node's key is unregistered from the registry.
     */
    public void releaseAd(AdNode node) {
        if (node != null) {
            node.markClosed();
            MMFullScreenInterstitialAd ad = ads.get(node.getId());
            ads.remove(node.getId());
            if (ad != null) {
                ad.onDestroy();
            }
            AdRegistry.getInstance().unregister(node.getKey());
        }

    }
}
