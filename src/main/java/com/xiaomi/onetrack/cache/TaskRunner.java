/*
 * Static executor with one lazily started background thread. The first post creates the
 * HandlerThread and its Handler, and each Runnable is then queued in posting order.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;

import hidden.StringDecoder;

/**
 * 任务执行器
 */
public class TaskRunner {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 87) ;

    private static String threadName = StringDecoder.decode(new byte[]{}, 136) ;

    /**
     * The field is volatile so the unlocked null check in ensureHandler never sees a partly built
     * Handler.
     */
    private static volatile Handler handler;

    private static void ensureHandler() {
        if (handler == null) {
            synchronized (TaskRunner.class) {
                // This recheck inside the lock ensures only one HandlerThread is ever started.
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable command) {
        ensureHandler();
        handler.post(command);
    }
}
