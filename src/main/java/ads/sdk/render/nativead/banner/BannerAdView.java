/*
 * Builds and sizes a banner ad view. buildView first sets up the view tree, either a plain white
 * frame holding a player area or an inflated layout with close button and badge, and wires its
 * click handlers. layoutAd then turns the width, height, left and top values read from config into
 * this view's layout params, choosing one of three branches by the stored thumbnailUrl value.
 * setImageViewParams and setMediaViewParams put a bitmap or media view into playerView, so they,
 * like layoutAd, need buildView to have run first.
 */
package ads.sdk.render.nativead.banner;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.widget.RatioFrameLayout;
import com.zentetor.qsdj.mi.R;

import hidden.StringDecoder;
import hidden.StringDecoder2;
import ads.sdk.render.cache.ViewCache;
import ads.sdk.render.nativead.NativeAdData;
import ads.sdk.render.nativead.BaseAdView;
import ads.sdk.render.nativead.ViewHolder;
import adsdk.core.ads.manager.AdManager;
import ads.sdk.util.app.base.AppRuntime;
import com.device.DeviceInfo;
import ads.sdk.util.common.display.DeviceUtil;
import ads.sdk.util.common.display.ResUtil;
import ads.sdk.util.common.settings.AdSettings;
import ads.sdk.util.common.settings.ConfigLoader;
import app.analytics.tracker.logging.Logger3;

public class BannerAdView extends BaseAdView {
    /**
     * Used as the log tag for the Logger3 calls in layoutAd.
     */
    public String tag = StringDecoder.decode(new byte[]{}, 154);
    //视频播放器
    public RatioFrameLayout playerView;

    /**
     * Set only when buildView inflates the layout, so it stays null in the plain-frame branch;
     * bindClickListeners checks for that.
     */
    public ImageView closeButton;

    /**
     * Like closeButton, assigned only in the inflated branch of buildView.
     */
    public ImageView badgeView;

    /**
     * The single child that buildView adds to this view; every other view lives inside it.
     */
    public ViewGroup container;

    /**
     * Looked up only in the inflated branch of buildView; layoutAd resizes it, pads it and sets
     * its background.
     */
    public RelativeLayout rootLayout;

