/*
 * Keeps a network-corrected clock in a lazily created singleton. initialize queries the servers in
 * order on a background task. At the first success it stores a corrected wall time together with
 * the elapsed-realtime moment it was taken, and getDate then adds the ticks elapsed since that
 * moment. Until a sync succeeds, getDate falls back to the system clock; with the shown empty
 * servers array the loop runs zero times.
 */
package app.assets.crypto;

import android.os.SystemClock;

import java.util.Date;

import app.analytics.tracker.sdk.task.TaskRunner;
import hidden.StringDecoder2;
import app.analytics.tracker.logging.Logger3;

public class NtpClock {
    public static String TAG = "DNTimeUtils";

    public static NtpClock instance;

    public String[] servers = new String[] {};

    //同步得到的时间(对应syncedElapsedRealtime时刻)
    public long syncedTime;
    //同步成功时的ElapsedRealtime
    public volatile long syncedElapsedRealtime;
    //当前是否已经初始化
    public boolean initialized = false;

    public void initialize() {
        TaskRunner.getInstance()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        SntpClient info = new SntpClient();
                        //使用第一个成功响应的服务器
                        for (String server : servers) {
                            // Each server gets up to 30 s; a failure or timeout moves on to the
                            // next one.
                            if (!info.requestTime(server, 30 * 1000)) {
                                continue;
                            }

                            // Used only for logging: the server time advanced to now, in seconds.
                            long cacheTime = (info.getNtpTime() + SystemClock.elapsedRealtime()
                                    - info.getNtpTimeReference()) / 1000;
                            Logger3.log(TAG, StringDecoder2.decode(new byte[]{
                            }, 174) + cacheTime);
                            syncedTime = System.currentTimeMillis()
                                    + info.getClockOffset();
                            syncedElapsedRealtime = SystemClock.elapsedRealtime();
                            initialized = true;

                            break;
                        }
                    }
                });
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
    //获取校正后的当前时间
    public Date getDate() {
        long now = SystemClock.elapsedRealtime();
        if (syncedElapsedRealtime == 0) {
            //尚未同步，使用系统时间
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + now);
        }
        // Example: if the sync stored syncedTime T at elapsed 10,000 ms, then at elapsed 25,000 ms
        // this returns T + 15,000 ms, whatever later changes are made to the system clock.
        return new Date((now - syncedElapsedRealtime) + syncedTime);
    }
    public static NtpClock getInstance() {
        if (instance == null) {
            instance = new NtpClock();
        }
        return instance;
    }
}
