package com.xiaomi.onetrack.data;

import android.content.Context;
import android.content.pm.PackageManager;

import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.LocalSettings;

import java.util.UUID;

import app.sdk.core.platform.context.AppHolder;

/** The tracking SDK's view of the app: its context, the app id it tracks for, and this install's id. */
public final class AppContext {
    private static volatile String appId = "";

    private AppContext() {
    }

    /** The app, as the app's start hands it on. */
    public static Context getContext() {
        return AppHolder.getInstance().getApplication();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Context get() {
        return getContext();
    }

    public static void setAppId(String id) {
        appId = id == null ? "" : id;
    }

    public static String getAppId() {
        return appId;
    }

    /** The player's account id, as the SDK keeps it. */
    public static String getUserId() {
        return LocalSettings.getAccountId();
    }

    public static String getAppVersion() {
        Context context = getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** An id made once for this install and kept. */
    public static synchronized String getInstanceId() {
        String id = ConfigStore.getString("instance_id");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            ConfigStore.putString("instance_id", id);
        }
        return id;
    }

    /** The id the upload server knows this install by: the install's id. */
    public static String getClientId() {
        return getInstanceId();
    }
}
