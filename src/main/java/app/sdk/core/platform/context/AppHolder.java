package app.sdk.core.platform.context;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/** The app and its current activity, as the Application hands them on. */
public final class AppHolder {
    private static final AppHolder instance = new AppHolder();
    private Application application;
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static AppHolder getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /** The activity last created or resumed. */
    public Activity getActivity() {
        return activity.get();
    }

    public Activity getForegroundActivity() {
        return activity.get();
    }

    public void setActivity(Activity current) {
        activity = new WeakReference<>(current);
    }

    /** Forgets {@code gone} when it is the current activity. */
    public void clearActivity(Activity gone) {
        if (activity.get() == gone) {
            activity = new WeakReference<>(null);
        }
    }
}
