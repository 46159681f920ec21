package ads.sdk.render.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import ads.sdk.common.render.AdRenderer;
import ads.sdk.render.nativead.listener.AppDownloadListener;
import app.ads.loader.AdNode;

/**
 * A native ad's data as its templates draw it: the fields of its node's ad item, the SDK's ad with the view it draws
 * in (the container), the ad's logo image (the thumbnail) and the callback for when the ad was drawn.
 */
public class NativeAdData {
    private final AdNode node;
    private Bitmap thumbnail;
    private Object ad;
    private String description;
    private ViewGroup container;
    private AdRenderer.RenderListener renderListener;

    public NativeAdData(Context context, AdNode node) {
        this.node = node;
    }

    public AdNode getNode() {
        return node;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public Bitmap getImageBitmap() {
        return thumbnail;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public Object getAd() {
        return ad;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setRenderListener(AdRenderer.RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    /** The ad was drawn: its render callback is told. */
    public void render(ViewHolder viewHolder, List<View> clickViews, FrameLayout.LayoutParams params) {
        if (renderListener != null) {
            renderListener.onRender(viewHolder, clickViews, params);
        }
    }

    public void registerDownloadListener(AppDownloadListener listener) {
        // a video ad has no download to follow
    }

    public String getValue(String key) {
        return node.item.getString(key);
    }

    public void setValue(String key, String value) {
        node.item.setValue(key, value);
    }

    public String getTitle() {
        return node.getTitle();
    }

    public String getButtonText() {
        return getValue("button");
    }

    public String getAppName() {
        return getValue("appName");
    }

    public String getPlatform() {
        return getValue("platform");
    }

    public String getAdId() {
        return String.valueOf(node.getId());
    }

    public String getLayoutType() {
        return getValue("layoutType");
    }

    public String getPackageName() {
        return getValue("package");
    }

    /** The template style the ad asks for. */
    public String getThumbnailUrl() {
        return getValue("style");
    }

    public String getImageUrl() {
        return node.getCoverUrl();
    }

    public void reportError(String type, String message, String code, String detail) {
        node.reportError(type, message, code, detail);
    }
}
