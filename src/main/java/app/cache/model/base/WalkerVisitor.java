/*
 * Abstract visitor tied to a Walker, with hooks to reset, visit a node alone or with a
 * VisitContext, and log a tagged line.
 */
package app.cache.model.base;

import app.ads.loader.AdNode;
import app.cache.model.base.loader.VisitContext;

public abstract class WalkerVisitor extends Visitor {

	/**
	 * Public and given no value here, so it stays null until a caller or subclass assigns it.
	 */
	public Walker walker;

	public abstract void reset();

	public abstract void onVisit(AdNode node);

	public abstract void onVisitInto(AdNode node, VisitContext context);

	public abstract void logLine(String tag, String prettyPrintErrorPath, String rootView, String applicationId);

}
