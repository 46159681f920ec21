package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app may read the phone's ids. */
final class PermissionUtil {
    private PermissionUtil() {
    }

    static boolean hasPhoneStatePermission(Context context) {
        return context.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
    }

    /** From Android 10 on, the phone's ids need the privileged permission. */
    static boolean hasPhoneIdentifierPermission(Context context) {
        return context.checkSelfPermission("android.permission.READ_PRIVILEGED_PHONE_STATE")
                == PackageManager.PERMISSION_GRANTED;
    }
}
