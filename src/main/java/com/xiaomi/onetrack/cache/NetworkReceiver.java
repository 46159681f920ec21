package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/** Tells the upload handler that the network changed, so that it uploads once it is back. */
public class NetworkReceiver extends BroadcastReceiver {
    public final UploadHandler uploadHandler;

    public NetworkReceiver(UploadHandler uploadHandler) {
        this.uploadHandler = uploadHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.execute(new NetworkChangeTask(this));
    }
}
