/*
 * A single callback that takes nothing and returns nothing, so a lambda can supply it.
 */
package app.messaging.bus.dispatch.api.listeners;

public interface RunListener {
    void run();
}
