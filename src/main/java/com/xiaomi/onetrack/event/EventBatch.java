/*
 * Turns a JSON string into a batch of per-item records. The constructor stores the given name, app
 * id and category with the current time, keeps the whole parsed object as the payload and reads a
 * type from configuration. It then splits an array found in one nested object into EventRecord
 * entries and removes that array from the nested object. Each non-empty string in the array
 * becomes one record whose event name is that string, sometimes with a random UUID appended. Any
 * exception in the constructor is only logged, so the batch can be left partly filled with events
 * still null.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.data.EventPayload;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import hidden.StringCipher;
import hidden.StringDecoder;

public class EventBatch extends EventPayload {
    private static final String TAG = null;
    /**
     * Stays null until parseEvents finds a non-empty array, so callers of getEvents must handle
     * null.
     */
    private List<EventRecord> events = null;

    public EventBatch(String eventName, String category, String appId, String data) {
        super();
        try {
            setEventName(eventName);
            setAppId(appId);
            setCategory(category);
            setTimestamp(System.currentTimeMillis());
            JSONObject dataObject = new JSONObject(data);
            // getJSONObject throws when the key is missing or not an object, which skips the type
            // lookup and the parsing below.
            JSONObject payload = dataObject.getJSONObject(StringDecoder.decode(new byte[]{}, 50));
            setPayload(dataObject);
            // Falls back to 0 when configuration has no value for this event and app.
            setType(ConfigManager.getInstance().getInt(eventName, appId,
                    StringDecoder.decode(new byte[]{}, 30), 0));
            // Parsing must run before the removal, otherwise the array is already gone and no
            // records are built.
            parseEvents(payload);
            removeEventsKey(payload);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 44),
                    StringCipher.decode(new byte[]{}, 104) + e.toString());
        }
    }

    /**
     * 解析完成后从数据中移除事件列表字段
     */
    private void removeEventsKey(JSONObject data) {
        if (data == null) {
            return;
        }
        // The has check keeps the removal a no-op when the array key is absent.
        if (data.has(PayloadKeys.itemCategoryKey)) {
            data.remove(PayloadKeys.itemCategoryKey);
        }
    }

    public List<EventRecord> getEvents() {
        return events;
    }

    /**
     * 将事件数组中的每一项拆分为一条记录
     */
    public void parseEvents(JSONObject data) {
        if (data == null) {
            return;
        }
        try {
            JSONArray array = data.optJSONArray(PayloadKeys.itemCategoryKey);
            // A missing or empty array returns early and leaves events as it was, which is null
            // for a new batch.
            if (array == null || array.length() <= 0) {
                return;
            }
            List<EventRecord> dst = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                String url = array.optString(i);
                // optString yields an empty string for missing entries, so these are skipped;
                // ["a", "", "b"] gives two records, not three.
                if (!TextUtils.isEmpty(url)) {
                    // A UUID is appended only when the string contains the first marker and lacks
                    // the second; the third marker picks which separator goes before it.
                    if (url.contains(StringCipher.decode(new byte[]{}, 103))
                            && !url.contains(StringCipher.decode(new byte[]{}, 224))) {
                        if (url.contains(StringDecoder.decode(new byte[]{}, 46))) {
                            url += StringDecoder.decode(new byte[]{}, 68) + UUID.randomUUID().toString();
                        } else {
                            url = url + StringDecoder.decode(new byte[]{}, 214) + UUID.randomUUID().toString();
                        }
                    }
                    EventRecord record = new EventRecord();
                    record.setAppId(getEventName());
                    record.setCategory(getAppId());
                    // Every record in the batch shares the one timestamp taken in the constructor.
                    record.setTimestamp(getTimestamp());
                    record.setAppKey(getCategory());
                    record.setEventName(url);
                    dst.add(record);
                }
            }
            // Assigned only after the loop, so an exception partway through leaves events
            // unchanged rather than half filled.
            events = dst;
        } catch (Throwable e) {
            Logger2.debug(StringCipher.decode(new byte[]{}, 146),
                    StringCipher.decode(new byte[]{}, 47) + e.getMessage());
        }
    }
}
