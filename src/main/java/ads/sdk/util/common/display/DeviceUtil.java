package ads.sdk.util.common.display;

import android.app.Activity;
import android.view.WindowManager;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    /** Whether the activity's window hides the status bar. */
    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
