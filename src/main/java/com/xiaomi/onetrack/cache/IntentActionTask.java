/*
 * Runnable that handles a broadcast Intent. When the action equals either of two decoded action
 * strings, it asks SyncManager to schedule an upload and UploadScheduler to run a check. Any other
 * action does nothing.
 */
package com.xiaomi.onetrack.cache;

import android.content.Intent;

import com.xiaomi.onetrack.schedule.UploadScheduler;
import com.xiaomi.onetrack.util.Logger2;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class IntentActionTask implements Runnable {
    public final UploadTriggerReceiver listener;
    public final Intent intent;

    public IntentActionTask(UploadTriggerReceiver listener, Intent intent) {
        this.listener = listener;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        if (action.equals(StringDecoder.decode(new byte[]{}, 171)) || action.equals(StringDecoder.decode(new byte[]{}, 214))) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 195), NativeAdView.decode(new byte[]{}, 24));
            // The type stays 0 only when the action equals the string decoded on the next line.
            // Every other accepted action uploads with type 2.
            int type = 0;
            if (!action.equals(NativeAdView.decode(new byte[]{}, 105))) {
                type = 2;
            }
            SyncManager.getInstance().scheduleUpload(type, false);
            UploadScheduler.getInstance().requestCheck();
        }
    }
}
