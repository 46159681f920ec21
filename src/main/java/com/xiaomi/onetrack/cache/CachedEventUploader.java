/*
 * Replays the cached events through the callback, one onEvent call with event and priority per
 * stored record, then empties the cache and releases the sending flag.
 */
package com.xiaomi.onetrack.cache;

import java.util.List;

import org.json.JSONObject;

import hidden.StringDecoder;
import hidden.NativeAdView;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.util.Logger2;

public final class CachedEventUploader implements Runnable {
    public final EventCallback callback;

    public CachedEventUploader(EventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> events = EventCacheStore.readEvents();
            if (events != null && events.size() > 0) {
                for (JSONObject e : events) {
                    String event = e.optString(NativeAdView.decode(new byte[]{}, 244));
                    String priority = e.optString(StringDecoder.decode(new byte[]{}, 164));
                    callback.onEvent(event, priority);
                }
            }
            // Runs even when readEvents returned null or nothing; true deletes every cache file,
            // but an exception from onEvent skips it.
            EventCacheStore.clearCache(true);
        } catch (Exception e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 159) + e.toString());
        }
        // Outside the try so a later upload can always start.
        EventCacheStore.setSending(false);
    }
}
