/*
 * Loads and shows bottom banners for AdNode requests through the mediation SDK's MMAdBanner.
 * scheduleBanner posts loadBanner after delayMillis, and loadBanner builds a container and config,
 * starts the load, and records the banner and its container under the node's id. A successful load
 * hands the first banner to showBanner, whose callbacks report show, click, dismiss and render
 * failure back to the node. banners and layouts share keys, and releaseAll and removeBanner clear
 * both, releasing each container through ViewHelper. Nodes passed to queueBanner wait in
 * pendingBanners until the next banner shows.
 */
package ads.adapter.banner;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import app.ads.loader.AdNode;
import app.ads.loader.BridgeHost;
import ads.core.impl.runtime.host.AdHelper;
import app.analytics.tracker.logging.AdLog;
import base.core.app.thread.tools.MainHandler;
import ads.core.impl.support.util.ScreenSize;
import ads.core.impl.support.util.ScreenUtil;
import ads.core.impl.support.view.ResUtil;
import ads.core.impl.support.view.ViewHelper;
import hidden.TextDecoder;
import hidden.TextTable;

public class BannerAdAdapter {

    /**
     * Delay before scheduleBanner's load runs; the constructor sets 0 and nothing here changes it.
     */
    public int delayMillis;

    /**
     * Banner objects keyed by AdNode id; layouts holds each one's container under the same id.
     */
    public SparseArray<MMAdBanner> banners;
    public SparseArray<FrameLayout> layouts;
    /**
     * Smaller side of the screen, passed to ResUtil for the banner view width.
     */
    public int bannerLimit;
    /**
     * Nodes queued by queueBanner; cleared once a banner is shown.
     */
    public SparseArray<AdNode> pendingBanners = new SparseArray<>();

    public BannerAdAdapter() {
        banners = new SparseArray<>();
        layouts = new SparseArray<>();
        this.delayMillis = 0;
    }

    /**
     * Ignores its arguments and always returns true. A 1080 x 2400 screen gives bannerLimit 1080,
     * and so does a 2400 x 1080 landscape screen.
     */
    public boolean initialize(String... area) {
        ScreenSize response = ScreenUtil.getScreenSize(AdHelper.get().getApplication());
        bannerLimit = response.getWidth();
        int bannerHeight = response.getHeight();
        if (bannerLimit > bannerHeight) {
            bannerLimit = bannerHeight;
        }
        return true;
    }

    public void releaseAll() {
        // Walk backwards so removing entries does not skip the next one
        for (int i = banners.size() - 1; i >= 0; i--) {
            int id = banners.keyAt(i);
            banners.remove(id);
            FrameLayout layout = layouts.get(id);
            if (layout != null) {
                ViewHelper.release(layout);
                layouts.remove(id);
            }
        }
    }

    /**
     * Clears every stored banner and container first, so a null node stops after that clearing. A
     * non-null node is put in pendingBanners and then released at once.
     */
    public void queueBanner(AdNode node) {
        releaseAll();
        if (node == null) {
            return;
        }
        MMAdBanner ad = banners.get(node.getId());
        if (ad != null) {
            banners.remove(node.getId());
        }
        pendingBanners.put(node.getId(), node);
        node.release();
    }

    public void startBanner(AdNode node) {
        node.show();
    }

    /**
     * Also drops the node from pendingBanners. Any exception, such as one from a null node, is
     * swallowed, so the call never throws.
     */
    public void removeBanner(AdNode node) {
        try {
            int id = node.getId();
            banners.remove(id);
            FrameLayout layout = layouts.get(id);
            if (layout != null) {
                ViewHelper.release(layout);
                layouts.remove(id);
            }
            pendingBanners.remove(id);
        } catch (Exception e) {
        }
    }

