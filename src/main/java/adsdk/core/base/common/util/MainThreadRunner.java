package adsdk.core.base.common.util;

import base.core.app.thread.tools.MainHandler;

/** The ad manager's main-thread runner, over {@link MainHandler}. */
public final class MainThreadRunner {
    private MainThreadRunner() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MainHandler.postDelayed(runnable, delayMillis);
    }
}
