package ads.sdk.render.nativead;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.common.util.image.ImageLoader;
import ads.sdk.common.util.image.loader.ImageLoadListener;
import app.ads.loader.AdNode;
import app.ads.loader.BridgeHost;
import app.ads.loader.proxy.NativeDispatchProxy;

/**
 * A native-ad template: a view that draws an ad's title, description, image or media and call-to-action. The
 * renderer builds it (its build, layout and style hooks, which each template names its own way), puts it on the
 * host's screen and shows it; a tap on one of its click views is a click on the ad, and closing it closes the ad.
 */
public abstract class BaseAdView extends FrameLayout {
    public NativeAdData adData;
    public NativeAdData config;
    public AdNode adNode;
    public ViewHolder.NativeAdView viewBinder;
    public final List<View> clickViews = new ArrayList<>();
    public final List<View> viewList = clickViews;
    public final List<View> clickableViews = clickViews;
    public final List<View> layerViews = clickViews;
    public boolean hasImage = true;
    public AnimatorSet ctaAnimator;

    public BaseAdView(Context context, NativeAdData data) {
        super(context);
        adData = config = data;
        adNode = data.getNode();
    }

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View view);

    public void initViews() {
    }

    public void initView() {
    }

    public void buildView() {
    }

    public boolean getTrackingUrls() {
        return true;
    }

    public boolean layoutAd() {
        return true;
    }

    public boolean initLayoutParams() {
        return true;
    }

    public boolean applyLayout() {
        return true;
    }

    public String getThumbnail() {
        return null;
    }

    public String getStyleName() {
        return getThumbnail();
    }

    /** The style the template draws. */
    public String getTemplateName() {
        return getStyleName();
    }

    /** Builds the template: its views, their layout, then the ad's media, or its image where it has none. */
    public boolean build() {
        initViews();
        initView();
        buildView();
        if (!(getTrackingUrls() && layoutAd() && initLayoutParams() && applyLayout())) {
            return false;
        }
        if (adData.getContainer() != null) {
            setMediaViewParams(adData.getContainer());
        } else {
            setImageViewParams(adData.getImageBitmap());
        }
        return true;
    }

    /** Puts the template on the host's screen, in its layout named {@code key}, and shows it. */
    public void render(BridgeHost host, String key) {
        host.setViewText(this, key);
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(v -> onAdClick());
            }
        }
        show(adData, key);
    }

    /** The template shows: its ad is shown, and its ad's render callback gets the bound views. */
    public void show(NativeAdData ad, String key) {
        adNode.onShown();
        ad.render(viewBinder == null ? null : viewBinder.build(), clickViews, (FrameLayout.LayoutParams) getLayoutParams());
    }

    public void onClick() {
    }

    public void onAdClick() {
        onClick();
        NativeDispatchProxy.getInstance().notifyEvent(adNode.getId());
    }

    /** Takes the template off the screen and closes its ad. */
    public void release() {
        if (ctaAnimator != null) {
            ctaAnimator.cancel();
        }
        BridgeHost.remove(this);
        adNode.release();
    }

    public void destroy() {
        release();
    }

    /** The call-to-action view: a tap on it is a click on the ad. */
    public void setDownloadListener(TextView view) {
        clickViews.add(view);
    }

    /** Shows the ad mark, the ad's logo image, in the logo layout. */
    public void setGGLogo(LinearLayout layout) {
        layout.removeAllViews();
        layout.addView(createImageView(getContext(), adData.getThumbnail()));
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        return imageView;
    }

    public String getImageUrl() {
        return adData.getImageUrl();
    }

    public void loadImage(String url, ImageLoader.LoadCallback callback) {
        ImageLoader.load(url, callback);
    }

    public void loadImage(String url, final ImageLoadListener listener) {
        ImageLoader.load(url, new ImageLoader.LoadCallback() {
            @Override
            public void onLoaded(String loaded, Bitmap bitmap) {
                listener.onImageLoaded(loaded, bitmap);
            }

            @Override
            public void onFailed(String failed, String reason) {
                listener.onImageFailed(failed, reason);
            }
        });
    }
}
