/*
 * Abstract visitor with the widest set of AdNode callbacks in this package, adding prepare and
 * finish hooks to enter, visit, skip and exit.
 */
package app.cache.model.base;

import app.ads.loader.AdNode;

public abstract class FullVisitor extends Visitor {

	public abstract void onEnter(AdNode node);

	public abstract void onVisit(AdNode node);

	public abstract void onSkip(AdNode node);

	public abstract void onExit(AdNode node);

	public abstract void onPrepare(AdNode node);

	public abstract void onFinish(AdNode node);
}
