/*
 * Keeps the tracking SDK's global config, which it fetches from the config server and stores as
 * JSON in ConfigStore with an expiry time, and reads the per-level upload intervals out of it.
 * startConfigTask runs refreshIfNeeded on the TaskExecutor, which fetches only when isExpired says
 * so; forceFetch fetches regardless. requestConfig posts device and locale facts, unless the
 * agreement gate stops it, and hands the reply to saveConfig. saveConfig stores the config, may
 * take new server addresses into AppInfo, clears the interval cache and sets the next expiry.
 * getIntervals fills intervalCache lazily from the stored JSON and falls back to fixed defaults.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.data.AppContext;
import com.xiaomi.onetrack.net.HttpUtils;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.CompatChecker;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidHelper;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class GlobalConfig {
    private static final String CONFIG_KEY = StringDecoder.decode(new byte[]{}, 0);
    /**
     * Shared by all threads; saveConfig clears it so that the next getIntervals parses the newly
     * stored JSON.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalCache = new ConcurrentHashMap<>();
    private static final String DATA_KEY = NativeAdView.decode(new byte[]{}, 192);
    private static final String VERSION_KEY = StringDecoder.decode(new byte[]{}, 132);
    /**
     * 172800000 ms is 48 hours; an expiry further ahead than this counts as expired.
     */
    private static final long EXPIRE_INTERVAL_MS = 172800000;
    public static final String TAG = NativeAdView.decode(new byte[]{}, 248);
    private static final String STATUS_KEY = StringDecoder.decode(new byte[]{}, 138);

    public static void startConfigTask() {
        TaskExecutor.execute(new ConfigFetchTask());
    }

    public static void refreshIfNeeded() {
        if (isExpired()) {
            requestConfig();
        } else {
            Logger2.debug(NativeAdView.decode(new byte[]{}, 205), NativeAdView.decode(new byte[]{}, 133));
        }
    }

    /**
     * When filled, returns the shared cache itself, so callers see later changes to it.
     */
    public static Map<Integer, Integer> getIntervals() {
        try {
            if (!intervalCache.isEmpty()) {
                return intervalCache;
            }
            String configJson = ConfigStore.getConfigJson();
            if (!TextUtils.isEmpty(configJson)) {
                // An absent array makes the loop below throw, which the catch turns into the
                // default intervals.
                JSONArray intervals = new JSONObject(configJson).optJSONArray(StringDecoder.decode(new byte[]{}, 142));
                for (int i = 0; i < intervals.length(); i++) {
                    JSONObject interval = intervals.getJSONObject(i);
                    int level = interval.optInt(StringDecoder.decode(new byte[]{}, 254));
                    int delayMs = interval.optInt(StringDecoder.decode(new byte[]{}, 93));
                    // An entry with a level or delay of zero or below is skipped; if only some
                    // levels are present, the cache is non-empty and the missing levels get no
                    // default.
                    if (level > 0 && delayMs > 0) {
                        intervalCache.put(Integer.valueOf(level), Integer.valueOf(delayMs));
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug(NativeAdView.decode(new byte[]{}, 101), NativeAdView.decode(new byte[]{}, 100) + e.toString());
        }
        // The defaults are built fresh and never cached, so the stored JSON is read again on the
        // next call.
        return intervalCache.isEmpty() ? defaultIntervals() : intervalCache;
    }

    public static void forceFetch() {
        requestConfig();
    }

    private static boolean isExpired() {
        // With no network, the config reports not expired, so no request is tried.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.warn(NativeAdView.decode(new byte[]{}, 5), NativeAdView.decode(new byte[]{}, 144));
            return false;
        }
        String configJson = ConfigStore.getConfigJson();
        if (TextUtils.isEmpty(configJson)) {
            return true;
        }
        long expireTime = ConfigStore.getConfigExpireTime();
        // Example: an expiry stored 1.5 days ahead leaves 1.5 days < 2 days, so the config is not
        // expired; an expiry already past reaches the true below.
        if (expireTime >= System.currentTimeMillis()) {
            // An expiry time too far in the future is treated as invalid
            return expireTime - System.currentTimeMillis() > EXPIRE_INTERVAL_MS;
        }
        return true;
    }

    private static void requestConfig() {
        // Before the agreement is accepted nothing is sent and the expiry is untouched, so a later
        // refreshIfNeeded tries again.
        if (CompatChecker.isRestricted(NativeAdView.decode(new byte[]{}, 128))) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        try {
            Context context = AppContext.getContext();
            hashMap.put(StringDecoder.decode(new byte[]{}, 158), OaidHelper.getInstance().getOaid(context));
            hashMap.put(NativeAdView.decode(new byte[]{}, 151), CompatChecker.getOsVersion());
            hashMap.put(NativeAdView.decode(new byte[]{}, 126), CompatChecker.getBuildVersion());
            hashMap.put(StringDecoder.decode(new byte[]{}, 208), CompatChecker.isInternationalBuild() ? NativeAdView.decode(new byte[]{}, 144) : StringDecoder.decode(new byte[]{}, 4));
            hashMap.put(NativeAdView.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 88));
            hashMap.put(StringDecoder.decode(new byte[]{}, 121), AppContext.getAppId());
            hashMap.put(NativeAdView.decode(new byte[]{}, 113), CompatChecker.getRegion());
            hashMap.put(StringDecoder.decode(new byte[]{}, 153), DeviceUtil.getModel());
            hashMap.put(StringDecoder.decode(new byte[]{}, 43), CompatChecker.getLanguage());
            hashMap.put(StringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 79));
            String url = AppInfo.getInstance().getConfigUrl();
            // Only a reply reaches saveConfig; an IOException is logged and leaves the stored
            // config and expiry as they were.
            String response = HttpUtils.post(url, hashMap, true);
            Logger2.debug(NativeAdView.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 207) + url + StringDecoder.decode(new byte[]{}, 104) + response);
            saveConfig(response);
        } catch (IOException e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 31), NativeAdView.decode(new byte[]{}, 213) + e.toString());
        }
    }

    /**
     * Level 1 waits 1 s, level 2 15 s and level 3 15 minutes.
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        hashMap.put(1, 1000);
        hashMap.put(2, 15000);
        hashMap.put(3, 900000);
        return hashMap;
    }

    private static void saveConfig(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            // Only status 0 goes on; any other status stores nothing and keeps the old expiry, so
            // the next check fetches again.
            if (jSONObject.optInt(NativeAdView.decode(new byte[]{}, 112)) == 0) {
                String optString = jSONObject.optString(NativeAdView.decode(new byte[]{}, 164));
                // Without the data object the old config stays, yet the expiry is still renewed,
                // so the next fetch waits one to two days.
                JSONObject optJSONObject = jSONObject.optJSONObject(NativeAdView.decode(new byte[]{}, 99));
                if (optJSONObject != null) {
                    JSONObject optJSONObject2 = optJSONObject.optJSONObject(NativeAdView.decode(new byte[]{}, 81));
                    if (optJSONObject2 != null) {
                        AppInfo.getInstance().updateConfig(optJSONObject2);
                    }
                    ConfigStore.setConfigJson(optJSONObject.toString());
                    // Cleared only after the new JSON is stored, so a concurrent getIntervals
                    // refills from either the old or the new config.
                    intervalCache.clear();
                    ConfigStore.setConfigVersion(optString);
                }
                // Next refresh between one and two days from now
                ConfigStore.setConfigExpireTime(System.currentTimeMillis() + 86400000 + new Random().nextInt(86400000));
            }
        } catch (JSONException e) {
            // Only the parse of the reply can throw here, so nothing has been stored when this
            // runs.
            Logger2.debug(NativeAdView.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 249) + e.toString());
        }
    }
}
