/*
 * Central ad coordinator kept as a singleton by AdManagerBase. It forwards activity and
 * application lifecycle calls to AdManager, turns slot requests into AdItems that it pushes for
 * loading, and fans ad events out to registered AdStatusListeners, the first matching
 * AdSlotHelper, AdEventReporter and AdDataHolders. applicationOnCreate loads the excluded-activity
 * list and registers callbacks that count started tracked activities; when that count drops to
 * zero with no full-screen ad showing, wentToBackground is set. onAppForeground consumes that flag
 * and, once 15 seconds have passed since init, requests a warm-start ad. The lists and counters
 * are plain fields shared by all these paths.
 */
package adsdk.core.ads.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.device.yqwcci;
import com.zentetor.qsdj.mi.R;
import com.zsohun.tfdmyh;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adsdk.core.ads.request.AdRequest;
import adsdk.core.ads.tracking.ClickTracker;
import adsdk.core.ads.ui.ViewUtils;
import app.sdk.core.settings.channel.AppConfig;
import adsdk.core.base.app.fallback.FallbackAds;
import app.lifecycle.sdk.core.tracking.ActivityTracker;
import adsdk.core.base.common.bidding.BiddingConfig;
import app.ads.loader.BiddingHook;
import adsdk.core.base.common.singleton.AdManagerBase;
import adsdk.core.base.common.util.MainThreadRunner;
import adsdk.core.base.common.util.ConfigDecoder;
import adsdk.core.base.common.util.AdManagerLog;
import adsdk.core.base.common.util.DirManager;
import hidden.AltStringDecoder;
import hidden.StringDecoder;

public class AdController extends AdManagerBase {
    /**
     * When true, stopping the last tracked activity does not set wentToBackground; the shown code
     * only reads this field.
     */
    public boolean foregroundAdDisabled;
    /**
     * The latest tip overlay added by onAdShow, which removeTipView detaches.
     */
    public View tipView;
    /**
     * Per-slot helpers; most events go to the first helper whose slot id the item matches, while
     * onAdLoadError and the FAILED status match by request code instead.
     */
    public final ArrayList<AdSlotHelper> helpers;
    // activity names (lower-cased match) that are not counted for foreground/background tracking
    public JSONArray excludedActivities;
    /**
     * Receive every load, status, click and close event in registration order; duplicates are
     * kept.
     */
    public List<AdStatusListener> listeners;
    /**
     * Receive the coded events that notifyShow dispatches.
     */
    public List<AdDataHolder> dataHolders;
    /**
     * Number of started activities that isActivityTracked accepts; the check in onActivityStopped
     * keeps it from going below zero.
     */
    public int startedActivities;
    /**
     * Set once a foreground return comes at least 15 seconds after initTime; nothing shown here
     * resets it.
     */
    public boolean warmedUp;
    /**
     * Start of the warm-up period, set by init, or by the first onAppForeground if init has not
     * run.
     */
    public long initTime;
    /**
     * Set when the last tracked activity stops, and consumed by onAppForeground.
     */
    public boolean wentToBackground;
    /**
     * Full-screen ads shown but not yet finished: raised in onAdShow and lowered, never below
     * zero, on the FINISHED status.
     */
    public int showingFullScreenAds;

    public AdController() {
        helpers = new ArrayList<>();
        excludedActivities = null;
        listeners = new ArrayList<>();
        dataHolders = new ArrayList<>();
        startedActivities = 0;
        warmedUp = false;
        initTime = 0L;
        wentToBackground = false;
        showingFullScreenAds = 0;
    }

    /**
     * Static accessors that let the lifecycle callbacks in applicationOnCreate read and change
     * this instance's state.
     */
    public static int getShowingFullScreenAds(AdController manager) {
        return manager.showingFullScreenAds;
    }

    /**
     * Returns the count before the increment, as post-increment does.
     */
    public static int incrementStartedActivities(AdController manager) {
        return manager.startedActivities++;
    }

    public static boolean hasWentToBackground(AdController manager) {
        return manager.wentToBackground;
    }

