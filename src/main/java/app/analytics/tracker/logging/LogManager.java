/*
 * Sends each log call to an optional delegate sink and to a Logcat sink, and splits long messages
 * into pieces before they reach Logcat. One shared instance is created lazily under a lock.
 */
package app.analytics.tracker.logging;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LogManager {
    public static volatile LogManager instance;
    public static ReentrantLock lock = new ReentrantLock();
    public LogcatSink logcatSink = new LogcatSink();
    public LogSink delegate;

    public static LogManager getInstance() {
        // The first null check skips the lock once the volatile field is set. The second stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogManager();
            }
            lock.unlock();
        }
        return instance;
    }

    public void log(int priority, String tag, String msg, Throwable tr) {

        // The delegate gets every message unchanged, including empty or null ones, which the
        // Logcat path drops.
        if (delegate != null) {
            delegate.log(priority, tag, msg, tr);
        }

        if (logcatSink != null) {
            if(!TextUtils.isEmpty(msg)){

                // Long messages are logged in chunks of 3000 characters; the last chunk takes the rest
                int size = msg.length() / 3000;
                if(size >= 1){
                    for(int i = 0; i < size; i++) {
                        String substring = null;
                        // Example: 7500 characters gives size 2, so the chunks are 0–3000 and
                        // 3000–7500 (4500 characters).
                        if(i == size - 1){
                            substring = msg.substring(3000 * i);
                        }else{
                            substring = msg.substring(3000 * i, (i + 1) * 3000);
                        }

                        logcatSink.log(priority, tag, substring, tr);
                    }
                }else{
                    logcatSink.log(priority, tag, msg, tr);
                }
            }

        }

    }

    public void setDebugEnabled(boolean enabled) {
        if (logcatSink != null) {
            logcatSink.setDebugEnabled(enabled);
        }
    }


    public void setAllowedTags(List<String> str) {
        LogcatSink.allowTags(str);
    }
}
