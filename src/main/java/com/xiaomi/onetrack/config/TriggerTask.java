/*
 * Walks an array of config entries in a JSON response. For each entry whose remote version is
 * newer than the locally stored one, it schedules a randomly delayed message on
 * CloudConfigManager's handler. It also records that config id as pending in the shared status
 * map. That map is what stops the same id from being scheduled again while a request is still
 * outstanding.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import hidden.StringDecoder;
import hidden.NativeAdView;

public final class TriggerTask implements Runnable {
    /**
     * run reads this directly without checking it, so it must not be null.
     */
    public final JSONObject payload;

    public TriggerTask(JSONObject response) {
        this.payload = response;
    }

    @Override
    public void run() {
        Logger2.debug(NativeAdView.decode(new byte[]{}, 27), NativeAdView.decode(new byte[]{}, 246));
        JSONArray items = this.payload.optJSONArray(StringDecoder.decode(new byte[]{}, 113));
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // A missing or non-object entry gives an empty id, which the isEmpty check below
                // skips.
                String configId = item == null ? "" : item.optString(StringDecoder.decode(new byte[]{}, 89));
                Logger2.debug(NativeAdView.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 218) + configId);
                if (!TextUtils.isEmpty(configId)) {
                    // optInt gives 0 when the key is absent, and the version > 0 test then rejects
                    // the entry.
                    int version = item == null ? 0 : item.optInt(NativeAdView.decode(new byte[]{}, 164));
                    int localVersion = ConfigManager.getInstance().getEntryInt(configId);
                    boolean isRequestAllowed = CloudConfigManager.isRequestAllowed(configId);
                    // The containsKey check makes absent ids count as not pending before
                    // booleanValue is called.
                    boolean pending = CloudConfigManager.getStatusMap().containsKey(configId) && CloudConfigManager.getStatusMap().get(configId).booleanValue();
                    Logger2.debug(NativeAdView.decode(new byte[]{}, 194), NativeAdView.decode(new byte[]{}, 242) + localVersion + StringDecoder.decode(new byte[]{}, 139) + version + NativeAdView.decode(new byte[]{}, 163) + isRequestAllowed + StringDecoder.decode(new byte[]{}, 128) + pending);
                    // For example, remote 5, local 3, allowed and not pending schedules a request,
                    // while remote 3 with local 3 does not.
                    if (version > 0 && version > localVersion && isRequestAllowed && !pending) {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = configId;
                        // Random delay of up to 30 minutes
                        long delay = (long) (Math.random() * 1800000.0d);
                        Logger2.debug(StringDecoder.decode(new byte[]{}, 233), NativeAdView.decode(new byte[]{}, 18) + delay + StringDecoder.decode(new byte[]{}, 53));
                        CloudConfigManager.getHandler().sendMessageDelayed(message, delay);
                        // Marking the id after sending means a repeated id later in the same
                        // array, or a later run, sees pending and skips it.
                        CloudConfigManager.getStatusMap().put(configId, Boolean.TRUE);
                    }
                }
            }
        }
    }
}
