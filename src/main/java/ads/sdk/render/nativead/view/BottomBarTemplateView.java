/*
 * Draws a native ad as a bar along the bottom of the host, inflated from a layout, full width and
 * DEFAULT_WIDTH dp tall. It holds a 16:9 media area, title, description, a call-to-action that is
 * animated once rendered, the ad mark and a close button. BaseAdView.build runs initView first,
 * which inflates and binds everything and registers the click views. It then runs initLayoutParams
 * and one media hook, and each hook uses fillMedia to put a cover image with an overlay behind the
 * content. The view owns coverBitmap, which destroy recycles.
 */
package ads.sdk.render.nativead.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.widget.RatioFrameLayout;
import com.zentetor.qsdj.mi.R;

import hidden.StringDecoder;
import hidden.StringDecoder2;
import app.analytics.tracker.logging.Logger3;
import ads.sdk.util.common.display.ResUtil;
import ads.sdk.common.util.image.ImageLoader;
import app.ads.loader.AdNode;
import app.ads.loader.BridgeHost;
import ads.sdk.render.nativead.NativeAdData;
import ads.sdk.render.nativead.BaseAdView;
import ads.sdk.render.nativead.ViewHolder;
import ads.sdk.render.nativead.listener.AppDownloadListener;

public class BottomBarTemplateView extends BaseAdView {
    /**
     * Used in dp both for the bar's height and, times 16/9, for the media width; it is static and
     * mutable, so a change affects every bar built afterwards.
     */
    public static int DEFAULT_WIDTH = 100;
    public ViewGroup rootView;
    public RelativeLayout bottomBar;
    public RatioFrameLayout mediaView;
    public TextView titleView;
    /**
     * A bitmap this view owns, either the RGB_565 copy or a loaded cover; destroy recycles it.
     */
    public Bitmap coverBitmap;
    public LinearLayout logoLayout;

    static {
        // 类加载时预先调用一次字符串解码
        StringDecoder.decode(new byte[]{}, 71);
    }

    /**
     * Puts a cover behind later media. A given bitmap is shown with the overlay drawable above it.
     * With no bitmap but an image URL, an empty image and the overlay are added at once and filled
     * when the load answers on the main thread. With neither, only a background color is set.
     * Because the overlay goes in before the load returns, the late bitmap still shows beneath it.
     */
    public final void fillMedia(FrameLayout mediaView, Bitmap bitmap) {
        // 如果有本地内容，优先显示本地内容
        if (bitmap != null) {
            ImageView imageView = createImageView(getContext(), bitmap);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mediaView.addView(imageView, layoutParams);
            
            // 添加覆盖层图片
            ImageView borderView = new ImageView(getContext());
            borderView.setScaleType(ImageView.ScaleType.FIT_XY);
            borderView.setImageResource(R.drawable.tpj);
            mediaView.addView(borderView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // 如果有网络图片链接，加载网络图片
            final String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mediaView.addView(imageView, layoutParams);
                
                // 添加覆盖层图片（网络图片）
                ImageView borderViewNetwork = new ImageView(getContext());
                borderViewNetwork.setScaleType(ImageView.ScaleType.FIT_XY);
                borderViewNetwork.setImageResource(R.drawable.tpj);
                mediaView.addView(borderViewNetwork, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                
                loadImage(imageUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // The answer arrives later, on the main thread; with no ad node set, it
                        // only logs and skips the image.
                        if (getContentNode(BottomBarTemplateView.this) == null) {
                            Logger3.e(StringDecoder.decode(new byte[]{}, 102), StringDecoder2.decode(new byte[]{}, 63));
                            return;
                        }
                        if (bitmap == null) {
                            Logger3.d(StringDecoder.decode(new byte[]{}, 193), StringDecoder2.decode(new byte[]{}, 167));
                            mediaView.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 21)));
                            return;
                        }
                        Logger3.d(StringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 7));
                        
                        // Kept in coverBitmap so that destroy recycles it.
                        storeCoverBitmap(BottomBarTemplateView.this, bitmap);
                        imageView.setImageBitmap(getCoverBitmap(BottomBarTemplateView.this));
                    }

