package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowInsets;

/** The screen's size, its cutout and its navigation bar, as the float ball places itself by them. */
public class ScreenUtils {
    private static boolean cutout;
    private static boolean navigationBar;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The navigation bar's height, 0 when the screen has none. */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return hasNavigationBar(context) && id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether the cutout changed since the last refresh. */
    public static boolean checkCutout(Context context) {
        return hasCutout(context) != cutout;
    }

    /** Whether the navigation bar changed since the last refresh. */
    public static boolean checkNavigationBar(Context context) {
        return hasNavigationBar(context) != navigationBar;
    }

    public static void refreshCutoutInfo(Context context) {
        cutout = hasCutout(context);
    }

    public static void refreshNavigationBarInfo(Context context) {
        navigationBar = hasNavigationBar(context);
    }

    /** Whether the game hides the navigation bar (a full-screen game that hides it). */
    public static boolean isNavigationBarHidden(Context context) {
        View decor = decorView(context);
        return decor == null || (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
    }

    private static boolean hasNavigationBar(Context context) {
        WindowInsets insets = insets(context);
        return insets != null && insets.getStableInsetBottom() + insets.getStableInsetRight() > 0;
    }

    private static boolean hasCutout(Context context) {
        WindowInsets insets = insets(context);
        return insets != null && insets.getDisplayCutout() != null;
    }

    private static WindowInsets insets(Context context) {
        View decor = decorView(context);
        return decor == null ? null : decor.getRootWindowInsets();
    }

    private static View decorView(Context context) {
        return context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : null;
    }
}
