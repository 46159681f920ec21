/*
 * Fetches remote configuration entries for a list of ids over an HTTP POST and stores what comes
 * back through ConfigManager. A request passes three gates. shouldFetch checks that the network is
 * up and that the cached entry is stale, throttleMap holds ids back for 30 minutes after a
 * successful reply, and isFetching lets only one request run at a time. requestConfigs builds the
 * form parameters and posts them, then hands the reply to parseResponse. applyConfigs then picks a
 * save path per returned item and writes placeholder records for ids the server left out.
 * ConfigHandler, bound to the main looper, turns what-0 messages into background refresh tasks.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.data.AppContext;
import com.xiaomi.onetrack.net.HttpUtils;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.CompatChecker;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class CloudConfigManager {
    /**
     * The key strings are assigned in the static block near the end of the class, so they are set
     * before any static method runs.
     */
    private static final String KEY_REQUEST_ID;
    public static final String KEY_CONFIG_ID;
    public static final String KEY_DEVICE_ID;
    public static final String KEY_APP_ID;
    public static final String KEY_VERSION;
    public static final String KEY_TIMESTAMP;
    public static final String KEY_SIGNATURE;
    public static final String KEY_CHANNEL;
    private static final String KEY_ENABLED;
    private static final String KEY_PAYLOAD;
    private static final String KEY_RESULT;
    public static final String KEY_REGION;
    private static final String KEY_STATUS;
    private static final String KEY_CODE;
    private static final String KEY_TYPE;
    private static final String KEY_NAME;
    /**
     * applyConfig compares the item status against these same values, written as the literals 0, 1
     * and 2.
     */
    private static final int STATUS_OFF = 0;
    private static final int STATUS_ON = 1;
    private static final int STATUS_CACHED = 2;
    /**
     * Fallback sampleRate, used when the weight field is missing or falls outside 0..100, and for
     * placeholder records written by saveConfigs.
     */
    private static final int DEFAULT_WEIGHT = 100;
    private static final int DEFAULT_COUNT = 0;
    /**
     * 48 hours. shouldFetch treats a cached timestamp more than this far in the future as invalid
     * and fetches again.
     */
    private static final long CACHE_EXPIRE_MS = 172800000L;
    /**
     * 30 minutes, the length of the window that markRequestTime opens for each id after a
     * successful reply.
     */
    private static final long THROTTLE_MS = 1800000L;
    /**
     * Guards requestConfigs. A call made while another is in flight is dropped, not queued.
     */
    private static AtomicBoolean isFetching = new AtomicBoolean(false);
    /**
     * Maps config id to the time in milliseconds when its request window ends. It is written only
     * by markRequestTime and read by isOutsideRequestWindow.
     */
    private static ConcurrentHashMap<String, Long> throttleMap = new ConcurrentHashMap<>();
    private static CloudConfigManager.ConfigHandler handler;
    /**
     * Created in the static block and handed out through getStatusMap. No method in this class
     * puts entries into it.
     */
    private static ConcurrentHashMap<String, Boolean> statusMap;

    public CloudConfigManager() {
    }

    public static ConcurrentHashMap<String, Boolean> getStatusMap() {
        return statusMap;
    }

    public static CloudConfigManager.ConfigHandler getHandler() {
        return handler;
    }

    /**
     * Checks only the throttle window. Connectivity and cache freshness are tested separately in
     * shouldFetch.
     */
    public static boolean isRequestAllowed(String configId) {
        return isOutsideRequestWindow(configId);
    }

    /**
     * Returns false when offline. With no cached entry it returns true; otherwise it decides from
     * the entry's timestamp.
     */
    private static boolean shouldFetch(String configId) {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debug(NativeAdView.decode(new byte[0], 213), StringDecoder.decode(new byte[0], 65));
            return false;
        } else {
            CachedRecord entry = ConfigManager.getInstance().getEntry(configId);
            if (entry == null) {
                return true;
            } else {
                long timestamp = entry.timestamp;
                // Example: a stored timestamp of now+36h gives 36h, which is not above 48h, so the
                // result is false. A past timestamp or now+50h returns true. applyConfigs stores
                // timestamps 24 to 48 hours ahead, so fresh entries fall inside this bound.
                return timestamp < System.currentTimeMillis() ? true : timestamp - System.currentTimeMillis() > CACHE_EXPIRE_MS;
            }
        }
    }

    // True when the id has no active request window (never requested, expired, or expiry too far ahead).
    private static boolean isOutsideRequestWindow(String configId) {
        Long ts = throttleMap.get(configId);
        // Example: marked at time T, ts is T+30min. Between T and T+30min the difference is
        // 0..30min, so the result is false. After T+30min it goes negative and the result is true.
        // If the clock moves back far enough to push the difference above 30 minutes, the result
        // is also true.
        return ts == null ? true : (ts - System.currentTimeMillis() < 0L ? true : ts - System.currentTimeMillis() > THROTTLE_MS);
    }

    /**
     * Skips shouldFetch and the throttle check, and performs the HTTP request on the calling
     * thread. The list is passed on unchanged and can later be shrunk by removeStaleConfigs, so it
     * must be mutable.
     */
    public static void refreshConfigs(List<String> configIds) {
        requestConfigs(configIds);
    }

    public static void refreshConfig(String configId) {
        if (shouldFetch(configId)) {
            // A fresh ArrayList is used rather than an immutable singleton, because
            // removeStaleConfigs may call removeAll on this list.
            ArrayList<String> ids = new ArrayList<>();
            ids.add(configId);
            requestConfigs(ids);
        } else {
            Logger2.debug(NativeAdView.decode(new byte[0], 61), NativeAdView.decode(new byte[0], 15));
        }

    }

    /**
     * Each element pairs an id with the label ConfigManager holds for it. An empty list yields
     * "[]". If an exception is thrown partway, the elements built so far are still returned.
     */
    private static String buildRequestJson(List<String> configIds) {
        JSONArray result = new JSONArray();

        try {
            for(int i = 0; i < configIds.size(); ++i) {
                JSONObject holder = new JSONObject();
                String id = configIds.get(i);
                holder.put(NativeAdView.decode(new byte[0], 180), id);
                holder.put(NativeAdView.decode(new byte[0], 82), ConfigManager.getInstance().getEntryLabel(id));
                result.put(holder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result.toString();
    }

    /**
     * Runs asynchronously on TaskExecutor, so the caller does not wait for the request.
     */
    public static void scheduleRequest(String configId) {
        TaskExecutor.execute(new RequestTask(configId));
    }

    /**
     * An empty or null body is ignored. optInt returns 0 for a missing field, so a reply without
     * the code field also counts as success.
     */
    public static void parseResponse(String jsonStr, List<String> configIds) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                if (json.optInt(StringDecoder.decode(new byte[0], 72)) == 0) {
                    // The ids are marked before the result is applied. If the result object is
                    // absent, the null dereference on the next lines is caught below, but the ids
                    // stay throttled for 30 minutes.
                    markRequestTime(configIds);
                    JSONObject result = json.optJSONObject(NativeAdView.decode(new byte[0], 61));
                    applyConfigs(result.optJSONArray(StringDecoder.decode(new byte[0], 252)), configIds);
                }
            } catch (Exception e) {
                Logger2.debug(NativeAdView.decode(new byte[0], 57), StringDecoder.decode(new byte[0], 96) + e.toString());
            }

        }
    }

    /**
     * Each id gets its own now+30min end time. Null or empty input leaves throttleMap unchanged.
     */
    private static void markRequestTime(List<String> configIds) {
        if (configIds != null && configIds.size() != 0) {
            for(int i = 0; i < configIds.size(); ++i) {
                String configId = configIds.get(i);
                long expireAt = System.currentTimeMillis() + THROTTLE_MS;
                throttleMap.put(configId, expireAt);
            }

        }
    }

    private static void requestConfigs(List<String> configIds) {
        Logger2.debug(NativeAdView.decode(new byte[0], 195), NativeAdView.decode(new byte[0], 56) + configIds.toString());
        // When CompatChecker reports this feature disabled, the method returns without requesting
        // anything.
        if (CompatChecker.isDisabled(NativeAdView.decode(new byte[0], 72))) {
        } else {
            // Only the caller that flips the flag from false to true proceeds. The finally block
            // resets it, so an exception cannot leave later requests blocked.
            if (isFetching.compareAndSet(false, true)) {
                Map<String, String> params = new HashMap<>();

                try {
                    Context ctx = AppContext.getContext();
                    // The device identifier comes from OaidHelper, using the application context
                    // from AppContext.
                    params.put(NativeAdView.decode(new byte[0], 65), OaidHelper.getInstance().getOaid(ctx));
                    params.put(StringDecoder.decode(new byte[0], 70), CompatChecker.getRomVersion());
                    params.put(NativeAdView.decode(new byte[0], 66), CompatChecker.getDeviceModel());
                    // The value sent depends on CompatChecker.isInternational.
                    params.put(NativeAdView.decode(new byte[0], 140), CompatChecker.isInternational() ? NativeAdView.decode(new byte[0], 115) : StringDecoder.decode(new byte[0], 49));
                    params.put(NativeAdView.decode(new byte[0], 20), StringDecoder.decode(new byte[0], 56));
                    params.put(NativeAdView.decode(new byte[0], 48), AppContext.getAppId());
                    params.put(NativeAdView.decode(new byte[0], 211), CompatChecker.getRegion());
                    params.put(NativeAdView.decode(new byte[0], 171), DeviceUtil.getDeviceName());
                    params.put(StringDecoder.decode(new byte[0], 68), CompatChecker.getOsVersion());
                    // The requested ids, each with its local label, are serialized by
                    // buildRequestJson into a single form field.
                    params.put(NativeAdView.decode(new byte[0], 21), buildRequestJson(configIds));
                    params.put(StringDecoder.decode(new byte[0], 212), AppContext.getAppVersion());
                    params.put(NativeAdView.decode(new byte[0], 137), StringDecoder.decode(new byte[0], 165));
                    params.put(StringDecoder.decode(new byte[0], 125), NativeAdView.decode(new byte[0], 48));
                    String url = AppInfo.getInstance().getConfigUrl();
                    Logger2.debug(StringDecoder.decode(new byte[0], 90), NativeAdView.decode(new byte[0], 108) + url);
                    String response = HttpUtils.post(url, params, true);
                    Logger2.debug(StringDecoder.decode(new byte[0], 220), NativeAdView.decode(new byte[0], 125) + response);
                    // The same list object is passed on, so removeStaleConfigs further down the
                    // chain can edit it.
                    parseResponse(response, configIds);
                } catch (Exception e) {
                    Logger2.error(NativeAdView.decode(new byte[0], 39), StringDecoder.decode(new byte[0], 140) + e.getMessage());
                } finally {
                    isFetching.set(false);
                }

            }
        }
    }

    /**
     * Every item saved from one reply shares a single expiry of now plus 24 hours plus a random
     * 0..24 hours. For example, a random value of 43,200,000 gives now+36h.
     */
    private static void applyConfigs(JSONArray configList, List<String> configIds) throws JSONException {
        Logger2.debug(StringDecoder.decode(new byte[0], 105), StringDecoder.decode(new byte[0], 220));
        long timestamp = System.currentTimeMillis() + 86400000L + (long)(new Random()).nextInt(86400000);
        // With a non-empty list, each named item is applied and the ids the server omitted get
        // placeholders. With an empty or missing list, every requested id gets a placeholder.
        if (configList != null && configList.length() > 0) {
            List<String> resultNames = new ArrayList<>();

            for(int i = 0; i < configList.length(); ++i) {
                JSONObject item = configList.optJSONObject(i);
                // A null element gives an empty name, so it is skipped and not counted as
                // returned.
                String name = item == null ? "" : item.optString(StringDecoder.decode(new byte[0], 70));
                Logger2.debug(StringDecoder.decode(new byte[0], 178), NativeAdView.decode(new byte[0], 12) + name);
                if (!TextUtils.isEmpty(name)) {
                    resultNames.add(name);
                    applyConfig(name, item, timestamp);
                }
            }

            removeStaleConfigs(configIds, timestamp, resultNames);
        } else {
            saveConfigs(configIds, timestamp);
        }

    }

    /**
     * The server weight (0 when absent) is compared with the locally stored int. If the local
     * value is 0 or less, or the server's is higher, the item is applied by status. Otherwise only
     * key and timestamp are refreshed. Example: local 5 and server 7 take the status path; local 5
     * and server 5 take saveSimpleConfig.
     */
    private static void applyConfig(String configId, JSONObject item, long timestamp) throws JSONException {
        int weight = item == null ? 0 : item.optInt(NativeAdView.decode(new byte[0], 218));
        int localWeight = ConfigManager.getInstance().getEntryInt(configId);
        Logger2.debug(NativeAdView.decode(new byte[0], 144), StringDecoder.decode(new byte[0], 145) + localWeight + StringDecoder.decode(new byte[0], 14) + weight);
        if (localWeight <= 0 || weight > localWeight) {
            // -1 marks a null item and falls into the branch that only logs.
            int statusCode = item != null ? item.optInt(NativeAdView.decode(new byte[0], 71)) : -1;
            Logger2.debug(StringDecoder.decode(new byte[0], 14), StringDecoder.decode(new byte[0], 101) + statusCode);
            if (statusCode != 0 && statusCode != 1) {
                if (statusCode == 2) {
                    saveConfig(item, timestamp);
                } else {
                    Logger2.debug(NativeAdView.decode(new byte[0], 227), StringDecoder.decode(new byte[0], 8));
                }
            } else {
                saveConfigWithType(item, timestamp, weight);
            }

        } else {
            saveSimpleConfig(item, timestamp);
        }
    }

    /**
     * Stores at most one record, and only when the item carries the required field. extras may be
     * null if mergeCachedItems failed.
     */
    private static void saveConfig(JSONObject item, long timestamp) {
        ArrayList<CachedRecord> records = new ArrayList<>();
        if (item != null && item.has(NativeAdView.decode(new byte[0], 249))) {
            CachedRecord record = new CachedRecord();
            record.content = item.optString(NativeAdView.decode(new byte[0], 196));
            record.key = item.optString(NativeAdView.decode(new byte[0], 11));
            record.sampleRate = parseWeight(item);
            record.timestamp = timestamp;
            record.extras = mergeCachedItems(record.key, item);
            records.add(record);
        } else {
            Logger2.debug(NativeAdView.decode(new byte[0], 224), NativeAdView.decode(new byte[0], 230));
        }

        if (!records.isEmpty()) {
            ConfigManager.getInstance().saveEntriesAsync(records);
        } else {
            Logger2.debug(NativeAdView.decode(new byte[0], 74), NativeAdView.decode(new byte[0], 212));
        }

    }

    /**
     * Only key and timestamp are set here. The stored content and extras are not replaced with new
     * values.
     */
    private static void saveSimpleConfig(JSONObject item, long timestamp) {
        ArrayList<CachedRecord> records = new ArrayList<>();
        if (item != null) {
            CachedRecord record = new CachedRecord();
            record.key = item.optString(NativeAdView.decode(new byte[0], 137));
            record.timestamp = timestamp;
            records.add(record);
        }

        if (!records.isEmpty()) {
            ConfigManager.getInstance().saveEntriesAsync(records);
        } else {
            Logger2.debug(NativeAdView.decode(new byte[0], 123), StringDecoder.decode(new byte[0], 181));
        }

    }

    /**
     * When the item lacks a given field, an array is copied from the cached record's extras into
     * the incoming item. This changes the caller's JSONObject before it is stored whole as extras.
     */
    private static void saveConfigWithType(JSONObject item, long timestamp, int weight) throws JSONException {
        ArrayList<CachedRecord> records = new ArrayList<>();
        if (item != null) {
            CachedRecord record = new CachedRecord();
            record.content = item.optString(StringDecoder.decode(new byte[0], 129));
            record.key = item.optString(StringDecoder.decode(new byte[0], 74));
            record.sampleRate = parseWeight(item);
            record.timestamp = timestamp;
            if (!item.has(NativeAdView.decode(new byte[0], 118))) {
                CachedRecord existingRecord = ConfigManager.getInstance().getEntry(record.key);
                if (existingRecord != null && existingRecord.extras != null && existingRecord.extras.optJSONArray(NativeAdView.decode(new byte[0], 149)) != null) {
                    JSONArray items = existingRecord.extras.optJSONArray(NativeAdView.decode(new byte[0], 209));
                    item.put(NativeAdView.decode(new byte[0], 48), items);
                }
            }

            record.extras = item;
            records.add(record);
        }

        if (!records.isEmpty()) {
            ConfigManager.getInstance().saveEntriesAsync(records);
        } else {
            Logger2.debug(NativeAdView.decode(new byte[0], 162), NativeAdView.decode(new byte[0], 171));
        }

    }

    /**
     * Example: 40 stays 40, while 150, -3 or a missing field give 100.
     */
    private static int parseWeight(JSONObject item) {
        int weight = DEFAULT_WEIGHT;

        try {
            weight = item.optInt(NativeAdView.decode(new byte[0], 76), DEFAULT_WEIGHT);
            if (weight < 0 || weight > 100) {
                weight = DEFAULT_WEIGHT;
            }
        } catch (Exception e) {
            Logger2.debug(NativeAdView.decode(new byte[0], 133), NativeAdView.decode(new byte[0], 98) + e.getMessage());
        }

        return weight;
    }

    /**
     * Merges the cached record's array with the item's array and writes the result back into the
     * item. The same object is returned. Any exception returns null, which becomes the record's
     * extras.
     */
    private static JSONObject mergeCachedItems(String configId, JSONObject item) {
        try {
            CachedRecord existingRecord = ConfigManager.getInstance().getEntry(configId);
            JSONArray cachedItems = null;
            if (existingRecord != null && existingRecord.extras != null) {
                cachedItems = existingRecord.extras.optJSONArray(NativeAdView.decode(new byte[0], 248));
            }

            JSONArray newItems = item.optJSONArray(NativeAdView.decode(new byte[0], 94));
            item.put(StringDecoder.decode(new byte[0], 112), mergeArrays(cachedItems, newItems));
            return item;
        } catch (Exception e) {
            Logger2.error(NativeAdView.decode(new byte[0], 183), StringDecoder.decode(new byte[0], 76) + e.toString());
            return null;
        }
    }

    /**
     * Edits the array passed as cached in place. For each new item, the first cached item with the
     * same tag is removed. The new item is then appended only if it passes the marker-field check.
     * Example: cached [A, B] with a new B' gives [A, B'] if B' passes the check, or [A] if it does
     * not. If both arrays are null, the result is null.
     */
    private static JSONArray mergeArrays(JSONArray cached, JSONArray newItems) {
        JSONArray result = cached;

        try {
            for(int i = 0; newItems != null && i < newItems.length(); ++i) {
                JSONObject newItem = newItems.optJSONObject(i);
                String newTag = newItem.optString(StringDecoder.decode(new byte[0], 4));

                for(int j = 0; result != null && j < result.length(); ++j) {
                    JSONObject cachedItem = result.optJSONObject(j);
                    String cachedTag = cachedItem.optString(NativeAdView.decode(new byte[0], 2));
                    if (TextUtils.equals(newTag, cachedTag)) {
                        result.remove(j);
                        break;
                    }
                }

                // Appends when the first marker field is absent, or when the second field is
                // present and its value differs from the fixed string.
                if (!newItem.has(NativeAdView.decode(new byte[0], 255)) || newItem.has(StringDecoder.decode(new byte[0], 255)) && !TextUtils.equals(newItem.optString(StringDecoder.decode(new byte[0], 93)), NativeAdView.decode(new byte[0], 82))) {
                    if (result == null) {
                        result = new JSONArray();
                    }

                    result.put(newItem);
                }
            }
            return result;
        } catch (Exception e) {
            Logger2.error(NativeAdView.decode(new byte[0], 109), StringDecoder.decode(new byte[0], 163) + e.toString());
            return result;
        }
    }

    /**
     * Example: requested [a, b, c] and returned [a] leave [b, c] in the requested list, and both
     * get placeholders. The check compares only the list sizes.
     */
    private static void removeStaleConfigs(List<String> requestedIds, long timestamp, List<String> returnedIds) {
        try {
            if (requestedIds.size() != returnedIds.size()) {
                // Removes the returned ids from the requested list, so the caller's list ends up
                // holding only the ids the server left out.
                requestedIds.removeAll(returnedIds);
                saveConfigs(requestedIds, timestamp);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[0], 170), StringDecoder.decode(new byte[0], 251) + e.toString());
        }

    }

    /**
     * Placeholder records carry the key, weight 100 and the shared timestamp. With a cached entry
     * present, shouldFetch skips these ids until that timestamp passes.
     */
    private static void saveConfigs(List<String> configIds, long timestamp) {
        try {
            ArrayList<CachedRecord> records = new ArrayList<>();

            for(int i = 0; i < configIds.size(); ++i) {
                CachedRecord record = new CachedRecord();
                record.key = configIds.get(i);
                record.sampleRate = DEFAULT_WEIGHT;
                record.timestamp = timestamp;
                records.add(record);
            }

            ConfigManager.getInstance().saveEntriesAsync(records);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[0], 190), StringDecoder.decode(new byte[0], 234) + e.toString());
        }

    }

    /**
     * Hands the parameters to a TriggerTask on TaskExecutor and returns at once.
     */
    public static void postConfig(JSONObject params) {
        TaskExecutor.execute(new TriggerTask(params));
    }

    static {
        KEY_REQUEST_ID = StringDecoder.decode(new byte[0], 244);
        KEY_CONFIG_ID = StringDecoder.decode(new byte[0], 94);
        KEY_DEVICE_ID = NativeAdView.decode(new byte[0], 233);
        KEY_APP_ID = StringDecoder.decode(new byte[0], 162);
        KEY_VERSION = NativeAdView.decode(new byte[0], 92);
        KEY_TIMESTAMP = NativeAdView.decode(new byte[0], 221);
        KEY_SIGNATURE = NativeAdView.decode(new byte[0], 224);
        KEY_CHANNEL = NativeAdView.decode(new byte[0], 187);
        KEY_ENABLED = StringDecoder.decode(new byte[0], 117);
        KEY_PAYLOAD = StringDecoder.decode(new byte[0], 182);
        KEY_RESULT = StringDecoder.decode(new byte[0], 170);
        KEY_REGION = NativeAdView.decode(new byte[0], 243);
        KEY_STATUS = StringDecoder.decode(new byte[0], 234);
        KEY_CODE = StringDecoder.decode(new byte[0], 226);
        KEY_TYPE = StringDecoder.decode(new byte[0], 49);
        KEY_NAME = StringDecoder.decode(new byte[0], 28);
        // The handler is created when the class loads and is bound to the main looper, so
        // handleMessage runs on the main thread.
        handler = new CloudConfigManager.ConfigHandler(Looper.getMainLooper());
        statusMap = new ConcurrentHashMap<>();
    }

    /**
     * The constructor is private, so the only instance is the one created in the static block and
     * reached through getHandler.
     */
    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.debug(NativeAdView.decode(new byte[0], 220), NativeAdView.decode(new byte[0], 186) + msg.what);
            // Only what == 0 is acted on; other codes are just logged above.
            if (msg.what == 0) {
                if (msg.obj == null) {
                    Logger2.debug(StringDecoder.decode(new byte[0], 176), NativeAdView.decode(new byte[0], 120));
                } else {
                    try {
                        // A non-String obj throws ClassCastException, which the catch below logs.
                        String t = (String)msg.obj;
                        Logger2.debug(NativeAdView.decode(new byte[0], 169), NativeAdView.decode(new byte[0], 227) + t);
                        // The refresh work runs on TaskExecutor, off the main thread, and receives
                        // this handler along with the id.
                        TaskExecutor.execute(new ConfigRefreshTask(this, t));
                    } catch (Exception e) {
                        Logger2.error(StringDecoder.decode(new byte[0], 207), NativeAdView.decode(new byte[0], 173) + e.getMessage());
                    }

                }
            }
        }
    }
}
