package adsdk.core.ads.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import ads.adapter.banner.BannerAdAdapter;
import ads.mi.rewardvideo.TemplateAdAdapter;
import ads.sdk.common.model.AdLayouts;
import adsdk.adapter.xiaomi.RewardVideoAdAdapter;
import adsdk.core.ads.request.AdRequest;
import adsdk.core.base.common.util.AdManagerLog;
import app.ads.loader.AdData;
import app.ads.loader.AdNode;
import app.ads.loader.AdRegistry;
import app.ads.loader.AdSlot;
import app.ads.loader.BridgeHost;
import app.ads.loader.proxy.NativeDispatchProxy;
import app.ads.rewardvideo.InterstitialAdAdapter;
import app.lifecycle.sdk.core.tracking.ActivityTracker;
import app.sdk.core.platform.context.AppHolder;

/**
 * The ad core under the ad manager (AdController): the ad-mediation SDK's adapters, one per ad type, and the nodes of
 * the ads being loaded or shown. It picks an item's adapter by the item's type, loads the ad on a node bound to the
 * slot of its placement, shows it once loaded, and hands the node's events on to the ad manager.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    private static final String TAG = "AdManager";
    private final RewardVideoAdAdapter rewardVideo = new RewardVideoAdAdapter();
    private final InterstitialAdAdapter interstitial = new InterstitialAdAdapter();
    private final BannerAdAdapter banner = new BannerAdAdapter();
    private final TemplateAdAdapter template = new TemplateAdAdapter();
    private final SparseArray<AdNode> nodes = new SparseArray<>();
    private final HashSet<AdItem> prefetching = new HashSet<>();
    private final HashMap<String, AdNode> prefetched = new HashMap<>();
    private AdItem failed;
    private AdItem retried;

    public static AdManager sharedInstance() {
        return instance;
    }

    public Application getApplication() {
        return AppHolder.getInstance().getApplication();
    }

    public Activity getCurrentActivity() {
        return AppHolder.getInstance().getActivity();
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        applicationOnCreate(application);
    }

    public void applicationOnCreate(Application application) {
        AppHolder.getInstance().setApplication(application);
    }

    public void activityOnCreate(Activity activity) {
        ActivityTracker.getInstance().register(activity);
    }

    public void activityOnResume(Activity activity) {
        ActivityTracker.getInstance().register(activity);
    }

    public void activityOnPause(Activity activity) {
        // the SDK's ads keep their state while the activity is paused
    }

    /** The current activity is gone: the ads shown over it close. */
    public void activityOnDestroy(Activity activity) {
        if (activity != getCurrentActivity()) {
            return;
        }
        List<AdNode> live = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            live.add(nodes.valueAt(i));
        }
        for (AdNode node : live) {
            boolean loaded = node.getState() == AdNode.STATE_LOADED;
            if (!loaded) {
                AdController.instance().onAdCancelled(node.item);
            }
            switch (node.item.getType()) {
                case AdItem.TYPE_REWARD:
                    // only a shown video closes with its reward or its error; one still loading was cancelled
                    if (loaded) {
                        rewardVideo.closeAd(node);
                    }
                    break;
                case AdItem.TYPE_INTERSTITIAL:
                    interstitial.releaseAd(node);
                    break;
                case AdItem.TYPE_BANNER:
                    banner.queueBanner(node);
                    break;
                default:
                    template.release(node);
            }
            node.release();
        }
    }

    /** The ad items of the native side's answer, a JSON array of their fields. */
    public List<AdItem> parseAdItems(String json) {
        List<AdItem> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                items.add(new AdItem(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            AdManagerLog.log(TAG, "bad ad items " + json);
        }
        return items;
    }

    /** The node of the newest ad being loaded or shown; null when there is none. */
    public AdNode getCurrent() {
        return nodes.size() == 0 ? null : nodes.valueAt(nodes.size() - 1);
    }

    public String getSlotId(AdItem item) {
        return item.getSlotId();
    }

    /** Loads an item's ad for the game and shows it when loaded. */
    public void pushData(AdItem item, String slotId) {
        AdController.instance().loadAdFor(new AdRequest(item), slotId);
    }

    /** Loads an item's ad ahead; it shows when its slot's ad is next requested. */
    public void prefetch(AdItem item) {
        prefetch(new AdRequest(item));
    }

    /** Loads a request's ad ahead; the request holds its node from the start, so that it can close it. */
    public void prefetch(AdRequest request) {
        prefetching.add(request.getAdItem());
        AdController.instance().loadAdFor(request, getSlotId(request.getAdItem()));
    }

    /** Loads a request's ad for a host, with the adapter of the ad's type. */
    public void loadAd(AdRequest request, BridgeHost host) {
        AdItem item = request.getAdItem();
        AdNode node = prefetched.remove(item.getSlotId());
        if (node != null) {
            node.host = host;
            request.node = node;
            show(node);
            return;
        }
        node = new AdNode(item, host);
        node.prefetch = prefetching.remove(item);
        request.node = node;
        AdSlot slot = AdRegistry.getInstance().obtain(node.getSlotId());
        slot.listener = new Relay(node);
        node.slot = slot;
        nodes.put(node.getId(), node);
        String type = item.getType();
        if (AdItem.TYPE_REWARD.equals(type) && rewardVideo.isReady()) {
            rewardVideo.loadAd(node);
        } else if (AdItem.TYPE_INTERSTITIAL.equals(type) && interstitial.isAvailable()) {
            interstitial.loadAd(node);
        } else if (AdItem.TYPE_BANNER.equals(type) && banner.initialize()) {
            banner.scheduleBanner(node, host);
        } else if (AdItem.TYPE_TEMPLATE.equals(type) && template.isSupported()) {
            template.loadAd(node);
        } else {
            node.reportLoadError("type", type, "", "no adapter");
        }
    }

    /** Shows a loaded ad; banners and template ads show as they load. */
    public void show(AdNode node) {
        if (AdItem.TYPE_REWARD.equals(node.item.getType())) {
            rewardVideo.showAd(node, node.host);
        } else if (AdItem.TYPE_INTERSTITIAL.equals(node.item.getType())) {
            interstitial.showAd(node, node.host);
        }
    }

    /** A node closed: its adapter frees the SDK's ad. */
    public void destroy(AdNode node) {
        nodes.remove(node.getId());
        prefetched.values().remove(node);
        switch (node.item.getType()) {
            case AdItem.TYPE_REWARD:
                rewardVideo.destroyAd(node);
                break;
            case AdItem.TYPE_INTERSTITIAL:
                interstitial.destroyAd(node);
                break;
            case AdItem.TYPE_BANNER:
                banner.removeBanner(node);
                break;
            default:
                template.destroy(node);
                NativeDispatchProxy.getInstance().closeNativeAdById(node.getId());
        }
    }

    /** A node's ad failed; before it loaded, the load failed and the node is done. */
    public void onFailed(AdNode node, String message, String code, String detail) {
        AdManagerLog.log(TAG, "failed " + node.getSlotId() + ": " + message + " " + code + " " + detail);
        AdItem item = node.item;
        item.setStatus(AdItem.STATUS_FAILED);
        AdController manager = AdController.instance();
        if (node.getState() != AdNode.STATE_LOADED && !node.isClosed()) {
            failed = item;
            destroy(node);
            node.slot.release();
            manager.onAdLoadFailed(item);
            manager.onAdLoadError(item.getRequestCode(), item.getSlotId(), item);
        }
        manager.onAdStatusChanged(item);
        manager.notifyShow(3, code.matches("-?\\d{1,9}") ? Integer.parseInt(code) : -1);
    }

    /** Loads the ad that failed last once more. */
    public void retryFailed() {
        AdItem item = failed;
        if (item != null && item != retried) {
            retried = item;
            pushData(item, item.getSlotId());
        }
    }

    /** Puts an ad's view on the current activity, in the host layout named {@code key}. */
    public void setViewText(View view, String key) {
        BridgeHost.remove(view);
        AdLayouts.getInstance().findLayout(key).addView(view);
    }

    /** The listener of a node's slot: hands the node's events on to the ad manager. */
    private final class Relay implements AdSlot.Listener {
        private final AdNode node;
        private final AdItem item;

        Relay(AdNode node) {
            this.node = node;
            this.item = node.item;
        }

        @Override
        public void onLoaded() {
            AdController.instance().onAdLoaded(item, new AdResult(item));
            AdController.instance().notifyShow(2, 0);
            if (node.prefetch) {
                prefetched.put(item.getSlotId(), node);
            } else {
                show(node);
            }
        }

        @Override
        public void onShow() {
            AdController.instance().onAdShow(item);
            AdController.instance().notifyShow(1, 0);
        }

        @Override
        public void onReward() {
            AdController.instance().onAdReward(item, new AdResult(item));
        }

        @Override
        public void onClose() {
            item.setStatus(AdItem.STATUS_FINISHED);
            AdController.instance().onAdClose(item);
            AdController.instance().onAdStatusChanged(item);
            AdController.instance().notifyShow(0, 0);
        }

        @Override
        public void onComplete() {
            // the ad manager has no event for a completed show; its close follows
        }

        @Override
        public void onPush(AdData adData) {
        }

        @Override
        public void onDispatch(AdData adData) {
        }

        @Override
        public void onBound(boolean hasCache) {
        }
    }
}
