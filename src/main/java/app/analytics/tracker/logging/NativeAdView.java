package app.analytics.tracker.logging;

public interface NativeAdView {
    void log(int priority, String tag, String msg, Throwable tr);
}
