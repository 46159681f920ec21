package app.analytics.sdk.runtime.state;

import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

/** The state of this run of the app. */
public final class ProcessStart {
    private ProcessStart() {
    }

    /** The wall-clock time (ms) at which this process started; the boot time before Android 7. */
    public static long startTime() {
        long started = Build.VERSION.SDK_INT >= 24 ? Process.getStartElapsedRealtime() : 0;
        return System.currentTimeMillis() - SystemClock.elapsedRealtime() + started;
    }
}
