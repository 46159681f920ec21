/*
 * Runs downloads as WorkManager jobs and mirrors their progress in notifications. enqueue gives
 * each Request a unique, rising id, stores it under that id, and enqueues a DownloadWorker run.
 * The run targets the app's external Downloads folder and is tagged with the request's tag.
 * onEvent, fed through EventBus, looks the request up by the event's id and drives
 * DownloadNotifier with it. The requests map is shared between the two paths and guarded by the
 * instance lock.
 */
package lib.sdk.core.util.download;

import android.content.Context;
import android.os.Environment;
import android.webkit.URLUtil;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.cache.core.download.work.DownloadWorker;
import app.messaging.bus.dispatch.notifications.DownloadNotifier;
import app.messaging.bus.dispatch.work.DownloadEvent;
import hidden.StringDecoder;
import hidden.StringDecoder2;

/**
 * Downloads files in the background: each request is a run of the download worker under WorkManager, and a
 * notification follows the worker's events.
 */
public final class Downloader {
    public static Downloader instance;
    private final Context context;
    private final Map<Long, Request> requests = new HashMap<>();
    private long lastId;

    private Downloader(Context context) {
        // Holds the application context, because the singleton outlives any activity that is
        // passed in.
        this.context = context.getApplicationContext();
        // Registers in the constructor, so events reach onEvent as soon as the single instance
        // exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Synchronized so that two first calls still create only one instance and one EventBus
     * subscriber.
     */
    public static synchronized Downloader getInstance(Context context) {
        if (instance == null) {
            instance = new Downloader(context);
        }
        return instance;
    }

    /** Enqueues the download into the app's download folder; returns its id. */
    public synchronized long enqueue(Request request) {
        // The id is the clock in ms, but never less than the last id plus one, so ids stay
        // distinct and rise even within one ms. With lastId 1000 and the clock at 1000, the next
        // id is 1001, and then 1002.
        long id = Math.max(System.currentTimeMillis(), lastId + 1);
        lastId = id;
        requests.put(id, request);
        String name = URLUtil.guessFileName(request.url, null, null);
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        // the worker's input keys (DownloadWorker.startWork)
        Data input = new Data.Builder()
                .putString(StringDecoder2.decode(new byte[]{}, 184), request.url)
                .putString(StringDecoder.decode(new byte[]{}, 18), file.getPath())
                .putString(StringDecoder.decode(new byte[]{}, 227), name)
                .putBoolean(StringDecoder.decode(new byte[]{}, 209), true)
                .putLong(StringDecoder.decode(new byte[]{}, 226), id)
                .build();
        // The request's tag also keys its notification in onEvent.
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .setInputData(input).addTag(request.tag).build());
        // Worker events carry this id back, which lets onEvent match them to the request.
        return id;
    }

    /** The worker's events: start, progress, done, error. */
    @Subscribe
    public void onEvent(DownloadEvent event) {
        Request request;
        // Only the map lookup holds the lock; the notifier calls below run outside it.
        synchronized (this) {
            request = requests.get(event.getId());
        }
        // Events whose id this instance never issued are ignored.
        if (request == null) {
            return;
        }
        DownloadNotifier notifications = DownloadNotifier.getInstance(context);
        // Type 0 (start) opens the notification, 1 passes the event's code as the progress, 2
        // (done) takes the event's label as the file path, and any other type removes the
        // notification.
        switch (event.getType()) {
            case 0:
                notifications.showNotification(request.label, request.url, request.tag, 0, 2);
                break;
            case 1:
                notifications.updateProgress(event.getCode(), request.tag);
                break;
            case 2:
                notifications.finishDownload(new File(event.getLabel()), request.tag);
                break;
            default:
                notifications.removeNotification(request.tag);
        }
    }

    /**
     * The url is fixed at construction. The label and tag are set afterwards and read by enqueue
     * and onEvent.
     */
    public static class Request {
        final String url;
        String label;
        String tag;

        public Request(String url) {
            this.url = url;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
