/*
 * Measures foreground time: onResume records a start point from DeviceInfo.elapsedMillis, and
 * onPause adds the whole seconds since then to in-memory counters and writes them to PrefsStore.
 * The daily counter grows only when a stored date string equals today's formatted date, and the
 * recent counter only when a stored timestamp is under a day old.
 */
package app.flags.store;

import com.device.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import hidden.StringDecoder;
import hidden.TextDecoder;
import app.flags.core.common.utils.PrefsStore;

public class UsageTimer {

    /**
     * 本次进程内累计停留时间（秒）。
     */
    public long uptimeSeconds = 0;

    /**
     * 累计停留时间（秒），会写入偏好存储。
     */
    public long totalSeconds = 0;

    /**
     * 当天停留时间（秒）。
     */
    public long dailySeconds = 0;

    /**
     * 最近一天停留时间（秒）。
     */
    public long recentSeconds = 0;

    /**
     * Compares the date string stored under a decoded key with getCurrentDate, so the result
     * depends on the stored value having the same format.
     */
    public boolean isToday() {
        // 从偏好存储中获取存储的时间
        String savedDate = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 15), "");

        // 获取当前日期
        String currentDate = getCurrentDate();

        // 判断偏好存储的时间是否为同一天
        return savedDate.equals(currentDate);
    }

    // 获取当前日期的辅助方法
    public final String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                TextDecoder.decode(new byte[] {}, 204),
                Locale.CHINA);
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }


    public long sessionStart; // 当前计时起点（毫秒）

    public void startSession() {
        sessionStart = DeviceInfo.elapsedMillis();
    }

    /**
     * True only if the stored wall-clock millis lie strictly in the past and at most 86,400,000 ms
     * back; a missing key reads as 0 and gives false.
     */
    public boolean isWithinDay() {
        // 从偏好存储中获取存储的时间
        long savedTime = PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 66), 0);

        // 获取当前时间
        long currentTime = System.currentTimeMillis();

        // 计算时间差
        long timeDifference = currentTime - savedTime;

        // 判断时间差是否小于等于一天
        return timeDifference > 0 && timeDifference <= (24 * 60 * 60 * 1000);
    }

    public void accumulate() {
        // A start point of zero or below means startSession has not run, so nothing is added.
        if (sessionStart <= 0)
            return;

        long currentTs = DeviceInfo.elapsedMillis();

        // Integer division drops the remainder, e.g. 2500 ms adds 2 seconds and the extra 500 ms
        // is lost when the start point resets.
        long duration = (currentTs - sessionStart) / 1000;
        if (duration > 0) {
            uptimeSeconds += duration;
            totalSeconds += duration;
            PrefsStore.putLong(
                    TextDecoder.decode(new byte[]{}, 93),
                    totalSeconds);
            if(isToday()){
                dailySeconds+=duration;
                PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 54), dailySeconds);
            }
            if(isWithinDay()){
                recentSeconds+=duration;
                PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 91), recentSeconds);
            }
        }

        // 重置计时起点
        sessionStart = DeviceInfo.elapsedMillis();
    }

    public void onResume() {
        startSession();
    }

    public void onPause() {
        accumulate();
    }

    /**
     * Does nothing, so time is only added in onPause.
     */
    public void onStop() {
    }


}
