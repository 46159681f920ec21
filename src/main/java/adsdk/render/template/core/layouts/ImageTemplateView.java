/*
 * Builds a native-ad view that stacks a media container, a plain background view and a text view
 * inside one inner frame, then positions them from a JSON description read from
 * TemplateConfigStore. initViews creates these children, gives them ids and registers them with a
 * ViewHolder.NativeAdView binder, so it must run before applyLayout or either media setter, which
 * all use the fields it fills. applyLayout takes one object and one array from the stored JSON,
 * derives each child's size and offset, and sizes this view to their union. The media setters then
 * fill mediaLayout with a bitmap or a supplied view.
 */
package adsdk.render.template.core.layouts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetor.qsdj.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.tracker.logging.Logger3;
import ads.sdk.render.nativead.NativeAdData;
import ads.sdk.render.nativead.BaseAdView;
import ads.sdk.render.nativead.ViewHolder;
import hidden.StringDecoder;
import hidden.TextDecoder;

public class ImageTemplateView extends BaseAdView {
    /**
     * These public fields stay null until initViews assigns them.
     */
    public LinearLayout linearLayout;
    public View shadowView;
    public TextView titleView;
    public FrameLayout rootLayout;
    public FrameLayout mediaLayout;

    public ImageTemplateView(Context context, NativeAdData adConfig) {
        super(context, adConfig);
        Logger3.log(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 67) + adConfig);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Each call adds a new ImageView, so repeated calls stack images in mediaLayout;
        // FIT_CENTER keeps the bitmap's aspect ratio inside the container.
        ImageView img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setId(R.id.zwp);
        img.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mediaLayout.addView(img, params);
    }

    @Override
    public void setMediaViewParams(View expressView) {
        // Android's addView throws IllegalStateException if expressView already has a parent, so
        // the caller must pass a detached view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mediaLayout.addView(expressView, params);
    }

    @Override
    public boolean applyLayout() {
        // A JSONException skips only the positioning block; the logo row and layer registration
        // below still run, and the method returns true.
        try {
            String jsonStr = TemplateConfigStore.getString(StringDecoder.decode(new byte[]{}, 60));
            JSONObject jsonObject = new JSONObject(jsonStr);
            Logger3.log(TextDecoder.decode(new byte[]{}, 42), TextDecoder.decode(new byte[]{}, 213) + jsonStr);

            JSONObject ad = jsonObject.optJSONObject(TextDecoder.decode(new byte[]{}, 105));
            JSONArray layoutArray = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, 26));
            // Without a non-empty array and the object, no child is repositioned and each keeps
            // the default params from initViews.
            if (layoutArray != null && layoutArray.length() > 0 && ad != null) {

                // Array entry 0 drives shadowView's colour and box, and entry 1 drives
                // titleView's, whatever the local names suggest.
                JSONObject title = layoutArray.optJSONObject(0);
                JSONObject logo = null;
                if (layoutArray.length() > 1) {
                    logo = layoutArray.optJSONObject(1);
                    if (logo != null) {
                        String logoStr = logo.optString(StringDecoder.decode(new byte[]{}, 156));
                        // A colour is applied only when the string is non-empty and contains the
                        // decoded marker; otherwise the transparent default stays.
                        if (!TextUtils.isEmpty(logoStr) && logoStr.contains(StringDecoder.decode(new byte[]{}, 125))) {
                            titleView.setBackgroundColor(Color.parseColor(logoStr));
                        }
                    }
                }


                String bgColor = title.optString(StringDecoder.decode(new byte[]{}, 159));
                if (!TextUtils.isEmpty(bgColor)  && bgColor.contains(StringDecoder.decode(new byte[]{}, 152))) {
                    shadowView.setBackgroundColor(Color.parseColor(bgColor));
                }


                int titleX = title.optInt(TextDecoder.decode(new byte[]{}, 54));
                int titleY = title.optInt(TextDecoder.decode(new byte[]{}, 14));
                int titleW = title.optInt(TextDecoder.decode(new byte[]{}, 74));
                int titleH = title.optInt(TextDecoder.decode(new byte[]{}, 83));
                int titleAx = titleX + titleW;
                int titleAy = titleY + titleH;

                // With no second entry, titleView gets the same box as shadowView, and the union
                // below is unchanged.
                int logoAx = titleAx;
                int logoAy = titleAy;
                int logoX = titleX;
                int logoY = titleY;
                int logoW = titleW;
                int logoH = titleH;
                if (logo != null) {
                    logoX = logo.optInt(TextDecoder.decode(new byte[]{}, 142));
                    logoY = logo.optInt(TextDecoder.decode(new byte[]{}, 237));
                    logoW = logo.optInt(StringDecoder.decode(new byte[]{}, 166));
                    logoH = logo.optInt(TextDecoder.decode(new byte[]{}, 86));
                    logoAx = logoX + logoW;
                    logoAy = logoY + logoH;
                }


                // optInt yields 0 for any missing key, so an absent coordinate pins that edge at
                // the origin.
                int imageX = ad.optInt(TextDecoder.decode(new byte[]{}, 46));
                int imageY = ad.optInt(StringDecoder.decode(new byte[]{}, 194));
                int imageW = ad.optInt(TextDecoder.decode(new byte[]{}, 146));
                int imageH = ad.optInt(StringDecoder.decode(new byte[]{}, 135));
                int imageAx = imageX + imageW;
                int imageAy = imageY + imageH;


                // This view spans the bounding box of the three elements; children are placed relative to it
                int px = Math.min(Math.min(titleX, logoX), imageX);
                int py = Math.min(Math.min(titleY, logoY), imageY);
                // Example: box 0 at (10,20) sized 100x30, no entry 1, image at (0,60) sized
                // 200x100 gives px=0, py=20, width max(110,110,200)-0=200 and height
                // max(50,50,160)-20=140.
                int imgw = Math.max(Math.max(titleAx, logoAx), imageAx) - px;
                int imgh = Math.max(Math.max(titleAy, logoAy), imageAy) - py;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgw, imgh);
                // Margins are set through FrameLayout.LayoutParams, so they only take effect when
                // the parent honours those params.
                layoutParams.topMargin = py;
                layoutParams.leftMargin = px;
                setLayoutParams(layoutParams);

                FrameLayout.LayoutParams titleLayoutParam = new FrameLayout.LayoutParams(titleW, titleH);
                // Continuing the example, shadowView lands at top 0, left 10 inside this view, and
                // mediaLayout at top 40, left 0.
                titleLayoutParam.topMargin = titleY - py;
                titleLayoutParam.leftMargin = titleX - px;
                shadowView.setLayoutParams(titleLayoutParam);

                FrameLayout.LayoutParams logoLayoutParam = new FrameLayout.LayoutParams(logoW, logoH);
                logoLayoutParam.topMargin = logoY - py;
                logoLayoutParam.leftMargin = logoX - px;
                titleView.setLayoutParams(logoLayoutParam);

                FrameLayout.LayoutParams imgLayoutParam = new FrameLayout.LayoutParams(imageW, imageH);
                imgLayoutParam.topMargin = imageY - py;
                imgLayoutParam.leftMargin = imageX - px;
                mediaLayout.setLayoutParams(imgLayoutParam);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // After any earlier media, linearLayout is added as the last child of mediaLayout, so it
        // draws on top at the bottom-right; media added later covers it.
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaLayout.addView(linearLayout,layoutParams3);
        setGGLogo(linearLayout);
        // Calling applyLayout a second time would re-add linearLayout, which already has a parent,
        // so it is meant to run once.
        layerViews.add(shadowView);
        layerViews.add(mediaLayout);
        layerViews.add(titleView);
        return true;
    }

    @Override
    public String getTemplateName() {
        return TextDecoder.decode(new byte[]{}, 77);
    }

    @Override
    public void initViews() {
        // Later children of rootLayout draw on top, so the order below puts titleView over
        // shadowView over mediaLayout.
        mediaLayout = new FrameLayout(getContext());
        shadowView = new View(getContext());
        titleView = new TextView(getContext());
        rootLayout = new FrameLayout(getContext());
        linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        rootLayout.addView(mediaLayout);
        rootLayout.addView(shadowView);
        rootLayout.addView(titleView);
        addView(rootLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        mediaLayout.setId(R.id.etm);
        shadowView.setId(R.id.j77);
        titleView.setId(R.id.exc);
        // Both overlay views start fully transparent until applyLayout applies colours.
        shadowView.setBackgroundColor(0x00000000);
        titleView.setBackgroundColor(0x00000000);

        linearLayout.setId(R.id.ok6);

        // The binder is built on rootLayout, but linearLayout, bound as the logo, only becomes its
        // descendant once applyLayout adds it to mediaLayout.
        ViewHolder.NativeAdView clickBean = new ViewHolder.NativeAdView(rootLayout);
        clickBean.setTitleId(R.id.exc);
        clickBean.setMediaId(R.id.etm);
        clickBean.setLogoId(R.id.ok6);
        viewBinder = clickBean;
    }
}
