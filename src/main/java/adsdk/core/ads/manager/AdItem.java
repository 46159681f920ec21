package adsdk.core.ads.manager;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** An ad the native side offers for a slot: its fields as keys and values, and how far its load and show got. */
public class AdItem {
    public static final String TYPE_INTERSTITIAL = "interstitial";
    public static final String TYPE_REWARD = "reward";
    public static final String TYPE_BANNER = "banner";
    public static final String TYPE_TEMPLATE = "template";
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_CANCELLED = 4;
    private final HashMap<String, String> values = new HashMap<>();
    private int status;

    public AdItem(JSONObject json) {
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, json.optString(key));
        }
    }

    /** The value of a field; "" for a field the item lacks. */
    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public int getInt(String key) {
        try {
            return Integer.parseInt(getString(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void setValue(String key, String value) {
        values.put(key, value);
    }

    public String getSlotId() {
        return getString("slotId");
    }

    public String getPlacementId() {
        return getString("placementId");
    }

    public String getType() {
        return getString("type");
    }

    public String getCategory() {
        return getString("category");
    }

    public String getTitle() {
        return getString("title");
    }

    public String getNextSlotId() {
        return getString("nextSlotId");
    }

    /** The ad type the game requested the item with. */
    public int getRequestCode() {
        return getInt("adType");
    }

    public boolean matches(String slotId) {
        return TextUtils.equals(getSlotId(), slotId);
    }

    public boolean isFullScreen() {
        return TYPE_REWARD.equals(getType()) || TYPE_INTERSTITIAL.equals(getType());
    }

    /** The item is about to be loaded. */
    public void prepare() {
        status = STATUS_LOADING;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
