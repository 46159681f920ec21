package app.cache.model.base.loader;

/** What a visitor of ad nodes is handed beside a node (the visitors' second parameter). */
public interface VisitContext {
}
