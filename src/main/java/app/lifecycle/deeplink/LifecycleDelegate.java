/*
 * Mirrors an activity's lifecycle into a LifecycleRegistry for the given owner and passes the same
 * calls to ActivityCallbacks. onCreate also applies SDK option 4 and records the activity as
 * current in ActivityTracker. onResume and onNewIntent both pass their intent to
 * collectDeeplinkParams, which stores intent extras and URI query parameters in AppSettings.
 * showAdIfAllowed requests the first ad only after success, and only when the hide flag is not 1.
 */
package app.lifecycle.deeplink;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;

import hidden.StringDecoder;
import hidden.TextDecoder;
import app.lifecycle.ads.display.AdDisplayManager;
import app.lifecycle.sdk.core.events.ActivityCallbacks;
import app.lifecycle.sdk.core.events.SdkOptions;
import app.lifecycle.sdk.core.tracking.ActivityTracker;
import app.analytics.tracker.logging.LogUtils;

public class LifecycleDelegate {
    public LifecycleRegistry registry;
    public void noOp(){}
    public LifecycleDelegate(LifecycleOwner lifecycleOwner) {
        // The registry changes state only through the handle calls below, so the activity must
        // call these methods at its matching lifecycle points.
        registry = new LifecycleRegistry(lifecycleOwner);
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        LogUtils.log(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 177));

        }

        public void onPause(Activity context) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            ActivityCallbacks.onPause(context);

        }

        public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
            ActivityCallbacks.onActivityResult(context, requestCode, resultCode, data);

                }

        public void onResume(Activity context) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            ActivityCallbacks.onResume(context);
            LogUtils.log(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 173));

            // The activity's current intent is re-read on each resume, so its parameters are
            // stored again every time.
            collectDeeplinkParams(context.getIntent());
        }

        public void onStop() {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }

        public void onCreate(Bundle savedInstanceState, Activity context) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            ActivityCallbacks.onCreate(context);
            // ORs the value 4 into SdkOptions.options; repeated creates leave the bit set.
            SdkOptions.apply(4);
            // Makes this activity the one that AppHolder, and through it AppContext, report as
            // current.
            ActivityTracker.getInstance().register(context);

        }

        public void onNewIntent(Activity context, Intent data) {
            ActivityCallbacks.onNewIntent(context, data);

            LogUtils.log(StringDecoder.decode(new byte[]{}, 239), TextDecoder.decode(new byte[]{}, 95) + data);

            // A new intent replaces the stored parameters only when it yields at least one.
            collectDeeplinkParams(data);
        }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);

    }

    public void showAdIfAllowed(boolean success) {
        int hideAdFlag = AppSettings.getInstance().getHideAdFlag();
        // The ad is requested only when success is true and the configured flag is not 1; any
        // other flag value allows it.
        if (success && hideAdFlag != 1) {
            AdDisplayManager
                .getInstance()
                .showAd();
                    }

        }

    public Lifecycle getLifecycle() {
        return registry;
    }

    // Collects the extras and URI query parameters of intents aimed at the tracked activity.
    public final void collectDeeplinkParams(Intent intent) {
        if (intent == null) {
            return;
        }
        ComponentName component = intent.getComponent();
        // Only intents whose target class name contains the launcher activity's class name are
        // read; intents without a component are skipped.
        if (component == null || !component.getClassName().contains(ActivityTracker.getInstance()
            .getTargetActivityName())) {
            return;
        }
        Bundle bundle = intent.getExtras();
        // With no extras the method returns here, so the URI query parameters of such an intent
        // are not read either.
        if (bundle == null) {
            return;
        }

        HashMap<String, String> deeplinkParams1 = new HashMap<String, String>();

        for (String key : bundle.keySet()) {
            LogUtils.log(StringDecoder.decode(new byte[]{}, 47), TextDecoder.decode(new byte[]{}, 112) + key + TextDecoder.decode(new byte[]{}, 178) + bundle.get(key));
            Object valueObject = bundle.get(key);
            // Null values are skipped. Typed values are read with the matching getter and turned
            // into text: a Long 42 becomes "42" and a Boolean true becomes "true".
            if (valueObject != null) {
                if (valueObject instanceof String) {
                    deeplinkParams1.put(key, bundle.getString(key));
                }
                else if (valueObject instanceof Long) {
                    deeplinkParams1.put(key, String.valueOf(bundle.getLong(key)));
                }
                else if (valueObject instanceof Integer) {
                    deeplinkParams1.put(key, String.valueOf(bundle.getInt(key)));
                }
                else if (valueObject instanceof Boolean) {
                    deeplinkParams1.put(key, String.valueOf(bundle.getBoolean(key)));
                }
                else {
                    // Any other type is stored as its String.valueOf text.
                    deeplinkParams1.put(key, String.valueOf(bundle.get(key)));
                }
            }
        }

        Uri dataUriLink = intent.getData();
        if (dataUriLink != null) {
            // Query parameters are added after the extras, so a query name equal to an extra key
            // overwrites it; for a repeated name, getQueryParameter returns the first value.
            for (String queryParameterName : dataUriLink.getQueryParameterNames()) {
                String queryPrms = dataUriLink.getQueryParameter(queryParameterName);
                deeplinkParams1.put(queryParameterName, queryPrms);
                LogUtils.log(TextDecoder.decode(new byte[]{}, 225), TextDecoder.decode(new byte[]{}, 125) + queryParameterName + TextDecoder.decode(new byte[]{}, 185) + queryPrms);
            }
        }

        // An empty result leaves the parameters AppSettings already holds in place.
        if (deeplinkParams1.size() > 0) {
            AppSettings.getInstance().setDeeplinkParams(deeplinkParams1);
        }

    }
}
