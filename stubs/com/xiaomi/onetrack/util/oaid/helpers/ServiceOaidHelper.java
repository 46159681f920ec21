/*
 * Stand-in for the client of a phone maker's id service (a service of the phone's system, bound by a name this app's
 * code does not hold). The phones this app runs on here have no such service, so it gives no id.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

public class ServiceOaidHelper {
    public String getOaid(Context context) {
        return "";
    }
}
