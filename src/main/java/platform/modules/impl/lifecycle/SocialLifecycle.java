package platform.modules.impl.lifecycle;

import app.callback.SocialLifecycleCallbacks;
import app.platform.core.util.registry.ads.LifecycleComponent;

/** The lifecycle component that the registry holds: the social SDK's lifecycle forwarding. */
public class SocialLifecycle extends SocialLifecycleCallbacks implements LifecycleComponent {
}
