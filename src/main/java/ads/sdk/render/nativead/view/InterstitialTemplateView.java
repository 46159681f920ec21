/*
 * Draws a native ad as a full-screen interstitial from a landscape or portrait layout, chosen by
 * device orientation. It shows the title, description, media with the ad mark, a ripple
 * call-to-action, the host app's name, version and icon, and a countdown. buildView inflates and
 * binds everything; the media hooks then fill mediaView, sizing it by the image's shape or at a
 * fixed 4:3 for video. The timer is made in buildView, started in show and cancelled in release,
 * and when it finishes it releases the ad after four seconds.
 */
package ads.sdk.render.nativead.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.widget.RippleButtonView;
import com.widget.RatioFrameLayout;
import com.zentetor.qsdj.mi.R;

import ads.sdk.render.nativead.NativeAdData;
import ads.sdk.render.nativead.ViewHolder;
import ads.sdk.render.nativead.BaseAdView;
import app.ads.loader.AdNode;
import ads.sdk.common.util.image.loader.ImageLoadListener;
import com.device.DeviceInfo;
import hidden.StringDecoder;
import hidden.StringDecoder2;
import app.analytics.tracker.logging.Logger3;

public class InterstitialTemplateView extends BaseAdView {
    public RatioFrameLayout mediaView;
    public ViewGroup rootView;
    public TextView countdownText;
    public CountDownTimer countDownTimer;
    public LinearLayout logoContainer;

    public InterstitialTemplateView(Context context, NativeAdData data) {
        super(context, data);
    }