    public static int getStartedActivities(AdController manager) {
        return manager.startedActivities;
    }

    /**
     * Returns the count before the decrement; callers read it again to see the new value.
     */
    public static int decrementStartedActivities(AdController manager) {
        return manager.startedActivities--;
    }

    public static boolean isTracked(AdController manager, String activityName) {
        return manager.isActivityTracked(activityName);
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setWentToBackground(AdController manager, boolean value) {
        manager.wentToBackground = value;
        return value;
    }

    /**
     * The shared instance, looked up by class in AdManagerBase.
     */
    public static AdController instance() {
        return (AdController) AdManagerBase.getInstance(AdController.class);
    }

    public static boolean isForegroundAdDisabled(AdController manager) {
        return manager.foregroundAdDisabled;
    }

    public static ArrayList getHelpers(AdController manager) {
        return manager.helpers;
    }

    /**
     * Builds a file path from two AppConfig values and a fixed part, reads its data through
     * DirManager, decodes it with ConfigDecoder and parses it as JSON, taking the
     * excluded-activity array when its key is present. Empty data returns early and a JSON error
     * is only printed; both leave excludedActivities as it was, null unless an earlier load set
     * it, in which case every activity stays tracked.
     */
    public final void loadExcludedActivities(Context context) {
        String configPath = AppConfig.getInstance().getString(StringDecoder.decode(new byte[]{}, 61))
                + AltStringDecoder.decode(new byte[]{}, 242);
        String rawConfig = DirManager.getDataByFrom(configPath
                + AppConfig.getInstance().getString(StringDecoder.decode(new byte[]{}, 248)), context);
        String message = StringDecoder.decode(new byte[]{}, 186) + rawConfig;
        AdManagerLog.log(StringDecoder.decode(new byte[]{}, 29), message);
        try {
            if (TextUtils.isEmpty(rawConfig)) {
                return;
            }
            String configJson = ConfigDecoder.decode(rawConfig);
            String tag = StringDecoder.decode(new byte[]{}, 229);
            AdManagerLog.log(tag, StringDecoder.decode(new byte[]{}, 241) + configJson);
            JSONObject object = new JSONObject(configJson);
            if (object.has(AltStringDecoder.decode(new byte[]{}, 20))) {
                excludedActivities = object.getJSONArray(StringDecoder.decode(new byte[]{}, 231));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the lower-cased name contains a lower-cased excluded entry, or the entry
     * contains the name. For example "SplashActivity" checked against an entry "splash" becomes
     * "splashactivity", which contains "splash", so it is not tracked. An empty name or a null
     * list returns true.
     */
    public final boolean isActivityTracked(String activityName) {
        String message = StringDecoder.decode(new byte[]{}, 244) + activityName;
        AdManagerLog.log(AltStringDecoder.decode(new byte[]{}, 40), message);
        if (!TextUtils.isEmpty(activityName) && excludedActivities != null) {
            for (int i = 0; i < excludedActivities.length(); i++) {
                try {
                    activityName = activityName.toLowerCase();
                    String excluded = excludedActivities.getString(i).toLowerCase();
                    // Empty entries are skipped and never exclude a name.
                    if (!TextUtils.isEmpty(excluded)) {
                        if (!activityName.contains(excluded) && !excluded.contains(activityName)) {
                            continue;
                        }
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * The lifecycle calls below are forwarded unchanged to AdManager's shared instance.
     */
    public void activityOnCreate(Activity activity) {
        AdManager.sharedInstance().activityOnCreate(activity);
    }

    public void activityOnPause(Activity activity) {
        AdManager.sharedInstance().activityOnPause(activity);
    }

    public void activityOnResume(Activity activity) {
        AdManager.sharedInstance().activityOnResume(activity);
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        AdManager.sharedInstance().applicationAttachBaseContext(application, context);
    }

    public void applicationOnCreate(Application application) {
        // AdManager is set up and the exclusion list loaded before the callbacks are registered,
        // so the first lifecycle events already use that list.
        AdManager.sharedInstance().applicationOnCreate(application);
        loadExcludedActivities(application);
        // counts started activities to notice when the app goes to background
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Creating an excluded activity while the background flag is set clears the flag,
                // so the next onAppForeground requests no warm-start ad.
                if (!AdController.isTracked(AdController.this, activity.getLocalClassName())
                        && AdController.hasWentToBackground(AdController.this)) {
                    AdController.setWentToBackground(AdController.this, false);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // When no tracked activity is started, a destroyed activity clears the flag, so
                // destroying the last one does not count as going to background.
                if (AdController.getStartedActivities(AdController.this) == 0) {
                    AdController.setWentToBackground(AdController.this, false);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

            @Override
            public void onActivityStarted(Activity activity) {
                // Excluded activities leave the count unchanged.
                if (AdController.isTracked(AdController.this, activity.getLocalClassName())) {
                    AdController.incrementStartedActivities(AdController.this);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The count is only lowered while above zero, so a stop without a counted start
                // cannot make it negative.
                if (AdController.getStartedActivities(AdController.this) > 0
                        && AdController.isTracked(AdController.this, activity.getLocalClassName())) {
                    AdController.decrementStartedActivities(AdController.this);
                    // Example: one tracked activity is started (count 1) and stops, so the count
                    // becomes 0; with no full-screen ad showing and foreground ads allowed, the
                    // app is marked as backgrounded. A full-screen ad still counted keeps the flag
                    // unset.
                    if (AdController.getStartedActivities(AdController.this) == 0
                            && AdController.getShowingFullScreenAds(AdController.this) == 0
                            && !AdController.isForegroundAdDisabled(AdController.this)) {
                        AdController.setWentToBackground(AdController.this, true);
                    }
                }
            }
        });
    }

    public void init() {
        // Starts the 15-second warm-up that onAppForeground checks.
        initTime = System.currentTimeMillis();
        tfdmyh.OLjsTqd();
    }

    /**
     * Returns false while yqwcci.GorwcXjr() returns 0; otherwise tfdmyh.huvSRy decides for the
     * slot.
     */
    public boolean canShowAd(String slotId) {
        if (yqwcci.GorwcXjr() == 0) {
            AdManagerLog.log(StringDecoder.decode(new byte[]{}, 64),
                    AltStringDecoder.decode(new byte[]{}, 249));
            return false;
        }
        return tfdmyh.huvSRy(slotId);
    }

    /**
     * A null item is ignored. Otherwise the order is tfdmyh with the placement id, every listener,
     * the first matching helper, the event reporter, and last loadNext, which may request a
     * follow-up slot.
     */
    public void onAdClose(AdItem item) {
        if (item != null) {
            tfdmyh.hosgDqKppILdWzDjSTQs(item.getPlacementId());
            if (listeners.size() > 0) {
                for (AdStatusListener listener : listeners) {
                    listener.onClosed(item);
                }
            }
            for (AdSlotHelper helper : helpers) {
                if (helper != null && item.matches(helper.getSlotId())) {
                    helper.onClose();
                    break;
                }
            }
            AdEventReporter.getInstance().reportClose(item);
            loadNext(item);
            return;
        }
    }

    /**
     * Only the first helper matching the item's slot gets the reward; the reporter is told
     * afterwards.
     */
    public void onAdReward(AdItem item, AdResult result) {
        for (AdSlotHelper helper : helpers) {
            if (helper != null && item.matches(helper.getSlotId())) {
                helper.onReward(result);
                break;
            }
        }
        AdEventReporter.getInstance().reportReward(item, result);
    }

    /**
     * Runs 10 ms later on the main-thread runner. Every helper with the given request code is
     * told, not just the first, and then the reporter gets the slot id.
     */
    public void onAdLoadError(int requestCode, String slotId, AdItem item) {
        MainThreadRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Holds the helpers list's monitor while iterating it.
                synchronized (AdController.getHelpers(AdController.this)) {
                    for (AdSlotHelper helper : (ArrayList<AdSlotHelper>) AdController.getHelpers(AdController.this)) {
                        if (helper != null && helper.getRequestCode() == requestCode) {
                            helper.onLoadError(item);
                        }
                    }
                }
                AdEventReporter.getInstance().reportLoadError(slotId);
            }
        }, 10L);
    }

    /**
     * Returns true when the request is handled, either by the marker-slot branch or by building an
     * AdItem from the returned JSON and pushing it to AdManager. Returns false when the yqwcci
     * gate is 0, when the JSON is null or empty, or when it parses to no items.
     */
    public boolean requestAd(String slotId, int adType, int price, int orientation, int shouldCache) {
        String message = StringDecoder.decode(new byte[]{}, 175) + slotId;
        AdManagerLog.log(StringDecoder.decode(new byte[]{}, 43), message);
        if (yqwcci.GorwcXjr() == 0) {
            AdManagerLog.log(AltStringDecoder.decode(new byte[]{}, 120),
                    AltStringDecoder.decode(new byte[]{}, 34));
            return false;
        }
        // Slots containing this marker only trigger tfdmyh.GzzsIp and report success without
        // building an item.
        if (slotId.contains(AltStringDecoder.decode(new byte[]{}, 157))) {
            tfdmyh.GzzsIp();
            AdManagerLog.log(StringDecoder.decode(new byte[]{}, 142),
                    AltStringDecoder.decode(new byte[]{}, 94));
            return true;
        }
        // With a bidding hook installed, the hook decides from its save choice and the cached
        // state whether to bid; a true result passes 10 instead of 0 as the last argument below.
        BiddingHook hook = BiddingConfig.hook;
        boolean needSave;
        if (hook != null) {
            boolean shouldSave = hook.shouldSave(slotId);
            String cacheState = tfdmyh.JAjQvC(slotId);
            needSave = BiddingConfig.hook.shouldBid(shouldSave, slotId, cacheState);
        } else {
            needSave = false;
        }
        String json = tfdmyh.zVuXUsNJZUcPLpxPM(slotId, adType, price, orientation, shouldCache, needSave ? 10 : 0);
        if (json != null && json.length() > 0) {
            // Only the first parsed item is used, and it keeps the raw JSON under a key.
            List<AdItem> adDatas = AdManager.sharedInstance().parseAdItems(json);
            AdItem adData = null;
            if (adDatas != null && adDatas.size() >= 1) {
                adData = adDatas.get(0);
                adData.setValue(StringDecoder.decode(new byte[]{}, 96), json);
            }
            if (adData != null) {
                String log = StringDecoder.decode(new byte[]{}, 207) + adData.getPlacementId();
                AdManagerLog.log(StringDecoder.decode(new byte[]{}, 188), log);
                String type = adData.getType();
                // For two item types, or one fixed slot, the slot is marked shown and the request
                // arguments are stored on the item as strings; for example adType 2 and price 0
                // become "2" and "0".
                if (AltStringDecoder.decode(new byte[]{}, 107).equals(type)
                        || StringDecoder.decode(new byte[]{}, 16).equals(adData.getType())
                        || slotId.equals(StringDecoder.decode(new byte[]{}, 82))) {
                    notifySlotShown(slotId);
                    Log.i(StringDecoder.decode(new byte[]{}, 198),
                            StringDecoder.decode(new byte[]{}, 68));
                    String adTypeStr = "" + adType;
                    adData.setValue(StringDecoder.decode(new byte[]{}, 24), adTypeStr);
                    String priceStr = "" + price;
                    adData.setValue(StringDecoder.decode(new byte[]{}, 138), priceStr);
                    String orientationStr = "" + orientation;
                    adData.setValue(StringDecoder.decode(new byte[]{}, 139), orientationStr);
                    String shouldCacheStr = "" + shouldCache;
                    adData.setValue(AltStringDecoder.decode(new byte[]{}, 114), shouldCacheStr);
                }
                // prepare runs before the category check; for a matching category the four
                // arguments are stored again as strings, under keys from separate decode calls.
                adData.prepare();
                if (adData.getCategory().equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 36))) {
                    String adTypeStr = String.valueOf(adType);
                    adData.setValue(AltStringDecoder.decode(new byte[]{}, 30), adTypeStr);
                    String priceStr = String.valueOf(price);
                    adData.setValue(StringDecoder.decode(new byte[]{}, 198), priceStr);
                    String orientationStr = String.valueOf(orientation);
                    adData.setValue(StringDecoder.decode(new byte[]{}, 189), orientationStr);
                    String shouldCacheStr = String.valueOf(shouldCache);
                    adData.setValue(AltStringDecoder.decode(new byte[]{}, 27), shouldCacheStr);
                }
                // Pushed under the slot id that AdManager derives from the item.
                AdManager.sharedInstance().pushData(adData, AdManager.sharedInstance().getSlotId(adData));
                return true;
            }
        }
        String log = StringDecoder.decode(new byte[]{}, 188) + slotId
                + StringDecoder.decode(new byte[]{}, 141);
        AdManagerLog.log(AltStringDecoder.decode(new byte[]{}, 13), log);
        return false;
    }

    /**
     * Only logs when the request or its item is null. Otherwise it records the source on the item
     * and loads it through AdManager with a listener that supplies AdManager's current activity
     * and sets the loaded view's text.
     */
    public void loadAdFor(AdRequest adRequest, String source) {
        AdManagerLog.log(AltStringDecoder.decode(new byte[]{}, 155),
                AltStringDecoder.decode(new byte[]{}, 137));
        if (adRequest != null && adRequest.getAdItem() != null) {
            AdItem adItem = adRequest.getAdItem();
            String message = StringDecoder.decode(new byte[]{}, 177) + adItem;
            AdManagerLog.log(AltStringDecoder.decode(new byte[]{}, 153), message);
            adItem.setValue(StringDecoder.decode(new byte[]{}, 151), source);
            AdManager.sharedInstance().loadAd(adRequest, new AdListener() {
                @Override
                public Activity getActivity() {
                    return AdManager.sharedInstance().getCurrentActivity();
                }

                @Override
                public void onLoaded(View adView, String text) {
                    AdManager.sharedInstance().setViewText(adView, text);
                }
            });
            return;
        }
        AdManagerLog.log(StringDecoder.decode(new byte[]{}, 36),
                AltStringDecoder.decode(new byte[]{}, 38));
    }

    public void addListener(AdStatusListener listener) {
        registerListener(listener);
    }

    /**
     * Appends without a duplicate check, so a listener added twice is called twice.
     */
    public void registerListener(AdStatusListener listener) {
        listeners.add(listener);
    }

    /**
     * Reports the show, tells the first matching helper and counts full-screen ads, which holds
     * back the background flag until the FINISHED status. For two item types that carry tip text,
     * the tip layout is inflated and added over the current activity's content.
     */
    public void onAdShow(AdItem item) {
        AdEventReporter.getInstance().reportShow(item);
        for (AdSlotHelper helper : helpers) {
            if (helper != null && item.matches(helper.getSlotId())) {
                helper.onShow();
                break;
            }
        }
        if (item != null && item.isFullScreen()) {
            showingFullScreenAds++;
        }
        if (item != null
                && !TextUtils.isEmpty(item.getString(AltStringDecoder.decode(new byte[]{}, 68)))) {
            String type = item.getType();
            if (type.equals(StringDecoder.decode(new byte[]{}, 83))
                    || type.equals(StringDecoder.decode(new byte[]{}, 7))) {
                // Prefers the activity found by reflection and falls back to ActivityTracker's top
                // activity; with neither, no tip is shown.
                Activity activity = getCurrentActivity();
                if (activity == null) {
                    activity = ActivityTracker.getInstance().getTopActivity();
                }
                String log = StringDecoder.decode(new byte[]{}, 19) + activity;
                AdManagerLog.log(StringDecoder.decode(new byte[]{}, 158), log);
                if (activity == null) {
                    return;
                }
                // overlays a tip view on top of the current activity
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                // The -1 by -1 params are MATCH_PARENT both ways, so the tip covers the content
                // area; each show replaces the reference in tipView rather than adding to it.
                tipView = activity.getLayoutInflater().inflate(R.layout.jw8, null);
                TextView textView = (TextView) tipView.findViewById(R.id.tv_tip);
                activity.addContentView(tipView, params);
                textView.setText(item.getString(AltStringDecoder.decode(new byte[]{}, 167)));
            }
        }
    }

    public void addDataHolder(AdDataHolder holder) {
        registerDataHolder(holder);
    }

    // finds the first non-paused activity through ActivityThread reflection
    public Activity getCurrentActivity() {
        Class activityThreadClass;
        try {
            activityThreadClass = Class.forName(AltStringDecoder.decode(new byte[]{}, 20));
            Object activityThread = activityThreadClass.getMethod(AltStringDecoder.decode(new byte[]{}, 106)).invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 217));
            activitiesField.setAccessible(true);
            // Returns the activity of the first record whose paused field is false; with several
            // unpaused records, the map's iteration order picks one, and with none the result is
            // null.
            for (Object activityRecord : ((Map) activitiesField.get(activityThread)).values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 144));
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField(AltStringDecoder.decode(new byte[]{}, 137));
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Dispatches a code to every holder: 0 closes, 1 shows, 2 loads and 3 fails with errorCode,
     * while other codes are ignored. For example notifyShow(3, 404) calls onFail(404) on each
     * holder.
     */
    public void notifyShow(int cmd, int errorCode) {
        List<AdDataHolder> holders = dataHolders;
        if (holders != null) {
            for (AdDataHolder holder : holders) {
                if (cmd != 0) {
                    if (cmd != 1) {
                        if (cmd != 2) {
                            if (cmd != 3) {
                                continue;
                            }
                            holder.onFail(errorCode);
                            continue;
                        }
                        holder.onLoad();
                        continue;
                    }
                    holder.onAdShow();
                    continue;
                }
                holder.onClose();
            }
        }
    }

    // after a closed ad of a chaining category, requests the follow-up slot
    public final void loadNext(AdItem adItem) {
        // Only items of one category whose type is not one given value chain to a follow-up slot.
        if (TextUtils.equals(adItem.getCategory(), AltStringDecoder.decode(new byte[]{}, 130))
                && !TextUtils.equals(adItem.getType(), StringDecoder.decode(new byte[]{}, 15))) {
            String nextSlot = adItem.getNextSlotId();
            AdManagerLog.log(StringDecoder.decode(new byte[]{}, 47) + adItem.getTitle(),
                    AltStringDecoder.decode(new byte[]{}, 18) + nextSlot);
            StringBuilder builder = new StringBuilder(nextSlot);
            // A non-empty next slot without the marker gets a suffix; one that already has the
            // marker, or is empty, is used as it is.
            if (!TextUtils.isEmpty(nextSlot)
                    && !nextSlot.contains(AltStringDecoder.decode(new byte[]{}, 34))) {
                builder.append(StringDecoder.decode(new byte[]{}, 158));
            }
            String slotId = builder.toString();
            AdManagerLog.log(StringDecoder.decode(new byte[]{}, 105) + adItem.getTitle(),
                    StringDecoder.decode(new byte[]{}, 254) + slotId);
            // The suffixed id is checked and later requested, while notifySlotShown gets the id
            // without the suffix.
            if (canShowAd(slotId)) {
                AdManagerLog.log(AltStringDecoder.decode(new byte[]{}, 134) + adItem.getTitle(),
                        StringDecoder.decode(new byte[]{}, 65) + nextSlot
                        + StringDecoder.decode(new byte[]{}, 8));
                notifySlotShown(nextSlot);
                // The follow-up request runs 1500 ms later on the main-thread runner.
                MainThreadRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdManagerLog.log(AltStringDecoder.decode(new byte[]{}, 64) + adItem.getTitle(),
                                StringDecoder.decode(new byte[]{}, 85) + slotId
                                + AltStringDecoder.decode(new byte[]{}, 149));
                        AdController.this.requestAdBySlot(slotId);
                    }
                }, 1500L);
            } else {
                AdManagerLog.log(AltStringDecoder.decode(new byte[]{}, 163) + adItem.getTitle(),
                        AltStringDecoder.decode(new byte[]{}, 3)
                        + slotId
                        + StringDecoder.decode(new byte[]{}, 8));
            }
        }
    }

    /**
     * Called after a warm-start request in onAppForeground.
     */
    public void markWarmStart() {
        tfdmyh.whiCDHFeeNCIFKKEnH();
    }

    /**
     * Every listener gets the status first. FINISHED lowers the full-screen count, reports, and
     * tells the first slot-matching helper; FAILED reports and tells the first helper with the
     * same request code; any other status reaches the listeners only.
     */
    public void onAdStatusChanged(AdItem item) {
        if (listeners.size() > 0) {
            for (AdStatusListener listener : listeners) {
                listener.onStatusChanged(item, item.getStatus());
            }
        }
        String message = StringDecoder.decode(new byte[]{}, 197) + item.getStatus();
        AdManagerLog.log(AltStringDecoder.decode(new byte[]{}, 226), message);
        if (item.getStatus() == AdItem.STATUS_FINISHED) {
            if (item.isFullScreen()) {
                // Example: one full-screen ad showing (count 1) finishes and the count goes to 0,
                // so stopping the last activity can set the background flag again.
                int count = showingFullScreenAds;
                if (count > 0) {
                    count--;
                    showingFullScreenAds = count;
                }
            }
            AdEventReporter.getInstance().reportFinished(item);
            for (AdSlotHelper helper : helpers) {
                if (helper != null && item.matches(helper.getSlotId())) {
                    helper.onFinished();
                    return;
                }
            }
            return;
        }
        if (item.getStatus() == AdItem.STATUS_FAILED) {
            AdEventReporter.getInstance().reportFailed(item);
            for (AdSlotHelper helper : helpers) {
                if (helper != null && item.getRequestCode() == helper.getRequestCode()) {
                    helper.onFailed(item);
                    return;
                }
            }
        }
    }

    /**
     * Same as requestAd with a price of 0.
     */
    public boolean requestAdWithoutPrice(String slotId, int adType, int orientation, int shouldCache) {
        return requestAd(slotId, adType, 0, orientation, shouldCache);
    }

    /**
     * Listeners hear of the click even for a null item; ClickTracker only for a non-null one.
     */
    public void onAdClicked(AdItem item) {
        if (listeners.size() > 0) {
            for (AdStatusListener listener : listeners) {
                listener.onClicked(item);
            }
        }
        if (item != null) {
            ClickTracker.track(item);
        }
    }

    /**
     * Plain slot request with type, price, orientation and cache flag all 0.
     */
    public boolean requestAdBySlot(String slotId) {
        return requestAd(slotId, 0, 0, 0, 0);
    }

    public void onRelease(Activity activity) {
        AdManager.sharedInstance().activityOnDestroy(activity);
    }

    public void addHelper(AdSlotHelper helper) {
        helpers.add(helper);
    }

    /**
     * Removes only the first helper equal to the argument.
     */
    public void removeHelper(AdSlotHelper helper) {
        helpers.remove(helper);
    }

    // requests a warm-start ad when the app comes back from background after the warm-up period
    public void onAppForeground() {
        // The flag is cleared before anything else, so a repeated call without a new background
        // transition does nothing.
        String message = StringDecoder.decode(new byte[]{}, 186) + wentToBackground;
        AdManagerLog.log(AltStringDecoder.decode(new byte[]{}, 82), message);
        if (wentToBackground) {
            wentToBackground = false;
            if (!warmedUp) {
                // If init never ran, the clock starts now, so this first return can never be past
                // the warm-up.
                if (initTime == 0L) {
                    initTime = System.currentTimeMillis();
                }
                long currentTimeMillis = System.currentTimeMillis();
                long startTime = initTime;
                // Example: with init at 0 s, a return at 10 s is not warmed up, while a return at
                // 16 s sets warmedUp for good. A start time later than now, as after the clock is
                // set back, also counts as warmed up.
                if (currentTimeMillis - startTime >= 15000L || startTime > System.currentTimeMillis()) {
                    warmedUp = true;
                }
            }
            String log = AltStringDecoder.decode(new byte[]{}, 242) + warmedUp;
            AdManagerLog.log(AltStringDecoder.decode(new byte[]{}, 20), log);
            // Needs the warm-up, canShowAd for a fixed slot and tfdmyh.sFCknZ() before requesting;
            // markWarmStart then records the request.
            if (warmedUp
                    && canShowAd(AltStringDecoder.decode(new byte[]{}, 45)) && tfdmyh.sFCknZ()) {
                requestAdBySlot(AltStringDecoder.decode(new byte[]{}, 117));
                markWarmStart();
            }
        }
    }

    /**
     * Only two item types remove the tip overlay from its parent.
     */
    public void removeTipView(String type) {
        if (type.equals(AltStringDecoder.decode(new byte[]{}, 11))
                || type.equals(StringDecoder.decode(new byte[]{}, 248))) {
            ViewUtils.removeFromParent(tipView);
        }
    }

    /**
     * Forwards the slot id to tfdmyh.Vdhe; requestAd and loadNext call it when they mark a slot
     * shown.
     */
    public void notifySlotShown(String slotId) {
        tfdmyh.Vdhe(slotId);
    }

    /**
     * Only listeners hear of a cancel, as STATUS_CANCELLED; no helper or reporter is told.
     */
    public void onAdCancelled(AdItem item) {
        for (AdStatusListener listener : listeners) {
            listener.onStatusChanged(item, AdItem.STATUS_CANCELLED);
        }
    }

    public void onAdLoaded(AdItem adItem, AdResult response) {
        // Records success for the placement as a LoadState ordinal, then tells the reporter, the
        // first matching helper and every listener with the result.
        tfdmyh.zTMioHz(adItem.getPlacementId(), LoadState.SUCCESS.ordinal());
        AdEventReporter.getInstance().reportLoaded(adItem, response);
        for (AdSlotHelper observer : helpers) {
            if (observer != null && adItem.matches(observer.getSlotId())) {
                observer.onLoaded(response);
                break;
            }
        }
        for (AdStatusListener adView : listeners) {
            adView.onLoadResult(adItem, LoadState.SUCCESS, response);
        }
    }

    public void onAdLoadFailed(AdItem adItem) {
        // Mirrors onAdLoaded with FAILURE and a null result; for two item types
        // FallbackAds.trigger() then runs.
        tfdmyh.zTMioHz(adItem.getPlacementId(), LoadState.FAILURE.ordinal());
        AdEventReporter.getInstance().reportLoadFailed(adItem);
        for (AdSlotHelper observer : helpers) {
            if (observer != null && adItem.matches(observer.getSlotId())) {
                observer.onLoadFailed();
                break;
            }
        }
        for (AdStatusListener adView : listeners) {
            adView.onLoadResult(adItem, LoadState.FAILURE, null);
        }
        String type = adItem.getType();
        if (type.equals(StringDecoder.decode(new byte[]{}, 215))
                || type.equals(AltStringDecoder.decode(new byte[]{}, 215))) {
            FallbackAds.trigger();
        }
    }

    /**
     * No duplicate check; notifyShow calls each entry.
     */
    public final void registerDataHolder(AdDataHolder holder) {
        dataHolders.add(holder);
    }

    public void prefetchAd(AdItem item) {
        AdManager.sharedInstance().prefetch(item);
    }

    /**
     * Callbacks chosen by the code passed to notifyShow.
     */
    public interface AdDataHolder {
        void onAdShow();

        void onLoad();

        void onFail(int code);

        void onClose();
    }

    /**
     * Told of every load result, status change, click and close; cancels arrive as a status
     * change.
     */
    public interface AdStatusListener {
        void onLoadResult(AdItem adItem, LoadState state, AdResult result);

        void onStatusChanged(AdItem adItem, int status);

        void onClicked(AdItem adItem);

        void onClosed(AdItem adItem);
    }
}
