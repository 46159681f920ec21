/*
 * Splits a count of seconds into hours, minutes and seconds and joins them with decoded separator
 * strings.
 */
package app.report.net.core.work;

import hidden.StringDecoder;
import hidden.StringDecoder2;

/**
 * Formats a number of seconds as hours, minutes and seconds.
 */
public class TimeFormatter {

    public static String formatTime(int total) {
        int h;
        int m;
        int s;
        // hi holds the seconds past the last full hour; for example, 3725 gives hi 125, which the
        // hi >= 60 branch turns into 1, 2, 5.
        int hi = total % 3600;
        if (total < 3600) {
            h = 0;
            m = total / 60;
            s = total % 60;
            if (s == 0) {
                s = 0;
            }
        } else if (hi == 0) {
            h = total / 3600;
            m = 0;
            s = 0;
        } else if (hi >= 60) {
            h = total / 3600;
            m = hi / 60;
            s = hi % 60;
            if (s == 0) {
                m = hi / 60;
                s = 0;
            }
        } else {
            // Fewer than 60 seconds past the hour, so 3605 gives 1, 0, 5.
            h = total / 3600;
            m = 0;
            s = hi;
        }
        return h + StringDecoder2.decode(new byte[]{}, 23) + m + StringDecoder2.decode(new byte[]{}, 143) + s + StringDecoder.decode(new byte[]{}, 191);
    }
}
