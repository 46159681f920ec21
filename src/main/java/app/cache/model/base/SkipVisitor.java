/*
 * Abstract visitor whose subclasses handle entering, visiting, skipping, exiting and finishing an
 * AdNode, without the prepare hook that FullVisitor declares.
 */
package app.cache.model.base;

import app.ads.loader.AdNode;

public abstract class SkipVisitor extends Visitor {

	public abstract void onEnter(AdNode node);

	public abstract void onVisit(AdNode node);

	public abstract void onSkip(AdNode node);

	public abstract void onExit(AdNode node);

	public abstract void onFinish(AdNode node);

}
