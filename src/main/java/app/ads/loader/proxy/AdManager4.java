package app.ads.loader.proxy;

import app.analytics.tracker.logging.Logger3;
import ads.sdk.render.nativead.BaseAdView;
import app.ads.loader.render.nativead.NativeAdView;
import hidden.StringDecoder2;
import app.ads.loader.BridgeHost;
import adsdk.core.ads.request.AdRequest;

/**
 * Lazily created singleton that forwards native ad calls to {@link NativeAdView}, swallowing its errors.
 */
public class AdManager4 {
    public static AdManager4 instance = null;
    public static String TAG = "NativeDispachProxy";
    public NativeAdView nativeAdView = null;

    public AdManager4() {
        try {
            this.nativeAdView = new NativeAdView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AdManager4 getInstance() {
        if (instance == null) {
            instance = new AdManager4();
        }
        return instance;
    }

    public Object getNativeData(int id) {
        NativeAdView nativeAdView = this.nativeAdView;
        if (nativeAdView == null) {
            return null;
        }
        try {
            return nativeAdView.getNativeDataById(id);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    public void setNativeData(int id, Object data) {
        NativeAdView nativeAdView = this.nativeAdView;
        if (nativeAdView != null) {
            try {
                nativeAdView.putNativeData(id, data);
            } catch (Throwable unused) {
            }
        }
    }

    public void removeNativeData(int id) {
        Logger3.log(TAG, StringDecoder2.decode(new byte[]{}, 4));
        NativeAdView nativeAdView = this.nativeAdView;
        if (nativeAdView != null) {
            try {
                nativeAdView.removeNativeData(id);
            } catch (Throwable unused) {
            }
        }
    }

    public void closeNativeAd(String key) {
        NativeAdView nativeAdView = this.nativeAdView;
        if (nativeAdView != null) {
            try {
                nativeAdView.closeNativeAD(key);
            } catch (Throwable unused) {
            }
        }
    }

    public void closeNativeAdById(int id) {
        NativeAdView nativeAdView = this.nativeAdView;
        if (nativeAdView != null) {
            try {
                nativeAdView.closeNativeAdById(id);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public void notifyEvent(int id) {
        NativeAdView nativeAdView = this.nativeAdView;
        if (nativeAdView != null) {
            try {
                nativeAdView.eventCallBack(id, 1, null);
            } catch (Throwable unused) {
            }
        }
    }

    public boolean openEmbeddedAd(BaseAdView baseAdView, BridgeHost bridgeHost) {
        NativeAdView nativeAdView = this.nativeAdView;
        if (nativeAdView != null) {
            try {
                return nativeAdView.openEmbeddedAd(baseAdView, bridgeHost);
            } catch (Throwable unused) {
                return false;
            }
        }
        return false;
    }

    public boolean closeEmbeddedAd(AdRequest adRequest) {
        NativeAdView nativeAdView = this.nativeAdView;
        if (nativeAdView == null) {
            return false;
        }
        try {
            return nativeAdView.closeEmbeddedAd(adRequest);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    public boolean dispatchNativeAd(AdRequest adRequest, BridgeHost bridgeHost) {
        NativeAdView nativeAdView = this.nativeAdView;
        if (nativeAdView != null) {
            try {
                nativeAdView.dispatchNativeAd(adRequest, bridgeHost);
            } catch (Throwable throwable) {
                Logger3.log(TAG, StringDecoder2.decode(new byte[]{}, 132) + throwable.getMessage());
                throwable.printStackTrace();
            }
        }
        return false;
    }
}
