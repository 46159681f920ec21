/*
 * Counts ad events in PrefsStore and forwards chosen ones to a single listener. onEvent accepts
 * only one decoded event id, and only with non-null params. For those it bumps a per-type count
 * and, when an action value passes the filter, a per-ad-type count, both under decoded key
 * prefixes. The listener set through registerListener hears the event only when setKeys has
 * supplied a list that contains that id. getInstance creates the shared instance on first call.
 */
package app.flags.store;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import hidden.StringDecoder;
import hidden.TextDecoder;
import app.analytics.tracker.logging.LogUtil;
import app.flags.core.common.utils.PrefsStore;

public class AdEventCounter {
    public static AdEventCounter instance;

    public KeyEventListener listener;
    public ArrayList<String> keys;

    public static AdEventCounter getInstance() {
        if (instance == null) {
            instance = new AdEventCounter();
        }
        return instance;
    }

    // 累计计数（不依赖 keys）
    public final void incrementCount(HashMap<String, String> params) {
        String str = StringDecoder.decode(new byte[] {}, 180) + params;
        LogUtil.log(TextDecoder.decode(new byte[] {}, 140), str);
        // A missing type is concatenated as the text null, so all such events share one counter.
        String type = params.get(TextDecoder.decode(new byte[]{}, 99));

        int count = PrefsStore
                .getInt(StringDecoder.decode(new byte[]{}, 113) + type, 0);
        PrefsStore.putInt(StringDecoder.decode(new byte[]{}, 29) + type, count + 1);
    }


    public void onEvent(String eventId, HashMap<String, String> params) {
        // 传入 eventid 与 params
        String str = StringDecoder.decode(new byte[] {}, 233) + eventId + StringDecoder.decode(new byte[] {}, 32) + params;
        LogUtil.log(StringDecoder.decode(new byte[] {}, 245), str);

        // Any other event id is ignored entirely, including the listener forwarding.
        if (StringDecoder.decode(new byte[] {}, 140).equals(eventId)) {
            if (params != null) {
                incrementCount(params);
                countIfValid(params);

                // Forwarding needs all three conditions: keys set, keys containing the id, and a
                // listener.
                if (keys != null && keys.contains(eventId) && listener != null) {
                    listener.onEvent(eventId, params);
                }
            }
        }
    }

    public void registerListener(KeyEventListener listener) {
        String str = TextDecoder.decode(new byte[] {}, 95) + listener;
        LogUtil.log(StringDecoder.decode(new byte[] {}, 254), str);

        // A null listener is ignored, so the previous one stays registered.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setKeys(ArrayList<String> keys) {
        String str = TextDecoder.decode(new byte[] {}, 184) + keys;
        LogUtil.log(StringDecoder.decode(new byte[] {}, 119), str);

        // A null or empty list is ignored, keeping the earlier keys.
        if (keys != null && keys.size() > 0) {
            this.keys = keys;
        }
    }

    // 统计次数，仅在 ad_video_action 非空且不等于指定值时执行
    public final void countIfValid(HashMap<String, String> params) {
        String str = StringDecoder.decode(new byte[] {}, 74) + params;
        LogUtil.log(StringDecoder.decode(new byte[] {}, 98), str);

        String adType = params.get(StringDecoder.decode(new byte[] {}, 192));
        String ad_video_action = params.get(TextDecoder.decode(new byte[] {}, 231));

        if (!TextUtils.isEmpty(ad_video_action) && !TextDecoder.decode(new byte[] {}, 205).equals(ad_video_action)) {
            // A null ad type gives a key ending in the text null.
            int count = PrefsStore
                    .getInt(StringDecoder.decode(new byte[]{}, 105) + adType, 0);
            PrefsStore.putInt(StringDecoder.decode(new byte[]{}, 46) + adType, count + 1);
        }
    }
}
