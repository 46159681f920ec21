/*
 * Holds nothing: its constructor takes a tag's attribute map and discards it.
 */
package app.config.remote;

import java.util.HashMap;

public class ConfigItem
{

    public ConfigItem(HashMap<String, String> attributes) {
    }
}
