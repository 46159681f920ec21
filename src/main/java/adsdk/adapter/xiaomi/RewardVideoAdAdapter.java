/*
 * Drives one rewarded-video ad network for ad nodes. loadAd requests an ad and, once loaded, keeps
 * it in adMap under the node's id. showAd looks that ad up and plays it on the current activity,
 * and the close callback hands off to closeAd, which reports reward or failure, releases the node
 * and drops the map entry. The rewarded flag is shared by every show: it is reset before each one
 * and set by the completion or reward callback, so closeAd reports the outcome of the most recent
 * show. loadAd must finish for a node before showAd, or showAd reports an error.
 */
package adsdk.adapter.xiaomi;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import hidden.StringDecoder;
import hidden.StringDecoder2;
import app.ads.loader.BridgeHost;
import app.ads.loader.AdNode;
import app.sdk.core.platform.context.AppHolder;
import com.device.DeviceInfo;
import app.analytics.tracker.logging.Logger3;

public class RewardVideoAdAdapter {

    /**
     * Prefix put in front of every log message this adapter writes.
     */
    public String initialized = StringDecoder2.decode(new byte[]{}, 12);
    /**
     * Outcome of the current show: cleared in showAd, set by onAdVideoComplete or onAdReward, and
     * read by closeAd to choose between reportRewarded and reportError.
     */
    public boolean rewarded;

    /**
     * Loaded ads keyed by node id: filled by the load callback, read by showAd, emptied by
     * closeAd, and nulled with the key kept by destroyAd.
     */
    public HashMap<Integer, MMRewardVideoAd> adMap = new HashMap<>();

    /**
     * Plays the ad loaded earlier for this node; it needs an activity from AppHolder, and without
     * one it logs, reports an error and returns before touching the ad.
     */
    public void showAd(final AdNode node, final BridgeHost config) {
        MMRewardVideoAd rewardVideoAd;
        rewardVideoAd = adMap.get(node.getId());

        Activity activity = AppHolder.getInstance().getActivity();
        if (activity == null) {
            String content = initialized + StringDecoder2.decode(new byte[]{}, 73);
            Logger3.error(StringDecoder2.decode(new byte[]{}, 145), content);
            String errorCode = StringDecoder2.decode(new byte[]{}, 23);
            node.reportError(errorCode, StringDecoder2.decode(new byte[]{}, 126), "", "");

            return;
        }
        // No entry, or an entry nulled by destroyAd, falls to the else branch and reports an error
        // instead of showing.
        if (rewardVideoAd != null) {
            // The flag is cleared and the listener attached before showAd runs, so no callback of
            // this show is missed and a reward from an earlier show does not carry over.
            rewarded = false;
            rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    String content = initialized + StringDecoder2.decode(new byte[]{}, 237);
                    Logger3.info(StringDecoder2.decode(new byte[]{}, 170), content);
                    node.reportShow();
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    String content = initialized + StringDecoder2.decode(new byte[]{}, 33);
                    Logger3.info(StringDecoder2.decode(new byte[]{}, 0), content);
                    rewarded = true;
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    String content = initialized + StringDecoder2.decode(new byte[]{}, 235);
                    Logger3.info(StringDecoder2.decode(new byte[]{}, 128), content);
                    // Closing is where the outcome of the show gets reported, in closeAd.
                    closeAd(node);
                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                    String content = initialized + StringDecoder.decode(new byte[]{}, 220) + mmAdError.errorCode + StringDecoder2.decode(new byte[]{}, 249) + mmAdError.externalErrorCode + StringDecoder2.decode(new byte[]{}, 158) + mmAdError.errorMessage;
                    Logger3.error(StringDecoder2.decode(new byte[]{}, 66), content);
                    // The SDK's main code becomes the error code; its external code and message
                    // are joined into the message text.
                    String errorCode = mmAdError.errorCode + "";
                    String errorMsg = StringDecoder.decode(new byte[]{}, 79) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 140) + mmAdError.errorMessage;
                    node.reportError(StringDecoder2.decode(new byte[]{}, 97), "", errorCode, errorMsg);
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    String content = initialized + StringDecoder2.decode(new byte[]{}, 216);
                    Logger3.info(StringDecoder2.decode(new byte[]{}, 117), content);
                }

