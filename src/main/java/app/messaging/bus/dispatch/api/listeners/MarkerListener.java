/*
 * An interface with no methods: implementing it adds nothing but the type itself.
 */
package app.messaging.bus.dispatch.api.listeners;

public interface MarkerListener {

}
