package app.platform.core.util.registry.ads;

import app.report.sdk.util.lifecycle.listener.AppLifecycleListener;

/** The registry's key for the components that follow the app and activity lifecycle. */
public interface LifecycleComponent extends AppLifecycleListener {
}
