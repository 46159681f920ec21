/*
 * Runnable that persists one EventPayload and then requests an upload. It stores the payload
 * through EventCache.saveEvent and hands it to EventDatabase for asynchronous insertion. It then
 * logs the app id and payload and schedules an upload for the payload's type.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.data.EventPayload;
import com.xiaomi.onetrack.util.Logger2;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class SaveAndUploadTask implements Runnable {
    public final EventPayload payload;
    public final EventCache owner;

    public SaveAndUploadTask(EventCache owner, EventPayload payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            // If saving throws, the database insert and the upload request are both skipped and
            // the exception is only logged.
            EventCache.saveEvent(owner, payload);
            EventDatabase.getInstance().addEventAsync(payload);
            Logger2.debug(NativeAdView.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 210) + payload.getAppId() + NativeAdView.decode(new byte[]{}, 1) + payload.getPayload().toString());
            SyncManager.getInstance().scheduleUpload(payload.getType(), false);
        } catch (Exception exception) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 101), exception);
        }
    }
}
