/*
 * Stand-in for the game's native library as the ad manager sees it (com.zsohun.tfdmyh), a host that is not rebuilt.
 * It answers an ad request with the ad items for the requested slot, built from the request and from the slots the
 * game set up, lets every slot show, and keeps the notices it is sent in {@link #notices}.
 */
package com.zsohun;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class tfdmyh {
    /** The ad kinds by the ad type the game requests. */
    public static final String[] TYPES = {"interstitial", "reward", "banner", "template"};
    /** The slots the game set up: slot id to the fields its ad items carry besides the request's. */
    public static final JSONObject slots = new JSONObject();
    /** What the ad manager told the native side, oldest first ("closed:unit", "shown:slot", ...). */
    public static final List<String> notices = new ArrayList<>();

    private tfdmyh() {
    }

    public static void OLjsTqd() {
        notices.add("init");
    }

    public static boolean huvSRy(String slotId) {
        return true;
    }

    public static void hosgDqKppILdWzDjSTQs(String placementId) {
        notices.add("closed:" + placementId);
    }

    public static void GzzsIp() {
        notices.add("special");
    }

    public static String JAjQvC(String slotId) {
        return "";
    }

    /** The ad items for a request, as a JSON array; "" when the game has no such ad type. */
    public static String zVuXUsNJZUcPLpxPM(String slotId, int adType, int price, int orientation, int shouldCache,
            int bidFlag) {
        if (adType < 0 || adType >= TYPES.length) {
            return "";
        }
        try {
            JSONObject item = new JSONObject().put("slotId", slotId).put("placementId", slotId)
                    .put("type", TYPES[adType]).put("adType", adType).put("title", slotId).put("price", price)
                    .put("orientation", orientation).put("cache", shouldCache).put("bid", bidFlag);
            JSONObject extra = slots.optJSONObject(slotId);
            for (Iterator<String> keys = extra == null ? null : extra.keys(); keys != null && keys.hasNext(); ) {
                String key = keys.next();
                item.put(key, extra.get(key));
            }
            return new JSONArray().put(item).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public static void whiCDHFeeNCIFKKEnH() {
        notices.add("warmStart");
    }

    public static boolean sFCknZ() {
        return true;
    }

    public static void Vdhe(String slotId) {
        notices.add("shown:" + slotId);
    }

    public static void zTMioHz(String placementId, int loadState) {
        notices.add("loaded:" + placementId + ":" + loadState);
    }
}
