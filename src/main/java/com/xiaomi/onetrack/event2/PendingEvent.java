/*
 * Creates a pending event from raw strings. The no-arg EventPayload constructor runs first;
 * setters then fill the name, app id and category, the current time, the parsed JSON payload, and
 * the send type looked up in ConfigManager, with TYPE_REALTIME as default.
 */
package com.xiaomi.onetrack.event2;

import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.data.EventPayload;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

import hidden.StringDecoder;
import hidden.StringDecoder2;

/**
 * 待发送事件
 */
public class PendingEvent extends EventPayload {

    private static final String TAG = null;

    /**
     * 创建待发送的事件
     *
     * @param eventName 事件名称
     * @param category 事件分类
     * @param appId 事件 appId
     * @param payloadStr 事件内容
     */
    public PendingEvent(String eventName, String category, String appId, String payloadStr) {
        // Any failure, such as payloadStr not being valid JSON, is logged and swallowed. Fields
        // set before the failure keep their values, so the payload stays null and isValid returns
        // false.
        try {
            setEventName(eventName);
            setAppId(appId);
            setCategory(category);
            // 取当前系统时间
            setTimestamp(System.currentTimeMillis());
            setPayload(new JSONObject(payloadStr));
            // 从配置中获取当前事件的发送方式
            setType(ConfigManager.getInstance().getInt(eventName, appId, StringDecoder.decode(new byte[]{}, 193), TYPE_REALTIME));
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 107),
                    StringDecoder.decode(new byte[]{}, 100) + e.toString());
        }
    }
}
