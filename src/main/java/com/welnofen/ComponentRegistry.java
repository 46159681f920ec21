/*
 * Supplies a registry built once in a static block, mapping a component type to instances keyed by
 * index; LifecycleComponent maps to a single SocialLifecycle at index 0.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.platform.core.util.registry.ads.LifecycleComponent;
import app.platform.core.util.registry.Registry;
import platform.modules.impl.lifecycle.SocialLifecycle;

public final class ComponentRegistry implements Registry {
    private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();
    static {
        SparseArray<Object> modules = new SparseArray<>();
        modules.put(0,new SocialLifecycle());
        registry.put(LifecycleComponent.class, modules);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        // Returns the shared map itself, so any change a caller makes is seen by all later
        // callers.
        return registry;
    }
}
