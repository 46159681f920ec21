/*
 * Turns the shake feature on: after closing the dialog it looks up a system service as a
 * SensorManager, registers the manager's sensor listener for the first accelerometer, logs how
 * that went, stores true under a preference key and tells the hide listener, if there is one.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

import hidden.StringDecoder;
import hidden.NativeAdView;

/**
 * 注册传感器监听并保存开关
 */
public class ShakeOnClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.FloatHideListener listener;

    public ShakeOnClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.FloatHideListener listener) {
        this.manager = manager;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // A supported PatchProxy result skips the whole method.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1252, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        dialog.dismiss();
        // The looked-up SensorManager is stored on the manager, where ShakeOffClickListener later
        // reads it to unregister.
        MiFloatManager.setSensorManager(manager, (SensorManager) MiFloatManager.getContext(manager).getSystemService(StringDecoder.decode(new byte[]{}, 237)));
        if (MiFloatManager.getSensorManager(manager) != null) {
            List<Sensor> sensorList = MiFloatManager.getSensorManager(manager).getSensorList(Sensor.TYPE_ACCELEROMETER);
            String registerListenerMsg;
            // Three cases give the log text: no list, an empty list, or registration with the
            // first accelerometer at SENSOR_DELAY_UI, whose true or false result is appended.
            if (sensorList == null) {
                registerListenerMsg = NativeAdView.decode(new byte[]{}, 32);
            } else if (0 == sensorList.size()) {
                registerListenerMsg = NativeAdView.decode(new byte[]{}, 38);
            } else {
                registerListenerMsg = NativeAdView.decode(new byte[]{}, 35) + MiFloatManager.getSensorManager(manager).registerListener(MiFloatManager.getSensorListener(manager), sensorList.get(0), SensorManager.SENSOR_DELAY_UI);
            }
            Logger.e(registerListenerMsg);
        }
        // Saved as on even when no sensor manager or accelerometer was found, so the stored switch
        // doesn't mean a listener was registered.
        SharedPreferences.Editor editor = MiFloatManager.getContext(manager).getSharedPreferences(NativeAdView.decode(new byte[]{}, 191), 0).edit();
        editor.putBoolean(NativeAdView.decode(new byte[]{}, 209), true);
        editor.apply();
        if (listener != null)
            listener.onFloatHidden();
    }
}
