/*
 * Counts ad events in one shared monitor and reports named events through dispatch, which sends
 * them to the analytics hub and to EventTracker. ClickTracker calls onEvent and then track with
 * the same placement on each click. onEvent drives three checks over public fields: call-count
 * milestones in step, a burst check over the last nine call times, and a 16-slot ring buffer it
 * shares with trackSynced. track keeps a separate rate count per window. Every event and log name
 * comes from a decoder call.
 */
package app.ads.loader.tracking;

import android.text.TextUtils;

import com.talmetec.EventTracker;
import com.device.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ads.core.event.send.EventSender;
import app.ads.core.report.base.BaseAdMonitor;
import app.ads.loader.MonitorLog;
import hidden.StringDecoder;
import hidden.StringDecoder2;

public class AdEventMonitor extends BaseAdMonitor {

    public static final AdEventMonitor INSTANCE = new AdEventMonitor();

    /**
     * Raised by onEvent only for one decoded event name. step() reports while it is 10, 20 or 30,
     * and since step() runs on every onEvent call, the same report repeats until the next matching
     * event moves it on.
     */
    public int step;

    public static AdEventMonitor getInstance() {
        return INSTANCE;
    }

    public void step() {
        // callStep counts every onEvent call, so the 20th, 30th, 40th and 50th calls each report
        // once and later calls report nothing here.
        switch (callStep) {
            case 20:
                this.report(StringDecoder2.decode(new byte[]{}, 246));
                break;
            case 30:
                this.report(StringDecoder.decode(new byte[]{}, 193));
                break;
            case 40:
                this.report(StringDecoder2.decode(new byte[]{}, 236));
                break;
            case 50:
                this.report(StringDecoder.decode(new byte[]{}, 251));
                break;
        }

        switch (step) {
            case 10:
                this.report(StringDecoder2.decode(new byte[]{}, 66));
                break;
            case 20:
                this.report(StringDecoder2.decode(new byte[]{}, 200));
                break;
            case 30:
                this.report(StringDecoder.decode(new byte[]{}, 125));
                break;
        }
    }

    /**
     * Null or empty codes are rejected; otherwise the lowercased code must contain none of three
     * decoded substrings. track, trackSynced and the ring buffer in onEvent count only codes that
     * pass.
     */
    public final boolean isValid(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        String lower = code.toLowerCase();
        return !lower.contains(StringDecoder2.decode(new byte[]{}, 10)) && !lower.contains(StringDecoder.decode(new byte[]{}, 86)) && !lower.contains(StringDecoder.decode(new byte[]{}, 19));
    }

