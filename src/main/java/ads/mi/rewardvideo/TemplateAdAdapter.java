/*
 * Loads template ads through the mediation SDK's MMAdTemplate and shows them in the host's
 * layouts. loadAd hands startLoad to AdExecutor, and startLoad inflates a container and calls
 * loadTemplate. loadTemplate keeps the first loaded ad in nativeAds and gives it to the node. When
 * the node's view renders, the render listener expands the layout, records the view in containers
 * and calls showAd, which takes the data out of nativeAds and shows it. These callbacks share
 * nativeAds, containers and renderedId, all keyed by AdNode id. destroy, release and the node's
 * destroy listener remove entries.
 */
package ads.mi.rewardvideo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zentetor.qsdj.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import hidden.StringDecoder;
import hidden.StringDecoder2;
import app.core.sdk.common.util.AdExecutor;
import app.analytics.tracker.logging.Logger3;
import app.ads.loader.BridgeHost;
import ads.sdk.base.core.app.ResUtil;
import ads.sdk.common.model.AdLayouts;
import app.ads.loader.AdNode;
import adsdk.core.ads.manager.AdResult;
import ads.sdk.common.render.AdRenderer;
import ads.sdk.render.nativead.NativeAdData;
import ads.sdk.render.nativead.ViewHolder;

public class TemplateAdAdapter {
    /**
     * Set from ResUtil on each startLoad; it stays null until the first load.
     */
    public Activity activity;
    /**
     * Loaded ads not yet shown, keyed by AdNode id; showAd removes each entry it uses.
     */
    public SparseArray<NativeAdData> nativeAds = new SparseArray<>();
    /**
     * Rendered view of each node, keyed by id, so removeContainer and the destroy listener can
     * find it.
     */
    public SparseArray<ViewGroup> containers = new SparseArray<>();
    // Id of the node whose view was rendered last; -2 until the first render.
    public int renderedId = -2;

    /**
     * The static methods down to getContainers forward to the instance members, and the callbacks
     * below reach the adapter through them.
     */
    public static void removeContainerOf(TemplateAdAdapter helper, AdNode node) {
        helper.removeContainer(node);
    }

    public static void setDestroyListenerOf(TemplateAdAdapter helper, AdNode node, MMTemplateAd ad) {
        helper.setDestroyListener(node, ad);
    }

    public static void expandLayoutOf(TemplateAdAdapter helper, AdNode node) {
        helper.expandLayout(node);
    }

    public static SparseArray getNativeAds(TemplateAdAdapter helper) {
        return helper.nativeAds;
    }

    public static int getRenderedId(TemplateAdAdapter helper) {
        return helper.renderedId;
    }

    public static void startLoadOf(TemplateAdAdapter helper, AdNode node) {
        helper.startLoad(node);
    }

    public static void setRenderListenerOf(TemplateAdAdapter helper, AdNode node, NativeAdData adData) {
        helper.setRenderListener(node, adData);
    }

    public static void showAdOf(TemplateAdAdapter helper, AdNode node, ViewGroup group) {
        helper.showAd(node, group);
    }

    public static int setRenderedId(TemplateAdAdapter helper, int id) {
        helper.renderedId = id;
        return id;
    }

    public static SparseArray getContainers(TemplateAdAdapter helper) {
        return helper.containers;
    }

    /**
     * True only when the node's URL contains a decoded marker and the device is in landscape
     * (Configuration orientation 2). A null URL throws NullPointerException.
     */
    public final boolean isLandscape(AdNode node) {
        String url = node.getUrl();
        int orientation = ResUtil.getInstance().getActivity().getResources().getConfiguration().orientation;
        return url.contains(StringDecoder.decode(new byte[]{}, 13)) && orientation == 2;
    }