    public void loadBanner(final AdNode adNode, BridgeHost bridge) {
        Activity activity = bridge.getActivity();
        // Without an activity the node gets an error, and nothing is loaded or stored.
        if (activity == null) {
            AdLog.error(TextDecoder.decode(new byte[]{}, 121), TextTable.decode(new byte[]{}, 162));
            adNode.setError(
                    TextDecoder.decode(new byte[]{}, 8), TextDecoder.decode(new byte[]{}, 73), "", "");
            return;
        }
        AdLog.debug(TextDecoder.decode(new byte[]{}, 25), TextDecoder.decode(new byte[]{}, 169));

        MMAdConfig bannerAdConfig = new MMAdConfig();
        FrameLayout bannerContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams m = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        m.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bannerContainer.setLayoutParams(m);
        bridge.setViewText(bannerContainer, TextDecoder.decode(new byte[]{}, 170));
        bannerAdConfig.supportDeeplink = true;
        bannerAdConfig.imageWidth = 640;
        bannerAdConfig.imageHeight = 100;
        // viewWidth is bannerLimit, capped at the activity's current width.
        bannerAdConfig.viewWidth = ResUtil.getWidth(activity, bannerLimit);
        // Keeps a 360:54 ratio in integer math: a view 1080 px wide is 1080 * 54 / 360 = 162 px
        // high.
        bannerAdConfig.viewHeight = bannerAdConfig.viewWidth * 54 / 360;
        bannerAdConfig.setBannerContainer(bannerContainer);
        bannerAdConfig.setBannerActivity(activity);
        MMAdBanner bannerAd = new MMAdBanner(activity, adNode.getUnitId());
        bannerAd.onCreate();
        bannerAd.load(bannerAdConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                adNode.markLoaded();
                // markLoaded may leave the node in another state. In that case the load is
                // reported as an error and nothing is shown.
                if (adNode.getState() != AdNode.STATE_LOADED) {
                    adNode.setError(TextTable.decode(new byte[]{}, 192),
                            TextDecoder.decode(new byte[]{}, 26), "", "");
                    return;
                }
                if (list != null && list.size() > 0) {
                    AdLog.debug(TextDecoder.decode(new byte[]{}, 22), TextDecoder.decode(new byte[]{}, 138));
                    // Only the first returned banner is shown; any others are ignored.
                    showBanner(adNode, list.get(0));
                } else {
                    AdLog.error(TextDecoder.decode(new byte[]{}, 242), TextTable.decode(new byte[]{}, 68));
                    adNode.setError(
                            TextDecoder.decode(new byte[]{}, 67), TextDecoder.decode(new byte[]{}, 57), "", "");
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                String logMessage = TextDecoder.decode(new byte[]{}, 30) + error.errorCode + TextDecoder.decode(new byte[]{},
                        213) + error.externalErrorCode + TextDecoder.decode(new byte[]{}, 213) + error.errorMessage;
                AdLog.error(TextTable.decode(new byte[]{}, 59), logMessage);
                adNode.setError(TextDecoder.decode(new byte[]{}, 57), "",
                        "" + error.errorCode,
                        TextDecoder.decode(new byte[]{}, 153) + error.externalErrorCode + TextTable.decode(new byte[]{}, 120) +
                                error.errorMessage);
            }
        });
        // Stored once load() returns, under the node's id, so releaseAll and removeBanner can find
        // them.
        banners.put(adNode.getId(), bannerAd);
        layouts.put(adNode.getId(), bannerContainer);
    }

    public final void showBanner(final AdNode adNode, MMBannerAd bannerAd) {
        bannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                adNode.onShown();

                // For a pending node with the shown node's id, queueBanner runs again. It clears
                // every stored banner and container and re-puts the same key, so the size this
                // loop reads stays the same.
                for (int i = 0; i < pendingBanners.size(); i++) {
                    int key = pendingBanners.keyAt(i);
                    AdNode value = pendingBanners.get(key);
                    if (value.getId() == adNode.getId()) {
                        AdLog.debug(TextDecoder.decode(new byte[]{}, 62),
                                TextDecoder.decode(new byte[]{}, 190) + key);
                        queueBanner(value);

                    }
                }

                // Every pending node is dropped once any banner shows, whether or not it matched.
                pendingBanners.clear();
                adNode.onDone();
            }

            @Override
            public void onAdDismissed() {
                AdLog.debug(TextTable.decode(new byte[]{}, 10), TextDecoder.decode(new byte[]{}, 126));
                adNode.release();
            }

            @Override
            public void onAdClicked() {
                AdLog.debug(TextDecoder.decode(new byte[]{}, 106), TextTable.decode(new byte[]{}, 213));
                adNode.onClicked();
            }

            // A render failure reports the SDK's code and message to the node and then releases
            // it.
            @Override
            public void onAdRenderFail(int i, String s) {
                AdLog.error(TextDecoder.decode(new byte[]{}, 202), TextTable.decode(new byte[]{}, 56));
                adNode.setError(TextDecoder.decode(new byte[]{}, 130), "", "" + i, s);
                adNode.release();
            }
        });
    }

    /**
     * Defers loadBanner by delayMillis through MainHandler; nothing is stored until that load
     * runs.
     */
    public void scheduleBanner(final AdNode adNode, final BridgeHost bridge) {
        AdLog.debug(TextDecoder.decode(new byte[]{}, 168), TextTable.decode(new byte[]{}, 240));
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner(adNode, bridge);
            }
        }, delayMillis);
    }
}
