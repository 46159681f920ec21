/*
 * Gathers device identifiers (IMEI, MEID, subscriber IDs, serial, advertising IDs), digests of
 * them, ROM and system properties, screen size and storage figures. The static initializer
 * resolves reflective handles once, and later calls skip any source whose handle stayed null.
 * loadDeviceIds and loadPrimaryDeviceId fill the primaryImei, secondaryImei and primaryDeviceId
 * caches, and the digest getters build on the raw getters, so the loaders run before any hashing.
 * Most getters keep a non-empty result in a static field and leave an empty result uncached, so a
 * later call tries again. RomPropertyHelper supplies the ROM value and signature check, and
 * GAIDClient binds to a service and speaks to it over raw Binder transactions.
 */
package com.xiaomi.onetrack.util;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.xiaomi.onetrack.crypto.HashUtil;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class DeviceUtil {

    /**
     * Set only by loadDeviceIds from its sorted list: the first entry becomes primaryImei and the
     * second becomes secondaryImei. Both are volatile so a value written on one thread is seen by
     * getters on another.
     */
    private static volatile String primaryImei;
    private static volatile String secondaryImei;

    /**
     * Reflective handles filled by the static initializer. A null handle means its lookup failed,
     * and every method that uses one checks for null first and falls back to another source.
     */
    private static Method imeiListGetMethod = null;
    private static Method slotSubscriberIdGetMethod = null;
    private static Method meidListGetMethod = null;
    private static Method slotImeiGetMethod = null;
    private static Method systemPropertyGetMethod = null;
    /**
     * Receiver for imeiListGetMethod, meidListGetMethod and slotSubscriberIdGetMethod, obtained
     * from a static no-argument factory on the same class in the static initializer.
     */
    private static Object deviceIdProvider;

    /**
     * Cached results of the getters below. A field is written only when its value is non-empty,
     * and clearGaidCache is the only code that resets one (gaid).
     */
    private static String imeiMd5;
    private static String imeiSha1;
    private static String imeiSha256;
    private static String primaryDeviceId;
    private static String romProperty;
    private static String serialNumber;
    private static String contentType;
    private static String gaid;
    private static String secondaryImeiMd5;

    private static String secondaryImeiSha1;
    private static String secondaryImeiSha256;
    private static String primaryDeviceIdMd5;
    private static String primaryDeviceIdSha1;
    private static String serialMd5;
    private static String serialSha1;
    private static String extraIdCache;
    private static String deviceFormFactor;

    /**
     * Once true, loadDeviceIds returns deviceIds without querying again, even when the stored list
     * is null or empty.
     */
    private static volatile boolean deviceIdsLoaded;
    private static volatile List<String> deviceIds;

    /**
     * Exact length isValidImei requires; MEID_LENGTH below is the exact length isValidMeid
     * requires.
     */
    public static final int IMEI_LENGTH = 15;
    /**
     * Inclusive bounds for isValidSubscriberId: a subscriber ID must have 6 to 15 characters.
     */
    public static final int MIN_SUBSCRIBER_ID_LENGTH = 6;
    private static final int MAX_SUBSCRIBER_ID_LENGTH = 15;

    private static final int MEID_LENGTH = 14;

    private static final String TAG = null;
    private static final String DEFAULT_TAG = null;

    private static final String RESERVED_KEY;

    static {
        // Three independent try blocks, so a failure in one lookup is logged and leaves only that
        // handle null while the other lookups still run.
        try {
            systemPropertyGetMethod = Class.forName(StringDecoder.decode(new byte[]{}, 180)).getMethod(StringDecoder.decode(new byte[]{}, 60), String.class);
        } catch (Throwable th) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 224), (StringDecoder.decode(new byte[]{}, 64) + th.getMessage()));
        }
        try {
            Class<?> cls = Class.forName(NativeAdView.decode(new byte[]{}, 193));
            // The factory is static, so it is invoked with a null receiver; its result is the
            // object the list and slot methods are later invoked on.
            DeviceUtil.deviceIdProvider = cls.getMethod(StringDecoder.decode(new byte[]{}, 255), new Class[0]).invoke(null, new Object[0]);
            DeviceUtil.imeiListGetMethod = cls.getMethod(StringDecoder.decode(new byte[]{}, 195), new Class[0]);
            DeviceUtil.meidListGetMethod = cls.getMethod(NativeAdView.decode(new byte[]{56, 74, 88, 104, 114, 77, 109, 103, 120, 73, 106, 104, 107, 117, 89, 61, 10}, 151), new Class[0]);
            DeviceUtil.slotSubscriberIdGetMethod = cls.getMethod(StringDecoder.decode(new byte[]{}, 166), int.class);
        } catch (Throwable th2) {
            Logger2.error(NativeAdView.decode(new byte[]{}, 185), (NativeAdView.decode(new byte[]{}, 196) + th2.getMessage()));
        }
        try {
            // The per-slot IMEI method is looked up only on API 21 and above; on older releases
            // slotImeiGetMethod stays null and loadDeviceIds uses getImeisLegacy instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                slotImeiGetMethod = Class.forName(StringDecoder.decode(new byte[]{}, 71)).getMethod(StringDecoder.decode(new byte[]{}, 104), int.class);
            }
        } catch (Throwable th3) {
            Logger2.error(NativeAdView.decode(new byte[]{}, 137), (StringDecoder.decode(new byte[]{}, 166) + th3.getMessage()));
        }
        RESERVED_KEY = NativeAdView.decode(new byte[]{}, 203);
    }

    /**
     * Returns the cached MEID, or runs loadPrimaryDeviceId once to fill primaryDeviceId. It gives
     * "" when no valid MEID is found or the phone-state permission is missing.
     */
    private static String getPrimaryDeviceId(Context context) {
        if (!TextUtils.isEmpty(primaryDeviceId)) {
            return primaryDeviceId;
        }
        loadPrimaryDeviceId(context);
        return !TextUtils.isEmpty(primaryDeviceId) ? primaryDeviceId : "";
    }

    /**
     * Reads the IMEI of slot 0 and, on whitelisted devices only, slot 1, keeping only values that
     * pass isValidImei. It returns null when the handle is missing or a call throws, and otherwise
     * a list that can be empty.
     */
    private static List<String> getImeisFromSlots(Context context) {
        if (slotImeiGetMethod != null) {
            try {
                List<String> arrayList = new ArrayList<>();
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(NativeAdView.decode(new byte[]{}, 72));
                String str = (String) slotImeiGetMethod.invoke(telephonyManager, 0);
                if (isValidImei(str)) {
                    arrayList.add(str);
                }

                // Slot 1 is read only on devices isWhitelistedDevice accepts, so other devices
                // yield at most one IMEI here.
                if (isWhitelistedDevice()) {
                    str = (String) slotImeiGetMethod.invoke(telephonyManager, 1);
                    if (isValidImei(str)) {
                        arrayList.add(str);
                    }
                }
                return arrayList;
            } catch (Exception e) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 97), NativeAdView.decode(new byte[]{}, 85) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Pre-API-21 fallback: obtains TelephonyManager instances through static methods of a
     * reflectively loaded class and reads getDeviceId from them. It returns null when any step
     * throws.
     */
    private static List<String> getImeisLegacy(Context context) {
        String str = "";

        try {
            List<String> arrayList = new ArrayList<>();
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, 222));

            // On devices that are not whitelisted, a single default manager is used and at most
            // one IMEI is returned.
            if (!isWhitelistedDevice()) {
                str = ((TelephonyManager) cls.getMethod(NativeAdView.decode(new byte[]{}, 199), new Class[0]).invoke(null, new Object[0])).getDeviceId();
                if (isValidImei(str)) {
                    arrayList.add(str);
                }
                return arrayList;
            }

            String str2 = "";

            // On whitelisted devices, separate managers are fetched for slot 0 and slot 1. Each
            // value is kept only if it is a valid IMEI, so the list holds zero, one or two
            // entries.
            str = ((TelephonyManager) cls.getMethod(NativeAdView.decode(new byte[]{}, 237), int.class).invoke(null, 0)).getDeviceId();
            str2 = ((TelephonyManager) cls.getMethod(NativeAdView.decode(new byte[]{}, 171), int.class).invoke(null, 1)).getDeviceId();

            if (isValidImei(str)) {
                arrayList.add(str);
            }

            if (isValidImei(str2)) {
                arrayList.add(str2);
            }
            return arrayList;
        } catch (Throwable th) {
            Logger2.debug(NativeAdView.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 49) + th.getMessage());
        }

        return null;
    }

    /**
     * Finds the MEID and stores it in primaryDeviceId, returning the list it came from. It returns
     * null when the phone-state permission is missing or no source gives a valid MEID. Nothing
     * here is cached, so each call queries again.
     */
    private static List<String> loadPrimaryDeviceId(Context context) {
        if (PermissionUtil.hasPhoneStatePermission(context)) {
            String str;
            if (meidListGetMethod != null) {
                try {
                    List<String> list = (List) meidListGetMethod.invoke(deviceIdProvider, new Object[0]);
                    // The provider's list is used only if it is non-empty and every entry passes
                    // isValidMeid. A single bad entry rejects the whole list and sends control to
                    // the TelephonyManager fallback.
                    if (!(list == null || list.size() <= 0 || hasInvalidMeid(list))) {
                        // Sorts in place so the lexicographically smallest MEID is chosen. For
                        // example ["A1...", "99..."] sorts to ["99...", "A1..."], so "99..."
                        // becomes primaryDeviceId.
                        Collections.sort(list);
                        primaryDeviceId = list.get(0);
                        return list;
                    }
                } catch (Exception e) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 2), NativeAdView.decode(new byte[]{}, 75) + e.getMessage());
                }
            }
            // Fallback: calls a no-argument method on TelephonyManager chosen by API level (one
            // name on 26+, another below) and accepts the value only if it passes isValidMeid.
            try {
                Class<?> cls = Class.forName(NativeAdView.decode(new byte[]{}, 153));
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(NativeAdView.decode(new byte[]{}, 75));
                if (cls != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Method method = cls.getMethod(StringDecoder.decode(new byte[]{}, 34), new Class[0]);
                        str = method != null ? (String) method.invoke(telephonyManager, new Object[0]) : null;
                    } else {
                        Method method2 = cls.getMethod(NativeAdView.decode(new byte[]{}, 175), new Class[0]);
                        str = method2 != null ? (String) method2.invoke(telephonyManager, new Object[0]) : null;
                    }
                } else {
                    str = null;
                }
                // A valid fallback MEID is returned as a one-element list, so callers such as
                // getHashedDeviceIdList see the same shape as the provider path.
                if (isValidMeid(str)) {
                    List<String> arrayList = new ArrayList<>();
                    arrayList.add(str);
                    primaryDeviceId = str;
                    return arrayList;
                }
            } catch (Throwable th) {
                Logger2.debug(NativeAdView.decode(new byte[]{}, 48), (NativeAdView.decode(new byte[]{}, 247) + th.getMessage()));
            }
        }
        return null;
    }

    /**
     * Masks out the size bits of screenLayout. SCREENLAYOUT_SIZE_LARGE and
     * SCREENLAYOUT_SIZE_XLARGE pass because XLARGE has the larger value; SMALL and NORMAL do not.
     */
    private static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * True when the signature check passes or the UI mode type is television. The signature check
     * runs first and short-circuits the configuration read.
     */
    private static boolean isTvDevice(Context context) {
        return RomPropertyHelper.isOfficialSignature(context) || (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Public entry to the reflective system-property getter. It returns null when the handle is
     * missing or the call fails.
     */
    public static String getSystemProperty(String str) {
        return invokeSystemProperty(str);
    }

    /**
     * The digest getters all follow one pattern: return the cached digest, otherwise hash the raw
     * ID and cache the digest, or return "" when the raw ID is empty. Here the IMEI goes through
     * HashUtil.primaryDigestHex.
     */
    public static String getImeiMd5(Context context) {
        if (!TextUtils.isEmpty(imeiMd5)) {
            return imeiMd5;
        }
        String imei = getImei(context);
        return !TextUtils.isEmpty(imei) ? (imeiMd5 = HashUtil.primaryDigestHex(imei)) : "";
    }

    /**
     * Same pattern as getImeiMd5, but the IMEI goes through HashUtil.secondaryDigestHex and the
     * result is cached in imeiSha1.
     */
    public static String getHashedDeviceId(Context context) {
        if (!TextUtils.isEmpty(imeiSha1)) {
            return imeiSha1;
        }
        String imei = getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            imeiSha1 = HashUtil.secondaryDigestHex(imei);
            return imeiSha1;
        }
        return "";
    }

    /**
     * Same pattern, using HashUtil.tertiaryDigestHex on the IMEI, cached in imeiSha256.
     */
    public static String getEncodedDeviceId(Context context) {
        if (!TextUtils.isEmpty(imeiSha256)) {
            return imeiSha256;
        }
        String imei = getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            imeiSha256 = HashUtil.tertiaryDigestHex(imei);
            return imeiSha256;
        }
        return "";
    }

    /**
     * secondaryImei is set only when loadDeviceIds finds at least two IDs. On single-SIM results,
     * or without permission, this returns "" and retries the load on every call (the load itself
     * returns its stored list after the first run).
     */
    public static String getSecondaryDeviceId(Context context) {
        if (!TextUtils.isEmpty(secondaryImei)) {
            return secondaryImei;
        }
        loadDeviceIds(context);
        if (!TextUtils.isEmpty(secondaryImei)) {
            return secondaryImei;
        }
        return "";
    }

    /**
     * Digests of the second IMEI use the same three HashUtil functions as the primary IMEI, each
     * cached in its own field.
     */
    public static String getHashedSecondaryDeviceId(Context context) {
        if (!TextUtils.isEmpty(secondaryImeiMd5)) {
            return secondaryImeiMd5;
        }
        String secondaryDeviceId = getSecondaryDeviceId(context);
        if (!TextUtils.isEmpty(secondaryDeviceId)) {
            secondaryImeiMd5 = HashUtil.primaryDigestHex(secondaryDeviceId);
            return secondaryImeiMd5;
        }
        return "";
    }

    public static String getEncodedSecondaryDeviceId(Context context) {
        if (!TextUtils.isEmpty(secondaryImeiSha1)) {
            return secondaryImeiSha1;
        }
        String secondaryDeviceId = getSecondaryDeviceId(context);
        if (!TextUtils.isEmpty(secondaryDeviceId)) {
            secondaryImeiSha1 = HashUtil.secondaryDigestHex(secondaryDeviceId);
            return secondaryImeiSha1;
        }
        return "";
    }

    public static String getDigestSecondaryDeviceId(Context context) {
        if (!TextUtils.isEmpty(secondaryImeiSha256)) {
            return secondaryImeiSha256;
        }
        String secondaryDeviceId = getSecondaryDeviceId(context);
        if (!TextUtils.isEmpty(secondaryDeviceId)) {
            secondaryImeiSha256 = HashUtil.tertiaryDigestHex(secondaryDeviceId);
            return secondaryImeiSha256;
        }
        return "";
    }

    /**
     * Digests of the MEID from getPrimaryDeviceId. Only the primary and secondary digests exist
     * for the MEID.
     */
    public static String getHashedMeid(Context context) {
        if (!TextUtils.isEmpty(primaryDeviceIdMd5)) {
            return primaryDeviceIdMd5;
        }
        String primaryDeviceId = getPrimaryDeviceId(context);
        if (!TextUtils.isEmpty(primaryDeviceId)) {
            primaryDeviceIdMd5 = HashUtil.primaryDigestHex(primaryDeviceId);
            return primaryDeviceIdMd5;
        }
        return "";
    }

    public static String getEncodedMeid(Context context) {
        if (!TextUtils.isEmpty(primaryDeviceIdSha1)) {
            return primaryDeviceIdSha1;
        }
        String primaryDeviceId = getPrimaryDeviceId(context);
        if (!TextUtils.isEmpty(primaryDeviceId)) {
            primaryDeviceIdSha1 = HashUtil.secondaryDigestHex(primaryDeviceId);
            return primaryDeviceIdSha1;
        }
        return "";
    }

    /**
     * Delegates to RomPropertyHelper.getRomPropertyValue and caches a non-empty value for the life
     * of the process.
     */
    public static String getRomProperty(Context context) {
        if (!TextUtils.isEmpty(romProperty)) {
            return romProperty;
        }
        String romPropertyValue = RomPropertyHelper.getRomPropertyValue(context);
        if (!TextUtils.isEmpty(romPropertyValue)) {
            romProperty = romPropertyValue;
            return romProperty;
        }
        return "";
    }

    /**
     * getSerial also writes serialNumber when it finds a usable value, so the assignment here only
     * repeats that store.
     */
    public static String getSerialNumber(Context context) {
        if (!TextUtils.isEmpty(serialNumber)) {
            return serialNumber;
        }
        String serial = getSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            serialNumber = serial;
            return serialNumber;
        }
        return "";
    }

    public static String getHashedSerialNumber(Context context) {
        if (!TextUtils.isEmpty(serialMd5)) {
            return serialMd5;
        }
        String serialNumber = getSerialNumber(context);
        if (!TextUtils.isEmpty(serialNumber)) {
            serialMd5 = HashUtil.primaryDigestHex(serialNumber);
            return serialMd5;
        }
        return "";
    }

    public static String getEncodedSerialNumber(Context context) {
        if (!TextUtils.isEmpty(serialSha1)) {
            return serialSha1;
        }
        String serialNumber = getSerialNumber(context);
        if (!TextUtils.isEmpty(serialNumber)) {
            serialSha1 = HashUtil.secondaryDigestHex(serialNumber);
            return serialSha1;
        }
        return "";
    }

    /**
     * Resolves a MIME-type string for a fixed content URI. If that is empty, it calls a static
     * method on a reflectively loaded class with the ContentResolver. The first non-empty string
     * is cached; failures are logged and give "".
     */
    public static String getContentResolverType(Context context) {
        if (!TextUtils.isEmpty(contentType)) {
            return contentType;
        }
        try {
            String type = context.getContentResolver().getType(Uri.parse(StringDecoder.decode(new byte[]{}, 117)));
            if (!TextUtils.isEmpty(type)) {
                contentType = type;
                return contentType;
            }
            // getDeclaredMethod finds the method whatever its visibility, and the invocation has a
            // null receiver, so the method must be static. A non-String or empty result falls
            // through to "".
            Object invoke = Class.forName(StringDecoder.decode(new byte[]{}, 92)).getDeclaredMethod(NativeAdView.decode(new byte[]{}, 199), new Class[]{ContentResolver.class}).invoke(null, new Object[]{context.getContentResolver()});
            if ((invoke instanceof String) && !TextUtils.isEmpty((String) invoke)) {
                contentType = (String) invoke;
                return contentType;
            }
        } catch (Throwable th) {
            Logger2.debug(NativeAdView.decode(new byte[]{}, 27), (NativeAdView.decode(new byte[]{}, 113) + th.getMessage()));
        }
        return "";
    }

    /**
     * Returns "" without asking for the ID when limit-ad-tracking is reported on. The check and
     * the lookup each bind to the service separately, so an uncached call can wait for two
     * connections.
     */
    public static String getGaid(Context context) {
        if (!TextUtils.isEmpty(gaid)) {
            return gaid;
        }
        // A limited answer is not cached, so every call repeats the check until an ID has been
        // stored; after that the cached ID is returned without checking again.
        if (GAIDClient.isLimitAdTrackingEnabled(context)) {
            return "";
        }
        String gaidFromService = GAIDClient.getGaidFromService(context);
        if (!TextUtils.isEmpty(gaidFromService)) {
            gaid = gaidFromService;
            return gaid;
        }
        return "";
    }

    /**
     * Applies HashUtil.primaryDigestHex to each ID from loadDeviceIds and keeps the order. Without
     * permission or IDs it returns an empty list, never null.
     */
    public static List<String> getEncodedDeviceIds(Context context) {
        List<String> loadDeviceIds = loadDeviceIds(context);
        List<String> arrayList = new ArrayList<>();
        if (!(loadDeviceIds == null || loadDeviceIds.isEmpty())) {
            for (int i = 0; i < loadDeviceIds.size(); i++) {
                if (!TextUtils.isEmpty(loadDeviceIds.get(i))) {
                    // The IDs from the loaders already passed isValidImei, so they are non-empty.
                    // Index i therefore always equals the current list size and the insert acts as
                    // an append.
                    arrayList.add(i, HashUtil.primaryDigestHex(loadDeviceIds.get(i)));
                }
            }
        }
        return arrayList;
    }

    /**
     * Without the phone-state permission it returns null and leaves every cache untouched.
     * Otherwise it queries once, in the order provider list, then per-slot reads (API 21+) or the
     * legacy managers, and stores the result. primaryImei and secondaryImei are then taken from
     * the sorted list.
     */
    public static List<String> loadDeviceIds(Context context) {
        List<String> list2 = null;
        if (PermissionUtil.hasPhoneStatePermission(context)) {
            // The early return skips the sort and field updates below. Those were already applied
            // to this same list object when it was first stored.
            if (deviceIdsLoaded) {
                return deviceIds;
            }

            // queryImeiList returns null instead of an empty list on any rejection, so both
            // conditions lead to the fallback.
            list2 = queryImeiList();
            if (list2 == null || list2.isEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    list2 = getImeisFromSlots(context);
                } else {
                    list2 = getImeisLegacy(context);
                }
            }

            // Stored before sorting, but deviceIds and list2 are the same object, so the sort
            // below also orders the cached list.
            deviceIds = list2;
            deviceIdsLoaded = true;
        }

        // Example: a result of ["8690...2", "8690...1"] sorts to ["8690...1", "8690...2"], giving
        // primaryImei "8690...1" and secondaryImei "8690...2". A one-element list leaves
        // secondaryImei unchanged.
        if (list2 != null && !list2.isEmpty()) {
            Collections.sort(list2);
            primaryImei = list2.get(0);
            if (list2.size() >= 2) {
                secondaryImei = list2.get(1);
            }
        }
        return list2;
    }

    /**
     * Rebuilds the MEID list through loadPrimaryDeviceId on every call (that method has no list
     * cache), sorts it with StringComparator and replaces each entry in place with
     * HashUtil.hashHex. It returns the list's toString form, such as "[h1, h2]", or "" on null or
     * failure.
     */
    public static String getHashedDeviceIdList(Context context) {
        try {
            List loadPrimaryDeviceId = loadPrimaryDeviceId(context);
            if (loadPrimaryDeviceId != null) {
                Collections.sort(loadPrimaryDeviceId, new StringComparator());
                for (int i = 0; i < loadPrimaryDeviceId.size(); i++) {
                    loadPrimaryDeviceId.set(i, HashUtil.hashHex((String) loadPrimaryDeviceId.get(i)));
                }
                return loadPrimaryDeviceId.toString();
            }
        } catch (Throwable e) {
            Logger2.error(NativeAdView.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 147), e);
        }
        return "";
    }

    /**
     * Needs the phone-identifier permission, otherwise null. Whitelisted devices always get
     * exactly two entries in slot order, with "" for an invalid slot. Other devices get at most
     * one entry from the default TelephonyManager. Any thrown error also gives null.
     */
    public static List<String> getSubscriberIds(Context context) {
        if (PermissionUtil.hasPhoneIdentifierPermission(context)) {
            List<String> arrayList = new ArrayList<>();
            try {
                if (isWhitelistedDevice()) {
                    Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, 116));
                    int i = Build.VERSION.SDK_INT;
                    String str;
                    String str2;
                    // From API 22 the subscription-manager path is used. The helper is called
                    // twice, once for each index, so every lookup in it runs twice.
                    if (i >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(NativeAdView.decode(new byte[]{}, 90));
                        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(NativeAdView.decode(new byte[]{}, 13));
                        Class<?> cls1 = Class.forName(NativeAdView.decode(new byte[]{}, 122));
                        if (i < Build.VERSION_CODES.Q) {
                            str = getSimSubscriberIdsLegacy(cls, cls1, telephonyManager, subscriptionManager)[0];
                            str2 = getSimSubscriberIdsLegacy(cls, cls1, telephonyManager, subscriptionManager)[1];
                        } else {
                            str = getSimSubscriberIdsModern(cls, cls1, telephonyManager, subscriptionManager)[0];
                            str2 = getSimSubscriberIdsModern(cls, cls1, telephonyManager, subscriptionManager)[1];
                        }
                    } else {
                        str = ((TelephonyManager) cls.getMethod(NativeAdView.decode(new byte[]{}, 71), int.class).invoke(null, 0)).getSubscriberId();
                        str2 = ((TelephonyManager) cls.getMethod(NativeAdView.decode(new byte[]{}, 47), int.class).invoke(null, 1)).getSubscriberId();
                    }
                    // Blank placeholders keep the slot positions fixed, so index 1 always means
                    // the second slot even when the first is empty.
                    arrayList.add(!isValidSubscriberId(str) ? "" : str);
                    arrayList.add(!isValidSubscriberId(str2) ? "" : str2);
                    return arrayList;
                }
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 19));
                String subscriberId = telephonyManager.getSubscriberId();
                if (isValidSubscriberId(subscriberId)) {
                    arrayList.add(subscriberId);
                }
                return arrayList;
            } catch (SecurityException e) {
                Logger2.debug(NativeAdView.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 74));
                return null;
            } catch (Throwable e) {
                Logger2.error(NativeAdView.decode(new byte[]{}, 101), NativeAdView.decode(new byte[]{}, 85) + e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * Resolves the subscription ID for slot 0 through SubscriptionManager and reads its subscriber
     * ID from TelephonyManager, then does the same for slot 1. On API 21 the IDs come back as
     * long[], otherwise as int[]. Any exception stops the work and leaves the remaining entries
     * null, which the caller turns into "".
     */
    private static String[] getSimSubscriberIdsLegacy(Class<?> cls, Class<?> cls2, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] subscriberIds = new String[2];
        try {
            int i = Build.VERSION.SDK_INT;
            if (i == Build.VERSION_CODES.LOLLIPOP) {
                long[] subIds = (long[]) cls2.getMethod(NativeAdView.decode(new byte[]{}, 14), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{Integer.valueOf(0)});
                subscriberIds[0] = (String) cls.getMethod(StringDecoder.decode(new byte[]{}, 13), new Class[]{Long.TYPE}).invoke(telephonyManager, new Object[]{Long.valueOf(subIds[0])});
            } else {
                int[] subIds = (int[]) cls2.getMethod(StringDecoder.decode(new byte[]{}, 45), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{Integer.valueOf(0)});
                subscriberIds[0] = (String) cls.getMethod(NativeAdView.decode(new byte[]{}, 227), new Class[]{Integer.TYPE}).invoke(telephonyManager, new Object[]{Integer.valueOf(subIds[0])});
            }
            // If slot 0 gives no valid ID and the provider handles exist, both slots are read from
            // the provider instead and returned at once without the slot-1 lookup below.
            if (!isValidSubscriberId(subscriberIds[0])) {
                if (slotSubscriberIdGetMethod != null && deviceIdProvider != null) {
                    subscriberIds[0] = (String) slotSubscriberIdGetMethod.invoke(deviceIdProvider, new Object[]{Integer.valueOf(0)});
                    subscriberIds[1] = (String) slotSubscriberIdGetMethod.invoke(deviceIdProvider, new Object[]{Integer.valueOf(1)});
                    return subscriberIds;
                }
            }
            if (i == Build.VERSION_CODES.LOLLIPOP) {
                long[] subIds = (long[]) cls2.getMethod(StringDecoder.decode(new byte[]{}, 102), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{Integer.valueOf(1)});
                subscriberIds[1] = (String) cls.getMethod(StringDecoder.decode(new byte[]{}, 224), new Class[]{Long.TYPE}).invoke(telephonyManager, new Object[]{Long.valueOf(subIds[0])});
            } else {
                int[] subIds = (int[]) cls2.getMethod(StringDecoder.decode(new byte[]{}, 247), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{Integer.valueOf(1)});
                subscriberIds[1] = (String) cls.getMethod(StringDecoder.decode(new byte[]{}, 248), new Class[]{Integer.TYPE}).invoke(telephonyManager, new Object[]{Integer.valueOf(subIds[0])});
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 5), (StringDecoder.decode(new byte[]{}, 147) + e));
        }
        return subscriberIds;
    }

    /**
     * Slots 0 and 1 are read in separate try blocks, so a failure for one slot leaves only that
     * entry null. Only the first subscription ID of each slot is used.
     */
    private static String[] getSimSubscriberIdsModern(Class<?> cls, Class<?> cls2, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        int[] iArr = null;
        String[] subscriberIds = new String[2];
        try {
            iArr = (int[]) cls2.getMethod(StringDecoder.decode(new byte[]{}, 21), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{Integer.valueOf(0)});
            if (iArr != null) {
                subscriberIds[0] = (String) cls.getMethod(StringDecoder.decode(new byte[]{}, 151), new Class[]{Integer.TYPE}).invoke(telephonyManager, new Object[]{Integer.valueOf(iArr[0])});
            }
        } catch (Exception e) {
            Logger2.error(NativeAdView.decode(new byte[]{}, 124), (NativeAdView.decode(new byte[]{}, 7) + e));
        }
        try {
            iArr = (int[]) cls2.getMethod(StringDecoder.decode(new byte[]{}, 127), new Class[]{Integer.TYPE}).invoke(subscriptionManager, new Object[]{Integer.valueOf(1)});
            if (iArr != null) {
                subscriberIds[1] = (String) cls.getMethod(StringDecoder.decode(new byte[]{}, 249), new Class[]{Integer.TYPE}).invoke(telephonyManager, new Object[]{Integer.valueOf(iArr[0])});
            }
        } catch (Exception e2) {
            Logger2.error(NativeAdView.decode(new byte[]{}, 191), (StringDecoder.decode(new byte[]{}, 67) + e2));
        }
        return subscriberIds;
    }

    /**
     * On API 26 and above the serial is read through a static reflective method and only with the
     * phone-identifier permission. Below that it comes from Build.SERIAL. An empty value or one
     * equal to a fixed placeholder string gives "".
     */
    public static String getSerial(Context context) {
        String str = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PermissionUtil.hasPhoneIdentifierPermission(context)) {
                try {
                    Method method = Class.forName(NativeAdView.decode(new byte[]{}, 159)).getMethod(StringDecoder.decode(new byte[]{}, 241), new Class[0]);
                    if (method != null) {
                        str = (String) method.invoke(null, new Object[0]);
                    }
                } catch (Throwable th) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 242), (StringDecoder.decode(new byte[]{}, 176) + th.getMessage()));
                }
            }
        } else {
            str = Build.SERIAL;
        }
        if (TextUtils.isEmpty(str) || NativeAdView.decode(new byte[]{}, 46).equals(str)) {
            return "";
        }
        // Also writes the serialNumber cache, so a direct call here fills what getSerialNumber
        // returns later.
        serialNumber = str;
        return str;
    }

    /**
     * Hashes each entry of getSubscriberIds in place with HashUtil.hashHex, including ""
     * placeholders, and returns the list's toString form. It gives "" when the list is null or
     * hashing throws.
     */
    public static String getHashedSubscriberIds(Context context) {
        try {
            List subscriberIds = getSubscriberIds(context);
            if (subscriberIds != null) {
                for (int i = 0; i < subscriberIds.size(); i++) {
                    subscriberIds.set(i, HashUtil.hashHex((String) subscriberIds.get(i)));
                }
                return subscriberIds.toString();
            }
        } catch (Throwable e) {
            Logger2.error(Logger2.createTag(NativeAdView.decode(new byte[]{}, 173)), StringDecoder.decode(new byte[]{}, 23), e);
        }
        return "";
    }

    /**
     * Checks the pad property first, then isTvDevice. Only those two outcomes are cached; the
     * default value is recomputed, including the reflective pad check, on each call.
     */
    public static String getDeviceFormFactor(Context context) {
        if (!TextUtils.isEmpty(deviceFormFactor)) {
            return deviceFormFactor;
        }
        if (isPadSystemProperty()) {
            deviceFormFactor = NativeAdView.decode(new byte[]{}, 136);
            return deviceFormFactor;
        } else if (isTvDevice(context)) {
            deviceFormFactor = StringDecoder.decode(new byte[]{}, 17);
            return deviceFormFactor;
        } else {
            return StringDecoder.decode(new byte[]{}, 179);
        }
    }

    /**
     * Tri-state cache: null means not checked yet. After the first call the Boolean is reused, so
     * a package installed later does not change the answer.
     */
    private static Boolean officialSignature = null;

    public static boolean checkSignature(Context context) {
        if (null == officialSignature) {
            officialSignature = Boolean.valueOf(RomPropertyHelper.isOfficialSignature(context));
        }
        return officialSignature;
    }

    public static String getOaid(Context context) {
        return OaidHelper.getInstance().getOaid(context);
    }

    /**
     * On API 17 and above getRealSize reports the full panel including system bars, whereas
     * getSize on older releases excludes them.
     */
    public static String getScreenResolution(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 218))).getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealSize(point);
        } else {
            defaultDisplay.getSize(point);
        }
        // Passes the height (point.y) before the width (point.x) to the format string.
        return String.format(StringDecoder.decode(new byte[]{}, 174), new Object[]{Integer.valueOf(point.y), Integer.valueOf(point.x)});
    }

    /**
     * Returns the smallest valid IMEI by string order, as chosen by loadDeviceIds, or "".
     */
    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(primaryImei)) {
            return primaryImei;
        }
        loadDeviceIds(context);
        if (!TextUtils.isEmpty(primaryImei)) {
            return primaryImei;
        }
        return "";
    }

    /**
     * Returns null when the handle is missing or the call throws. Because of String.valueOf, a
     * null result from the property getter comes back as the four-character string "null", not as
     * null.
     */
    private static String invokeSystemProperty(String name) {
        try {
            if (systemPropertyGetMethod != null) {
                return String.valueOf(systemPropertyGetMethod.invoke(null, new Object[]{name}));
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 116), (NativeAdView.decode(new byte[]{}, 193) + e.getMessage()));
        }
        return null;
    }

    /**
     * Requires exactly 15 characters and rejects any string matching the pattern. A 14-character
     * value always fails, whatever its content.
     */
    private static boolean isValidImei(String imei) {
        return imei != null
                && imei.length() == IMEI_LENGTH && !imei.matches(NativeAdView.decode(new byte[]{}, 112));
    }

    /**
     * Same rule as isValidImei, but with a required length of 14.
     */
    private static boolean isValidMeid(String str) {
        return str != null && str.length() == MEID_LENGTH && !str.matches(StringDecoder.decode(new byte[]{}, 103));
    }

    /**
     * Length 6 through 15 inclusive, and the pattern must not match. For example a 5-character
     * value fails and a 15-character value passes the length test.
     */
    private static boolean isValidSubscriberId(String str) {
        return str != null && str.length() >= MIN_SUBSCRIBER_ID_LENGTH && str.length() <= MAX_SUBSCRIBER_ID_LENGTH && !str.matches(StringDecoder.decode(new byte[]{}, 110));
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Falls back to Build.MODEL when the property is empty or null, because TextUtils.isEmpty
     * treats null as empty.
     */
    public static String getMiuiVersion() {
        try {
            String value = invokeSystemProperty(StringDecoder.decode(new byte[]{}, 135));
            return TextUtils.isEmpty(value) ? getModel() : value;
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 9), (NativeAdView.decode(new byte[]{}, 61)), e);
            return "";
        }
    }

    /**
     * Prefers the system property and falls back to Build.DEVICE when it is empty. Only a thrown
     * exception gives "".
     */
    public static String getDeviceName() {
        try {
            String str = SystemPropertyUtil.get(NativeAdView.decode(new byte[]{}, 175), "");
            return TextUtils.isEmpty(str) ? Build.DEVICE : str;
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 130), NativeAdView.decode(new byte[]{}, 139), e);
            return "";
        }
    }

    public static String getProductProperty() {
        return SystemPropertyUtil.get(StringDecoder.decode(new byte[]{}, 191), "");
    }

    public static String getHardwareProperty() {
        try {
            return SystemPropertyUtil.get(StringDecoder.decode(new byte[]{}, 48), "");
        } catch (Exception e) {
            Logger2.error(Logger2.createTag(StringDecoder.decode(new byte[]{}, 33)), NativeAdView.decode(new byte[]{}, 231), e);
            return "";
        }
    }

    /**
     * Resetting to null makes the next getGaid call query the service again.
     */
    public static void clearGaidCache() {
        gaid = null;
    }

    public static String getRomVersion() {
        return invokeSystemProperty(StringDecoder.decode(new byte[]{}, 41));
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * First tries a static boolean field on one class. If that class or field is missing, it calls
     * a static (String, boolean) getter on another class with default false. Both failing gives
     * false.
     */
    private static boolean isPadSystemProperty() {
        try {
            Class cls = Class.forName(StringDecoder.decode(new byte[]{}, 6));
            if (cls != null) {
                // Field.get(null) reads a static field; the cast assumes the field holds a
                // Boolean, and a mismatch goes to the catch and the second attempt.
                return ((Boolean) cls.getField(NativeAdView.decode(new byte[]{}, 174)).get(null)).booleanValue();
            }
        } catch (Throwable th) {
            Logger2.error(NativeAdView.decode(new byte[]{}, 184), (NativeAdView.decode(new byte[]{}, 162) + th.getMessage()));
        }
        try {
            Class cls2 = Class.forName(StringDecoder.decode(new byte[]{}, 112));
            if (cls2 != null) {
                return ((Boolean) cls2.getMethod(NativeAdView.decode(new byte[]{}, 185), new Class[]{String.class, Boolean.TYPE}).invoke(null, new Object[]{StringDecoder.decode(new byte[]{}, 92), Boolean.valueOf(false)})).booleanValue();
            }
        } catch (Throwable th2) {
            Logger2.error(NativeAdView.decode(new byte[]{}, 186), (StringDecoder.decode(new byte[]{}, 242) + th2.getMessage()));
        }
        return false;
    }

    /**
     * True as soon as any entry fails isValidImei; an empty list gives false.
     */
    private static boolean hasInvalidImei(List<String> list) {
        for (String str : list) {
            if (!isValidImei(str)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasInvalidMeid(List<String> list) {
        for (String str : list) {
            if (!isValidMeid(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the provider's IMEI list only when the handle exists, the device is not blacklisted,
     * and the list is non-empty with every entry valid. Otherwise it gives null, which makes
     * loadDeviceIds use its fallbacks.
     */
    private static List<String> queryImeiList() {
        if (imeiListGetMethod == null || isBlacklistedDevice()) {
            return null;
        }
        try {
            List<String> list = (List) imeiListGetMethod.invoke(deviceIdProvider, new Object[0]);
            if (list == null || list.size() <= 0 || hasInvalidImei(list)) {
                return null;
            }
            return list;
        } catch (Exception e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 112), (NativeAdView.decode(new byte[]{}, 127) + e.getMessage()));
            return null;
        }
    }

    /**
     * Always false on API 21 and above. Below that, a device matches by its Build.DEVICE value
     * (one value also needs a second property to match), by the value of one system property, or
     * by Build.MODEL.
     */
    private static boolean isBlacklistedDevice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        String str = Build.DEVICE;
        String property = invokeSystemProperty(NativeAdView.decode(new byte[]{}, 183));
        if (NativeAdView.decode(new byte[]{}, 21).equals(str)) {
            return true;
        }
        if (NativeAdView.decode(new byte[]{}, 56).equals(str)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, 219).equals(str) && StringDecoder.decode(new byte[]{}, 82).equals(invokeSystemProperty(NativeAdView.decode(new byte[]{}, 118)))) {
            return true;
        }
        if (NativeAdView.decode(new byte[]{}, 50).equals(property)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, 243).equals(property)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, 167).equals(property)) {
            return true;
        }
        if (NativeAdView.decode(new byte[]{}, 86).equals(property)) {
            return true;
        }
        return StringDecoder.decode(new byte[]{}, 123).equals(Build.MODEL);
    }

    /**
     * Matches one system property against a fixed value, or Build.DEVICE against a fixed set of
     * names. A true result turns on the dual-slot reads in getImeisFromSlots, getImeisLegacy and
     * getSubscriberIds.
     */
    private static boolean isWhitelistedDevice() {
        if (NativeAdView.decode(new byte[]{}, 173).equals(invokeSystemProperty(NativeAdView.decode(new byte[]{}, 121)))) {
            return true;
        }
        String str = Build.DEVICE;
        if (StringDecoder.decode(new byte[]{}, 152).equals(str)) {
            return true;
        }
        if (NativeAdView.decode(new byte[]{}, 151).equals(str)) {
            return true;
        }
        if (NativeAdView.decode(new byte[]{}, 6).equals(str)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, 175).equals(str)) {
            return true;
        }
        if (NativeAdView.decode(new byte[]{}, 224).equals(str)) {
            return true;
        }
        if (NativeAdView.decode(new byte[]{}, 84).equals(str)) {
            return true;
        }
        return StringDecoder.decode(new byte[]{}, 231).equals(str);
    }

    public static String getMiuiVersionName() {
        return invokeSystemProperty(StringDecoder.decode(new byte[]{}, 45));
    }

    // Smallest value of the form 2^n * 1000^k (2^n <= 512) that is not below the given size.
    private static long nextStorageStep(long j) {
        // j2 runs through 1, 2, 4 … 512 and j3 through 1, 1000, 1000000 …, so candidates rise in
        // that order. For j = 3000 the loop tries 1 … 512, then 1000 and 2000, and returns 4000.
        long j2 = 1;
        long j3 = 1;
        while (true) {
            long j4 = j2 * j3;
            if (j4 >= j) {
                return j4;
            }
            j2 <<= 1;
            // After 512 the power of two restarts at 1 and the decimal factor grows by 1000. This
            // leaves gaps, so 600 rounds up to 1000.
            if (j2 > 512) {
                j3 *= 1000;
                j2 = 1;
            }
        }
    }

    /**
     * Divides by 1000 up to three times while the value stays above 900, so the result is in the
     * largest unit that keeps it at or below 900. For example 5,000,000,000 becomes 5, and 950
     * becomes 0.95 and truncates to 0. Work is in float, so large inputs lose digits below about
     * seven significant figures.
     */
    public static long scaleDownToUnit(long j) {
        float f = j;
        if (f > 900.0d) {
            f /= 1000.0F;
        }
        if (f > 900.0d) {
            f /= 1000.0F;
        }
        return (long) (f > 900.0d ? f / 1000.0F : f);
    }

    // Rounds a byte count up to a nominal storage size and returns it in decimal gigabytes.
    private static long roundStorageSize(long j) {
        long j2;
        if (j >= 8000000000L) {
            // For 8 GB and above, rounds whole decimal gigabytes up to a power of two. For example
            // 60,000,000,000 bytes gives 60, log2 60 ≈ 5.91, ceil 6, so 64.
            j2 = (long) Math.pow(2.0d, Math.ceil(Math.log(j / 1000000000L) / Math.log(2.0d)));
        } else {
            // Below 8 GB, truncates to whole gigabytes and adds one. For example 3,500,000,000
            // bytes gives 4, and 0 bytes gives 1.
            j2 = (j / 1000000000L) + 1L;
        }
        j2 *= 1000000000L;
        // The power-of-two step uses truncated gigabytes, so it can fall below the true size. For
        // example 128,500,000,000 bytes gives exactly 128, which is too small, and nextStorageStep
        // then returns 256,000,000,000, reported as 256.
        if (j2 < j) {
            j2 = nextStorageStep(j);
        }
        return j2 / 1000000000L;
    }

    /**
     * Uses the long-returning StatFs methods on API 18 and above and the int versions before that,
     * for the external storage root.
     */
    public static long getTotalStorageGb() {
        long blockSizeLong;
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSizeLong = statFs.getBlockSizeLong();
        } else {
            blockSizeLong = statFs.getBlockSize();
        }

        long blockCountLong = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                ? statFs.getBlockCountLong()
                : statFs.getBlockCount();

        // Divides by 2^30, so the result is in binary gigabytes and truncated. For example
        // 64,000,000,000 bytes gives 59, unlike getTotalStorageFormatted, which reports 64.
        return (blockSizeLong * blockCountLong) / 1073741824L;
    }

    public static String getTotalStorageFormatted() {
        long j = 0;
        long blockSizeLong;
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSizeLong = statFs.getBlockSizeLong();
            long blockCountLong = statFs.getBlockCountLong();
            j = blockSizeLong * blockCountLong;
        } else {
            blockSizeLong = statFs.getBlockSize();
            long blockCount = statFs.getBlockCount();
            j = blockSizeLong * blockCount;
        }

        // Formats the nominal size from roundStorageSize, which is in decimal gigabytes, using a
        // fixed format string.
        return String.format(NativeAdView.decode(new byte[]{}, 30), new Object[]{Long.valueOf(roundStorageSize(j))});
    }

    public static long getAvailableStorage() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSizeLong;
        long availableBlocksLong;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSizeLong = statFs.getBlockSizeLong();
            availableBlocksLong = statFs.getAvailableBlocksLong();
        } else {
            blockSizeLong = statFs.getBlockSize();
            availableBlocksLong = statFs.getAvailableBlocks();
        }

        // Passes the free byte count through scaleDownToUnit. The returned number carries no unit,
        // so 2,000,000,000 free bytes and 2,000 free bytes both give 2.
        return scaleDownToUnit(blockSizeLong * availableBlocksLong);
    }

    /**
     * Reads a ROM-specific value from a global setting, a system property or one of several files,
     * and checks whether a fixed package is signed with a fixed certificate.
     */
    public static class RomPropertyHelper {
        private static Signature[] cachedSignatures;
        /**
         * Built from a fixed string at class load; isOfficialSignature compares the package's
         * first signature with it.
         */
        private static final Signature OFFICIAL_SIGNATURE = new Signature(StringDecoder.decode(new byte[]{}, 218));
        private static final String RESERVED_PATH = NativeAdView.decode(new byte[]{}, 75);
        private static final String RESERVED_FILE = StringDecoder.decode(new byte[]{}, 76);
        private static final String RESERVED_PROPERTY = NativeAdView.decode(new byte[]{}, 245);
        private static final String RESERVED_SETTING = StringDecoder.decode(new byte[]{}, 189);
        private static final String RESERVED_VALUE = StringDecoder.decode(new byte[]{}, 72);

        private RomPropertyHelper() {
        }

        /**
         * Looks up a fixed package with GET_SIGNATURES. A missing package or any error gives null,
         * which makes isOfficialSignature false.
         */
        private static Signature getPackageSignature(Context context) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, 151), PackageManager.GET_SIGNATURES);
                return extractFirstSignature(packageInfo);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Only the first signing certificate is used; a missing or empty signature array gives
         * null.
         */
        private static Signature extractFirstSignature(PackageInfo packageInfo) {
            if (packageInfo == null || packageInfo.signatures == null || packageInfo.signatures.length <= 0) {
                return null;
            }
            return packageInfo.signatures[0];
        }

        /**
         * Returns the first line of the file, or "" when it is empty, missing or unreadable. The
         * reader is closed in finally whether or not reading succeeded.
         */
        private static String readFirstLine(String filePath) {
            BufferedReader bufferedReader = null;
            String stringBuilder = "";
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)), 512);

                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    stringBuilder = stringBuilder + readLine;
                }
            } catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 12), e);
            } finally {
                IOUtils.closeQuietly(bufferedReader);
            }

            return stringBuilder;
        }

        /**
         * Tries a global setting first on API 17 and above. Otherwise it picks one source from
         * Build.PRODUCT, a system property and detectMiuiVersionName, and returns the trimmed
         * value or "".
         */
        public static String getRomPropertyValue(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    // Errors from the settings read are ignored so the property and file path
                    // below still runs.
                    String string = Settings.Global.getString(context.getContentResolver(), NativeAdView.decode(new byte[]{}, 29));
                    if (!TextUtils.isEmpty(string)) {
                        return string;
                    }
                } catch (Exception e) {
                }
            }
            try {
                String value;
                String product = Build.PRODUCT;
                String propertyValue = DeviceUtil.getSystemProperty(NativeAdView.decode(new byte[]{}, 138));
                String versionName = detectMiuiVersionName();

                // && binds tighter than ||, so the flag is (version match and the product is
                // neither excluded value) or the product equals either of two other values. When
                // set, the flag chooses the second file below.
                int i = TextUtils.equals(NativeAdView.decode(new byte[]{}, 174), versionName)
                        && !StringDecoder.decode(new byte[]{}, 242).equals(product)
                        && !NativeAdView.decode(new byte[]{}, 123).equals(product)
                        || StringDecoder.decode(new byte[]{}, 11).equals(product)
                        || StringDecoder.decode(new byte[]{}, 226).equals(product) ? 1 : 0;

                // Branches in order of precedence: one product reads a system property, a product
                // and property pair or a third product reads the first file, the flag reads the
                // second file, and anything else reads the default file.
                if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 144), product)) {
                    value = DeviceUtil.getSystemProperty(NativeAdView.decode(new byte[]{}, 229));
                } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 154), product)
                        && TextUtils.equals(NativeAdView.decode(new byte[]{}, 56), propertyValue)
                        || TextUtils.equals(NativeAdView.decode(new byte[]{}, 121), product)) {
                    value = readFirstLine(StringDecoder.decode(new byte[]{}, 231));
                } else if (i != 0) {
                    value = readFirstLine(StringDecoder.decode(new byte[]{}, 110));
                } else {
                    value = readFirstLine(NativeAdView.decode(new byte[]{}, 30));
                }
                return !TextUtils.isEmpty(value) ? value.trim() : "";
            } catch (Exception e2) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 81), NativeAdView.decode(new byte[]{}, 152), e2);
            }
            return "";
        }

        /**
         * Reads an integer from an object returned by a static factory and compares it with four
         * static int fields of another class. A match selects one of four fixed labels; no match,
         * or any failure, leaves "".
         */
        private static String detectMiuiVersionName() {
            String versionName = "";
            try {
                Class cls = Class.forName(NativeAdView.decode(new byte[]{}, 26));
                // The factory is static, so the class object passed as receiver is ignored by
                // Method.invoke.
                Object invoke = cls.getMethod(NativeAdView.decode(new byte[]{}, 156), new Class[0]).invoke(cls);
                int parseInt = Integer.parseInt(String.valueOf(cls.getMethod(StringDecoder.decode(new byte[]{}, 141), new Class[0]).invoke(invoke)));
                Class cls2 = Class.forName(StringDecoder.decode(new byte[]{}, 15));
                // A missing field makes getStaticFieldValue return null, String.valueOf turns it
                // into "null", and parseInt then throws. The catch below handles that and keeps
                // the empty label.
                if (parseInt == Integer.parseInt(String.valueOf((Object) getStaticFieldValue(cls2, NativeAdView.decode(new byte[]{}, 196))))) {
                    versionName = NativeAdView.decode(new byte[]{112, 57, 69, 61, 10}, 211);
                } else if (parseInt == Integer.parseInt(String.valueOf((Object) getStaticFieldValue(cls2, NativeAdView.decode(new byte[]{}, 185))))) {
                    versionName = NativeAdView.decode(new byte[]{122, 75, 80, 98, 10}, 174);
                } else if (parseInt == Integer.parseInt(String.valueOf((Object) getStaticFieldValue(cls2, StringDecoder.decode(new byte[]{}, 6))))) {
                    versionName = StringDecoder.decode(new byte[]{}, 68);
                } else if (parseInt == Integer.parseInt(String.valueOf((Object) getStaticFieldValue(cls2, NativeAdView.decode(new byte[]{}, 245))))) {
                    versionName = NativeAdView.decode(new byte[]{}, 210);
                }
            } catch (Throwable th) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 154), (NativeAdView.decode(new byte[]{}, 54) + th.getMessage()));
            }
            return versionName;
        }

        /**
         * Reads a static field of any visibility; setAccessible lifts the private check and
         * get(null) reads the static value. Any failure is logged and gives null.
         */
        private static <T> T getStaticFieldValue(Class<?> classObj, String fieldName) {
            try {
                Field declaredField = classObj.getDeclaredField(fieldName);
                declaredField.setAccessible(true);
                return (T) declaredField.get(null);
            } catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 184), NativeAdView.decode(new byte[]{}, 50), e);
                return null;
            }
        }

        /**
         * The lookup result is cached in a one-element array even when it is null, so a failed
         * lookup is not retried and the answer stays false for the process.
         */
        public static boolean isOfficialSignature(Context context) {
            if (cachedSignatures == null) {
                cachedSignatures = new Signature[]{getPackageSignature(context)};
            }
            return cachedSignatures[0] != null && cachedSignatures[0].equals(OFFICIAL_SIGNATURE);
        }
    }


    /**
     * Fetches the advertising ID and the limit-ad-tracking flag by binding to a service in a fixed
     * package and using hand-written Binder calls. Each public call binds, waits for the binder,
     * makes one transaction and unbinds.
     */
    public static class GAIDClient {
        private static final String TAG = null;

        private GAIDClient() {
        }

        /**
         * Returns "" when the package is absent, the bind is refused, or the wait or transaction
         * fails. Must run off the main thread, because connection callbacks arrive there and
         * waitForBinder blocks until one does or 30 seconds pass.
         */
        public static String getGaidFromService(Context context) {
            if (isGmsInstalled(context)) {
                AdvertisingConnection advertisingConnection = new AdvertisingConnection();
                try {
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 72));
                    intent.setPackage(StringDecoder.decode(new byte[]{}, 207));
                    // bindService returning false means no connection will come, so the code skips
                    // waiting and falls through to "".
                    if (context.bindService(intent, advertisingConnection, Context.BIND_AUTO_CREATE)) {
                        AdvertisingIdProxy advertisingIdProxy = new AdvertisingIdProxy(advertisingConnection.waitForBinder());
                        return advertisingIdProxy.getAdvertisingId();
                    }
                } catch (Exception e) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 18), NativeAdView.decode(new byte[]{}, 96), e);
                } finally {
                    // Unbinding in finally releases the connection on every path, including after
                    // the ID has already been returned.
                    context.unbindService(advertisingConnection);
                }
            } else {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 81), NativeAdView.decode(new byte[]{}, 208));
            }
            return "";
        }

        /**
         * Sends true as the default argument and reports the service's answer. Absence of the
         * package or any failure gives false, which getGaid treats as tracking not limited.
         */
        public static boolean isLimitAdTrackingEnabled(Context context) {
            if (isGmsInstalled(context)) {
                AdvertisingConnection advertisingConnection = new AdvertisingConnection();
                try {
                    Intent intent = new Intent(NativeAdView.decode(new byte[]{}, 172));
                    intent.setPackage(StringDecoder.decode(new byte[]{}, 167));
                    if (context.bindService(intent, advertisingConnection, Context.BIND_AUTO_CREATE)) {
                        AdvertisingIdProxy advertisingIdProxy = new AdvertisingIdProxy(advertisingConnection.waitForBinder());
                        return advertisingIdProxy.isAdTrackingLimited(true);
                    }
                } catch (Exception e) {
                    Logger2.debug(NativeAdView.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 231), e);
                } finally {
                    context.unbindService(advertisingConnection);
                }
            } else {
                Logger2.debug(NativeAdView.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 158));
            }
            return false;
        }

        /**
         * The package counts as installed when getPackageInfo does not throw
         * NameNotFoundException; other exceptions are not caught here.
         */
        private static boolean isGmsInstalled(Context context) {
            try {
                context.getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, 102), 16384);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Client-side proxy over a raw IBinder. Each call writes the interface token, sends a
         * fixed transaction code and reads the reply in the order the service writes it.
         */
        public static final class AdvertisingIdProxy implements IInterface {
            private IBinder binder;

            public AdvertisingIdProxy(IBinder iBinder) {
                this.binder = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            /**
             * Transaction code 1 returns the ID string. A null binder gives "" without a
             * transaction, and both parcels are recycled in finally.
             */
            public String getAdvertisingId() throws RemoteException {
                if (this.binder == null) {
                    return "";
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(NativeAdView.decode(new byte[]{}, 112));
                    this.binder.transact(1, data, reply, 0);
                    // readException rethrows any exception the service wrote into the reply, so
                    // the string below is read only after a successful call.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 2 carries the default flag as 1 or 0 and returns an int, where
             * non-zero means limited. A null binder gives false.
             */
            public boolean isAdTrackingLimited(boolean defaultValue) throws RemoteException {
                boolean limited = false;
                if (this.binder == null) {
                    return false;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(NativeAdView.decode(new byte[]{}, 22));
                    data.writeInt(defaultValue ? 1 : 0);
                    this.binder.transact(2, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        limited = true;
                    }
                    return limited;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Holds the binder for one bind attempt. onServiceConnected publishes it under the
         * object's monitor and waitForBinder waits on that same monitor.
         */
        public static final class AdvertisingConnection implements ServiceConnection {
            private static final int BIND_TIMEOUT_MS = 30000;
            private boolean disconnected;
            private IBinder binder;

            private AdvertisingConnection() {
                this.disconnected = false;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                synchronized (this) {
                    this.binder = service;
                    notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                this.disconnected = true;
                this.binder = null;
            }

            /**
             * Returns at once when the binder is already set. Otherwise it waits once, for up to
             * 30000 ms, and throws InterruptedException if the binder is still null, which the
             * GAIDClient callers catch and log.
             */
            public IBinder waitForBinder() throws InterruptedException {
                if (this.binder != null) {
                    return this.binder;
                }
                if (this.binder == null && !this.disconnected) {
                    synchronized (this) {
                        if (this.binder == null) {
                            // The re-check inside the lock covers a connection that arrived
                            // between the unlocked check and taking the monitor, so the thread
                            // does not wait for a notify that already happened.
                            wait(BIND_TIMEOUT_MS);
                        }
                        if (this.binder == null) {
                            throw new InterruptedException(NativeAdView.decode(new byte[]{}, 40));
                        }
                    }
                }
                // Reached with null only when a disconnect was recorded before waiting started.
                return this.binder;
            }
        }
    }
}
