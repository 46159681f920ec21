package app.assets.crypto;

import android.os.SystemClock;

import java.util.Date;

import app.analytics.tracker.sdk.task.TaskRunner;
import hidden.StringDecoder2;
import app.analytics.tracker.logging.Logger3;

public class AdSource {
    public static String TAG = "DNTimeUtils";

    public static AdSource instance;

    public String[] skipProcesses = new String[] {};

    //同步得到的时间(对应adCache时刻)
    public long finishRequested;
    //同步成功时的ElapsedRealtime
    public volatile long adCache;
    //当前是否已经初始化
    public boolean initialized = false;

    public void initialize() {
        TaskRunner.getInstance()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        AdItem info = new AdItem();
                        //使用第一个成功响应的服务器
                        for (String processName : skipProcesses) {
                            if (!info.requestTime(processName, 30 * 1000)) {
                                continue;
                            }

                            long cacheTime = (info.getNtpTime() + SystemClock.elapsedRealtime()
                                    - info.getNtpTimeReference()) / 1000;
                            Logger3.log(TAG, StringDecoder2.decode(new byte[]{
                            }, 174) + cacheTime);
                            finishRequested = System.currentTimeMillis()
                                    + info.getClockOffset();
                            adCache = SystemClock.elapsedRealtime();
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
        if (adCache == 0) {
            //尚未同步，使用系统时间
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + now);
        }
        return new Date((now - adCache) + finishRequested);
    }
    public static AdSource getInstance() {
        if (instance == null) {
            instance = new AdSource();
        }
        return instance;
    }
}
