/*
 * Lazily created singleton that owns a background HandlerThread and decides when EventUploader
 * runs. Construction starts the thread, builds the handler on its looper and registers a broadcast
 * receiver with the app context. requestCheck schedules message 0 after a configured interval
 * unless one is already pending. Message 10 checks connectivity and, when connected, reschedules
 * message 0 one second later; every other message value runs an upload on the handler thread, so
 * uploads never overlap.
 */
package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.config.ConfigHelper;
import com.xiaomi.onetrack.data.AppContext;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

import hidden.StringCipher;
import hidden.StringDecoder;

public class UploadScheduler {
    private static final String TAG = null;
    private static final int MSG_CHECK_NETWORK = 10;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * scheduler.
     */
    private static volatile UploadScheduler instance;
    private SchedulerHandler handler;

    /**
     * Created with this before the constructor body runs; getHandler gives it access to the
     * handler.
     */
    private BroadcastReceiver networkReceiver = new NetworkReceiver(this);

    private UploadScheduler() {
        // The thread must be started before getLooper, which returns a looper only for a running
        // thread.
        HandlerThread thread = new HandlerThread(StringCipher.decode(new byte[]{}, 50));
        thread.start();
        handler = new SchedulerHandler(thread.getLooper());
        // A failed registration is only logged; scheduling through requestCheck still works
        // without the receiver.
        registerNetworkReceiver(AppContext.getContext());
    }

    /**
     * 供接收器获取调度器的Handler
     */
    public static SchedulerHandler getHandler(UploadScheduler scheduler) {
        return scheduler.handler;
    }

    /**
     * 请求一次上传检查
     */
    public void requestCheck() {
        handler.schedule(0);
    }

    public static UploadScheduler getInstance() {
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }

    private void registerNetworkReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter nm = new IntentFilter();
            nm.addAction(StringDecoder.decode(new byte[]{}, 211));
            context.registerReceiver(networkReceiver, nm);
        } catch (Exception e) {
            Logger2.debug(StringCipher.decode(new byte[]{}, 196),
                    StringDecoder.decode(new byte[]{}, 123) + e);
        }
    }

    public static final class SchedulerHandler extends Handler {
        public SchedulerHandler(Looper looper) {
            super(looper);
        }


        public void schedule(int minMsg) {
            //没有同类消息待处理时，按配置的间隔发送
            if (!hasMessages(minMsg)) {
                long interval = ConfigHelper.getInterval(minMsg);
                Logger2.debug(StringDecoder.decode(new byte[]{}, 57),
                        StringCipher.decode(new byte[]{}, 228) + minMsg
                        + StringCipher.decode(new byte[]{}, 157) + interval);
                sendDelayed(minMsg, interval);
            } else {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 158),
                        StringCipher.decode(new byte[]{}, 57) + minMsg);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.debug(StringCipher.decode(new byte[]{}, 161),
                    StringDecoder.decode(new byte[]{}, 179) + msg.what);
            // Message 10 checks the network rather than uploading.
            if (msg.what == MSG_CHECK_NETWORK) {
                boolean isConnected = NetworkUtils.isNetworkConnected();
                Logger2.debug(StringDecoder.decode(new byte[]{}, 63),
                        StringCipher.decode(new byte[]{}, 134) + isConnected);
                //如果有网络则检查上传事件
                if (isConnected) {
                    // Unlike schedule, this goes straight to sendDelayed, which replaces any
                    // pending message 0, so a connectivity check can move an upload to one second
                    // from now.
                    sendDelayed(0, 1000);
                }
            } else {
                // Every other message value, including 0, starts an upload.
                EventUploader.upload();
            }
        }

        //取消全部数据上传检查
        public void cancelAll() {
            // A null token removes every pending message and callback of this handler.
            removeCallbacksAndMessages(null);
        }

        private void sendDelayed(int minMsg, long delayed) {
            // Removing first keeps at most one pending message per value, so the new delay always
            // replaces the old one.
            removeMessages(minMsg);
            Logger2.debug(StringCipher.decode(new byte[]{}, 78),
                    StringDecoder.decode(new byte[]{}, 164) + minMsg
                    + StringDecoder.decode(new byte[]{}, 153) + delayed);
            sendEmptyMessageDelayed(minMsg, delayed);
        }
    }
}
