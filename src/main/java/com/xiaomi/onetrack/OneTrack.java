package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.cache.EventCache;
import com.xiaomi.onetrack.cache.EventCacheStore;
import com.xiaomi.onetrack.cache.SyncManager;
import com.xiaomi.onetrack.config.GlobalConfig;
import com.xiaomi.onetrack.data.AppContext;
import com.xiaomi.onetrack.data.EventPayload;
import com.xiaomi.onetrack.data.ReceiverRegistrar;
import com.xiaomi.onetrack.event2.PendingEvent;
import com.xiaomi.onetrack.schedule.UploadScheduler;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * The tracking SDK's entry: the app creates it at its start and hands it its events. Each event gets the common
 * event facts, is kept in the event cache and uploaded in batches; events tracked before the SDK is created wait in
 * the file cache and are tracked once it is.
 */
public class OneTrack implements EventCallback {
    private static final String TAG = "OneTrack";
    /** The category of the events the app itself tracks. */
    private static final String CATEGORY = "app";
    private static volatile OneTrack instance;
    private final Configuration configuration;
    private final SessionManager sessionManager = new SessionManager();

    /** The kinds of network an event can be sent over; the name goes with the event. */
    public enum NetType {
        NOT_CONNECTED, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, UNKNOWN
    }

    /** What the SDK tracks for: an app. */
    public enum Mode {
        APP("app");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /** Tells which events may carry the advertising id (outside China). */
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    /** Starts the SDK: its caches, its uploads, its configs and its receivers. */
    public static synchronized void createInstance(Context context, Configuration configuration) {
        if (instance == null) {
            AppContext.setAppId(configuration.getAppId());
            EventCache.init(context);
            SyncManager.getInstance();
            UploadScheduler.getInstance();
            GlobalConfig.startConfigTask();
            ReceiverRegistrar.init(context);
            instance = new OneTrack(configuration);
            try {
                EventCacheStore.uploadEvents(instance);
            } catch (LinkageError e) {
                Logger2.error(TAG, "the file cache can't be read", e);
            }
        }
    }

    /** Tracks an event of the app with its properties; before the SDK is created the file cache keeps it. */
    public static void track(String eventName, Map<String, Object> properties) {
        JSONObject event = new JSONObject();
        try {
            event.put("name", eventName);
            event.put("properties", new JSONObject(properties));
        } catch (Exception e) {
            Logger2.error(TAG, "event not tracked: " + eventName, e);
            return;
        }
        OneTrack tracker = instance;
        if (tracker == null) {
            try {
                EventCacheStore.saveEventAsync(event.toString(), String.valueOf(EventPayload.TYPE_DEFAULT));
            } catch (LinkageError e) {
                Logger2.error(TAG, "the file cache can't keep the event: " + eventName, e);
            }
        } else {
            tracker.onEvent(event.toString(), String.valueOf(EventPayload.TYPE_DEFAULT));
        }
    }

    /** Builds the event (off the main thread: the device ids block) and hands it to the event cache. */
    @Override
    public void onEvent(final String event, String priority) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject source = new JSONObject(event);
                    String name = source.getString("name");
                    JSONObject payload = EventPayload.buildEventJson(name, configuration, null, sessionManager,
                            false, false);
                    JSONObject properties = source.optJSONObject("properties");
                    for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        payload.put(key, properties.get(key));
                    }
                    EventCache.getInstance().insertAsync(new PendingEvent(name, CATEGORY, configuration.getAppId(),
                            payload.toString()));
                } catch (Exception e) {
                    Logger2.error(TAG, "event not tracked: " + event, e);
                }
            }
        });
    }
}
