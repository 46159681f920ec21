/*
 * Static executor that runs posted tasks on one background thread. The first post lazily starts a
 * named HandlerThread, and every Runnable is queued on its Looper, so tasks run one at a time in
 * posting order. Each post and the thread creation log the caller's thread id.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import hidden.StringDecoder;
import hidden.NativeAdView;

/**
 * 日志输出任务执行器
 */
public class LoggingTaskRunner {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 22) ;

    private static String threadName = StringDecoder.decode(new byte[]{}, 11) ;

    /**
     * The field is volatile so that callers skipping the lock in ensureHandler see a fully
     * constructed Handler.
     */
    private static volatile Handler handler;

    public static void ensureHandler() {
        if (handler == null) {
            synchronized (LoggingTaskRunner.class) {
                // This second check under the class lock stops two racing callers from each
                // starting a HandlerThread.
                if (handler == null) {
                    Log.d(NativeAdView.decode(new byte[]{}, 219), NativeAdView.decode(new byte[]{}, 213) +
                            Thread.currentThread().getId());
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable command) {
        Log.d(NativeAdView.decode(new byte[]{}, 42), NativeAdView.decode(new byte[]{}, 151) + Thread.currentThread().getId());
        ensureHandler();
        handler.post(command);
    }
}
