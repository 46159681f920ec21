package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import hidden.StringDecoder;
import hidden.NativeAdView;

public final class TriggerTask implements Runnable {
    public final JSONObject payload;

    public TriggerTask(JSONObject jSONObject) {
        this.payload = jSONObject;
    }

    @Override
    public void run() {
        Logger2.debug(NativeAdView.decode(new byte[]{}, 27), NativeAdView.decode(new byte[]{}, 246));
        JSONArray optJSONArray = this.payload.optJSONArray(StringDecoder.decode(new byte[]{}, 113));
        if (optJSONArray != null) {
            for (int i10 = 0; i10 < optJSONArray.length(); i10++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i10);
                String optString = optJSONObject == null ? "" : optJSONObject.optString(StringDecoder.decode(new byte[]{}, 89));
                Logger2.debug(NativeAdView.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 218) + optString);
                if (!TextUtils.isEmpty(optString)) {
                    int optInt = optJSONObject == null ? 0 : optJSONObject.optInt(NativeAdView.decode(new byte[]{}, 164));
                    int entryInt = ConfigManager.getInstance().getEntryInt(optString);
                    boolean isRequestAllowed = CloudConfigManager.isRequestAllowed(optString);
                    boolean z10 = CloudConfigManager.getStatusMap().containsKey(optString) && CloudConfigManager.getStatusMap().get(optString).booleanValue();
                    Logger2.debug(NativeAdView.decode(new byte[]{}, 194), NativeAdView.decode(new byte[]{}, 242) + entryInt + StringDecoder.decode(new byte[]{}, 139) + optInt + NativeAdView.decode(new byte[]{}, 163) + isRequestAllowed + StringDecoder.decode(new byte[]{}, 128) + z10);
                    if (optInt > 0 && optInt > entryInt && isRequestAllowed && !z10) {
                        Message obtain = Message.obtain();
                        obtain.what = 0;
                        obtain.obj = optString;
                        // Random delay of up to 30 minutes
                        long random = (long) (Math.random() * 1800000.0d);
                        Logger2.debug(StringDecoder.decode(new byte[]{}, 233), NativeAdView.decode(new byte[]{}, 18) + random + StringDecoder.decode(new byte[]{}, 53));
                        CloudConfigManager.getHandler().sendMessageDelayed(obtain, random);
                        CloudConfigManager.getStatusMap().put(optString, Boolean.TRUE);
                    }
                }
            }
        }
    }
}
