package adsdk.core.ads.manager;

/** How an ad's load ended; the native side is told its ordinal. */
public enum LoadState {
    SUCCESS,
    FAILURE
}
