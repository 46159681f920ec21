/*
 * Queues analytics tasks for view, click, back and anti events onto one background HandlerThread
 * and keeps the shared header and page state those tasks use. init builds an HBean from platform,
 * ROM, locale, device and version data and hands it to DataSDK. startEvent starts a new trace,
 * empties the page queue and takes DataSDK's header, which initHeader later stamps with time,
 * network, fuid and sdkType. The create overloads fill unused slots with null and funnel into
 * three eight-argument forms, and each of those posts one task to mHandler, so tasks run in the
 * order they were posted.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.DeviceInfo;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class ReportData {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to sThread's looper in the static block; every create method posts through it, so
     * tasks run one at a time on that single thread.
     */
    private static Handler mHandler;
    private static String sdkJarVersion;
    private static String appId;
    private static String fuid;
    /**
     * Declared before sThread so the name is already set when sThread is created, since static
     * initializers run in textual order.
     */
    final static String TAG = Logger.DEF_TAG + StringDecoder.instance(new byte[0], 77);
    static PageBean lastPage;
    static PageBean currentPage;
    /**
     * Replaced by a new empty queue on each startEvent call and null until the first one.
     */
    static ConcurrentLinkedQueue<PageBean> pages;
    /**
     * Null until startEvent assigns DataSDK's header, and initHeader dereferences it without a
     * check.
     */
    static HBean header;
    static EventBean lastEvent;
    private static String gameVersion;
    /**
     * Defaults to 2. init writes the value current at that call into its header, and
     * startEvent(int) replaces it for later initHeader calls.
     */
    private static int sdkType = 2;

    /**
     * This field initializer runs before the static block below, which is why the block can start
     * the thread; a block placed above this line would find sThread null.
     */
    private static HandlerThread sThread = new HandlerThread(TAG);

    static {

        sThread.start();
        // getLooper returns null for a HandlerThread that has not been started, so start must come
        // first.
        mHandler = new Handler(sThread.getLooper());
    }

    public static void setFuid(long fuid) {
        if (PatchProxy.proxy(new Object[]{new Long(fuid)}, null, changeQuickRedirect, true, 1714, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored as decimal text, so 1024 becomes "1024"; it stays null until the first call, and
        // initHeader copies it into the header.
        ReportData.fuid = String.valueOf(fuid);
    }

    public static void init(final Application application, String appId, String sdkJarVersion, String gameServiceVersion, String gameVersion) {
        // If the proxy handles init, no header is built and DataSDK.initDataSDK is not called.
        if (PatchProxy.proxy(new Object[]{application, appId, sdkJarVersion, gameServiceVersion, gameVersion}, null, changeQuickRedirect, true, 1715, new Class[]{Application.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Created before the try so the finally block can always pass it on. If getResources
        // throws, for example, DataSDK still receives a header holding sdkType, the Android
        // release and the os text, but no language, region or device fields.
        HBean headerBean = new HBean();
        try {
            DataSDK.setLogEnabled(DebugUtils.isDebug());
            DataSDK.initHeader(new HeaderProvider());
            headerBean.setSdkType(sdkType);
            headerBean.setAndroid(Build.VERSION.RELEASE);
            OSUtils.ROM rom = OSUtils.getRom();
            StringBuilder os = new StringBuilder();
            // The os text is the ROM name, then a separator and the base version only when that
            // version is zero or more, then another separator and the version only when it is
            // non-null. With a base version of -1 and a null version, the text is the name alone.
            os.append(rom.name()).append(rom.getBaseVersion() < 0 ? "" : NativeAdView.timer(new byte[0], 166) + rom.getBaseVersion()).append(rom.getVersion() != null ? NativeAdView.timer(new byte[0], 118) + rom.getVersion() : "");
            headerBean.setOs(os.toString());

            Resources resources = application.getResources();
            Configuration config = resources.getConfiguration();
            Locale locale = config.locale;
            headerBean.setLang(locale.getLanguage());
            headerBean.setRegion(locale.getCountry());
            // This is the short display name of the default zone without daylight saving, so the
            // standard-time name is used even during summer time.
            headerBean.setTimeZone(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            headerBean.setImeiMd5(DeviceInfo.imeiMd5);
            headerBean.setImeiSha1(DeviceInfo.imeiSha1);
            headerBean.setImeiSha2(DeviceInfo.imeiSha2);
            headerBean.setUa(DeviceInfo.ua);
            headerBean.setOaid(DeviceInfo.oaid);
            headerBean.setDevAppId(appId);

            headerBean.setSdkJarVersion(sdkJarVersion);
            headerBean.setSdkServiceVersion(gameServiceVersion);
            headerBean.setClientVersion(gameVersion);

            Logger.e(TAG, NativeAdView.timer(new byte[0], 116) + application);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The separate try means a failing DataSDK initialization is printed instead of
            // reaching the caller.
            try {
                DataSDK.initDataSDK(application, headerBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized on the ReportData class, as are the eight-argument view form and
     * createAntiData; the click and back forms are not.
     */
    public static synchronized void createViewData(String keyBusiness, String valueGN, String target, String reason, String ext, String mnParam, String currentPageId) {
        if (PatchProxy.proxy(new Object[]{keyBusiness, valueGN, target, reason, ext, mnParam, currentPageId}, null, changeQuickRedirect, true, 1720, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(keyBusiness, valueGN, target, reason, ext, mnParam, currentPageId, null);
    }

    public static synchronized void createViewData(final String keyBusiness, final String valueGN, final String target, final String reason, final String ext, final String mnParam, final String currentPageId, final List<ItemBean> items) {
        if (PatchProxy.proxy(new Object[]{keyBusiness, valueGN, target, reason, ext, mnParam, currentPageId, items}, null, changeQuickRedirect, true, 1721, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only posts a ViewDataTask holding the arguments, so the caller returns before the task
        // does any work on sThread.
        mHandler.post(new ViewDataTask(keyBusiness, valueGN, target, reason, ext, mnParam, currentPageId, items));

    }

    /**
     * valueScId lands in the first slot, keyBusiness, and every other string is null.
     */
    public static void createViewData(String valueScId, List<ItemBean> items) {
        if (PatchProxy.proxy(new Object[]{valueScId, items}, null, changeQuickRedirect, true, 1733, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(valueScId, null, null, null, null, null, null, items);

    }

    /**
     * Seven-argument click form that forwards with a null item list.
     */
    public static void createClickData(String valueGN, String valueScId, String target, String reason, String ext, String mnParam, String currentPageId) {
        if (PatchProxy.proxy(new Object[]{valueGN, valueScId, target, reason, ext, mnParam, currentPageId}, null, changeQuickRedirect, true, 1718, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(valueGN, valueScId, target, reason, ext, mnParam, currentPageId, null);
    }

    public static void createClickData(String valueGN, String valueScId, String target, String reason, String ext, String mnParam, String currentPageId, List<ItemBean> items) {
        if (PatchProxy.proxy(new Object[]{valueGN, valueScId, target, reason, ext, mnParam, currentPageId, items}, null, changeQuickRedirect, true, 1719, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Posts a ClickDataTask to the background thread and returns at once.
        mHandler.post(new ClickDataTask(valueGN, valueScId, target, reason, ext, mnParam, currentPageId, items));
    }

    public static void createClickData(String valueScId, String target, List<ItemBean> items) {
        if (PatchProxy.proxy(new Object[]{valueScId, target, items}, null, changeQuickRedirect, true, 1725, new Class[]{String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(valueScId, null, target, null, null, null, null, items);
    }

    public static void createClickData(String valueScId, String target) {
        if (PatchProxy.proxy(new Object[]{valueScId, target}, null, changeQuickRedirect, true, 1726, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(valueScId, null, target, null, null, null, null);
    }

    /**
     * Keeps the first three strings in their slots and nulls reason, ext, mnParam and
     * currentPageId.
     */
    public static void createClickData(String valueGN, String valueScId, String target) {
        if (PatchProxy.proxy(new Object[]{valueGN, valueScId, target}, null, changeQuickRedirect, true, 1727, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(valueGN, valueScId, target, null, null, null, null);
    }

    /**
     * Same as the three-string form, but mnParam keeps its slot.
     */
    public static void createClickData(String valueGN, String valueScId, String target, String mnParam) {
        if (PatchProxy.proxy(new Object[]{valueGN, valueScId, target, mnParam}, null, changeQuickRedirect, true, 1728, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(valueGN, valueScId, target, null, null, mnParam, null);
    }

    public static synchronized void createAntiData(String requestId, String anti, long timestamp) {
        if (PatchProxy.proxy(new Object[]{requestId, anti, new Long(timestamp)}, null, changeQuickRedirect, true, 1739, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // AntiDataTask takes the timestamp first, ahead of requestId and anti.
        mHandler.post(new AntiDataTask(timestamp, requestId, anti));

    }

    public static void createBackData(String keyGN) {
        if (PatchProxy.proxy(new Object[]{keyGN}, null, changeQuickRedirect, true, 1738, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first slot is set; the other six strings and the item list end up null.
        createBackData(keyGN, null, null, null, null, null, null);
    }

    public static void createBackData(String keyScId, String target) {
        if (PatchProxy.proxy(new Object[]{keyScId, target}, null, changeQuickRedirect, true, 1736, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // keyScId and target keep their slots, and valueGN and the rest are null.
        createBackData(keyScId, null, target, null, null, null, null);
    }

    public static void createNoticeBackData(String keyScId, String target, String mnParam) {
        if (PatchProxy.proxy(new Object[]{keyScId, target, mnParam}, null, changeQuickRedirect, true, 1737, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(keyScId, target, mnParam, null, null, null, null);
    }

    public static void createNoticeViewData(String keyScId, String target, String mnParam, String currentPageId) {
        if (PatchProxy.proxy(new Object[]{keyScId, target, mnParam, currentPageId}, null, changeQuickRedirect, true, 1732, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(keyScId, target, mnParam, null, null, null, currentPageId);
    }

    public static void createNoticeClickData(String keyScId, String target, String mnParam) {
        if (PatchProxy.proxy(new Object[]{keyScId, target, mnParam}, null, changeQuickRedirect, true, 1729, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(keyScId, target, mnParam, null, null, null, null);
    }

    public static void createViewData(String keyScId) {
        if (PatchProxy.proxy(new Object[]{keyScId}, null, changeQuickRedirect, true, 1734, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first slot is set, and everything else, including the item list, is null.
        createViewData(keyScId, null, null, null, null, null, null);
    }

    public static void createViewData(String valueScId, String target) {
        if (PatchProxy.proxy(new Object[]{valueScId, target}, null, changeQuickRedirect, true, 1735, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // valueScId goes to the first slot and target to the target slot, with the rest null.
        createViewData(valueScId, null, target, null, null, null, null);
    }

    public static void createViewData(String keyScId, String target, String reason) {
        if (PatchProxy.proxy(new Object[]{keyScId, target, reason}, null, changeQuickRedirect, true, 1730, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(keyScId, target, reason, null, null, null, null);
    }

    public static void createViewData(String keyScId, String target, String reason, String ext) {
        if (PatchProxy.proxy(new Object[]{keyScId, target, reason, ext}, null, changeQuickRedirect, true, 1731, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(keyScId, target, reason, ext, null, null, null);

    }

    /**
     * Seven-argument back form that forwards with a null item list.
     */
    public static void createBackData(String keyScId, String valueGN, String target, String reason, String ext, String mnParam, String currentPageId) {
        if (PatchProxy.proxy(new Object[]{keyScId, valueGN, target, reason, ext, mnParam, currentPageId}, null, changeQuickRedirect, true, 1723, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(keyScId, valueGN, target, reason, ext, mnParam, currentPageId, null);
    }


    /**
     * 游戏返回埋点信息封装
     */
    public static void createBackData(final String keyGN, final String valueScId, final String target, final String reason, final String ext, final String mnParam, final String currentPageId, final List<ItemBean> items) {
        if (PatchProxy.proxy(new Object[]{keyGN, valueScId, target, reason, ext, mnParam, currentPageId, items}, null, changeQuickRedirect, true, 1724, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Posts a BackDataTask, so, as with the other create methods, nothing is reported on the
        // calling thread.
        mHandler.post(new BackDataTask(keyGN, valueScId, target, reason, ext, mnParam, currentPageId, items));

    }

    /**
     * Stamps the shared header with the current wall-clock time in milliseconds,
     * DeviceInfo.network, the fuid stored by setFuid and the current sdkType. header is assigned
     * only by startEvent, so this throws NullPointerException if called before startEvent has run.
     */
    static void initHeader() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        header.setLocalTime(System.currentTimeMillis());
        header.setNetwork(DeviceInfo.network);
        header.setFuid(fuid);
        header.setSdkType(sdkType);
    }

    /**
     * Begins a new event sequence: DataSDK gets a new trace id, pages becomes an empty queue, and
     * header is reassigned to DataSDK's current header.
     */
    public static void startEvent() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DataSDK.updataTraceId();
        pages = new ConcurrentLinkedQueue<>();
        header = DataSDK.getHeader();
    }

    public static void startEvent(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 1717, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DataSDK.updataTraceId();
        pages = new ConcurrentLinkedQueue<>();
        header = DataSDK.getHeader();
        // The stored type persists past this call, so startEvent(3) makes later initHeader calls
        // write 3 instead of 2, even after a later no-argument startEvent.
        sdkType = type;
    }
}
