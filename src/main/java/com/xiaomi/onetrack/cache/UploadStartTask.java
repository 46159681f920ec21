package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.config.GlobalConfig;

/** When the upload handler starts, the global config (with the upload intervals) is fetched if it expired; once at a time. */
public class UploadStartTask implements Runnable {
    public final UploadHandler uploadHandler;

    public UploadStartTask(UploadHandler uploadHandler) {
        this.uploadHandler = uploadHandler;
    }

    @Override
    public void run() {
        if (UploadHandler.getRunning(uploadHandler).compareAndSet(false, true)) {
            try {
                GlobalConfig.refreshIfNeeded();
            } finally {
                UploadHandler.getRunning(uploadHandler).set(false);
            }
        }
    }
}
