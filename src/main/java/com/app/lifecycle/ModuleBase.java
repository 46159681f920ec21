/*
 * Base for modules with hooks for application creation and attach, a public ready flag, and an
 * order value from getOrder.
 */
package com.app.lifecycle;

import android.app.Application;
import android.content.Context;

abstract public class ModuleBase {
    public boolean ready = false;

    public final boolean isReady() {
        return ready;
    }

    public abstract int getOrder();

    public abstract void onAppCreate(Application app);
    public abstract void onAttach(Application app, Context base);
}
