package app.platform.core.util.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** A registry of the app's components: for each type, its instances by order. */
public interface Registry {
    HashMap<Class, SparseArray<Object>> getRegistry();
}
