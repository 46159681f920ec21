/*
 * Holds the settings for one request: a retry count, an on/off flag, a name, a path and a query.
 * Callers fill a nested Builder through chained setters and call build, which copies each Builder
 * field into a new RequestConfig; path and query can still be changed on the built object
 * afterwards.
 */
package app.security.sign.model;

import hidden.StringDecoder;
import hidden.TextDecoder;

public class RequestConfig {

    /**
     * -1 is the value when no retry count is set, here and in Builder alike.
     */
    public int retries = -1;
    public boolean enabled = false;
    public String name;
    public String path;
    public String query;

    @Override
    public String toString() {
        // Joins the fields in the order retries, name, enabled, path, query, each after a label
        // from a decoder call; string values end with a single quote and the text ends with a
        // closing brace.
        return TextDecoder.decode(new byte[]{}, 240) + retries +
                TextDecoder.decode(new byte[]{}, 194) + name + '\'' +
                TextDecoder.decode(new byte[]{}, 10) + enabled +
                StringDecoder.decode(new byte[]{}, 94) + path + '\'' +
                TextDecoder.decode(new byte[]{}, 47) + query + '\'' +
                '}';
    }

    /**
     * Copies values through Builder's static readers, so later changes to the Builder do not reach
     * this object.
     */
    public RequestConfig(Builder builder) {
        retries = Builder.readRetries(builder);
        name = Builder.readName(builder);
        enabled = Builder.readEnabled(builder);
        path = Builder.readPath(builder);
        query = Builder.readQuery(builder);
    }

    /**
     * There is no query setter here, so query arrives only through the public field or
     * RequestConfig.setQuery.
     */
    public static class Builder {

        public String name;
        public String path;
        public String query;
        public int retries = -1;
        public boolean enabled = false;
        public static int readRetries(Builder builder) {
            return builder.retries;
        }
        public static String readName(Builder builder) {
            return builder.name;
        }
        public static boolean readEnabled(Builder builder) {
            return builder.enabled;
        }
        public static String readPath(Builder builder) {
            return builder.path;
        }
        public static String readQuery(Builder builder) {
            return builder.query;
        }

        public Builder setRetries(int retries) {
            this.retries = retries;
            return this;
        }
        public Builder setName(String name) {
            this.name = name;
            return this;
        }
        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
        public Builder setPath(String path) {
            this.path = path;
            return this;
        }
        /**
         * Each call makes a new object, so one Builder can produce several independent configs.
         */
        public RequestConfig build() {
            return new RequestConfig(this);
        }
    }

    public int getRetries() {
        return retries;
    }
    public String getName() {
        return name;
    }
    public boolean isEnabled() {
        return enabled;
    }
    public String getPath() {
        return path;
    }
    public String getQuery() {
        return query;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
