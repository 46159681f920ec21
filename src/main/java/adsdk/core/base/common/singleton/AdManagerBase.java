package adsdk.core.base.common.singleton;

import app.analytics.tracker.sdk.base.SingletonBase;

/** The base of the ad manager: one instance per class, as {@link SingletonBase} keeps them. */
public abstract class AdManagerBase extends SingletonBase {
}
