package platform.modules.impl.lifecycle;

import app.callback.AppLifecycleCallbacks2;
import app.platform.core.util.registry.ads.AdAgent;

/** The lifecycle component that the registry holds: the social SDK's lifecycle forwarding. */
public class SocialLifecycle extends AppLifecycleCallbacks2 implements AdAgent {
}
