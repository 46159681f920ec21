/*
 * Sends analytics events through the Umeng SDK with device identifiers attached. initSdk runs once
 * and records startTime. logEvent, logWithExtras and sendEvent each build parameters with
 * buildParams, which adds the time since initSdk and a seconds value capped at 40, then pass them
 * to trackEvent. trackEvent adds the device fields again through buildEventMap and hands the map
 * to MobclickAgent.
 */
package app.analytics.data.reporting;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import hidden.StringDecoder;
import hidden.TextDecoder;
import base.core.app.info.client.HostContext;
import app.analytics.sdk.runtime.state.ProcessStart;
import com.config.ConfigReader;
import app.analytics.tracker.logging.Logger3;

public class UmengReporter {
    /**
     * Set at the top of initSdk, so every later call returns at once.
     */
    private static boolean initialized;
    private static long startTime;
    public static final String TAG = StringDecoder.decode(new byte[]{}, 66);
    private static String wifiSsid = "";

    /**
     * Device fields go in first and the caller's entries after, so a caller key equal to a device
     * key wins. The two identifiers are added only when non-empty, and a null map yields the
     * device fields alone.
     */
    public static HashMap<String, Object> buildEventMap(Map<String, Object> map) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode(new byte[]{}, 171), DeviceInfo.fetchHmsId());
        if (!TextUtils.isEmpty(DeviceInfo.getStoredIdentifier())) {
            hashMap.put(TextDecoder.decode(new byte[]{}, 113), DeviceInfo.getStoredIdentifier());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getAndroidId())) {
            hashMap.put(TextDecoder.decode(new byte[]{}, 218), DeviceInfo.getAndroidId());
        }
        hashMap.put(TextDecoder.decode(new byte[]{}, 127), DeviceInfo.getAppSource());
        if (map != null) {
            for (String str : map.keySet()) {
                hashMap.put(str, map.get(str));
            }
        }
        return hashMap;
    }

    /**
     * Works like buildEventMap but takes string-valued input and uses keys decoded separately from
     * buildEventMap's.
     */
    public static HashMap<String, Object> buildStringMap(Map<String, String> map) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode(new byte[]{}, 246), DeviceInfo.fetchHmsId());
        if (!TextUtils.isEmpty(DeviceInfo.getStoredIdentifier())) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 149), DeviceInfo.getStoredIdentifier());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getAndroidId())) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 19), DeviceInfo.getAndroidId());
        }
        hashMap.put(TextDecoder.decode(new byte[]{}, 124), DeviceInfo.getAppSource());
        if (map != null) {
            for (String str : map.keySet()) {
                hashMap.put(str, map.get(str));
            }
        }
        return hashMap;
    }

    /**
     * Example: with i 0 and the process started 95 s ago, i becomes 95, so the capped branch
     * stores 40 as a number and as the string "40", plus a third key. With i 12 it stores 12 and
     * "12". Each branch writes under its own keys.
     */
    private static HashMap<String, Object> buildParams(String str, int i) {
        HashMap<String, Object> buildStringMap = buildStringMap(null);
        // Milliseconds since initSdk, truncated to int and clamped to 0 if the wall clock has
        // moved backwards.
        int currentTimeMillis = (int) (System.currentTimeMillis() - startTime);
        if (currentTimeMillis < 0) {
            currentTimeMillis = 0;
        }
        buildStringMap.put(StringDecoder.decode(new byte[]{}, 67), currentTimeMillis);
        if (i == 0) {
            i = ((int) (System.currentTimeMillis() - ProcessStart.startTime())) / 1000;
        }
        if (i > 40) {
            buildStringMap.put(StringDecoder.decode(new byte[]{}, 14), 40);
            buildStringMap.put(TextDecoder.decode(new byte[]{}, 5), "" + 40);
            buildStringMap.put(TextDecoder.decode(new byte[]{}, 247), TextDecoder.decode(new byte[]{}, 239));
        } else {
            buildStringMap.put(StringDecoder.decode(new byte[]{}, 100), i);
            buildStringMap.put(TextDecoder.decode(new byte[]{}, 142), i + "");
        }
        return buildStringMap;
    }

    public static void initSdk(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        startTime = System.currentTimeMillis();
        UMGameAgent.init(context);
        // UMConfigure.init takes app key, channel, device type and push secret in that order. Here
        // the first label is the app key, the resolved id is the channel, 1 is the phone device
        // type and the second label is the push secret.
        String label = ConfigReader.label(context, StringDecoder.decode(new byte[]{}, 1));
        String label2 = ConfigReader.label(context, StringDecoder.decode(new byte[]{}, 237));
        String resolveId = DeviceInfo.resolveId();
        Logger3.log(TextDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 40) + resolveId);
        UMConfigure.init(context, label, resolveId, 1, label2);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        // In manual page mode, page statistics come only from explicit page start and end calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    public static void logEvent(String str, int i) {
        Log.i(TextDecoder.decode(new byte[]{}, 150), TextDecoder.decode(new byte[]{}, 153) + str);
        trackEvent(str, buildParams(str, i));
    }

    /**
     * Extras are added after the built parameters, so an extra with the same key replaces the
     * computed value.
     */
    public static void logWithExtras(String str, Map<String, Object> map) {
        HashMap<String, Object> buildParams = buildParams(str, 0);
        if (map != null) {
            buildParams.putAll(map);
        }
        trackEvent(str, buildParams);
    }

    public static void sendEvent(String str) {
        // Only one event name captures the Wi-Fi SSID, and it does so before the event is sent.
        if (TextDecoder.decode(new byte[]{}, 228).equals(str)) {
            wifiSsid = DeviceInfo.getWifiSsid();
        }
        trackEvent(str, buildParams(str, 0));
    }

    public static void trackEvent(String str, Map<String, Object> map) {
        String decode = TextDecoder.decode(new byte[]{}, 190);
        Log.i(decode, StringDecoder.decode(new byte[]{}, 247) + str + StringDecoder.decode(new byte[]{}, 190) + map);
        Context context = HostContext.getInstance().getContext();
        // Without a context the event is dropped. A null map sends a bare event; otherwise the map
        // is sent after buildEventMap adds the device fields again.
        if (context != null) {
            if (map != null) {
                MobclickAgent.onEventObject(context, str, buildEventMap(map));
            } else {
                MobclickAgent.onEvent(context, str);
            }
        }
    }
}
