package app.cache.model.base;

import app.ads.loader.AdNode;
import app.cache.model.base.loader.VisitContext;

public abstract class EnterIntoExitVisitor extends Visitor {

	public abstract void onEnter(AdNode node);

	/**
	 * Receives the visit context along with the node, unlike onEnter and onExit.
	 */
	public abstract void visitInto(AdNode node, VisitContext context);

	public abstract void onExit(AdNode node);
}
