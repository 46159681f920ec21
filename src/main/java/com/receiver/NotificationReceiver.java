package com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import app.cache.core.download.util.FileUtil;
import app.messaging.bus.dispatch.notifications.DownloadNotifier;
import hidden.StringDecoder;
import hidden.TextDecoder;

/** A tap on a download notification: opens the file when the download is done, and removes the notification. */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // the key under which each kind of download notification names its download
        String key = StringDecoder.decode(new byte[]{}, 209).equals(intent.getAction())
                ? StringDecoder.decode(new byte[]{}, 71) : TextDecoder.decode(new byte[]{}, 232);
        String pkg = intent.getStringExtra(key);
        DownloadNotifier notifications = DownloadNotifier.getInstance(context);
        File file = notifications.getFile(pkg);
        if (file != null) {
            FileUtil.openFile(context, file);
        }
        notifications.removeNotification(pkg);
    }
}
