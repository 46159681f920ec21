package app.security.common.base.config.api.config;

/** An ad's request settings (the URL and token one, UrlTokenConfig). */
public interface AdConfig {
}
