package app.core.sdk.common.util;

import android.os.Looper;

import base.core.app.thread.tools.MainHandler;

/** Runs UI work on the main thread: at once when called there, else posted to it. */
public final class AdExecutor {
    private AdExecutor() {
    }

    public static void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainHandler.post(runnable);
        }
    }
}
