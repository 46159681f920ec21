package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells the URL scheduler that the network changed: it checks the network and sends the queued URLs. */
public class NetworkReceiver extends BroadcastReceiver {
    public final UploadScheduler scheduler;

    public NetworkReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadScheduler.getHandler(scheduler).sendEmptyMessage(10);
    }
}
