package app.sdk.core.common.config;

import app.analytics.sdk.runtime.state.ProcessStart;

/** How long the app has been in use in this run. */
public final class UsageCounter {
    private static final UsageCounter instance = new UsageCounter();

    public static UsageCounter getInstance() {
        return instance;
    }

    /** Whole seconds since this process started. */
    public int getCount() {
        return (int) ((System.currentTimeMillis() - ProcessStart.startTime()) / 1000);
    }
}
