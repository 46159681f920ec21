package app.ads.loader.render.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;

import ads.sdk.common.model.AdLayouts;
import ads.sdk.render.nativead.BaseAdView;
import ads.sdk.render.nativead.NativeAdData;
import ads.sdk.render.nativead.ViewHolder;
import ads.sdk.render.nativead.banner.MessageBoxTemplateView;
import ads.sdk.render.nativead.banner.BannerAdView;
import ads.sdk.render.nativead.view.BottomBarTemplateView;
import ads.sdk.render.nativead.view.InterstitialTemplateView;
import adsdk.core.ads.request.AdRequest;
import adsdk.render.template.core.layouts.ImageTemplateView;
import app.ads.loader.AdNode;
import app.ads.loader.BridgeHost;

/**
 * The native-ad renderer: keeps each native ad's data by its node's id and draws the ad on its host's screen, in the
 * template of the style the ad asks for, or as the SDK's own view where it asks for none.
 */
public class NativeAdRenderer {
    public static final int EVENT_CLICK = 1;
    private final SparseArray<Object> nativeData = new SparseArray<>();
    private final SparseArray<View> embedded = new SparseArray<>();

    public Object getNativeDataById(int id) {
        return nativeData.get(id);
    }

    public void putNativeData(int id, Object data) {
        nativeData.put(id, data);
    }

    public void removeNativeData(int id) {
        nativeData.remove(id);
    }

    /** Draws a request's native ad for its host; an ad that can't be drawn fails and closes. */
    public void dispatchNativeAd(AdRequest request, BridgeHost host) {
        AdNode node = request.node;
        NativeAdData ad = (NativeAdData) getNativeDataById(node.getId());
        BaseAdView template;
        try {
            template = template(host.getActivity(), ad);
            if (template != null && !template.build()) {
                throw new IllegalStateException("template " + ad.getThumbnailUrl() + " has no layout");
            }
        } catch (RuntimeException e) {
            node.reportError("render", "", "", e.toString());
            node.release();
            return;
        }
        if (template != null) {
            openEmbeddedAd(template, host);
            return;
        }
        ViewGroup view = ad.getContainer();
        view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        host.setViewText(view, node.getLayoutKey());
        embedded.put(node.getId(), view);
        node.onShown();
        ad.render(new ViewHolder.NativeAdView(view).build(), Collections.<View>singletonList(view),
                (FrameLayout.LayoutParams) view.getLayoutParams());
    }

    // The template of the style the ad asks for; the banner card draws any style no other template names.
    private static BaseAdView template(Context context, NativeAdData ad) {
        String style = ad.getThumbnailUrl();
        if (TextUtils.isEmpty(style)) {
            return null;
        }
        BaseAdView[] templates = {new MessageBoxTemplateView(context, ad), new BottomBarTemplateView(context, ad),
                new InterstitialTemplateView(context, ad), new ImageTemplateView(context, ad)};
        for (BaseAdView template : templates) {
            if (style.equals(template.getTemplateName())) {
                return template;
            }
        }
        return new BannerAdView(context, ad);
    }

    /** Puts a built template on its host's screen and shows it. */
    public boolean openEmbeddedAd(BaseAdView view, BridgeHost host) {
        embedded.put(view.adNode.getId(), view);
        view.render(host, view.adNode.getLayoutKey());
        return true;
    }

    public boolean closeEmbeddedAd(AdRequest request) {
        View view = embedded.get(request.node.getId());
        closeNativeAdById(request.node.getId());
        return view != null;
    }

    /** Takes a native ad off the screen and forgets its data. */
    public void closeNativeAdById(int id) {
        BridgeHost.remove(embedded.get(id));
        embedded.remove(id);
        removeNativeData(id);
    }

    /** Closes the host layout of that name with the native ads in it. */
    public void closeNativeAD(String key) {
        AdLayouts.getInstance().removeLayout(key);
    }

    /** An event of a drawn native ad; a click is the ad's click. */
    public void eventCallBack(int id, int event, Object data) {
        Object ad = getNativeDataById(id);
        if (event == EVENT_CLICK && ad instanceof NativeAdData) {
            ((NativeAdData) ad).getNode().onClicked();
        }
    }
}
