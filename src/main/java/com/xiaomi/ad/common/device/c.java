/*
 * A subclass of a whose a(Context) returns the identifier held by the shared d instance, and whose
 * static a() is true only when two values from l.a are both non-empty.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.l;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class c extends a {

    public static final String a = null;
    public static final String b = null;

    @Override
    public String a(Context context) {
        // The first call builds the singleton with this context; later calls reuse it.
        return d.b(context).a();
    }

    public static boolean a() {
        return !TextUtils.isEmpty(l.a(StringDecoder.decode(new byte[]{}, 55)))
                && !TextUtils.isEmpty(l.a(NativeAdView.decode(new byte[]{}, 123)));
    }
}
