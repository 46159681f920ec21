package com.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

import com.xiaomi.onetrack.crypto.HashUtil;

import app.flags.core.common.utils.PrefsStore;
import app.sdk.core.platform.context.AppHolder;
import sdk.support.common.config.screen.ScreenConfig;

/** Facts of the device and its clocks. */
public final class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return instance;
    }

    /** Wall-clock time in ms. */
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** Time since boot in ms. */
    public static long elapsedMillis() {
        return SystemClock.elapsedRealtime();
    }

    /** The game's orientation, as {@link ScreenConfig} gives it. */
    public int getOrientation() {
        return ScreenConfig.getInstance().getOrientation();
    }

    public int getScreenOrientation() {
        return ScreenConfig.getInstance().getOrientation();
    }

    /** 0 for a phone, 1 for a tablet (smallest width 600 dp or more). */
    public int getDeviceType() {
        return AppHolder.getInstance().getApplication().getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 1 : 0;
    }

    private static Context context() {
        return AppHolder.getInstance().getApplication();
    }

    private static String androidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device's Android id. */
    public static String getAndroidId() {
        return androidId();
    }

    /** This installation's id: made once, then kept in the preferences. */
    public static String getInstallationId() {
        String id = PrefsStore.getString("installation_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            PrefsStore.putString("installation_id", id);
        }
        return id;
    }

    public static String getStoredIdentifier() {
        return getInstallationId();
    }

    /** The advertising id of a vendor's id service; empty, as no such service answers here. */
    public static String fetchHmsId() {
        return "";
    }

    /** The SHA-1 of the Android id, in hex; empty without one. */
    public static String getHashedDeviceId() {
        String id = androidId();
        if (id.isEmpty()) {
            return "";
        }
        try {
            return toHex(MessageDigest.getInstance("SHA-1").digest(id.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    /** The package that installed the app (the store it came from); empty when installed otherwise. */
    public static String getAppSource() {
        String installer = context().getPackageManager().getInstallerPackageName(context().getPackageName());
        return installer == null ? "" : installer;
    }

    /** The channel the app is counted under: the store it came from. */
    public static String resolveId() {
        return getAppSource();
    }

    /** The name of the Wi-Fi network, or empty. */
    public static String getWifiSsid() {
        try {
            WifiInfo info = ((WifiManager) context().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            return info == null || TextUtils.isEmpty(info.getSSID()) ? "" : info.getSSID();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The media volume. */
    public static int getSystemVolume() {
        return ((AudioManager) context().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private static Intent battery() {
        return context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** 1 while charging or full on power, else 0. */
    public static int getChargingState() {
        Intent battery = battery();
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL ? 1 : 0;
    }

    /** The battery's charge in percent, or -1 when unknown. */
    public static int getBatteryLevel() {
        Intent battery = battery();
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /** The bytes in lower-case hex, two digits each. */
    public static String toHex(byte[] data) {
        return HashUtil.toHex(data, true);
    }

    /** The bytes that {@link #toHex} wrote. */
    public static byte[] hexToBytes(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }
}
