package app.ads.loader;

import java.util.HashMap;

/** The ad slots not in use, by placement: a released slot is registered and serves the next ad of its placement. */
public final class AdRegistry {
    private static final AdRegistry instance = new AdRegistry();
    private final HashMap<String, AdSlot> slots = new HashMap<>();

    public static AdRegistry getInstance() {
        return instance;
    }

    public void register(AdSlot slot) {
        slots.put(slot.placementId, slot);
    }

    public void unregister(String placementId) {
        slots.remove(placementId);
    }

    /** The registered slot of a placement, or a new one. */
    public AdSlot obtain(String placementId) {
        AdSlot slot = slots.remove(placementId);
        if (slot == null) {
            slot = new AdSlot();
            slot.placementId = placementId;
        }
        return slot;
    }
}
