/*
 * Mutable holder for a server's address, credentials and location settings, reachable both as
 * public fields and through getter and setter pairs. Nothing is validated, and any field left
 * unset stays null.
 */
package app.security.sign.model;

import hidden.StringDecoder;
import hidden.TextDecoder;

public class ServerConfig {

    public String url;   //接口地址
    public String token; //用户令牌
    public String username;  //用户名
    public String region;
    public String secret;    //加密密钥
    public String password;
    public String endpoint;

    @Override
    public String toString() {
        // Lists url, token, username, region, secret, endpoint and password, with endpoint placed
        // before password unlike the field order; credential values appear in the text exactly as
        // stored.
        return StringDecoder.decode(new byte[]{}, 80) + url + '\'' +
                StringDecoder.decode(new byte[]{}, 74) + token + '\'' +
                TextDecoder.decode(new byte[]{}, 47) + username + '\'' +
                StringDecoder.decode(new byte[]{}, 205) + region + '\'' +
                TextDecoder.decode(new byte[]{}, 152) + secret + '\'' +
                TextDecoder.decode(new byte[]{}, 244) + endpoint + '\'' +
                StringDecoder.decode(new byte[]{}, 238) + password + '\'' +
                '}';
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Leaves every field null, to be filled later through the setters.
     */
    public ServerConfig() {
    }

    /**
     * Sets only the address; every other field stays null until its setter is called.
     */
    public ServerConfig(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
