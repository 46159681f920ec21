/*
 * Reads connectivity state from the platform ConnectivityManager. One method answers whether the
 * active network is up or still coming up. The other maps the active network's transport, and for
 * mobile its subtype, to an analytics NetType. Both methods catch their own failures, log them,
 * and fall back to false or UNKNOWN, so callers never receive an exception.
 */
package com.xiaomi.onetrack.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.data.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import hidden.NativeAdView;
import hidden.StringDecoder;

/**
 * Utility methods for detecting the network type.
 */
public class NetworkUtils {
    private static final String TAG = null;
    /**
     * These are local copies of TelephonyManager subtype codes 16 to 20, used as switch labels in
     * getNetType. IWLAN (18) and LTE_CA (19) are counted as 4G there.
     */
    private static final int NETWORK_TYPE_GSM = 16;
    private static final int NETWORK_TYPE_TD_SCDMA = 17;
    private static final int NETWORK_TYPE_IWLAN = 18;
    private static final int NETWORK_TYPE_LTE_CA = 19;
    private static final int NETWORK_TYPE_NR = 20;

    /**
     * @return true if there is a network connection available or being established, false otherwise.
     */
    public static boolean isNetworkConnected() {
        // The context comes from the shared AppContext holder. When it is null, the method skips
        // the system service and returns false.
        Context context = AppContext.get();
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(NativeAdView.decode(new byte[]{}, 166));
                NetworkInfo activeNetworkInfo = connectivityManager
                        .getActiveNetworkInfo();
                // With no active network, getActiveNetworkInfo gives null, and the method falls
                // through to false.
                if (activeNetworkInfo != null) {
                    // A network that is still connecting also counts as true, so a true result
                    // does not promise that traffic can flow yet.
                    return activeNetworkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                // Any failure here is logged and treated as no connection.
                Logger2.log(NativeAdView.decode(new byte[]{}, 49), NativeAdView.decode(new byte[]{}, 66));
            }
        }
        return false;
    }

    /**
     * 获取网络类型
     * @param context context
     * @return Mobile or Wi-Fi ... when not connected, return NOT_CONNECTED; otherwise Unknown if undetermined
     */
    public static OneTrack.NetType getNetType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(NativeAdView.decode(new byte[]{}, 70));
            NetworkInfo netInfo = manager.getActiveNetworkInfo();
            // Unlike isNetworkConnected, a network that is only connecting is reported here as
            // NOT_CONNECTED.
            if (netInfo == null || !netInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return OneTrack.NetType.WIFI;
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // is network is Mobile
                int subType = netInfo.getSubtype();
                // Example: subtype 13 (LTE) returns MOBILE_4G and 20 returns MOBILE_5G. A code not
                // listed, such as 0 for unknown, leaves the switch and ends at UNKNOWN.
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case NETWORK_TYPE_GSM:
                        return OneTrack.NetType.MOBILE_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case NETWORK_TYPE_TD_SCDMA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return OneTrack.NetType.MOBILE_3G;
                    case NETWORK_TYPE_IWLAN:
                    case NETWORK_TYPE_LTE_CA:
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        // LTE is considered to be 4G
                        return OneTrack.NetType.MOBILE_4G;
                    case NETWORK_TYPE_NR:
                        return OneTrack.NetType.MOBILE_5G;
                }
            } else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return OneTrack.NetType.ETHERNET;
            }
        } catch (Exception e) {
            // A null context or a failing service lookup lands here; the exception is logged and
            // the method returns UNKNOWN.
            Logger2.logError(StringDecoder.decode(new byte[]{}, 21), NativeAdView.decode(new byte[]{}, 109), e);
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
