/*
 * Detects shaking from accelerometer events and posts a ShakeShowTask to the manager's handler
 * when enough strong moves come close together. Its state is the last sample time, the last x and
 * y, and a queue of strong-move times. That state lives on MiFloatManager and is read and written
 * through its static accessors.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 摇动事件监听
 */
public class ShakeSensorListener implements SensorEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager floatManager;

    public ShakeSensorListener(MiFloatManager floatManager) {
        this.floatManager = floatManager;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1238, new Class[]{SensorEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long currentTimeMillis = System.currentTimeMillis();

            long timeOffset = currentTimeMillis - MiFloatManager.getLastSensorTime(this.floatManager);
            // Samples under 100 ms apart are dropped before any state is touched, which also keeps
            // timeOffset at 100 or more for the division below.
            if (timeOffset < 100) {
                return;
            }
            if (MiFloatManager.getShakeTimes(this.floatManager) == null) {
                MiFloatManager.setShakeTimes(this.floatManager, new ConcurrentLinkedQueue());
            }
            MiFloatManager.setLastSensorTime(this.floatManager, currentTimeMillis);

            float x = event.values[0];
            float y = event.values[1];

            float xOffset = x - MiFloatManager.getLastX(this.floatManager);
            float yOffset = y - MiFloatManager.getLastY(this.floatManager);

            MiFloatManager.setLastX(this.floatManager, x);
            MiFloatManager.setLastY(this.floatManager, y);
            // Only the x and y change is used, summed with sign, so opposite moves cancel.
            // Example: xOffset 20 and yOffset 15 over 100 ms give 35 / 100 * 10000 = 3500, a
            // strong move; offsets of 2 and 1 give 300.
            if (Math.abs((int) ((xOffset + yOffset) / timeOffset * 10000.0F)) > 3000) {
                MiFloatManager.getShakeTimes(this.floatManager).add(Long.valueOf(currentTimeMillis));
                // more than four strong moves within five seconds count as a shake
                if (MiFloatManager.getShakeTimes(this.floatManager).size() > 4 && currentTimeMillis - MiFloatManager.getShakeTimes(this.floatManager).poll().longValue() < 5000L) {
                    if (MiFloatManager.getContext(this.floatManager) != null) {
                        MiFloatManager.getHandler(this.floatManager).post(new ShakeShowTask(this));
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
