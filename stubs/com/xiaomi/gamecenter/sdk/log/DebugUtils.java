/*
 * Stand-in for the game-centre SDK's debug switch: on when the app is a debuggable build.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.content.pm.ApplicationInfo;

import app.sdk.core.platform.context.AppHolder;

public class DebugUtils {
    public static boolean isDebug() {
        return (AppHolder.getInstance().getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
