/*
 * Common base type that every visitor variant in this package extends.
 */
package app.cache.model.base;

public class Visitor {

    public void setDepth(int depth) {
        throw null;
    }
}
