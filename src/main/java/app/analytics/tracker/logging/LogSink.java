/*
 * Receives one log record: priority, tag, message and optional throwable.
 */
package app.analytics.tracker.logging;

public interface LogSink {
    void log(int priority, String tag, String msg, Throwable tr);
}
