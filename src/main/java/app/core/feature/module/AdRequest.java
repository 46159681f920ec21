package app.core.feature.module;

import app.sdk.core.platform.context.AppHolder;

/** The holder of the app the pay limit keeps its preferences in. */
final class AdRequest {
    private AdRequest() {
    }

    static AppHolder getCachedPayType() {
        return AppHolder.getInstance();
    }
}
