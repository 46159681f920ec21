/*
 * Wraps one lazily made NativeAdRenderer so that native-ad calls never throw. Each method reads
 * the renderer into a local, does nothing or returns null or false when it is null, and catches
 * any Throwable the renderer raises. If the renderer's constructor throws, the instance keeps a
 * null renderer and every later call does nothing.
 */
package app.ads.loader.proxy;

import app.analytics.tracker.logging.Logger3;
import ads.sdk.render.nativead.BaseAdView;
import app.ads.loader.render.nativead.NativeAdRenderer;
import hidden.StringDecoder2;
import app.ads.loader.BridgeHost;
import adsdk.core.ads.request.AdRequest;

/**
 * Lazily created singleton that forwards native ad calls to {@link NativeAdRenderer}, swallowing its errors.
 */
public class NativeDispatchProxy {
    public static NativeDispatchProxy instance = null;
    public static String TAG = "NativeDispachProxy";
    public NativeAdRenderer renderer = null;

    /**
     * An Exception here is printed and swallowed, which leaves renderer null for the life of the
     * shared instance.
     */
    public NativeDispatchProxy() {
        try {
            this.renderer = new NativeAdRenderer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call creates the instance; later calls return that same one, with whatever
     * renderer it got.
     */
    public static NativeDispatchProxy getInstance() {
        if (instance == null) {
            instance = new NativeDispatchProxy();
        }
        return instance;
    }

    public Object getNativeData(int id) {
        NativeAdRenderer renderer = this.renderer;
        if (renderer == null) {
            return null;
        }
        try {
            return renderer.getNativeDataById(id);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    public void setNativeData(int id, Object data) {
        NativeAdRenderer renderer = this.renderer;
        if (renderer != null) {
            try {
                // AdNode.onShown stores its NativeAdData here under the node's id just before
                // dispatchNativeAd, which reads it back by that id.
                renderer.putNativeData(id, data);
            } catch (Throwable unused) {
            }
        }
    }

    public void removeNativeData(int id) {
        Logger3.log(TAG, StringDecoder2.decode(new byte[]{}, 4));
        NativeAdRenderer renderer = this.renderer;
        if (renderer != null) {
            try {
                renderer.removeNativeData(id);
            } catch (Throwable unused) {
            }
        }
    }

    public void closeNativeAd(String key) {
        NativeAdRenderer renderer = this.renderer;
        if (renderer != null) {
            try {
                renderer.closeNativeAD(key);
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * The renderer removes the ad's embedded view from its parent, forgets the view and drops the
     * stored data for that id.
     */
    public void closeNativeAdById(int id) {
        NativeAdRenderer renderer = this.renderer;
        if (renderer != null) {
            try {
                renderer.closeNativeAdById(id);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public void notifyEvent(int id) {
        NativeAdRenderer renderer = this.renderer;
        if (renderer != null) {
            try {
                // Event 1 is NativeAdRenderer.EVENT_CLICK: the renderer hands it to the node of
                // the stored NativeAdData, whose onClicked reaches AdController.onAdClicked.
                renderer.eventCallBack(id, 1, null);
            } catch (Throwable unused) {
            }
        }
    }

    public boolean openEmbeddedAd(BaseAdView baseAdView, BridgeHost bridgeHost) {
        NativeAdRenderer renderer = this.renderer;
        if (renderer != null) {
            try {
                return renderer.openEmbeddedAd(baseAdView, bridgeHost);
            } catch (Throwable unused) {
                return false;
            }
        }
        return false;
    }

    /**
     * True only when the renderer had a view embedded for the request's node id; either way, that
     * id's view and data are dropped.
     */
    public boolean closeEmbeddedAd(AdRequest adRequest) {
        NativeAdRenderer renderer = this.renderer;
        if (renderer == null) {
            return false;
        }
        try {
            return renderer.closeEmbeddedAd(adRequest);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false whatever happens, success included; a render failure is reported by the
     * renderer through the node, and errors that escape the renderer are logged here.
     */
    public boolean dispatchNativeAd(AdRequest adRequest, BridgeHost bridgeHost) {
        NativeAdRenderer renderer = this.renderer;
        if (renderer != null) {
            try {
                renderer.dispatchNativeAd(adRequest, bridgeHost);
            } catch (Throwable throwable) {
                Logger3.log(TAG, StringDecoder2.decode(new byte[]{}, 132) + throwable.getMessage());
                throwable.printStackTrace();
            }
        }
        return false;
    }
}
