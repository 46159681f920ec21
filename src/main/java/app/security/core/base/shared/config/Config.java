package app.security.core.base.shared.config;

/** A config (ConfigImpl). */
public interface Config {
}
