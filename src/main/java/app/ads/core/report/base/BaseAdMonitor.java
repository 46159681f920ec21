package app.ads.core.report.base;

/** The base of the ad-event monitor. */
public abstract class BaseAdMonitor {
}
