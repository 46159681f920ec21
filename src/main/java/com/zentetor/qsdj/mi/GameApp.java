/*
 * Sets up the game's SDKs in two phases. attachBaseContext registers the app holder, the JSON
 * maps, the ad controller and the module. It then collects the LifecycleComponents from
 * ComponentRegistry, calls their attach hook, and prepares the analytics module. onCreate brings
 * up the config, the settings and the ad controller, reads the channel from the APK, and creates
 * OneTrack with that channel. It then runs the module, the analytics module and the NTP clock,
 * registers the activity forwarder, and finally tells each component the app is ready. The
 * components list is filled during attach and read afterwards, so the Android call order, attach
 * before onCreate, is what keeps it complete.
 */
package com.zentetor.qsdj.mi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.work.Configuration;

import com.app.lifecycle.ModuleBase;
import com.app.modules.ModuleInit;
import com.welnofen.ComponentRegistry;
import com.xiaomi.gamecenter.channel.verify.FileContent;
import com.xiaomi.onetrack.OneTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adsdk.core.ads.manager.AdController;
import app.assets.crypto.NtpClock;
import app.analytics.tracker.logging.Logger3;
import app.assets.crypto.JsonMaps;
import app.config.AnalyticsLifecycleModule;
import app.lifecycle.sdk.core.events.ActivityCallbacks;
import app.sdk.base.util.config.ads.LifecycleModule;
import app.platform.core.util.registry.ads.LifecycleComponent;
import app.sdk.core.platform.context.AppHolder;
import sdk.platform.core.base.config.SdkConfig;
import sdk.platform.core.base.settings.SettingsManager;

/**
 * The game's Application: it runs the lifecycle module and the registered lifecycle components, and gives WorkManager
 * its configuration when the app first uses it.
 */
public class GameApp extends Application implements Configuration.Provider {
    private final ModuleBase module = new ModuleInit();
    /**
     * Filled once in attachBaseContext, then read by onCreate and by LifecycleForwarder.
     */
    private final List<LifecycleComponent> components = new ArrayList<>();
    /** The analytics lifecycle module; the game's activity hands it the activity's lifecycle. */
    final LifecycleModule analytics = new AnalyticsLifecycleModule();
    /** The channel that the APK was stamped with, read at start; null when it can't be read. */
    public static String channel;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppHolder.getInstance().setApplication(this);
        JsonMaps.init(this);
        AdController.instance().applicationAttachBaseContext(this, base);
        module.onAttach(this, base);
        // The registry may hold no entry for LifecycleComponent. The loop re-checks for null on
        // every pass, so null and empty both add nothing.
        SparseArray<Object> registered = new ComponentRegistry().getRegistry().get(LifecycleComponent.class);
        for (int i = 0; registered != null && i < registered.size(); i++) {
            // SparseArray keeps its keys sorted, so valueAt walks them in ascending key order, and
            // the components are called in that order throughout.
            components.add((LifecycleComponent) registered.valueAt(i));
        }
        for (LifecycleComponent component : components) {
            component.onAppAttach(base);
        }
        analytics.ensureInstance();
        analytics.applicationAttachBaseContext(this, base);
        // Puts the analytics module into ActivityCallbacks' static field. This happens during
        // attach, before any activity can exist.
        ActivityCallbacks.module = analytics;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkConfig.getInstance().initialize(this);
        SettingsManager.init(this);
        AdController.instance().applicationOnCreate(this);
        try {
            // The channel is read from the installed APK file. If reading throws, the warning is
            // logged and channel keeps its previous value, null at first start.
            channel = FileContent.readFile(new File(getApplicationInfo().sourceDir));
        } catch (Exception e) {
            Logger3.warn("GameApp", e.getMessage());
        }
        // Created after the channel read so that OneTrack's configuration carries it, even when it
        // is null.
        OneTrack.createInstance(this, new com.xiaomi.onetrack.Configuration.Builder()
                .setAppId(getPackageName()).setChannel(channel).build());
        module.onAppCreate(this);
        // Set only after onAppCreate has returned.
        module.ready = true;
        analytics.applicationOnCreate(this);
        // The server list must be in place before initialize runs on the line below.
        NtpClock.getInstance().servers = getResources().getStringArray(R.array.time_servers);
        NtpClock.getInstance().initialize();
        // Registered while the Application is still being created, so the forwarder sees the first
        // activity's creation.
        registerActivityLifecycleCallbacks(new LifecycleForwarder());
        for (LifecycleComponent component : components) {
            // Runs last, once every SDK above has been set up.
            component.onAppReady();
        }
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager asks this provider for its configuration when it initializes on demand; this
        // returns the builder's defaults.
        return new Configuration.Builder().build();
    }

    /** Hands each activity's lifecycle to the registered components. */
    private class LifecycleForwarder implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AdController.instance().activityOnCreate(activity);
            for (LifecycleComponent component : components) {
                component.onActivityCreated(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AdController.instance().activityOnResume(activity);
            // Reports the app as in the foreground on each activity resume, not only the first.
            AdController.instance().onAppForeground();
            for (LifecycleComponent component : components) {
                component.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AdController.instance().activityOnPause(activity);
            for (LifecycleComponent component : components) {
                component.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The ad controller releases its hold on the activity before AppHolder drops its
            // reference to it.
            AdController.instance().onRelease(activity);
            AppHolder.getInstance().clearActivity(activity);
        }
    }
}
