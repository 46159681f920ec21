/*
 * Holds one analytics event (id, name, category, app id, send type, JSON body and timestamp) and
 * builds the JSON body that carries device, app and session context. An event is made in one of
 * two ways: through Builder, whose values the private constructor copies field by field via
 * Builder's static getters, or through the no-arg constructor and setters, as PendingEvent does.
 * Both buildEventJson variants fill a fresh JSONObject from Configuration, CompatChecker,
 * DeviceUtil, AppContext and the session manager. When isDelayed is false they also add
 * identifier, SDK version, plugin, account and international fields. isValid accepts an event only
 * when its payload has two required keys and its name and category are set.
 */
package com.xiaomi.onetrack.data;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.TrackEvent;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.CompatChecker;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.LocalSettings;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.ValueEncoder;
import com.xiaomi.onetrack.util.VersionInfo;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import org.json.JSONException;
import org.json.JSONObject;

import hidden.StringDecoder;
import hidden.StringDecoder2;

/**
 * 主体 event 结构
 */
public class EventPayload {

    private static final String TAG = null;
    private String eventName;
    private String appId;
    private String category;
    /**
     * 事件产生时间戳
     */
    private long timestamp;
    /**
     * 事件具体内容
     */
    private JSONObject payload;
    private long eventId;
    private int type;

    /**
     * Copies each Builder value by assignment; the payload JSONObject itself is not copied, so
     * mutating it after build also changes this event.
     */
    private EventPayload(Builder builder) {
        eventId = Builder.getEventId(builder);
        eventName = Builder.getEventName(builder);
        category = Builder.getCategory(builder);
        appId = Builder.getAppId(builder);
        type = Builder.getType(builder);
        payload = Builder.getPayload(builder);
        timestamp = Builder.getTimestamp(builder);
    }

    /**
     * 设置
     *
     * @param timestamp 构造发送时间戳
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public long getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getCategory() {
        return category;
    }

    public String getAppId() {
        return appId;
    }

    public int getType() {
        return type;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns true only when the payload exists, holds both required keys, and eventName and
     * category are non-empty; TextUtils.isEmpty treats null and "" alike. For example, an event
     * whose category was never set on the builder fails even with a complete payload.
     */
    public boolean isValid() {
        try {
            if (payload != null
                    && payload.has(StringDecoder2.decode(new byte[]{}, 23))
                    && payload.has(StringDecoder.decode(new byte[]{}, 172))
                    && !TextUtils.isEmpty(eventName)
                    && !TextUtils.isEmpty(category)) {
                return true;
            }
        } catch (Exception e) {
            // The exception is logged rather than rethrown, so control falls through to return
            // false.
            Logger2.error(StringDecoder2.decode(new byte[]{}, 23),
                    StringDecoder2.decode(new byte[]{}, 202), e);
        }

        return false;
    }