    public final void sendHeartbeat() {
        this.report(StringDecoder2.decode(new byte[]{}, 18));
        MonitorLog.report(StringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 103));
    }

    public final void flush() {
        this.report(StringDecoder2.decode(new byte[]{}, 131));
        MonitorLog.report(StringDecoder2.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 174));
    }


    /**
     * Valid events raise reportCount within a window, and the 101st in one window flushes and
     * starts a new window: 101 clicks inside the window give one flush and leave the count at 0.
     */
    public void track(String event) {
        if (this.isValid(event)) {
            MonitorLog.reportKeyValue(StringDecoder2.decode(new byte[]{}, 0), StringDecoder2.decode(new byte[]{}, 133) + reportCount + StringDecoder2.decode(new byte[]{}, 178) + reportStartTime);
            long elapsed = DeviceInfo.currentTime() - reportStartTime;
            // restart the counting window after a minute or when the clock went backwards
            if ((elapsed > 60000L) || (elapsed < 0L)) {
                reportStartTime = DeviceInfo.currentTime();
                reportCount = 0;
            }

            ++reportCount;
            if (reportCount > 100) {
                reportStartTime = DeviceInfo.currentTime();
                reportCount = 0;
                this.flush();
            }
        }
    }

    public void report(String code) {
        this.dispatch(code, null);
    }

    /**
     * Errors from EventSender propagate to the caller, while errors from EventTracker are
     * swallowed; the tracker gets a Map<String, Object> copy, which is empty when params is null.
     */
    public void dispatch(String event, Map<String, String> params) {
        if (params != null) {
            EventSender.send(event, params);
        } else {
            EventSender.send(event);
        }

        try {
            Map<String, Object> mixed = new HashMap<>();
            if (params != null) {
                mixed.putAll(params);
            }
            EventTracker.trackEvent(event, mixed);
        } catch (Exception ignored) {
            // forwarding to the tracker is best effort
        }
    }

    public void reportMap(Map<String, String> map) {
        // The event name comes from the same decoder call that flush uses, but here the given map
        // goes with it.
        this.dispatch(StringDecoder2.decode(new byte[]{}, 131), map);
        MonitorLog.report(StringDecoder2.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 208));
    }

    /**
     * Writes 1 into the ring; overwriting a 2 lowers errFlag, so errFlag stays the count of 2s
     * among the 16 slots.
     */
    public void trackSynced(String event) {
        if (this.isValid(event)) {
            synchronized (dataSources) {
                MonitorLog.reportKeyValue(StringDecoder2.decode(new byte[]{}, 133), StringDecoder2.decode(new byte[]{101, 120, 82, 54, 69, 50, 99, 73, 101, 105, 108, 66, 76, 108, 108, 53, 87, 88, 107, 97, 100, 104, 57, 56, 70, 49, 89, 52, 88, 65, 57, 110, 67, 72, 56, 56, 85, 121, 90, 73, 80, 69, 57, 118, 85, 110, 73, 61, 10}, 22) + dataIndex + StringDecoder2.decode(new byte[]{}, 141) + errFlag);
                // the slot that this entry overwrites
                int nextSlot = dataIndex % dataSources.length;

                if (dataSources[nextSlot] == 2) {
                    --errFlag;
                }

                dataSources[dataIndex % dataSources.length] = 1;
                ++dataIndex;
            }
        }
    }

    public long reportStartTime;
    public int reportCount;

    public int dataIndex;

    // ring buffer of the last 16 entries: 1 from trackSynced, 2 from onEvent
    public final int[] dataSources = new int[16];

    /**
     * The number of slots in dataSources that hold 2; onEvent sends a heartbeat and clears the
     * ring once it reaches 6.
     */
    public int errFlag;

    /**
     * event must not be null, because equals runs on it before isValid checks it.
     */
    public void onEvent(String event) {
        ++callStep;
        if (event.equals(StringDecoder.decode(new byte[]{}, 103))) {
            ++step;
        }

        // keeps the times of the last 9 calls; 9 calls within 180 are reported once
        if (callTimestamps.size() >= 9) {
            if (callTimestamps.size() == 9) {
                long current = DeviceInfo.currentTime();
                if (current - callTimestamps.get(0).longValue() > 180L) {
                    callTimestamps.remove(0);
                    callTimestamps.add(DeviceInfo.currentTime());
                } else {
                    // The current call is not recorded after a clear, so the next report needs
                    // nine more calls.
                    this.callTimestamps.clear();
                    this.report(StringDecoder2.decode(new byte[]{}, 231));
                }
            }
        } else {
            callTimestamps.add(DeviceInfo.currentTime());
        }

        step();
        if (isValid(event)) {
            synchronized (dataSources) {
                MonitorLog.reportKeyValue(StringDecoder.decode(new byte[]{}, 117), StringDecoder2.decode(new byte[]{}, 62) + dataIndex + StringDecoder2.decode(new byte[]{}, 211) + errFlag);
                int nextSlot = dataIndex % dataSources.length;

                if (dataSources[nextSlot] != 2) {
                    ++errFlag;
                }

                dataSources[dataIndex % dataSources.length] = 2;
                ++dataIndex;

                MonitorLog.reportKeyValue(StringDecoder2.decode(new byte[]{}, 75), StringDecoder2.decode(new byte[]{}, 228) + dataIndex + StringDecoder.decode(new byte[]{}, 25) + errFlag);

                // Starting from a cleared ring, six valid onEvent calls with no trackSynced
                // between them give errFlag 6 and one heartbeat; the index, the count and the
                // buffer then start over from zero.
                if (errFlag >= 6) {
                    this.sendHeartbeat();
                    dataIndex = 0;
                    errFlag = 0;
                    System.arraycopy(new int[16], 0, dataSources, 0, dataSources.length);
                }
            }
        }
    }

    /**
     * Never grows past nine entries: at nine, a call either replaces the oldest entry or clears
     * the list.
     */
    public ArrayList<Long> callTimestamps = new ArrayList<>();

    public int callStep;

}
