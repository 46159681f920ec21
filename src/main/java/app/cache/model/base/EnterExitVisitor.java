/*
 * Abstract visitor that requires subclasses to handle entering, visiting and exiting an AdNode.
 */
package app.cache.model.base;

import app.ads.loader.AdNode;

public abstract class EnterExitVisitor  extends Visitor {

    public abstract void onEnter(AdNode node);

    public abstract void onExit(AdNode node);

    public abstract void onVisit(AdNode node);
}
