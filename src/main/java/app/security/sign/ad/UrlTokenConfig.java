/*
 * Holds a URL and token pair as an AdConfig, filled through the setters or by writing the public
 * fields directly.
 */
package app.security.sign.ad;

import hidden.StringDecoder;
import hidden.StringDecoder2;
import app.security.common.base.config.api.config.AdConfig;

public  class UrlTokenConfig implements AdConfig {

    public String url;

    public String token;

    @Override
    public String toString() {
        // Each value follows a decoded label and is closed by a single quote; a null field prints
        // as null.
        return StringDecoder.decode(new byte[]{}, 21) + this.url + "'" + StringDecoder2.decode(new byte[]{}, 152) + this.token + "'}";
    }

    public void setUrl(String url){
        this.url = url;
    }

    public void setToken(String token){
        this.token = token;
    }
}
