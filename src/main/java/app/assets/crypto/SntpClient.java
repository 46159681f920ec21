/*
 * Performs one SNTP exchange. requestTime sends a 48-byte request stamped with the local time,
 * reads the reply into the same buffer, and derives the clock offset and a corrected time. The
 * results are kept in fields, so the getters hold meaningful values only after a call that
 * returned true.
 */
package app.assets.crypto;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** An SNTP client (RFC 4330): asks one server for the time. The host may carry a port, as "host:port". */
public class SntpClient {
    /**
     * 70 years of 365 days plus the 17 leap days between 1900 and 1970 make 25,567 days, or
     * 2,208,988,800 seconds.
     */
    private static final long OFFSET_1900_TO_1970 = (365L * 70 + 17) * 24 * 60 * 60;
    private long ntpTime;
    private long ntpTimeReference;
    private long clockOffset;

    public boolean requestTime(String host, int timeoutMs) {
        int colon = host.lastIndexOf(':');
        // Parsed before the try, so a non-numeric part after the last colon throws
        // NumberFormatException to the caller instead of returning false.
        int port = colon < 0 ? 123 : Integer.parseInt(host.substring(colon + 1));
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            byte[] buffer = new byte[48];
            buffer[0] = 0x1b; // version 3, client mode
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTime(buffer, 40, requestTime);
            InetAddress address = InetAddress.getByName(colon < 0 ? host : host.substring(0, colon));
            socket.send(new DatagramPacket(buffer, buffer.length, address, port));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // The reply time is the request's wall time plus the monotonic ticks elapsed since, so
            // a wall-clock change during the exchange does not skew it.
            long responseTime = requestTime + (responseTicks - requestTicks);
            long originateTime = readTime(buffer, 24);
            long receiveTime = readTime(buffer, 32);
            long transmitTime = readTime(buffer, 40);
            // Offset is ((T2 - T1) + (T3 - T4)) / 2, with T1 echoed back by the server. Example:
            // T1 1000, T2 1600, T3 1610 and T4 1210 give (600 + 400) / 2 = 500 ms.
            clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public long getNtpTime() {
        return ntpTime;
    }

    public long getNtpTimeReference() {
        return ntpTimeReference;
    }

    public long getClockOffset() {
        return clockOffset;
    }

    /**
     * Reads a big-endian 32-bit seconds field and a 32-bit fraction field; a fraction of
     * 0x80000000 adds 500 ms.
     */
    private static long readTime(byte[] buffer, int offset) {
        long seconds = 0;
        long fraction = 0;
        for (int i = 0; i < 4; i++) {
            seconds = (seconds << 8) | (buffer[offset + i] & 0xff);
            fraction = (fraction << 8) | (buffer[offset + 4 + i] & 0xff);
        }
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L;
    }

    /**
     * Does the inverse of readTime, filling bytes from index 3 down so the most significant byte
     * comes first. Example: a remainder of 500 ms becomes the fraction 0x80000000.
     */
    private static void writeTime(byte[] buffer, int offset, long time) {
        long seconds = time / 1000 + OFFSET_1900_TO_1970;
        long fraction = (time % 1000) * 0x100000000L / 1000;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) seconds;
            buffer[offset + 4 + i] = (byte) fraction;
            seconds >>= 8;
            fraction >>= 8;
        }
    }
}
