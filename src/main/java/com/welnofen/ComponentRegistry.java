package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.platform.core.util.registry.ads.AdAgent;
import app.platform.core.util.registry.NativeAdView;
import platform.modules.impl.lifecycle.SocialLifecycle;

public final class ComponentRegistry implements NativeAdView {
    private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();
    static {
        SparseArray<Object> modules = new SparseArray<>();
        modules.put(0,new SocialLifecycle());
        registry.put(AdAgent.class, modules);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        return registry;
    }
}
