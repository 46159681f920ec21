/*
 * Loads a provider class by name through reflection, looks up its method that takes a Context, and
 * resolves an identifier once, while the singleton is being built. The identifier is first read
 * from an i store created on the application context. Only when that read gives null is the
 * provider method invoked, and its result is then saved through i.b. A marker value is turned into
 * null, and a() returns whatever was fixed at construction.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.i;

import java.lang.reflect.Method;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class d {
    public static final String f = null;
    public static final String h = null;
    public static final String i = null;

    public static final String j = null;

    public static volatile d g = null;

    public i d;
    public Class<?> b = null;
    public Object a = null;
    public Method c;

    public String e;

    /**
     * Order matters: b and a must be set before c is looked up and before a(context) runs. If
     * loading fails, b stays null, the helper's getMethod call throws, and c ends up null.
     */
    public d(Context context) {
        // 实例化provider
        String name = StringDecoder.decode(new byte[]{}, 133);
        try {
            b = Class.forName(name);
            a = b.newInstance();
        } catch (Exception ignored) {
        }
        // 获取要调用的id方法
        c = a(b, StringDecoder.decode(new byte[]{}, 140),
                Context.class);
        e = a(context);
    }

    /**
     * Returns null on any failure, including a missing method or a null class.
     */
    private Method a(Class<?> clazz, String method, Class<?>... parameterTypes) {
        Method result = null;
        try {
            result = clazz.getMethod(method, parameterTypes);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Double-checked locking on the volatile g; the context matters only on the first call, and
     * later contexts are ignored.
     */
    public static d b(Context context) {
        if (g == null) {
            synchronized (d.class) {
                if (g == null) {
                    g = new d(context);
                }
            }
        }
        return g;
    }

    /**
     * Reached here only during construction, so it runs under the class lock.
     */
    private i c(Context context) {
        if (d == null) {
            d = new i(context.getApplicationContext(), NativeAdView.decode(new byte[]{}, 55));
        }
        return d;
    }

    /**
     * A null context gives null without touching the store.
     */
    private String a(Context context) {
        if (context == null) {
            return null;
        }
        String deviceId = c(context).a(NativeAdView.decode(new byte[]{}, 178), (String) null);
        // Only null counts as missing, so a stored empty string is returned without calling the
        // provider.
        if (deviceId == null) {
            // 调用provider获取id
            deviceId = a(context, c);
            // 存储获取到的id
            c(context).b(StringDecoder.decode(new byte[]{}, 239), deviceId);
        }
        // 与标记值相同时返回null
        if (TextUtils.equals(deviceId, NativeAdView.decode(new byte[]{}, 77))) {
            return null;
        }
        return deviceId;
    }

    /**
     * A missing instance or method yields one fixed value; a thrown exception or a non-String
     * result yields another.
     */
    private String a(Context context, Method method) {
        if (a != null && method != null) {
            try {
                Object object = method.invoke(a, context);
                if (object instanceof String) {
                    return (String) object;
                }
            } catch (Exception e) {
                MLog.e(NativeAdView.decode(new byte[]{}, 174),
                        StringDecoder.decode(new byte[]{}, 252), e);
            }
            return NativeAdView.decode(new byte[]{}, 54);
        }
        return NativeAdView.decode(new byte[]{}, 71);
    }

    public String a() {
        return e;
    }
}
