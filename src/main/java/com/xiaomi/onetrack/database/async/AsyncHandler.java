/*
 * Runs posted Runnables one at a time, in post order, on a single background HandlerThread. The
 * thread is started on first use and shared by all callers.
 */
package com.xiaomi.onetrack.database.async;

import android.os.Handler;
import android.os.HandlerThread;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class AsyncHandler {
    private static volatile Handler handler;
    private static String threadName = NativeAdView.decodeText(new byte[0], 128);
    private static final String tag = StringDecoder.decode(new byte[0], 109);

    // Lazily starts the background thread on first use
    private static void ensureHandler() {
        // Double-checked locking on a volatile field creates the thread only once and publishes a
        // fully built Handler to other threads.
        if (handler == null) {
            synchronized (AsyncHandler.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    // The thread is never quit, so it lives for the rest of the process.
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
