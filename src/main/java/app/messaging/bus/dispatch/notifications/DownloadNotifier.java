/*
 * Shows and updates download notifications keyed by package name. showNotification derives an id
 * from the package's hash, records it in idMap, and builds either a custom-layout notification
 * (type 2) or a standard one. The builder and any custom views stay in fields, so updateProgress
 * and finishDownload always change the most recently shown notification and repost it under the
 * package's id. finishDownload remembers each package's file for getFile, and removeNotification
 * cancels the notification and forgets both entries.
 */
package app.messaging.bus.dispatch.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.receiver.NotificationReceiver;
import com.zentetor.qsdj.mi.R;

import java.io.File;
import java.util.HashMap;

import hidden.StringDecoder;
import hidden.TextDecoder;

public class DownloadNotifier {
    /**
     * Small and large icon resource used for every notification built here.
     */
    public int iconRes = R.drawable.zwx;
    public Notification notification;
    public NotificationManager notificationManager;
    /**
     * Builder of the last shown notification; while it is null, the update methods do nothing.
     */
    public NotificationCompat.Builder builder;
    /**
     * Set only by the custom-layout path and cleared by the standard one; the update methods test
     * it to choose which views to change.
     */
    public RemoteViews remoteViews;
    /**
     * Maps package name to downloaded file; finishDownload fills it.
     */
    public HashMap<String, File> fileMap;
    /**
     * Maps package name to notification id, kept as text and parsed back when reposting.
     */
    public HashMap<String, String> idMap;
    public Context context;
    public static DownloadNotifier instance;

    /**
     * The first context given is kept; later calls return the same instance and ignore their own
     * context.
     */
    public static DownloadNotifier getInstance (Context context) {
        if (instance == null) {
            instance = new DownloadNotifier(context);
        }
        return instance;
    }

