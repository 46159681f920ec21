package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MiFloatUtils {
    /** The ball shows over a running activity unless the user has put it away. */
    public static boolean canShowFloat(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing() && !FloatShakeUtils.isHidden(context);
    }

    /** Opens a page of a message in the browser. */
    public static void openUrl(Context context, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
