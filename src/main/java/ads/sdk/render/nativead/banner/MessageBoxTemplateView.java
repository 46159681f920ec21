/*
 * Draws a native ad as a white box that sizes and places itself with margins on the host. The box
 * holds the ad's media or image, the ad mark at bottom right, a bordered GIF view drawn over them
 * and a close button on top. BaseAdView.build calls initViews first, which creates the three views
 * and the binder. It then calls getTrackingUrls, which nests those views and sets the box's size.
 * Last, the media or image hook fills the media view created earlier.
 */
package ads.sdk.render.nativead.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.widget.RatioFrameLayout;
import com.zentetor.qsdj.mi.R;

import hidden.StringDecoder;
import hidden.StringDecoder2;
import hidden.TextDecoder;
import ads.sdk.render.nativead.NativeAdData;
import ads.sdk.render.nativead.BaseAdView;
import ads.sdk.render.nativead.ViewHolder;
import ads.sdk.util.common.display.ResUtil;

import pl.droidsonroids.gif.GifImageView;

public class MessageBoxTemplateView extends BaseAdView {

    public FrameLayout container;
    public RatioFrameLayout mediaView;
    public LinearLayout logoLayout;

    public MessageBoxTemplateView(Context context, NativeAdData config) {
        super(context, config);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView splashIV = new ImageView(getContext());
        splashIV.setScaleType(ImageView.ScaleType.FIT_CENTER);
        splashIV.setImageBitmap(bitmap);

        mediaView.addView(splashIV, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View view) {
        mediaView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean getTrackingUrls() {
        // Position and size of the view come from decoded numeric strings
        int WIDTH = Integer.parseInt(TextDecoder.decode(StringDecoder.decode(new byte[]{}, 37)));
        int MARGIN = Integer.parseInt(TextDecoder.decode(StringDecoder.decode(new byte[]{}, 35)));
        int MEDIA_WIDTH = Integer.parseInt(TextDecoder.decode(StringDecoder2.decode(new byte[]{}, 251)));
        int HEIGHT = Integer.parseInt(TextDecoder.decode(StringDecoder2.decode(new byte[]{}, 14)));

        int GAP = ResUtil.dpToPx(getContext(), 2.0F);
        int closeSize = ResUtil.dpToPx(getContext(), 15.0F);

        // The media view is 6/5 as tall as it is wide, with integer division: a width of 250 gives
        // 300, and 251 gives 301.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(MEDIA_WIDTH, MEDIA_WIDTH * 6 / 5);
        lp.gravity = Gravity.CENTER;
        lp.setMargins(GAP, GAP, GAP, GAP);
        // Must run after initViews, which creates container and mediaView; the media hooks later
        // add their content into this mediaView.
        container.addView(mediaView, lp);

        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        container.addView(logoLayout, lp);
        setGGLogo(logoLayout);

        // Added after the media and the logo, so it is drawn over both across the whole container.
        GifImageView msgView = new GifImageView(getContext());
        msgView.setScaleType(ImageView.ScaleType.FIT_XY);
        msgView.setBackgroundResource(R.drawable.native_msg_gif_border);
        container.addView(msgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Added last, so it sits on top and gets taps before the container, which is a click view;
        // a tap here closes the ad instead of clicking it.
        ImageView close = new ImageView(getContext());
        close.setImageResource(R.drawable.native_close);
        lp = new FrameLayout.LayoutParams(closeSize, closeSize);
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        lp.setMargins(GAP, GAP, GAP, GAP);
        container.addView(close, lp);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });


        // The box is MEDIA_WIDTH wide and HEIGHT tall, offset by MARGIN from the top and by the
        // value named WIDTH from the left.
        lp = new FrameLayout.LayoutParams(MEDIA_WIDTH, HEIGHT);
        lp.topMargin = MARGIN;
        lp.leftMargin = WIDTH;
        setLayoutParams(lp);
        setBackgroundColor(Color.WHITE);
        return true;
    }

    @Override
    public String getThumbnail() {
        // The style name that getStyleName and getTemplateName return through BaseAdView.
        return StringDecoder.decode(new byte[]{}, 50);
    }

    @Override
    public void initViews() {
        container = new FrameLayout(getContext());
        mediaView = new RatioFrameLayout(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The binder below finds these views by these ids inside container.
        container.setId(R.id.j77);
        mediaView.setId(R.id.etm);
        logoLayout.setId(R.id.ok6);

        addView(container);
        // viewList is the same list as clickViews, so the whole container becomes a click view
        // when render runs.
        viewList.add(container);

        ViewHolder.NativeAdView binder = new ViewHolder.NativeAdView(container);
        binder.setMediaId(R.id.etm);
        binder.setLogoId(R.id.ok6);
        viewBinder = binder;
    }
}
