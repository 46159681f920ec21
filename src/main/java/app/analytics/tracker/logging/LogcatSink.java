/*
 * Writes log records to logcat under a prefixed tag. A record is dropped only when all of these
 * hold: its tag is not in the shared allowedTags set, debug is off, and neither the sink's own
 * logTag nor the record's tag is loggable at that priority. When logTag is loggable, the message
 * is prefixed with the calling class, method and line.
 */
package app.analytics.tracker.logging;

import android.util.Log;

import hidden.StringDecoder;
import hidden.StringDecoder2;

import java.util.HashMap;
import java.util.List;

public class LogcatSink implements LogSink {

    public boolean debugEnabled = true;
    /**
     * Static and shared by all sinks; only the keys matter, and the values are empty strings.
     */
    public static HashMap<String, String> allowedTags = new HashMap<>();

    /**
     * A null or empty list changes nothing, and a repeated tag just overwrites the same key.
     */
    public static void allowTags(List<String> str) {
        if (str != null && str.size() > 0) {
            for (int i = 0; i < str.size(); i++) {
                allowedTags.put(str.get(i), "");
            }
        }

    }

    public void setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
    }

    public String prefix = StringDecoder.decode(new byte[]{}, 121);
    public String logTag = StringDecoder2.decode(new byte[]{}, 5);

    @Override
    public void log(int priority, String tag, String msg, Throwable tr) {

        boolean isLoggable = Log.isLoggable(this.logTag, priority);
        boolean isLoggable1 = Log.isLoggable(tag, priority);
        if (allowedTags != null && !allowedTags.containsKey(tag) && !debugEnabled && !isLoggable && !isLoggable1) {
            return;
        }

        if (isLoggable) {

            // Prefix the message with the location of the original caller
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[5];
            // Index 5 assumes a fixed number of frames between the caller and this method, so
            // reaching log through a different call depth reports the wrong location.
            String className = stackTraceElement.getClassName();
            String methodName = stackTraceElement.getMethodName();
            int line = stackTraceElement.getLineNumber();
            msg = className.substring(className.lastIndexOf(StringDecoder.decode(new byte[]{}, 123)) + 1) + StringDecoder.decode(new byte[]{}, 193) + methodName + StringDecoder.decode(new byte[]{}, 217) + line + StringDecoder2.decode(new byte[]{}, 221) + msg;
        }

        // The prefix is added after the loggability checks, which use the bare tag.
        tag = prefix + tag;
        switch (priority) {
            case Log.VERBOSE: {
                Log.v(tag, msg, tr);
                break;
            }
            case Log.DEBUG: {
                Log.d(tag, msg, tr);
                break;
            }
            case Log.INFO: {
                Log.i(tag, msg, tr);
                break;
            }
            case Log.WARN: {
                Log.w(tag, msg, tr);
                break;
            }
            case Log.ERROR: {
                Log.e(tag, msg, tr);
                break;
            }
            // ASSERT and unknown priorities go to Log.i, and the throwable is dropped.
            case Log.ASSERT:
            default: {

                Log.i(tag, msg);
            }
        }
    }
}
