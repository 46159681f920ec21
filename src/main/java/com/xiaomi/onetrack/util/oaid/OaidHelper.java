/*
 * A process-wide singleton that caches the OAID and makes at most three lookup attempts while the
 * cache is empty. When the compatibility check passes, one source is used and its result is kept
 * even if empty. Otherwise a service-based helper and then a binder-based helper are tried,
 * stopping at the first non-empty value. All of this runs under the instance lock, so concurrent
 * callers wait in turn and share the cached value.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.xiaomi.onetrack.util.DeviceIdUtils;
import com.xiaomi.onetrack.util.oaid.helpers.BinderOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.ServiceOaidHelper;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.CompatChecker;
import com.xiaomi.onetrack.util.EnvironmentChecks;

import hidden.NativeAdView;
import hidden.StringDecoder;

/**
 * Oaid 获取入口类
 */
@SuppressWarnings("ConstantConditions")
public class OaidHelper {
    private static final String TAG = "";

    /**
     * The volatile field makes double-checked locking in getInstance publish a fully built object
     * to other threads.
     */
    private static volatile OaidHelper instance = null;
    private volatile boolean initialized = false;
    private volatile String oaid = "";
    private final int maxRetries = 3;
    private volatile int retryCount = 0;

    public static OaidHelper getInstance() {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }

    private boolean hasExceededRetries() {
        return retryCount >= maxRetries;
    }

    /**
     * 获取oaid
     *
     * @param context context
     * @return oaid if device supports, else ""
     */
    public String getOaid(Context context) {
        synchronized (this) {
            // In a restricted environment, debug builds throw; other builds log and return ""
            // without using up an attempt.
            if (EnvironmentChecks.isRestricted()) {
                if (Logger2.DEBUG) {
                    throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 91));
                } else {
                    Logger2.logError(TAG, NativeAdView.decode(new byte[]{}, 30));
                    return "";
                }
            }
            // A non-empty cached value is returned at once; only a null or empty value starts
            // another lookup.
            if (this.oaid == null || this.oaid.equals("")) {
                if (!this.hasExceededRetries()) {
                    if (CompatChecker.isSupported()) {
                        // This result is stored as is, even when empty, and still counts as an
                        // attempt, so a later call can try again until the limit is reached.
                        this.oaid = DeviceIdUtils.getOaid(context);
                        ++this.retryCount;
                        return oaid;
                    }
                    String oaidFromService = new ServiceOaidHelper().getOaid(context);
                    if (oaidFromService != null && !oaidFromService.equals("")) {
                        this.oaid = oaidFromService;
                        ++this.retryCount;
                        return oaidFromService;
                    }
                    String oaidFromBinder = new BinderOaidHelper().getOaid(context);
                    if (oaidFromBinder != null && !oaidFromBinder.equals("")) {
                        this.oaid = oaidFromBinder;
                        ++this.retryCount;
                        return oaidFromBinder;
                    }
                    // All sources came back empty: the failed attempt is counted, and the empty
                    // cached value is returned. Example: after three empty attempts retryCount is
                    // 3, and a fourth call only logs and returns the empty value.
                    ++this.retryCount;
                } else {
                    Logger2.log(TAG, StringDecoder.decode(new byte[]{}, 9));
                    return oaid;
                }
            }
            return oaid;
        }
    }
}