    /**
     * Leaves every field at its default (null or 0), so callers such as PendingEvent must fill
     * them through the setters; type reads as TYPE_DEFAULT and eventId as 0 until set.
     */
    public EventPayload() {
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Mutable builder; each setter returns this for chaining. Unset fields keep Java defaults, for
     * example type 0, which equals TYPE_DEFAULT. Each build() call creates a new EventPayload, and
     * all of them share the builder's payload object.
     */
    public static class Builder {

        private long eventId;
        private String eventName;
        private String category;
        private String appId;
        private int type;
        private JSONObject payload;
        private long timestamp;

        /**
         * These static accessors let the outer constructor read each builder field by passing the
         * builder explicitly.
         */
        public static long getEventId(Builder builder) {
            return builder.eventId;
        }

        public static String getEventName(Builder builder) {
            return builder.eventName;
        }

        public static String getCategory(Builder builder) {
            return builder.category;
        }

        public static String getAppId(Builder builder) {
            return builder.appId;
        }

        public static int getType(Builder builder) {
            return builder.type;
        }

        public static JSONObject getPayload(Builder builder) {
            return builder.payload;
        }

        public static long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public Builder setEventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        /**
         * 设置事件分类
         *
         * @param category 分类
         */
        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        /**
         * 设置 appId
         *
         * @param appId appId
         */
        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * 设置事件名称
         *
         * @param eventName 事件名称
         */
        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        /**
         * 设置事件触发时间
         *
         * @param timestamp 事件触发时间戳
         */
        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * 设置发送方式
         *
         * @param type 发送方式
         */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * 设置事件内容
         *
         * @param payload 事件内容
         */
        public Builder setPayload(JSONObject payload) {
            this.payload = payload;
            return this;
        }

        /**
         * 构建 event
         *
         * @return event
         */
        public EventPayload build() {
            return new EventPayload(this);
        }
    }

    /**
     * Values stored in type; an event whose type was never set reads as TYPE_DEFAULT.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_REALTIME = 1;
    public static final int TYPE_BATCH = 2;

    /**
     * Key names used by buildEventJson, resolved once when the class initialises. The fields are
     * public and non-final, so reassigning one changes the key that every later buildEventJson
     * call writes.
     */
    public static class PayloadKeys {

        /**
         * event 事件名
         */
        public static String eventNameKey = StringDecoder2.decode(new byte[]{}, 201);
        public static String categoryKey = StringDecoder2.decode(new byte[]{}, 155);
        public static String imeiKey = StringDecoder.decode(new byte[]{}, 16);
        /**
         * 设备 oaid
         */
        public static String oaidKey = StringDecoder.decode(new byte[]{}, 53);
        public static String androidIdKey = StringDecoder.decode(new byte[]{}, 158);
        /**
         * 海外版使用的 GADID
         */
        public static String recommendIdKey = StringDecoder2.decode(new byte[]{}, 150);
        public static String sdkVersionKey = StringDecoder2.decode(new byte[]{}, 183);
        public static String manufacturerKey = StringDecoder.decode(new byte[]{}, 47);
        public static String modelKey = StringDecoder2.decode(new byte[]{}, 148);
        public static String deviceSourceKey = StringDecoder.decode(new byte[]{}, 21);
        public static String romVersionKey = StringDecoder2.decode(new byte[]{}, 159);
        public static String regionCodeKey = StringDecoder.decode(new byte[]{}, 22);
        public static String screenInfoKey = StringDecoder.decode(new byte[]{}, 162);
        public static String appIdKey = StringDecoder.decode(new byte[]{}, 200);
        public static String userIdKey = StringDecoder.decode(new byte[]{}, 184);
        /**
         * 渠道标识
         */
        public static String channelKey = StringDecoder2.decode(new byte[]{}, 9);
        public static String networkTypeKey = StringDecoder2.decode(new byte[]{}, 71);
        public static String deviceInfoKey = StringDecoder.decode(new byte[]{}, 161);
        public static String localeKey = StringDecoder.decode(new byte[]{}, 157);
        /**
         * 所属插件的 ID
         */
        public static String pluginIdKey = StringDecoder.decode(new byte[]{}, 4);
        public static String processNameKey = StringDecoder2.decode(new byte[]{}, 220);
        public static String eventTimeKey = StringDecoder.decode(new byte[]{}, 248);
        public static String accountIdKey = StringDecoder2.decode(new byte[]{}, 101);
        public static String accountNameKey = StringDecoder.decode(new byte[]{}, 6);
        public static String isInternationalKey = StringDecoder2.decode(new byte[]{}, 180);
        public static String sdkInstanceIdKey = StringDecoder2.decode(new byte[]{}, 38);
        public static String modeKey = StringDecoder2.decode(new byte[]{}, 54);
        public static String macKey = StringDecoder2.decode(new byte[]{}, 133);
        /**
         * 是否调试模式
         */
        public static String debugKey = StringDecoder.decode(new byte[]{}, 193);
        public static String sessionIdKey = StringDecoder2.decode(new byte[]{}, 140);
        public static String deviceTokenKey = StringDecoder2.decode(new byte[]{}, 1);
        public static String isAdEventKey = StringDecoder2.decode(new byte[]{}, 37);
        public static String isDelayedKey = StringDecoder2.decode(new byte[]{}, 68);
        public static String itemCategoryKey = StringDecoder.decode(new byte[]{}, 54);
        public static String extraDataKey = StringDecoder.decode(new byte[]{}, 57);
    }

    /**
     * Passes an empty category, so putPluginId falls back to configuration.getPluginId().
     */
    public static JSONObject buildEventJson(String eventName,
            Configuration configuration,
            OneTrack.IEventHook eventHook,
            SessionManager sessionManager, boolean isDelayed, boolean isAdEvent) throws JSONException {
        return buildEventJson(eventName, configuration, eventHook, "", sessionManager, isDelayed, isAdEvent);
    }

    /**
     * Builds the context JSON for a named event. Name, device, locale, network, app id, user,
     * channel, mode, session and delay flag are always written. Identifiers, SDK version, plugin
     * id, account and international flag are written only when isDelayed is false. Any
     * JSONException from a put propagates, and the caller gets no partial object.
     */
    public static JSONObject buildEventJson(String eventName,
            Configuration configuration,
            OneTrack.IEventHook eventHook,
            String category,
            SessionManager sessionManager, boolean isDelayed, boolean isAdEvent) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        Context ctx = AppContext.getContext();
        jsonObject.put(PayloadKeys.eventNameKey, eventName);

        // Delayed events skip this whole block, so their JSON has no device-id, GAID, SDK version,
        // plugin id, account or international-flag keys.
        if (!isDelayed) {
            // CompatChecker's region flag wins when it has region info; otherwise the
            // configuration decides. International builds send only the GAID, and only for events
            // the hook marks as recommend events. Other builds always send the hashed device id
            // and the OAID.
            if (CompatChecker.hasRegionInfo() ? CompatChecker.isInternational() : configuration.isInternational()) {
                if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                    String gaid = DeviceUtil.getGaid(ctx);
                    // An empty or null GAID is left out rather than written as an empty value.
                    if (!TextUtils.isEmpty(gaid)) {
                        jsonObject.put(PayloadKeys.recommendIdKey, gaid);
                    }
                }
            } else {
                // If this or the OAID lookup returns null, org.json's put removes the key instead
                // of storing null.
                String imei = DeviceUtil.getHashedDeviceId(ctx);
                jsonObject.put(PayloadKeys.imeiKey, imei);
                String oaid = OaidHelper.getInstance().getOaid(ctx);
                jsonObject.put(PayloadKeys.oaidKey, oaid);
            }
            jsonObject.put(PayloadKeys.sdkVersionKey, VersionInfo.getInstance().getSdkVersion());

            // A non-empty category replaces the configured plugin id under the same key.
            putPluginId(jsonObject, configuration, category);
            // Account fields come from LocalSettings here; the TrackEvent overload takes them from
            // the event instead.
            putExtraInfo(jsonObject, ctx);
            jsonObject.put(PayloadKeys.isInternationalKey,
                    CompatChecker.getInternationalFlag());
        }

