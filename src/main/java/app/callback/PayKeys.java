/*
 * Holds a numeric code, a key and a string map of parameters; code and key are only read, params
 * only written.
 */
package app.callback;

import java.util.HashMap;

public class PayKeys {
    private int code;
    private String key;
    private HashMap<String,String> params;

    public int getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }
    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
