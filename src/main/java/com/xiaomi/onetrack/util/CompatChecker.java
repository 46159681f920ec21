package com.xiaomi.onetrack.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.xiaomi.onetrack.data.AppContext;

import java.util.Locale;

import sdk.session.SessionManager;

/**
 * The gate before the tracking SDK goes to the network (none until the user accepted the app's agreement), and the
 * device and locale facts that its requests and events carry.
 */
public final class CompatChecker {
    private CompatChecker() {
    }

    /** True while the user has not accepted the agreement; the tag names the caller for the log. */
    public static boolean isRestricted(String tag) {
        boolean restricted = !SessionManager.getManager(AppContext.getContext()).isAccepted();
        if (restricted) {
            Logger2.debug(tag, "the agreement is not accepted yet: no network use");
        }
        return restricted;
    }

    public static boolean isDisabled(String tag) {
        return isRestricted(tag);
    }

    public static boolean check(String tag) {
        return isRestricted(tag);
    }

    /** Whether the ROM offers its own device id API (it names its version). */
    public static boolean isSupported() {
        return !TextUtils.isEmpty(DeviceUtil.getMiuiVersionName());
    }

    public static String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getDeviceModel() {
        return DeviceUtil.getModel();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBuildVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static boolean hasRegionInfo() {
        return !TextUtils.isEmpty(getRegion());
    }

    /** Outside mainland China. */
    public static boolean isInternational() {
        return !"CN".equalsIgnoreCase(getRegion());
    }

    public static boolean isInternationalBuild() {
        return isInternational();
    }

    public static Object getInternationalFlag() {
        return isInternational();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    /** "height*width" of the screen in pixels. */
    public static String getScreenInfo() {
        DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
        return metrics.heightPixels + "*" + metrics.widthPixels;
    }

    /** The kind of the active network (WIFI, MOBILE, ...), or "" with none. */
    public static Object getNetworkType() {
        Context context = AppContext.getContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }
}
