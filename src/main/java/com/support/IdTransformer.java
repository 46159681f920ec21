package com.support;

import android.text.TextUtils;

import app.sdk.core.settings.channel.AppConfig;

/** The ad unit of a placement: the one the app's settings name for it, else the placement itself. */
public final class IdTransformer {
    private IdTransformer() {
    }

    public static String transform(String placementId) {
        String unit = AppConfig.getInstance().getString(placementId);
        return TextUtils.isEmpty(unit) ? placementId : unit;
    }
}
