package app.ads.loader;

import android.text.TextUtils;

import com.support.IdTransformer;

import adsdk.core.ads.manager.AdItem;
import adsdk.core.ads.manager.AdManager;
import adsdk.core.ads.manager.AdController;
import adsdk.core.ads.request.AdRequest;
import ads.sdk.render.nativead.NativeAdData;
import app.ads.loader.proxy.NativeDispatchProxy;

/**
 * An ad being loaded or shown for an ad item: its unit, its slot and host, and its state. The adapters of the
 * ad-mediation SDK report its load, show, reward, close and errors, each under names of its own; the node relays them
 * to its slot, whose listener is the ad core, and its clicks to the ad manager.
 */
public class AdNode {
    public static final int STATE_LOADED = 1;
    private static int count;
    public final AdItem item;
    public BridgeHost host;
    public AdSlot slot;
    /** Loaded ahead of its slot's request: kept by the ad core, not shown when loaded. */
    public boolean prefetch;
    private final int id = ++count;
    private String placement;
    private String slotId;
    private int state;
    private boolean closed;
    private Listener listener;

    public AdNode(AdItem item, BridgeHost host) {
        this.item = item;
        this.host = host;
        slotId = item.getPlacementId();
        placement = IdTransformer.transform(slotId);
    }

    /** The ad core, which keeps the nodes of the ads being loaded or shown. */
    public static AdManager getInstance() {
        return AdManager.sharedInstance();
    }

    public int getId() {
        return id;
    }

    /** The ad unit the SDK loads (the placement's configured unit). */
    public String getAdUnitId() {
        return placement;
    }

    public String getUnitId() {
        return placement;
    }

    public String getPlacementId() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    /** The placement as the native side named it. */
    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getKey() {
        return slotId;
    }

    public String getTitle() {
        return item.getTitle();
    }

    /** The host layout the ad's view goes in: the one named by the ad's title. */
    public String getLayoutKey() {
        return getTitle();
    }

    public String getUrl() {
        return item.getString("url");
    }

    public String getCoverUrl() {
        return item.getString("imageUrl");
    }

    public int getAdType() {
        return item.getRequestCode();
    }

    public String getImageType(String key) {
        return item.getString(key);
    }

    public void setNodeKey(String key, String value) {
        item.setValue(key, value);
    }

    /** An image's source: its url, else the given default resource. */
    public static Object getResource(Object type, ResourceType resource, String url) {
        return TextUtils.isEmpty(url) ? resource : url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Loaded: the node binds to its slot, whose listener takes the ad on. */
    public void markLoaded() {
        if (state != STATE_LOADED && !closed) {
            slot.bindAndLoad(this);
        }
    }

    public void reportLoad() {
        markLoaded();
    }

    public void onLoadFinished() {
        markLoaded();
    }

    public void notifyLoaded() {
        markLoaded();
    }

    public void onBeforeLoad() {
        markLoaded();
    }

    /** Asks the ad core to show the loaded ad. */
    public void show() {
        AdManager.sharedInstance().show(this);
    }

    /** A native ad is loaded with its data: the data goes to the native-ad renderer, which draws and shows it. */
    public void onShown(NativeAdData ad) {
        NativeDispatchProxy natives = NativeDispatchProxy.getInstance();
        natives.setNativeData(id, ad);
        AdRequest request = new AdRequest(item);
        request.node = this;
        natives.dispatchNativeAd(request, host);
    }

    public void markShown() {
        slot.notifyShow();
    }

    public void reportShow() {
        markShown();
    }

    public void onShown() {
        markShown();
    }

    /** The show completed. */
    public void onDone() {
        slot.notifyComplete();
    }

    public void recordClick() {
        AdController.instance().onAdClicked(item);
    }

    public void reportClick() {
        recordClick();
    }

    public void onClicked() {
        recordClick();
    }

    public void grantReward() {
        slot.notifyReward();
    }

    public void reportRewarded() {
        grantReward();
    }

    /** The ad failed: (what failed, its message, the SDK's code, the SDK's detail). */
    public void report(String type, String message, String code, String detail) {
        AdManager.sharedInstance().onFailed(this, type + " " + message, code, detail);
    }

    public void reportError(String type, String message, String code, String detail) {
        report(type, message, code, detail);
    }

    public void setError(String type, String message, String code, String detail) {
        report(type, message, code, detail);
    }

    public void onFailed(String type, String message, String code, String detail) {
        report(type, message, code, detail);
    }

    public void reportLoadError(String type, String message, String code, String detail) {
        report(type, message, code, detail);
    }

    public void onLoadFailed(String type, String message, String code, String detail) {
        report(type, message, code, detail);
    }

    /** Closed: the slot is told and released, and the ad core frees the SDK's ad. Runs once. */
    public void release() {
        if (closed) {
            return;
        }
        closed = true;
        slot.close();
        AdManager.sharedInstance().destroy(this);
        if (listener != null) {
            listener.onDestroy();
        }
    }

    public void markClosed() {
        release();
    }

    public boolean isClosed() {
        return closed;
    }

    public enum ResourceType {
        DEFAULT_ICON
    }

    public interface Listener {
        void onDestroy();
    }
}
