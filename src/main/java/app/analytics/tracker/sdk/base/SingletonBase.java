/*
 * Keeps at most one instance per subclass in a shared static map keyed by class, created on first
 * request through getInstance. On a miss, getInstance builds the subclass reflectively with its
 * no-argument constructor and stores it. Because the method is synchronized, concurrent first
 * calls through it create only one instance. If construction throws, the stack trace is printed,
 * nothing is stored and null is returned.
 */
package app.analytics.tracker.sdk.base;

import java.util.HashMap;
import java.util.Map;

public abstract class SingletonBase {

	
	public static synchronized <E extends SingletonBase> SingletonBase getInstance(Class<E> clazz) {
		SingletonBase singleton = null;
		if (Instances.getInstances().containsKey(clazz)) {
			singleton = (SingletonBase) Instances.getInstances().get(clazz);
		} else {
			try {
				singleton = clazz.newInstance();
				Instances.getInstances().put(clazz, singleton);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
		return singleton;
	}
	
    public static final class Instances {
		public static Map<Class<? extends SingletonBase>, SingletonBase> instances = new HashMap<>();
		public static Map getInstances() {
			return instances;
		}
	}
}
