/*
 * Abstract traversal strategy that walks a ConfigStore toward a Target.
 */
package app.cache.model.base;

import app.ads.loader.ConfigStore;

public abstract class Walker {

    public interface Target {}

    public boolean enabled;

    public abstract void walk(ConfigStore node, Target target);
}