    /**
     * Copied from config in buildView and compared in layoutAd to pick a layout branch; the last
     * branch of layoutAd overwrites it, so a later call compares against that new value instead.
     */
    public String thumbnailUrl;
    public BannerAdView(Context context, NativeAdData data) {
        super(context, data);
    }
    @Override
    public void setImageViewParams(Bitmap shot) {
        ImageView img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setImageBitmap(shot);
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        imgParams.gravity = Gravity.CENTER;
        playerView.addView(img, imgParams);
    }
    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mediaParams.gravity = Gravity.CENTER;
        playerView.addView(mediaView, mediaParams);
        //添加到广告缓存中
        ViewCache.track(mediaView);
    }

    @Override
    public boolean layoutAd() {
        AdSettings settings = ConfigLoader.load(AdManager.sharedInstance().getApplication());
        int adWidth = Integer.parseInt(config.getValue(StringDecoder2.decode(new byte[]{}, 152)));
        int adHeight = Integer.parseInt(config.getValue(StringDecoder.decode(new byte[]{}, 70)));
        int left = Integer.parseInt(config.getValue(StringDecoder.decode(new byte[]{}, 83)));
        int top = Integer.parseInt(config.getValue(StringDecoder.decode(new byte[]{}, 214)));
        FrameLayout.LayoutParams params;
        // Two platform values get params that wrap content in both directions; any other platform
        // fills the parent's width.
        if (config.getPlatform().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 224)) || config.getPlatform().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 206))) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        Logger3.log(tag, StringDecoder.decode(new byte[]{}, 254) + config.getAdId());
        try {
            // Stays empty when the layout type is empty, so none of the orientation checks below
            // match.
            String orientation = "";
            if (!TextUtils.isEmpty(config.getLayoutType())) {
                orientation = config.getLayoutType().toLowerCase();
            }
            // If thumbnailUrl is null, the NullPointerException is caught below, an error is
            // reported and false is returned.
            if (thumbnailUrl.equals(StringDecoder.decode(new byte[]{}, 225))) {
                //边框
                int radius = ResUtil.dp(getContext(), 10f);
                Logger3.log(StringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 110) + config.getPlatform());
                if (config.getPlatform().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 254)) || config.getPlatform().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 201))) {
                    params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 127)));
                    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                }

                if (TextUtils.equals(orientation, StringDecoder2.decode(new byte[]{}, 226))) {
                    ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                    //直接按宽度计算 控制高度
                    layoutParams.height = layoutParams.width = settings.getScreenWidth();
                    rootLayout.setLayoutParams(layoutParams);
                }

                String pkg = config.getPackageName();
                int oldRotation = AppRuntime.getInstance().getActivity().getResources().getConfiguration().orientation;
                // Applies only while the activity is in landscape. Example: a screen width of 1920
                // gives a width of 1440 and a height of 1080.
                if (TextUtils.equals(orientation, StringDecoder2.decode(new byte[]{}, 175)) && pkg.contains(StringDecoder.decode(new byte[]{}, 122)) && oldRotation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                    layoutParams.width = settings.getScreenWidth() * 3 / 4;
                    layoutParams.height = layoutParams.width * 3 / 4;
                    rootLayout.setLayoutParams(layoutParams);
                }

                if (TextUtils.equals(orientation, StringDecoder.decode(new byte[]{}, 224)) || TextUtils.equals(orientation, StringDecoder2.decode(new byte[]{}, 205)) || TextUtils.equals(orientation, StringDecoder2.decode(new byte[]{}, 210))) {
                    rootLayout.setPadding(radius, radius, radius, radius);
                    rootLayout.setBackgroundResource(R.drawable.p0v);
                    // Device type 0 shows only the badge; any other type shows the view with id
                    // h79 and the close button.
                    if (DeviceInfo.getInstance().getDeviceType() == 0) {
                        badgeView.setVisibility(View.VISIBLE);
                    } else {
                        container.findViewById(R.id.h79).setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                    }
                }
            } else if (thumbnailUrl.equals(StringDecoder2.decode(new byte[]{}, 254))) {
                // Replaces the params built above, so the platform choice made earlier does not
                // carry over into this branch.
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
            } else {
                thumbnailUrl = StringDecoder.decode(new byte[]{}, 82);
                // If the ad starts on screen but its bottom runs past the screen, the width
                // shrinks to the height left below top and left is re-centred. Example: screen
                // 1080×1920, top 1500, height 600 gives 2100 > 1920, so the width becomes 420 and
                // left becomes (1080−420)/2 = 330; the height stays 600.
                if ((top + adHeight) > settings.getScreenHeight() && top <= settings.getScreenHeight()) {
                    adWidth = settings.getScreenHeight() - top;
                    left = (settings.getScreenWidth() - adWidth) / 2;
                } else {
                    // An ad whose top lies below the screen is reported and rejected before any
                    // layout params are changed.
                    if (top > settings.getScreenHeight()) {
                        config.reportError(StringDecoder2.decode(new byte[]{}, 184), StringDecoder2.decode(new byte[]{}, 106), "", "");
                        return false;
                    }
                }
                // Raises a narrow ad to a 240 dp square, which replaces both the width and the
                // height.
                if (TextUtils.equals(orientation, StringDecoder2.decode(new byte[]{}, 0)) && adWidth < ResUtil.dp(AppRuntime.getInstance().getAppContext(), 240F)) {
                    adWidth = adHeight = ResUtil.dp(AppRuntime.getInstance().getAppContext(), 240F);
                }

                params.width = adWidth;
                params.height = adHeight;
                params.topMargin = top;
                params.leftMargin = left;

                if (TextUtils.equals(orientation, StringDecoder.decode(new byte[]{}, 105))) {
                    FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                    // Height is 90% of the width (400 → 360), applied both to container and to
                    // this view's params.
                    int videoHeight = (int) (adWidth * 0.9);
                    containerParams.height = videoHeight;
                    params.height = videoHeight;
                    container.setLayoutParams(containerParams);
                }
                // Writes the adjusted geometry back to config, so later reads see the clamped
                // values.
                config.setValue(StringDecoder2.decode(new byte[]{}, 79), adWidth + "");
                config.setValue(StringDecoder2.decode(new byte[]{}, 96), adHeight + "");
                config.setValue(StringDecoder.decode(new byte[]{}, 61), left + "");
                config.setValue(StringDecoder.decode(new byte[]{}, 148), top + "");
                if (TextUtils.equals(orientation, StringDecoder.decode(new byte[]{}, 103)) || TextUtils.equals(orientation, StringDecoder.decode(new byte[]{}, 75))) {
                    //边框
                    int paddingValue = ResUtil.dp(getContext(), 5f);
                    rootLayout.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
                    rootLayout.setBackgroundResource(R.drawable.p0v);
                    badgeView.setVisibility(View.VISIBLE);
                }

                ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
                // Both branches make the player fill the width; only the non-full-screen case also
                // locks a 1:1 ratio and landscape orientation.
                if (!DeviceUtil.isFullScreen(AppRuntime.getInstance().getActivity())) {
                    layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    playerView.setRatio(1F);
                    playerView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                }
                playerView.setLayoutParams(layoutParams);
            }

            // Reached by all three branches unless one returned early.
            setLayoutParams(params);

        } catch (Exception e) {
            // Any exception inside the try block is reported, logged with the ad id and turned
            // into a false result.
            config.reportError(StringDecoder2.decode(new byte[]{}, 10), StringDecoder2.decode(new byte[]{}, 224), "", "");
            Logger3.error(tag, StringDecoder2.decode(new byte[]{}, 187) + config.getAdId() + StringDecoder2.decode(new byte[]{}, 198), e);
            return false;
        }
        return true;
    }

    @Override
    public String getThumbnail() {
        return config.getThumbnailUrl();
    }

    @Override
    public void onClick() {
    }

    @Override
    public void buildView() {
        FrameLayout.LayoutParams params;
        thumbnailUrl = config.getThumbnailUrl();
        // This value builds a minimal tree: a white frame holding only a new playerView, leaving
        // rootLayout, closeButton and badgeView unassigned.
        if (TextUtils.equals(thumbnailUrl, StringDecoder.decode(new byte[]{}, 253))) {
            container = new FrameLayout(getContext());
            container.setBackgroundColor(Color.WHITE);
            playerView = new RatioFrameLayout(getContext());
            container.addView(playerView);
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            // Inflated with a null parent, so the root layout params from XML are not applied;
            // container gets params only when it is added below.
            container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.lji,null);
            rootLayout = container.findViewById(R.id.j77);
            playerView = container.findViewById(R.id.etm);
            closeButton = container.findViewById(R.id.dg3);
            badgeView = container.findViewById(R.id.ksm);
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        //渲染层设置
        ViewHolder.NativeAdView binder = new ViewHolder.NativeAdView(container);
        // Uses the same id that playerView is looked up by in the inflated branch.
        binder.setPlayerId(R.id.etm);//设置渲染层的播放ID
        viewBinder = binder;

        // Runs after the views are assigned, because it registers listeners only on the buttons
        // that are non-null.
        bindClickListeners();

        clickableViews.add(rootLayout);
        clickableViews.add(playerView);

        params.gravity = Gravity.CENTER;
        addView(container, params);
    }

    /**
     * The close button calls release() and the badge calls onAdClick(). An empty listener on this
     * view itself consumes taps on its own area so they do not pass to views behind it.
     */
    public final void bindClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    release();
                }
            });
        }
        if (badgeView != null) {
            badgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdClick();
                }
            });
        }
        //拦截自身的点击事件
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
