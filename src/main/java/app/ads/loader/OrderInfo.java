/*
 * Adds no members, so implementations receive all eight slot listener callbacks.
 */
package app.ads.loader;

public interface OrderInfo extends AdSlot.Listener {
}