                    @Override
                    public void onFailed(String url, String failedReason) {
                        if (getAdNode(BottomBarTemplateView.this) == null) {
                            Logger3.e(StringDecoder2.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 74));
                            return;
                        }
                        // A failed load leaves the empty image and the overlay in place and only
                        // colors the media background.
                        Logger3.d(StringDecoder2.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 155) + failedReason);
                        mediaView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 132)));
                    }
                });
            } else {
                mediaView.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 51)));
            }
        }

        Logger3.d(StringDecoder2.decode(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 59));
    }

    public BottomBarTemplateView(Context context, NativeAdData data) {
        super(context, data);
    }

    @Override
    public boolean initLayoutParams() {
        // -1 is MATCH_PARENT: full width, and DEFAULT_WIDTH dp tall.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1,
                ResUtil.dp2px(getContext(), DEFAULT_WIDTH));
        setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public String getStyleName() {
        return StringDecoder2.decode(new byte[]{}, 134);
    }

    @Override
    public void initView() {
        // Inflated with a null parent, so the layout root's own params are dropped and the
        // bottom-aligned ones below apply.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.bix, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(rootView, layoutParams);

        // These lookups search this view's children, so they work only after rootView has been
        // added above.
        bottomBar = findViewById(R.id.j77);
        titleView = findViewById(R.id.exc);
        TextView titleTextView = findViewById(R.id.title_text);
        TextView descriptionView = findViewById(R.id.b6g);
        mediaView = findViewById(R.id.etm);
        ImageView closeImageView = findViewById(R.id.dg3);
        // The mark's layout is made here and pinned to bottomBar's bottom right; setGGLogo fills
        // it later, from a media hook.
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.ok6);

        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar.addView(logoLayout, logoLayoutParams);
        ViewHolder.NativeAdView binder = new ViewHolder.NativeAdView(rootView);
        binder.setCallToActionId(R.id.exc);
        binder.setMediaViewId(R.id.etm);
        binder.setLogoLayoutId(R.id.ok6);
        binder.setTitleId(R.id.title_text);
        binder.setDescriptionId(R.id.b6g);
        viewBinder = binder;
        // The media width follows the bar height at 16:9, with integer division: 300 px tall gives
        // 533 px wide.
        ViewGroup.LayoutParams layoutParams1 = mediaView.getLayoutParams();
        layoutParams1.width = ResUtil.dp2px(getContext(), DEFAULT_WIDTH) * 16 / 9;
        mediaView.setLayoutParams(layoutParams1);


        // titleView is added here directly, because this class's setDownloadListener registers
        // with the ad data instead of adding to clickViews.
        clickViews.add(bottomBar);
        clickViews.add(mediaView);
        clickViews.add(titleView);
        clickViews.add(titleTextView);

        // With no description, the view turns INVISIBLE and keeps its space in the layout.
        String brand = !TextUtils.isEmpty(adData.getDescription()) ? adData.getDescription() : "";
        if (!TextUtils.isEmpty(brand)) {
            descriptionView.setText(brand);
        } else {
            descriptionView.setVisibility(View.INVISIBLE);
        }

        String text = adData.getButtonText();
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        } else {
            // A fixed label stands in when the ad gives no button text.
            titleView.setText(StringDecoder.decode(new byte[]{}, 98));
        }
        titleTextView.setText(!TextUtils.isEmpty(adData.getTitle()) ? adData.getTitle() : StringDecoder2.decode(new byte[]{}, 43));
        // An empty listener makes the bar's own area, outside its click views, take taps, so they
        // neither pass to views beneath nor count as ad clicks.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // destroy releases the ad and also recycles coverBitmap.
                destroy();
            }
        });
        setDownloadListener(titleView);
    }

    /**
     * Static helpers that the image callback uses; both node getters return the same adNode field.
     */
    public static Bitmap storeCoverBitmap(BottomBarTemplateView view, Bitmap bitmap) {
        view.coverBitmap = bitmap;
        return bitmap;
    }

    public static AdNode getContentNode(BottomBarTemplateView view) {
        return view.adNode;
    }

    public static Bitmap getCoverBitmap(BottomBarTemplateView view) {
        return view.coverBitmap;
    }

    public static AdNode getAdNode(BottomBarTemplateView view) {
        return view.adNode;
    }

    @Override
    public void setDownloadListener(TextView view) {
        adData.registerDownloadListener(new AppDownloadListener() {

        });
    }

    @Override
    public void setMediaViewParams(View videoView) {

        // The image and overlay go in first and the video after, so the video is drawn above the
        // cover; the mark is set last.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        fillMedia(mediaView, adData.getImageBitmap());
        mediaView.addView(videoView, params);

        setGGLogo(logoLayout);

    }

    @Override
    public void setImageViewParams(Bitmap originBitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(originBitmap);
        imageView.setId(R.id.zwp);
        // The bitmap must not be null here, because its size is read directly.
        int o_height = originBitmap.getHeight();
        int o_width = originBitmap.getWidth();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        // Only a square bitmap under 150 px keeps its own size, centered: 120x120 stays 120x120,
        // while 120x200 or 200x200 fill the media view.
        if (o_width == o_height) {
            if (o_width < 150 || o_height < 150) {
                params.width = (int) (o_width);
                params.height = (int) (o_height);
            }

        }
        // A mutable RGB_565 copy, without alpha, that this view owns and destroy recycles; the
        // original stays with the ad data and is drawn over the copy below.
        coverBitmap = originBitmap.copy(Bitmap.Config.RGB_565, true);
        fillMedia(mediaView, coverBitmap);
        mediaView.addView(imageView, params);

        setGGLogo(logoLayout);
    }

    @Override
    public void render(BridgeHost config, String adMarkup) {
        // Runs first, so the host, the click listeners and show are all done before the animation
        // starts.
        super.render(config, adMarkup);
        AnimatorSet animatorSet = new AnimatorSet();
        // Thirteen keyframes swing between 15 and -15 and back to 0 three times in each 1000 ms
        // cycle, repeating without end (-1).
        ObjectAnimator animator = ObjectAnimator.ofFloat(titleView, StringDecoder2.decode(new byte[]{}, 170), 0.0f, 15.0f, 0.0f, -15.0f, 0.0f, 15.0f, 0.0f, -15.0f, 0.0f, 15.0f, 0.0f, -15.0f, 0.0f);
        animator.setRepeatCount(-1);
        animatorSet.setDuration(1000);
        animatorSet.play(animator);
        // Stored so that BaseAdView.release cancels the endless animation.
        ctaAnimator = animatorSet;
        animatorSet.start();
    }
    @Override
    public void destroy() {
        // The ad is released before the bitmap is recycled; the null and isRecycled checks keep a
        // repeated destroy from recycling twice.
        super.destroy();
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
    }
}