        jsonObject.put(PayloadKeys.manufacturerKey, DeviceUtil.getManufacturer());
        jsonObject.put(PayloadKeys.modelKey, DeviceUtil.getModel());
        jsonObject.put(PayloadKeys.deviceSourceKey, StringDecoder.decode(new byte[]{}, 189));
        jsonObject.put(PayloadKeys.romVersionKey, CompatChecker.getRomVersion());
        jsonObject.put(PayloadKeys.regionCodeKey, CompatChecker.getRegion());
        jsonObject.put(PayloadKeys.screenInfoKey, CompatChecker.getScreenInfo());
        jsonObject.put(PayloadKeys.sdkInstanceIdKey, AppContext.getInstanceId());
        // The time of building is sent here; the TrackEvent overload sends the event's own
        // timestamp instead.
        jsonObject.put(PayloadKeys.eventTimeKey, System.currentTimeMillis());
        jsonObject.put(PayloadKeys.networkTypeKey, CompatChecker.getNetworkType());
        jsonObject.put(PayloadKeys.deviceInfoKey, NetworkUtils.getNetType(ctx).toString());
        jsonObject.put(PayloadKeys.localeKey, CompatChecker.getLocale());
        jsonObject.put(PayloadKeys.processNameKey, StringDecoder2.decode(new byte[]{}, 145));
        // Ad events are attributed to the separate ad app id; the isAdEvent flag is recorded next
        // to it either way.
        if (isAdEvent) {
            jsonObject.put(PayloadKeys.appIdKey, configuration.getAdEventAppId());
        } else {
            jsonObject.put(PayloadKeys.appIdKey, configuration.getAppId());
        }
        jsonObject.put(PayloadKeys.isAdEventKey, isAdEvent);
        jsonObject.put(PayloadKeys.userIdKey, AppContext.getUserId());

