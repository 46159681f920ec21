/*
 * Holds an id and name pair, with setters, an id getter and a readable string form.
 */
package app.report.net.core.model;

import hidden.StringDecoder;

public class IdName {
    public String id;
    public String name;

    @Override
    public String toString() {
        // Name and id each sit between decoded text and a closing quote.
        return StringDecoder.decode(new byte[]{}, 210) + name + "'" +
                StringDecoder.decode(new byte[]{}, 30) + id + "'}";
    }
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }
}
