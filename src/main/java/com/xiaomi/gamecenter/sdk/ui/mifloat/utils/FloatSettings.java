package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The float ball's settings kept across starts: its place and the hide window's "don't ask again" box. */
public class FloatSettings {
    private static final String NAME = "mi_float_settings";
    private static final String X = "x";
    private static final String Y = "y";
    private static final String HIDE_WITHOUT_ASKING = "hide_without_asking";

    public static void savePosition(Context context, MiFloatPosition position) {
        prefs(context).edit().putInt(X, position.getX()).putInt(Y, position.getY()).apply();
    }

    /** The saved place; the left edge a third down the screen before the ball was ever moved. */
    public static MiFloatPosition getPosition(Context context) {
        MiFloatPosition position = new MiFloatPosition();
        position.setX(prefs(context).getInt(X, 0));
        position.setY(prefs(context).getInt(Y, ScreenUtils.getScreenHeight(context) / 3));
        return position;
    }

    /** Whether the ball may be put away without the hide window, the user having ticked its box. */
    public static boolean isHideWithoutAsking(Context context) {
        return prefs(context).getBoolean(HIDE_WITHOUT_ASKING, false);
    }

    public static void saveHideWithoutAsking(Context context) {
        prefs(context).edit().putBoolean(HIDE_WITHOUT_ASKING, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
