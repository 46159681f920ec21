/*
 * Tests of how EventPayload builds an event's common JSON for ad events, and how EventBatch turns
 * an event's tracking URLs into records. Both tests share one fixed Configuration, built with an
 * app id and a channel, and one SessionManager. The first checks which keys a delayed ad event
 * leaves out and which app id it carries; the second parses a JSON array of URLs into one record
 * per non-empty URL.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.data.EventPayload;
import com.xiaomi.onetrack.data.EventPayload.PayloadKeys;
import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.util.SessionManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The common fields of an ad event, and the tracking URLs that an event carries. */
@RunWith(RobolectricTestRunner.class)
public class EventPayloadTest {
    /**
     * A fresh session per test instance, passed to the payload builder.
     */
    private final SessionManager session = new SessionManager();
    private final Configuration configuration = new Configuration.Builder().setAppId("com.zentetor.qsdj.mi")
            .setChannel("xiaomi").build();

    @Test
    public void aDelayedAdEventLeavesOutTheDeviceIdsAndCountsForTheAdApp() throws Exception {
        // With both trailing flags true, the event is marked both as an ad event and as delayed,
        // and the device ids and counts are left out.
        JSONObject json = EventPayload.buildEventJson("show", configuration, null, session, true, true);
        assertFalse(json.has(PayloadKeys.imeiKey));
        assertFalse(json.has(PayloadKeys.sdkVersionKey));
        assertFalse(json.has(PayloadKeys.recommendIdKey));
        // The app id is replaced by the configuration's ad-event app id rather than the one passed
        // to the builder.
        assertEquals(configuration.getAdEventAppId(), json.getString(PayloadKeys.appIdKey));
        assertTrue(json.getBoolean(PayloadKeys.isAdEventKey));
        assertTrue(json.getBoolean(PayloadKeys.isDelayedKey));
    }

    @Test
    public void anEventsTrackingUrlsBecomeOneRecordEach() throws Exception {
        // the batch's own data lies under a hidden key, so the constructor keeps no URL and no payload
        EventBatch batch = new EventBatch("ad_click", "ad", "com.zentetor.qsdj.mi", "{}");
        assertNull(batch.getEvents());
        assertNull(batch.getPayload());

        // Three entries, one of them empty: the empty string yields no record, so the batch gets
        // two records.
        JSONObject data = new JSONObject().put(PayloadKeys.itemCategoryKey,
                new JSONArray().put("http://127.0.0.1/a").put("").put("http://127.0.0.1/b"));
        batch.parseEvents(data);
        List<EventRecord> records = batch.getEvents();
        assertEquals(2, records.size());
        // The records keep the array's order, so the second one is the URL ending in b.
        assertEquals("http://127.0.0.1/b", records.get(1).getEventName());
        // Each record takes the batch's own timestamp.
        assertEquals(batch.getTimestamp(), records.get(0).getTimestamp());
        assertTrue(records.get(0).isValid());
    }
}
