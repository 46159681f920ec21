package platform.core;

import app.analytics.data.AnalyticsBase;

/** An analytics service of the platform, loaded by the analytics hub like the others. */
public abstract class BaseAnalyticsService extends AnalyticsBase {
}
