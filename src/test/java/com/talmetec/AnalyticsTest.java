/*
 * Robolectric tests for the analytics path and two helpers beside it. The hub and the adapter are
 * checked through what reaches the analytics library's agent classes and the ad-event counter's
 * listener. The log manager is checked through the log lines Robolectric captures. The NTP clock
 * is checked against a one-shot UDP server on a local port that replies with a time one hour
 * ahead.
 */
package com.talmetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.talmetec.bridge.AnalyticsAdapter;
import com.talmetec.hub.AnalyticsHub;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.data.AnalyticsBase;
import app.analytics.tracker.logging.LogManager;
import app.assets.crypto.NtpClock;
import app.flags.store.AdEventCounter;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Test
    public void theHubHandsKeyEventsToTheAdEventCounterAndItsListener() {
        Application app = RuntimeEnvironment.getApplication();
        // the counter's own key event, as the code names it
        String key = hidden.StringDecoder.decode(new byte[]{}, 140);
        final List<String> heard = new ArrayList<>();
        // The listener records each forwarded event as id=value. Because only the registered key
        // is heard, the event named other must not appear.
        AdEventCounter.getInstance().registerListener((eventId, params) -> heard.add(eventId + "=" + params.get(eventId)));
        AdEventCounter.getInstance().setKeys(new ArrayList<>(Arrays.asList(key)));
        // The single value reaches the listener as the parameter stored under the event id itself.
        AnalyticsHub.getInstance().event(app, key, "shown");
        AnalyticsHub.getInstance().event(app, "other", "shown");
        assertEquals(Arrays.asList(key + "=shown"), heard);
    }

    @Test
    public void theUmengServiceReportsTheHubsCallsThroughUmeng() {
        Application app = RuntimeEnvironment.getApplication();
        // Static fields on the agent classes record what the adapter passed in. The test reads the
        // newest entry of each list.
        AnalyticsBase umeng = new AnalyticsAdapter();
        assertTrue(umeng.init(app));
        assertEquals(MobclickAgent.PageMode.LEGACY_MANUAL, MobclickAgent.pageMode);
        assertEquals(app, UMGameAgent.context);
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "3");
        umeng.event(app, "level_up", params);
        Object[] event = MobclickAgent.events.get(MobclickAgent.events.size() - 1);
        assertEquals("level_up", event[0]);
        assertEquals("3", ((Map<?, ?>) event[1]).get("level"));
        umeng.pay(6.0, 60.0, 1);
        assertEquals(Arrays.<Object>asList(6.0, 60.0, 1), UMGameAgent.payments.get(UMGameAgent.payments.size() - 1));
    }

    @Test
    public void longLogMessagesGoOutInChunksTheLastTakingTheRest() {
        // 7000 characters must come out as exactly two lines, 3000 and then 4000. The length check
        // shows that both lines carry prefixes of equal length, so the text splits at 3000 and no
        // character is lost.
        char[] text = new char[7000];
        Arrays.fill(text, 'x');
        ShadowLog.clear();
        LogManager.getInstance().log(Log.INFO, "chunks", new String(text), null);
        List<ShadowLog.LogItem> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only lines whose tag ends in the test's tag are counted, because a prefix may be
            // added to the tag and other code may log too.
            if (item.tag.endsWith("chunks")) {
                logs.add(item);
            }
        }
        assertEquals(2, logs.size());
        // each chunk may carry the caller's place in front
        assertTrue(logs.get(0).msg.endsWith(new String(text, 0, 3000)));
        assertTrue(logs.get(1).msg.endsWith(new String(text, 0, 4000)));
        assertEquals(logs.get(0).msg.length() + 1000, logs.get(1).msg.length());
    }

    @Test
    public void theClockTakesTheTimeOfTheFirstServerThatAnswers() throws Exception {
        final long hour = 3600_000L;
        // The no-argument constructor binds a free local port, and the clock is pointed at that
        // port.
        final DatagramSocket server = new DatagramSocket();
        Thread answer = new Thread(() -> {
            try {
                byte[] buffer = new byte[48];
                DatagramPacket request = new DatagramPacket(buffer, 48);
                server.receive(request);
                byte[] reply = new byte[48];
                // 0x1c is leap indicator 0, version 3 and mode 4 (server), the header a client
                // expects on a reply.
                reply[0] = 0x1c;
                // The request's transmit timestamp, bytes 40 to 47, is echoed as the reply's
                // originate timestamp, bytes 24 to 31. The client can then match the reply to its
                // request.
                System.arraycopy(buffer, 40, reply, 24, 8);
                byte[] now = ntp(System.currentTimeMillis() + hour);
                // The receive timestamp (32) and transmit timestamp (40) both read one hour ahead.
                // With the client's own times near now, the offset ((T2-T1)+(T3-T4))/2 comes out
                // close to one hour.
                System.arraycopy(now, 0, reply, 32, 8);
                System.arraycopy(now, 0, reply, 40, 8);
                server.send(new DatagramPacket(reply, 48, request.getSocketAddress()));
            } catch (Exception ignored) {
            }
        });
        answer.start();
        NtpClock clock = new NtpClock();
        clock.servers = new String[]{"localhost:" + server.getLocalPort()};
        clock.initialize();
        // Polls initialized for up to 100 × 50 ms = 5 s instead of assuming that initialize has
        // finished.
        for (int i = 0; i < 100 && !clock.initialized; i++) {
            Thread.sleep(50);
        }
        // Closing the socket also ends the answer thread if no request came, because receive then
        // throws into the empty catch.
        server.close();
        assertTrue(clock.initialized);
        long offset = clock.getDate().getTime() - System.currentTimeMillis();
        assertTrue("offset " + offset, Math.abs(offset - hour) < 2000);
    }

    private static byte[] ntp(long time) {
        // NTP seconds count from an era 25567 days (70 years of 365 days plus 17 leap days) before
        // the Unix epoch, so 2,208,988,800 s are added.
        long seconds = time / 1000 + (365L * 70 + 17) * 24 * 60 * 60;
        // The leftover milliseconds in units of 2^-32 s. For example, 500 ms gives 500 × 2^32 /
        // 1000 = 0x80000000.
        long fraction = (time % 1000) * 0x100000000L / 1000;
        byte[] out = new byte[8];
        // Writes both 32-bit fields big-endian: going from the last byte to the first, each step
        // takes the low byte and then shifts right by 8.
        for (int i = 3; i >= 0; i--) {
            out[i] = (byte) seconds;
            out[4 + i] = (byte) fraction;
            seconds >>= 8;
            fraction >>= 8;
        }
        return out;
    }
}
