/*
 * Runs batched uploads of cached data through SyncManager on this handler's looper thread. A
 * message whose what is a priority uploads that priority. A failed upload queues message 1000,
 * which retries priority 2 with a delay that doubles on each failure up to 1,200,000 ms and
 * returns to 10,000 ms on success. Every message is dropped unless reporting is allowed, the
 * network is available and the cache is non-empty. The constructor registers a receiver that is
 * delivered on this handler, and start() passes an UploadStartTask to TaskExecutor.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.data.AppContext;
import com.xiaomi.onetrack.config.ConfigHelper;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class UploadHandler extends Handler {
    private static final String TAG = null;
    private static final int DELAY_5_SECONDS = 5000;
    private static final int DELAY_15_SECONDS = 15000;
    private static final int DELAY_20_MINUTES = 1200000;
    private final int MIN_DELAY_MS = 1000;
    private final int DEFAULT_DELAY_MS = 10000;
    private final int MAX_DELAY_MS = 1200000;
    /**
     * Current retry delay in ms. handleMessage uses it for the first retry and doBackoff doubles
     * it.
     */
    private int delay = DEFAULT_DELAY_MS;
    private AtomicBoolean running = new AtomicBoolean(false);

    private BroadcastReceiver networkReceiver = new NetworkReceiver(this);

    public UploadHandler(Looper looper) {
        super(looper);
        registerReceiver(AppContext.getContext());
    }

    private void doBackoff() {
        // A retry always uploads priority 2, whichever priority failed first.
        if (!SyncManager.getInstance().uploadBatch(2)) {
            // Clearing first keeps at most one retry message queued.
            removeMessages(1000);
            // Double the retry delay, capped at the maximum
            delay *= 2;
            // From 10,000 the delay goes 20,000, 40,000 and so on up to 640,000; the next
            // doubling, 1,280,000, is cut to 1,200,000.
            if (delay > MAX_DELAY_MS) {
                delay = MAX_DELAY_MS;
            }
            Logger2.log(NativeAdView.decode(new byte[]{}, 38), NativeAdView.decode(new byte[]{}, 10) + delay);
            sendEmptyMessageDelayed(1000, delay);
            return;
        }
        // Only a successful retry ends the chain, since no new 1000 message is sent here.
        delay = DEFAULT_DELAY_MS;
        Logger2.log(NativeAdView.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 231));
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!ConfigHelper.canReport() || !ConfigHelper.isNetworkAvailable() || ConfigHelper.isCacheEmpty()) {
            Logger2.log(NativeAdView.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 45) + ConfigHelper.canReport() + StringDecoder.decode(new byte[]{}, 50) + ConfigHelper.isNetworkAvailable() + NativeAdView.decode(new byte[]{}, 51) + ConfigHelper.isCacheEmpty());
        } else if (msg.what == 1000) {
            doBackoff();
        } else {
            boolean uploadOK = SyncManager.getInstance().uploadBatch(msg.what);
            Logger2.log(NativeAdView.decode(new byte[]{}, 55), NativeAdView.decode(new byte[]{}, 206) + uploadOK + NativeAdView.decode(new byte[]{}, 245) + msg.what);
            if (!uploadOK) {
                Logger2.log(NativeAdView.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 223));
                // Leaves a pending retry untouched, so its backed-off delay is not replaced.
                if (!hasMessages(1000)) {
                    sendEmptyMessageDelayed(1000, delay);
                    Logger2.log(NativeAdView.decode(new byte[]{}, 7), NativeAdView.decode(new byte[]{}, 5) + delay);
                }
            }
        }
    }

    public void schedule(int priority, boolean urgent) {
        // While a retry is pending, scheduling any priority is skipped and the retry chain decides
        // when uploads resume.
        if (hasMessages(1000)) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 69) + priority);
            return;
        }
        if (urgent) {
            // An urgent request replaces a queued message of the same priority so it can run at
            // once, while a non-urgent one keeps the existing timer.
            removeMessages(priority);
        }
        if (!hasMessages(priority)) {
            long delayMs;
            if (urgent) {
                delayMs = 0;
            } else {
                delayMs = ConfigHelper.getInterval(priority);
            }
            Logger2.log(StringDecoder.decode(new byte[]{}, 241), NativeAdView.decode(new byte[]{}, 68) + priority + NativeAdView.decode(new byte[]{}, 113) + delayMs);
            scheduleDelayed(priority, delayMs);
        }
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(new byte[]{}, 18));
            // Passing this handler as the scheduler runs the receiver on this looper, serialized
            // with upload messages.
            context.registerReceiver(this.networkReceiver, filter, null, this);
        } catch (Exception e) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 157), NativeAdView.decode(new byte[]{}, 37) + e);
        }
    }

    private void scheduleDelayed(int priority, long delay) {
        // Keeps one queued message per priority.
        removeMessages(priority);
        Logger2.log(NativeAdView.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 196) + priority + StringDecoder.decode(new byte[]{}, 229) + delay);
        sendEmptyMessageDelayed(priority, delay);
    }

    public static AtomicBoolean getRunning(UploadHandler uploadHandler) {
        return uploadHandler.running;
    }

    public void start() {
        // Start-up work runs on the executor, not on this looper.
        TaskExecutor.execute(new UploadStartTask(this));
    }
}