        // A null or empty configured channel falls back to a fixed default string.
        String channel = TextUtils.isEmpty(configuration.getChannel()) ?
                StringDecoder2.decode(new byte[]{}, 79) : configuration.getChannel();
        jsonObject.put(PayloadKeys.channelKey, channel);
        // A null mode is sent as the APP mode's type.
        String mode = configuration.getMode() == null ? OneTrack.Mode.APP.getType() : configuration
                .getMode().getType();
        jsonObject.put(PayloadKeys.modeKey, mode);
        // The stored MAC address is written only in ValueEncoder's encoded form.
        jsonObject.put(PayloadKeys.macKey, ValueEncoder.encode(LocalSettings.getMacAddress()));
        // The debug key appears only while debug logging is on; it is never written as false.
        if (Logger2.debugEnabled) {
            jsonObject.put(PayloadKeys.debugKey, true);
        }
        // sessionManager must be non-null; the session id is read at the moment of building.
        jsonObject.put(PayloadKeys.sessionIdKey, sessionManager.getSessionId());
        jsonObject.put(PayloadKeys.deviceTokenKey, DeviceUtil.getRomVersion());
        jsonObject.put(PayloadKeys.isDelayedKey, isDelayed);
        return jsonObject;
    }

    /**
     * Same layout as the name-based overload, but the event name, time, app id, channel and
     * account come from the TrackEvent. The plugin id here is always the configured one, with no
     * category override. The app id is the event's own even for ad events. An extra data field is
     * appended at the end.
     */
    public static JSONObject buildEventJson(TrackEvent track,
            Configuration configuration,
            OneTrack.IEventHook eventHook,
            SessionManager sessionManager, boolean isDelayed, boolean isAdEvent) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        Context ctx = AppContext.getContext();
        jsonObject.put(PayloadKeys.eventNameKey, track.getEventName());

        if (!isDelayed) {
            if (CompatChecker.hasRegionInfo() ? CompatChecker.isInternational() : configuration.isInternational()) {
                if (eventHook != null && eventHook.isRecommendEvent(track.getEventName())) {
                    String gaid = DeviceUtil.getGaid(ctx);
                    if (!TextUtils.isEmpty(gaid)) {
                        jsonObject.put(PayloadKeys.recommendIdKey, gaid);
                    }
                }
            } else {
                String imei = DeviceUtil.getHashedDeviceId(ctx);
                jsonObject.put(PayloadKeys.imeiKey, imei);
                String oaid = OaidHelper.getInstance().getOaid(ctx);
                jsonObject.put(PayloadKeys.oaidKey, oaid);
            }
            jsonObject.put(PayloadKeys.sdkVersionKey, VersionInfo.getInstance().getSdkVersion());

            jsonObject.put(PayloadKeys.pluginIdKey, configuration.getPluginId());
            // Both account id and name must be non-empty; if only one is set, neither key is
            // written.
            if (!TextUtils.isEmpty(track.getAccountId()) && !TextUtils.isEmpty(track.getAccountName())) {
                jsonObject.put(PayloadKeys.accountIdKey, track.getAccountId());
                jsonObject.put(PayloadKeys.accountNameKey, track.getAccountName());
            }
            jsonObject.put(PayloadKeys.isInternationalKey, CompatChecker.getInternationalFlag());
        }
        jsonObject.put(PayloadKeys.isAdEventKey, isAdEvent);
        jsonObject.put(PayloadKeys.manufacturerKey, DeviceUtil.getManufacturer());
        jsonObject.put(PayloadKeys.modelKey, DeviceUtil.getModel());
        jsonObject.put(PayloadKeys.deviceSourceKey, StringDecoder2.decode(new byte[]{}, 234));
        jsonObject.put(PayloadKeys.romVersionKey, CompatChecker.getRomVersion());
        jsonObject.put(PayloadKeys.regionCodeKey, CompatChecker.getRegion());
        jsonObject.put(PayloadKeys.screenInfoKey, CompatChecker.getScreenInfo());
        jsonObject.put(PayloadKeys.sdkInstanceIdKey, AppContext.getInstanceId());
        // The event's recorded timestamp is sent rather than the current time.
        jsonObject.put(PayloadKeys.eventTimeKey, track.getTimestamp());
        jsonObject.put(PayloadKeys.networkTypeKey, CompatChecker.getNetworkType());
        jsonObject.put(PayloadKeys.deviceInfoKey, NetworkUtils.getNetType(ctx).toString());
        jsonObject.put(PayloadKeys.localeKey, CompatChecker.getLocale());
        jsonObject.put(PayloadKeys.processNameKey, StringDecoder2.decode(new byte[]{}, 200));
        // The app id comes from the event whatever isAdEvent is; that flag is only recorded
        // alongside it.
        jsonObject.put(PayloadKeys.appIdKey, track.getAppId());
        jsonObject.put(PayloadKeys.userIdKey, AppContext.getUserId());

        // The fallback channel is used when the event's channel is null or empty.
        String channel = TextUtils.isEmpty(track.getChannel()) ? StringDecoder2.decode(new byte[]{}, 20) : track.getChannel();
        jsonObject.put(PayloadKeys.channelKey, channel);

        String mode = configuration.getMode() == null ? OneTrack.Mode.APP.getType() : configuration
                .getMode().getType();
        jsonObject.put(PayloadKeys.modeKey, mode);
        jsonObject.put(PayloadKeys.macKey, ValueEncoder.encode(LocalSettings.getMacAddress()));
        if (Logger2.debugEnabled) {
            jsonObject.put(PayloadKeys.debugKey, true);
        }

        jsonObject.put(PayloadKeys.sessionIdKey, sessionManager.getSessionId());
        jsonObject.put(PayloadKeys.deviceTokenKey, DeviceUtil.getRomVersion());
        jsonObject.put(PayloadKeys.isDelayedKey, isDelayed);
        // Extra data is a constant string, the same for every event built by this overload.
        jsonObject.put(PayloadKeys.extraDataKey, StringDecoder2.decode(new byte[]{}, 221));
        return jsonObject;
    }

    /**
     * 添加 event 需要额外携带的信息
     *
     * @param jsonObject payload json
     * @param ctx application context
     */
    private static void putExtraInfo(JSONObject jsonObject, Context ctx) throws JSONException {
        // Writes account id and name together or not at all; if either stored value is empty,
        // neither key is added.
        String accountId = LocalSettings.getAccountId();
        String accountName = LocalSettings.getAccountName();
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(accountName)) {
            jsonObject.put(PayloadKeys.accountIdKey, accountId);
            jsonObject.put(PayloadKeys.accountNameKey, accountName);
        }
    }

    /**
     * 添加 pluginId/category 区别
     *
     * @param jsonObject payload json
     * @param configuration configuration
     * @param category 非空时作为 pluginId 写入，否则使用配置中的 pluginId
     */
    private static void putPluginId(JSONObject jsonObject, Configuration configuration, String category)
            throws JSONException {
        // Example: category "x" writes "x" as the plugin id, while category "" or null writes
        // configuration.getPluginId().
        if (!TextUtils.isEmpty(category)) {
            jsonObject.put(PayloadKeys.pluginIdKey, category);
        } else {
            jsonObject.put(PayloadKeys.pluginIdKey, configuration.getPluginId());
        }
    }
}