    /**
     * Called from loadAd's AdExecutor task. Without a current activity the node is failed and
     * nothing is inflated. The container is the view with id ic inside a freshly inflated
     * mi_template_msg layout that has no parent.
     */
    public final void startLoad(final AdNode node) {
        activity = ResUtil.getInstance().getActivity();
        if (activity == null) {
            Logger3.error(StringDecoder2.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 206));
            node.onFailed(StringDecoder2.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 201), "", "");
            return;
        }
        String message = StringDecoder2.decode(new byte[]{}, 41) + node.getPlacementId();
        Logger3.log(StringDecoder2.decode(new byte[]{}, 72), message);
        ViewGroup group = (ViewGroup) activity.getLayoutInflater()
                .inflate(R.layout.mi_template_msg, null, false).findViewById(R.id.ic);
        loadTemplate(activity, node, group);
    }

    /**
     * The loaded data is taken out of nativeAds first, so the map holds only ads not yet shown.
     * The ad's own showAd then drives the interaction callbacks below.
     */
    public final void showAd(final AdNode node, ViewGroup group) {
        Logger3.log(StringDecoder2.decode(new byte[]{}, 181), StringDecoder2.decode(new byte[]{}, 121));
        NativeAdData adData = nativeAds.get(node.getId());
        nativeAds.remove(node.getId());
        ((MMTemplateAd) adData.getAd()).showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger3.log(StringDecoder2.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 128));
                node.onClicked();
            }

            @Override
            public void onAdDismissed() {
                Logger3.log(StringDecoder2.decode(new byte[]{}, 149), StringDecoder2.decode(new byte[]{}, 198));
                // Layout removal and node release run as an AdExecutor task rather than inside
                // this callback.
                AdExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Removes the host layout stored under the node's layout key, then
                        // releases the node.
                        AdLayouts.getInstance().removeLayout(node.getLayoutKey());
                        node.release();
                    }
                });
            }

            @Override
            public void onAdLoaded() {
                Logger3.log(StringDecoder2.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 37));
            }

            @Override
            public void onAdRenderFailed() {
                Logger3.error(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 36));
                // Render failures and SDK errors call onFailed, while load-stage problems call
                // onLoadFailed.
                node.onFailed(StringDecoder.decode(new byte[]{}, 14), StringDecoder2.decode(new byte[]{}, 191), "", "");
            }

            @Override
            public void onAdShow() {
                Logger3.log(StringDecoder2.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 140));
            }

            @Override
            public void onError(MMAdError mMAdError) {
                String message = StringDecoder2.decode(new byte[]{}, 155) + mMAdError.errorCode
                        + StringDecoder2.decode(new byte[]{}, 60) + mMAdError.externalErrorCode
                        + StringDecoder.decode(new byte[]{}, 211) + mMAdError.errorMessage;
                Logger3.error(StringDecoder.decode(new byte[]{}, 191), message);
                // The numeric error code goes in its own argument, and the external code and
                // message are joined with decoded separators into the detail.
                String code = String.valueOf(mMAdError.errorCode);
                String detail = StringDecoder.decode(new byte[]{}, 253) + mMAdError.externalErrorCode
                        + StringDecoder2.decode(new byte[]{}, 180) + mMAdError.errorMessage;
                node.onFailed(StringDecoder2.decode(new byte[]{}, 231), "", code, detail);
            }
        });
    }

    public final void loadTemplate(Activity activity, final AdNode node, final ViewGroup container) {
        Logger3.log(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 10));
        MMAdTemplate mMAdTemplate = new MMAdTemplate(activity, node.getPlacementId());
        mMAdTemplate.onCreate();
        MMAdConfig mMAdConfig = new MMAdConfig();
        // Requests one ad with a 1080 x 1920 image; the container gets its 1 px padding before it
        // is handed to the config.
        mMAdConfig.imageHeight = 1920;
        mMAdConfig.imageWidth = 1080;
        mMAdConfig.adCount = 1;
        container.setPadding(1, 1, 1, 1);
        mMAdConfig.setTemplateContainer(container);
        mMAdTemplate.load(mMAdConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoadError(MMAdError mMAdError) {
                String message = StringDecoder.decode(new byte[]{}, 108) + mMAdError.errorCode
                        + StringDecoder.decode(new byte[]{}, 216) + mMAdError.externalErrorCode
                        + StringDecoder.decode(new byte[]{}, 84) + mMAdError.errorMessage;
                Logger3.error(StringDecoder.decode(new byte[]{}, 214), message);
                String code = String.valueOf(mMAdError.errorCode);
                String detail = StringDecoder2.decode(new byte[]{}, 26) + mMAdError.externalErrorCode
                        + StringDecoder.decode(new byte[]{}, 64) + mMAdError.errorMessage;
                node.onLoadFailed(StringDecoder.decode(new byte[]{}, 252), "", code, detail);
                // After a failed load, any container already stored for this node is released and
                // dropped.
                TemplateAdAdapter.removeContainerOf(TemplateAdAdapter.this, node);
            }

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                // onBeforeLoad runs on every success callback, even when the list turns out empty.
                node.onBeforeLoad();
                // Only the first ad is used. A null or empty list, or a null first entry, fails
                // the node's load instead.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    MMTemplateAd mMTemplateAd = list.get(0);
                    NativeAdData adData = new NativeAdData(ResUtil.getInstance().getApplication(), node);
                    // The bundled logo is decoded and copied into a mutable RGB_565 bitmap for the
                    // thumbnail.
                    adData.setThumbnail(BitmapFactory.decodeResource(ResUtil.getInstance().getApplication().getResources(), R.drawable.mi_adlogo).copy(Bitmap.Config.RGB_565, true));
                    adData.setAd(mMTemplateAd);
                    adData.setDescription(StringDecoder2.decode(new byte[]{}, 3));
                    adData.setContainer(container);
                    // Stored before the listeners are set and before onShown, so showAd, reached
                    // from the render listener, can find it.
                    TemplateAdAdapter.getNativeAds(TemplateAdAdapter.this).put(node.getId(), adData);
                    TemplateAdAdapter.setDestroyListenerOf(TemplateAdAdapter.this, node, mMTemplateAd);
                    TemplateAdAdapter.setRenderListenerOf(TemplateAdAdapter.this, node, adData);
                    node.onShown(adData);
                    String message = StringDecoder2.decode(new byte[]{}, 39) + node.getId();
                    Logger3.log(StringDecoder.decode(new byte[]{}, 15), message);
                } else {
                    Logger3.error(StringDecoder2.decode(new byte[]{}, 104), StringDecoder2.decode(new byte[]{}, 56));
                    node.onLoadFailed(StringDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 88), "", "");
                }
            }
        });
    }

    /**
     * Entry point for a load; every step from startLoad on runs inside the task given to
     * AdExecutor.
     */
    public void loadAd(final AdNode node) {
        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                TemplateAdAdapter.startLoadOf(TemplateAdAdapter.this, node);
            }
        });
    }

    /**
     * Drops the node's stored data and view without releasing the view. Any exception, such as one
     * from a null node, is swallowed.
     */
    public void destroy(AdNode node) {
        try {
            int id = node.getId();
            nativeAds.remove(id);
            containers.remove(id);
        } catch (Exception e) {}
    }

    /**
     * Releases the node's stored view through BridgeHost and then forgets it; with no view stored,
     * BridgeHost gets null.
     */
    public final void removeContainer(AdNode node) {
        Logger3.log(StringDecoder.decode(new byte[]{}, 235), StringDecoder2.decode(new byte[]{}, 79));
        if (node != null) {
            BridgeHost.remove((ViewGroup) containers.get(node.getId()));
            containers.remove(node.getId());
        }
    }

    public final void setRenderListener(final AdNode node, NativeAdData adData) {
        adData.setRenderListener(new AdRenderer.RenderListener() {
            @Override
            public void onRender(ViewHolder viewHolder, List<View> list, FrameLayout.LayoutParams params) {
                Logger3.log(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 10));
                // Only handle the first render of each node.
                if (TemplateAdAdapter.getRenderedId(TemplateAdAdapter.this) != node.getId()) {
                    // renderedId holds a single id, so if another node renders in between, the
                    // same node is handled again.
                    TemplateAdAdapter.expandLayoutOf(TemplateAdAdapter.this, node);
                    TemplateAdAdapter.setRenderedId(TemplateAdAdapter.this, node.getId());
                    ViewGroup group = (ViewGroup) viewHolder.getView();
                    // The holder's view is recorded as the node's container before showAd takes
                    // the ad out of nativeAds.
                    TemplateAdAdapter.getContainers(TemplateAdAdapter.this).put(node.getId(), group);
                    TemplateAdAdapter.showAdOf(TemplateAdAdapter.this, node, group);
                }
            }
        });
    }

    public final void expandLayout(AdNode node) {
        String title = node.getTitle();
        // The layout is left alone when the title equals a decoded value or isLandscape is true.
        // Otherwise the named layout, found or made by AdLayouts, is set to MATCH_PARENT (-1) both
        // ways, and it keeps its safe-area margins because the same params object is changed.
        if (!StringDecoder.decode(new byte[]{}, 15).equals(title) && !isLandscape(node)) {
            FrameLayout layout = AdLayouts.getInstance().findLayout(title);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.height = -1;
            layoutParams.width = -1;
            layout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Release only drops the node's view; its entry in nativeAds is kept.
     */
    public void release(AdNode node) {
        removeContainer(node);
    }

    public final void setDestroyListener(final AdNode node, final MMTemplateAd mMTemplateAd) {
        // Replaces the node's listener: on destroy it forgets the node's view without releasing
        // it, then destroys the SDK ad.
        node.setListener(new AdNode.Listener() {
            @Override
            public void onDestroy() {
                if (node != null) {
                    TemplateAdAdapter.getContainers(TemplateAdAdapter.this).remove(node.getId());
                }
                MMTemplateAd ad = mMTemplateAd;
                if (ad != null) {
                    ad.destroy();
                }
            }
        });
    }

    /**
     * Ignores its arguments and always reports support.
     */
    public boolean isSupported(String... args) {
        return true;
    }

    public void handleResult(AdNode node, AdResult result) {}
}
