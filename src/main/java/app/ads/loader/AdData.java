/*
 * Holds one ad's slot, link, category and click URL from construction, then title, image,
 * description and weight set later by update, and serializes all eight fields into one JSON
 * string.
 */
package app.ads.loader;

import hidden.StringDecoder;
import hidden.StringDecoder2;
import org.json.JSONException;
import org.json.JSONObject;

public class AdData {

    public String title;
    public String description;
    public String imageUrl;
    public String slotId;
    public String link;
    public String category;
    public String clickUrl;
    public int weight;

    public AdData(String slotId, String link, String category, String clickUrl) {
        this.slotId = slotId;
        this.link = link;
        this.category = category;
        this.clickUrl = clickUrl;
    }

    /**
     * Overwrites all four display fields at once; null arguments are stored as given.
     */
    public void update(String title, String image, String description, int weight) {
        this.title = title;
        this.imageUrl = image;
        this.description = description;
        this.weight = weight;
    }

    public String getLink() {
        return link;
    }

    public String toJson() {

        JSONObject jsonObject = new JSONObject();

        try {
            // Keys come from decoder calls rather than literals; any JSONException from a put
            // stops serialization and returns an empty string instead of partially filled JSON.
            jsonObject.put(StringDecoder.decode(new byte[]{}, 237), weight);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 129), title);
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 51), imageUrl);
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 82), description);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 42), slotId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 222), link);
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 3), category);
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 124), clickUrl);

        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }
}
