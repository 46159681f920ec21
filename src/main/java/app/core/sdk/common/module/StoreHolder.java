package app.core.sdk.common.module;

import app.core.sdk.common.module.feature.ConfigStore;

/** The outside store of this month's paid total, when the game hands one in; null without one. */
public final class StoreHolder {
    public static ConfigStore configStore;

    private StoreHolder() {
    }
}