                @Override
                public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                    String rewardInfo = initialized + StringDecoder.decode(new byte[]{}, 3);
                    Logger3.info(StringDecoder2.decode(new byte[]{}, 66), rewardInfo);
                    // Either this callback or onAdVideoComplete is enough for the show to count as
                    // rewarded.
                    rewarded = true;
                }


                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    String content = initialized + StringDecoder2.decode(new byte[]{}, 125);
                    Logger3.info(StringDecoder.decode(new byte[]{}, 91), content);
                    node.reportClick();
                }


            });
            rewardVideoAd.showAd(activity);
        } else {
            String content = initialized + StringDecoder2.decode(new byte[]{}, 152);
            Logger3.error(StringDecoder2.decode(new byte[]{}, 213), content);
            node.reportError(StringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 233), "", "");
        }
    }

    /**
     * Does nothing for a null node. A close without a completion or reward callback is reported as
     * an error rather than as a reward.
     */
    public void closeAd(AdNode node) {
        if (node != null) {
            if (rewarded) {
                node.reportRewarded();
            } else {
                node.reportError(StringDecoder.decode(new byte[]{}, 10), StringDecoder2.decode(new byte[]{}, 250), "", "");
            }
            String content = initialized + StringDecoder.decode(new byte[]{}, 25) + rewarded;
            Logger3.info(StringDecoder2.decode(new byte[]{}, 184), content);
            // The node is released before its map entry is dropped, so after this call showAd for
            // the same id finds nothing.
            node.release();
            if (adMap != null && adMap.size() > 0) {
                // An iterator is used so entries can be removed while walking the map without a
                // ConcurrentModificationException.
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = adMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, MMRewardVideoAd> next = iterator.next();
                    if (next.getKey() == node.getId()) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Reports ready for any arguments; whether an ad is actually loaded is only checked in showAd.
     */
    public boolean isReady(String... params) {
        return true;
    }

    /**
     * Any exception, including one from a null node or from destroy, is swallowed.
     */
    public void destroyAd(AdNode node) {
        try {
            int id = node.getId();
            MMRewardVideoAd rewardVideoAd = adMap.get(id);
            if (rewardVideoAd != null) {
                // The entry is set to null before destroy runs, so even if destroy throws, a later
                // showAd takes the no-ad path.
                adMap.put(id, null);
                rewardVideoAd.destroy();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Takes the foreground activity, while showAd uses AppHolder's current activity; without one
     * it reports an error and loads nothing.
     */
    public void loadAd(final AdNode node) {
        Activity activity = AppHolder.getInstance().getForegroundActivity();
        if (activity == null) {
            String content = initialized + StringDecoder.decode(new byte[]{}, 134);
            Logger3.error(StringDecoder2.decode(new byte[]{}, 186), content);
            String errorCode = StringDecoder2.decode(new byte[]{}, 13);
            node.reportError(errorCode, StringDecoder.decode(new byte[]{}, 166), "", "");

            return;
        }

        // The ad object is bound to the application rather than the activity, and uses the node's
        // ad unit id.
        MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(activity.getApplication(), node.getAdUnitId());
        String content = initialized + StringDecoder2.decode(new byte[]{}, 222);
        Logger3.info(StringDecoder2.decode(new byte[]{}, 128), content);
        // Starts from portrait image values and a reward count of 5; the orientation branch below
        // sets the image and view sizes either way.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = StringDecoder.decode(new byte[]{}, 173);
        adConfig.userId = StringDecoder.decode(new byte[]{}, 36);


        //横屏
        boolean landscape = DeviceInfo.getInstance().getScreenOrientation() == 0;
        // A screen orientation of 0 is taken as landscape, making image and view 1920 wide by 1080
        // high; any other value gives 1080 wide by 1920 high.
        if (landscape) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }
        adConfig.setRewardVideoActivity(activity);
        rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                String content = initialized + StringDecoder.decode(new byte[]{}, 86) + mmAdError.errorCode + StringDecoder2.decode(new byte[]{}, 13) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 42) + mmAdError.errorMessage;

                Logger3.error(StringDecoder2.decode(new byte[]{}, 143), content);
                String errorCode = mmAdError.errorCode + "";
                String errorMessage = StringDecoder2.decode(new byte[]{}, 247) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 12) + mmAdError.errorMessage;
                // Load failures go to reportLoadError, kept apart from the show-time reportError
                // path.
                node.reportLoadError(StringDecoder2.decode(new byte[]{}, 95), "", errorCode, errorMessage);
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                String content = initialized + StringDecoder2.decode(new byte[]{}, 29);
                Logger3.info(StringDecoder2.decode(new byte[]{}, 234), content);
                // The ad is stored before reportLoad and onLoadFinished run, so a show started
                // from either of them already finds it.
                adMap.put(node.getId(), mmRewardVideoAd);
                node.reportLoad();
                node.onLoadFinished();
            }
        });
    }
}