    public DownloadNotifier(Context context) {
        // The system service is looked up by a decoded name and cast, so that name must resolve to
        // the notification service.
        this.notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 133));
        this.context = context;
        this.idMap = new HashMap();
        this.fileMap = new HashMap();
    }

    public File getFile(String appId) {
        return this.fileMap.get(appId);
    }

    // Notification id derived from the hash of the key
    public final int computeId(String key) {
        // hashBytes keeps its result below 2^28, so the cast always gives a non-negative int.
        return (int) (hashBytes(key.getBytes()) & 4294967295L);
    }

    public final NotificationCompat.Builder buildNotification(Context context, int id, String title, String content, String pkg, int iconResId, int progress) {
        // Tapping sends a broadcast to NotificationReceiver with the progress, the id and the
        // package as extras.
        Intent dismissIntent = new Intent(context, NotificationReceiver.class);
        dismissIntent.setAction(StringDecoder.decode(new byte[]{}, 25));
        dismissIntent.putExtra(TextDecoder.decode(new byte[]{}, 96), progress);
        dismissIntent.putExtra(TextDecoder.decode(new byte[]{}, 41), id);
        dismissIntent.putExtra(TextDecoder.decode(new byte[]{}, 232), pkg);

        // Using the id as request code keeps each notification's PendingIntent distinct;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one for that id.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later each notification gets its own channel, with the id as
            // channel id, the title as its name, minimal importance and no sound or vibration;
            // creating it again for the same id updates it.
            NotificationChannel channel = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(content);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }

        // Ongoing, so the user cannot swipe it away; low priority, with only the first post
        // alerting; the channel id matches the one created above.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(iconResId)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconResId))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(0x8)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);

        return builder;
    }

    public final NotificationCompat.Builder buildProgressNotification(Context context, int id, String title, String content, String pkg, int iconResId, int progress) {
        // The custom views are stored in the field so later progress updates can change them.
        this.remoteViews = new RemoteViews(context.getPackageName(), R.layout.fxq);

        // The icon, title and content views of the custom layout are filled before the builder
        // takes them.
        this.remoteViews.setImageViewResource(R.id.j4z, iconResId);
        this.remoteViews.setTextViewText(R.id.lr0, title);
        this.remoteViews.setTextViewText(R.id.f08, content);

        Intent dismissIntent = new Intent(context, NotificationReceiver.class);
        dismissIntent.setAction(StringDecoder.decode(new byte[]{}, 209));
        dismissIntent.putExtra(StringDecoder.decode(new byte[]{}, 129), progress);
        dismissIntent.putExtra(StringDecoder.decode(new byte[]{}, 16), id);
        dismissIntent.putExtra(StringDecoder.decode(new byte[]{}, 71), pkg);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(content);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }

        // Same settings as the standard builder, plus the custom views as content and an explicit
        // channel id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(iconResId)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(id))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconResId))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCustomContentView(this.remoteViews)
                .setContent(this.remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);

        return builder;
    }

    public void showNotification(String title, String content, String pkg, int progress, int type) {
        // An empty package name shows nothing, since the id and both maps are keyed by it.
        if (TextUtils.isEmpty(pkg)) {
            return;
        } else {
            int id = computeId(pkg);
            this.idMap.put(pkg, String.valueOf(id));
            // Type 2 picks the custom layout. Any other type picks the standard one and drops old
            // custom views, so later updates change the builder's text instead.
            if (type == 2) {
                this.builder = buildProgressNotification(this.context, id, title, content, pkg, this.iconRes, progress);
            } else {
                this.remoteViews = null;
                this.builder = buildNotification(this.context, id, title, content, pkg, this.iconRes, progress);
            }
            this.notification = this.builder.build();
            // Cancels any notification with the same id before posting the new one.
            cancelNotification(id);
            this.notificationManager.notify(id, this.notification);
        }
    }

    public void updateProgress(int progress, String pkg) {
        // Does nothing until a notification has been shown.
        if (this.notificationManager != null && this.builder != null) {
            if (this.remoteViews != null) {
                // Custom path: shows the bar, hides the content line and sets the progress out of
                // 100.
                remoteViews.setViewVisibility(R.id.b_t, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.f08, View.GONE);
                remoteViews.setProgressBar(R.id.b_t, 100, progress, false);
            } else {
                // Standard path: the text is the number followed by a decoded suffix, and at 100
                // or more it is replaced by a decoded finished text.
                this.builder.setContentText(progress + StringDecoder.decode(new byte[]{}, 18));
                this.builder.setProgress(100, progress, false);
                if (progress >= 100) {
                    this.builder.setContentText(TextDecoder.decode(new byte[]{}, 21));
                }
            }

            String id = this.idMap.get(pkg);
            // Reposts only when this package has a recorded id; otherwise the changes wait in the
            // builder for the next post.
            if (!TextUtils.isEmpty(id)) {
                this.notificationManager.notify(Integer.parseInt(id), this.builder.build());
            }
        }
    }

    public void finishDownload(File file, String pkg) {
        if (this.notificationManager != null && this.builder != null) {
            if (this.remoteViews != null) {
                // Custom path: hides the bar, sets a decoded title and shows the content line
                // again.
                this.remoteViews.setViewVisibility(R.id.b_t, View.GONE);
                this.remoteViews.setTextViewText(R.id.lr0, StringDecoder.decode(new byte[]{}, 120));
                this.remoteViews.setViewVisibility(R.id.f08, View.VISIBLE);
                this.remoteViews.setProgressBar(R.id.b_t, 100, 100, false);
            } else {
                this.builder.setContentText(TextDecoder.decode(new byte[]{}, 165));
                this.builder.setProgress(100, 100, false);
            }

            // The id starts as a decoded fallback and is replaced by the package's recorded id
            // when there is one; the chosen text is then parsed as the id.
            String id = TextDecoder.decode(new byte[]{}, 98);
            if (this.idMap != null && !TextUtils.isEmpty(pkg) && this.idMap.containsKey(pkg)) {
                id = idMap.get(pkg);
            }

            if (!TextUtils.isEmpty(id)) {
                this.notificationManager.notify(Integer.parseInt(id), this.builder.build());
            }

            // The file is recorded even when no id was found, so getFile can still return it.
            this.fileMap.put(pkg, file);
        }
    }

    public void cancelNotification(int id) {
        if (this.notificationManager != null) {
            this.notificationManager.cancel(id);
            this.idMap.remove(String.valueOf(id));
        }
    }

    /**
     * Cancels the package's notification when an id is recorded, and forgets its file either way.
     */
    public void removeNotification(String appId) {
        if (this.notificationManager != null) {
            String id = this.idMap.get(appId);
            if (!TextUtils.isEmpty(id)) {
                this.notificationManager.cancel(Integer.parseInt(id));
                this.idMap.remove(appId);
            }
            this.fileMap.remove(appId);
        }
    }

    // ELF-style hash over the bytes
    public long hashBytes(byte[] bytes) {
        int n = bytes.length;
        int i = 0;
        long hash = 0L;
        while (i < n) {
            // Each byte, taken unsigned, is shifted in four bits at a time: for "ab", 97 and then
            // 97*16+98 = 1650.
            hash = (hash << 4) + (bytes[i] & 0xFF);
            // 0xF0000000 is a negative int, so widened to long it masks every bit from 28 up;
            // those bits are folded down by 24 and then cleared, which keeps the hash below 2^28.
            long high = 0xF0000000 & hash;
            long next = hash;
            if (high != 0L) {
                next = hash ^ high >> 24;
                next = next ^ high;
            }
            i += 1;
            hash = next;
        }
        return hash;
    }
}
