/*
 * One handler on the main looper, created at class load, takes every posted runnable; both
 * delayed-post methods call postDelayed identically.
 */
package base.core.app.thread.tools;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public final class MainHandler {
    /**
     * Binding to the main looper, not the caller's, lets any thread post main-thread work.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private MainHandler() {
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void post(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