    /**
     * Must run after countdownText is found. The button goes through
     * BaseAdView.setDownloadListener, which adds it to clickViews before render attaches the click
     * listeners.
     */
    private void setListener(RippleButtonView rippleButton) {
        // 消费根视图点击
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // 倒计时点击关闭广告
        countdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the countdown closes the ad early; release also cancels the timer, so
                // onFinish does not release the ad again.
                release();
            }
        });
        // 设置下载按钮点击事件
        setDownloadListener(rippleButton.getButtonView());
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // A null bitmap leaves mediaView empty, with no image and no mark; instead, the node is
        // updated by ad type and hasImage is cleared.
        if (bitmap == null) {
            Logger3.logInfo(StringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 43));
            if (adNode.getAdType() != -1) {
                adNode.setNodeKey(StringDecoder2.decode(new byte[]{}, 38), "");
            } else {
                AdNode.getResource(adNode.getImageType(StringDecoder2.decode(new byte[]{}, 98)), AdNode.ResourceType.DEFAULT_ICON, adNode.getCoverUrl());
            }
            hasImage = false;
            return;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.zwp);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // A bitmap under 150 px on either side keeps its own size: 100x400 stays 100x400,
        // centered.
        if (width < 150 || height < 150) {
            params.width = width;
            params.height = height;
        }

        // Only wider-than-tall bitmaps set the ratio, computed in float so that 1280x720 gives
        // about 1.78; other bitmaps keep the layout's ratio.
        if (width > height) {
            mediaView.setRatio(1f * width / height);
        }
        mediaView.addView(imageView, params);

        FrameLayout.LayoutParams logoLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        logoLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Added after the image, so the mark is drawn over it at bottom right.
        mediaView.addView(logoContainer, logoLp);
        setGGLogo(logoContainer);
    }

    @Override
    public void setMediaViewParams(View videoView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;

        // The video area is fixed at 4:3 (about 1.333), whatever the video's size.
        float videoRatio = 4f / 3f;
        mediaView.setRatio(videoRatio);

        Logger3.logInfo(StringDecoder2.decode(new byte[]{}, 217),
                StringDecoder2.decode(new byte[]{}, 246) + videoRatio);

        // With a null bitmap, layoutMedia always takes the URL path, so a cover loaded in the
        // background sits behind the video added next.
        layoutMedia(mediaView, null);
        mediaView.addView(videoView, params);

        FrameLayout.LayoutParams logoLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        logoLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Added last, so the mark is drawn above both the cover and the video.
        mediaView.addView(logoContainer, logoLp);
        setGGLogo(logoContainer);
    }

    /**
     * Shows the running host app's own name, version and icon, read from its package; if the
     * lookup fails, the views keep their layout content.
     */
    public final void bindAppInfo() {
        TextView appName = rootView.findViewById(R.id.uss);
        TextView appVersion = rootView.findViewById(R.id.ucz);
        ImageView appIcon = rootView.findViewById(R.id.ui0);
        try {
            PackageManager pkManager = getContext().getPackageManager();
            PackageInfo info = pkManager.getPackageInfo(getContext().getPackageName(), 0);
            appName.setText(info.applicationInfo.loadLabel(pkManager));
            appVersion.setText(info.versionName);
            appIcon.setImageDrawable(info.applicationInfo.loadIcon(pkManager));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean initLayoutParams() {
        // Fills the host and centers the template.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public String getThumbnail() {
        // The style name that getStyleName and getTemplateName return through BaseAdView.
        return StringDecoder.decode(new byte[]{}, 249);
    }

    @Override
    public void buildView() {
        int orientation = DeviceInfo.getInstance().getOrientation();
        // Only SCREEN_ORIENTATION_LANDSCAPE picks the landscape layout; every other value, sensor
        // or reverse landscape included, gets the portrait one.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.tul, null);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.kpx, null);
        }
        TextView title = rootView.findViewById(R.id.title_text);
        countdownText = rootView.findViewById(R.id.dg3);
        mediaView = rootView.findViewById(R.id.etm);
        TextView desc =  rootView.findViewById(R.id.b6g);
        RippleButtonView rippleButton = rootView.findViewById(R.id.c_1);
        // The ripple button's inner view gets this id, so the binder's button id points at it.
        rippleButton.getButtonView().setId(R.id.exc);
        logoContainer = new LinearLayout(getContext());
        logoContainer.setOrientation(LinearLayout.HORIZONTAL);
        logoContainer.setId(R.id.ok6);
        ViewHolder.NativeAdView builder = new ViewHolder.NativeAdView(rootView);
        builder.setButtonId(R.id.exc);
        builder.setTitleId(R.id.title_text);
        builder.setDescriptionId(R.id.b6g);
        builder.setMediaId(R.id.etm);
        builder.setContainerId(R.id.ok6);
        viewBinder = builder;

        // mediaView gets 0 for landscape and 1 otherwise, matching the layout chosen above.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mediaView.setScreenOrientation(0);
        } else {
            mediaView.setScreenOrientation(1);
        }
        // Runs for four seconds and ticks every 100 ms; it starts only in show.
        countDownTimer = new CountDownTimer(4 * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The whole seconds left are shown plus one, so 3950 ms shows 4 and 950 ms shows
                // 1; the second < 4 check skips a tick that still reports the full 4000 ms.
                long second = millisUntilFinished / 1000;
                if (countdownText != null && second < 4) {
                    countdownText.setVisibility(View.VISIBLE);
                    countdownText.setText(StringDecoder.decode(new byte[]{}, 196) + (second + 1) + StringDecoder.decode(new byte[]{}, 160));
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the ad is released without a tap.
                release();
            }
        };

        View view = rootView.findViewById(R.id.j77);
        view.setBackgroundColor(Color.WHITE);
        view.setPadding(0, 0, 0, 0);

        // The cast needs j77's parent in the layout to be a FrameLayout; the view then gets zero
        // margins and becomes a click view.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        view.setLayoutParams(layoutParams);
        clickViews.add(view);
        if (adData == null)
            return;

        if (rippleButton != null) {
            rippleButton.setButtonColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 148)));
            rippleButton.setRipplesColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 226)));
        }

        // desc shows the app name if there is one, else str1, which is the ad's description or a
        // fixed fallback; with both empty, desc keeps its layout visibility.
        String str = "";
        if (!TextUtils.isEmpty(adData.getAppName())) {
            str = adData.getAppName();
        }

        String str1 = StringDecoder2.decode(new byte[]{}, 8);
        if (!TextUtils.isEmpty(adData.getDescription())) {
            str1 = adData.getDescription();
        }

        // title gets the ad's title, or a fixed fallback.
        String str2 = StringDecoder2.decode(new byte[]{}, 154);
        if (!TextUtils.isEmpty(adData.getTitle())) {
            str2 = adData.getTitle();
        }
        if (title != null && !TextUtils.isEmpty(str2)) {
            title.setText(str2);
        }

        if (!TextUtils.isEmpty(str) || !TextUtils.isEmpty(str1)) {
            if (TextUtils.isEmpty(str)) {
                str = str1;
            }
            desc.setVisibility(View.VISIBLE);
            desc.setText(str);
        }

        // Together with j77 and the inner button added by setListener, these are the views whose
        // tap counts as an ad click.
        clickViews.add(mediaView);
        clickViews.add(rippleButton);

        rippleButton.getButtonView().setText(adData.getButtonText());
        bindAppInfo();

        setListener(rippleButton);

        Logger3.logInfo(StringDecoder2.decode(new byte[]{}, 167), StringDecoder2.decode(new byte[]{}, 93));

        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        // rootView goes in last, filling the template, after every view in it is bound.
        addView(rootView, layoutParams2);
    }

    @Override
    public void show(NativeAdData adInfo, String areaId) {
        // The countdown starts only once the ad is shown, not when it is built.
        super.show(adInfo, areaId);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * Puts a cover behind later media. A given bitmap is shown with an overlay drawable on top.
     * With an image URL instead, an empty image and the overlay are added now, and the image
     * follows when the load answers on the main thread. With neither, nothing is added.
     */
    public final void layoutMedia(RatioFrameLayout mediaContainer, Bitmap covers) {
        if (covers != null) {
            ImageView coverView = createImageView(getContext(), covers);
            mediaContainer.addView(coverView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.tpj);
            mediaContainer.addView(maskView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView coverView = createImageView(getContext(), null);
                mediaContainer.addView(coverView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));

                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.tpj);
                mediaContainer.addView(maskView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));

                loadImage(imageUrl, new ImageLoadListener() {
                    @Override
                    public void onImageLoaded(String imageUrl, Bitmap bitmap) {
                        // The answer arrives later, on the main thread; with no ad node set, it
                        // only logs.
                        if (adNode == null) {
                            Logger3.logError(StringDecoder2.decode(new byte[]{}, 116),
                                    StringDecoder2.decode(new byte[]{}, 130));
                            return;
                        }

                        if (bitmap == null) {
                            Logger3.logInfo(StringDecoder2.decode(new byte[]{}, 142),
                                    StringDecoder.decode(new byte[]{}, 250));
                            return;
                        }
                        Logger3.logInfo(StringDecoder2.decode(new byte[]{}, 110),
                                StringDecoder.decode(new byte[]{}, 217));
                        coverView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onImageFailed(String imageUrl, String errorMessage) {
                        // A failed load only logs; the empty image and the overlay stay in place.
                        Logger3.logInfo(StringDecoder.decode(new byte[]{}, 253),
                                StringDecoder2.decode(new byte[]{}, 36) + errorMessage);
                    }
                });
            }
        }

        Logger3.logInfo(StringDecoder2.decode(new byte[]{}, 247), StringDecoder2.decode(new byte[]{}, 36));
    }

    @Override
    public void release() {
        // Cancelled first, so onFinish cannot release the ad a second time after an early close.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.release();
    }
}
