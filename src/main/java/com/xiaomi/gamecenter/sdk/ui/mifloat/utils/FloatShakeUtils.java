package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether the user has put the ball away (a shake brings it back), kept across starts. */
public class FloatShakeUtils {
    private static final String NAME = "mi_float_shake";
    private static final String HIDDEN = "hidden";
    private static final String LAST_SHAKE = "last_shake";

    public static boolean isHidden(Context context) {
        return prefs(context).getBoolean(HIDDEN, false);
    }

    public static void setHidden(Context context, boolean hidden) {
        prefs(context).edit().putBoolean(HIDDEN, hidden).apply();
    }

    /** A shake counts while the ball is put away. */
    public static boolean shouldHandleShake(Context context) {
        return isHidden(context);
    }

    /** The shake brings the ball back. */
    public static void updateShakeState(Context context) {
        setHidden(context, false);
    }

    /** Keeps the time of the shake that brought the ball back. */
    public static void saveShakeState(Context context) {
        prefs(context).edit().putLong(LAST_SHAKE, System.currentTimeMillis()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
