/*
 * Tests of the tracking SDK's jobs: event collection, payload fields, OAID lookup, config
 * fetching, upload intervals, key exchange, HTTP and receiver registration. setUp starts a local
 * HttpServer on a free port that records each request as method and path and replies {"code":0},
 * then points the SDK's upload and config URLs at it, so a test can check both whether the network
 * was used and which path was requested. Because the SDK reports progress through the log, the
 * logged helper polls Robolectric's captured log for a class and method name. tearDown stops the
 * server and turns off the static Logger2 flags that some tests turn on.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.onetrack.cache.EventCacheStore;
import com.xiaomi.onetrack.config.CloudConfigManager;
import com.xiaomi.onetrack.config.ConfigHelper;
import com.xiaomi.onetrack.config.GlobalConfig;
import com.xiaomi.onetrack.data.ActionReceiver;
import com.xiaomi.onetrack.data.ReceiverRegistrar;
import com.xiaomi.onetrack.data.EventPayload.PayloadKeys;
import com.xiaomi.onetrack.data.EventPayload;
import com.xiaomi.onetrack.net.HttpUtils;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.oaid.OaidHelper;
import com.xiaomi.onetrack.util.oaid.aidl.OaidGetter;
import com.xiaomi.onetrack.util.oaid.aidl.OaidService;
import com.zentetor.qsdj.mi.Launch;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

/** The tracking SDK's jobs, each as far as its hidden values let it go (see README). */
@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {
    /**
     * The server's handler threads add entries while the test thread reads the list, so a
     * copy-on-write list is used.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            byte[] body = "{\"code\":0}".getBytes();
            // The body length is known in advance, so the response is sent with a fixed length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        // Both URLs are set through the SDK's app config, so every request goes to the local
        // server.
        AppInfo.getInstance().updateConfig(new JSONObject()
                .put("server_url", address + "/upload").put("config_url", address + "/config"));
        // Earlier log lines are cleared so that logged only sees what this test causes.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        server.stop(0);
        Logger2.debugMode = false;
        Logger2.DEBUG = false;
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds; a match requires a single message
     * containing both the class's full name and the method text.
     */
    private static boolean logged(Class<?> type, String method) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.msg != null && item.msg.contains(type.getName()) && item.msg.contains(method)) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static void accept(Context context) {
        // This is the app's agreement SessionManager, not the one imported from the tracking SDK,
        // hence the full name.
        sdk.session.SessionManager.getManager(context).accept();
    }

    @Test
    public void gameCentreEventGoesFromTheAppStartToTheUploadKey() throws Exception {
        // Debug mode makes the upload go at once instead of waiting for its interval.
        Logger2.debugMode = true;
        // Accepted first, so the launch does not stop at the agreement screen.
        accept(app);
        Launch.start();
        // Sends an event with the number 2092 through the statistics factory into the tracking
        // SDK.
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2092).build());
        // the event, with the common facts, reaches the event cache, which finds none of its hidden keys in it
        assertTrue(logged(com.xiaomi.onetrack.cache.EventCache.class, "insertEvent"));
        // the upload it schedules at once in debug mode asks for the upload key, whose cipher is hidden
        assertTrue(logged(com.xiaomi.onetrack.crypto.CredentialProvider.class, "fetchCredentials"));
    }

    @Test
    public void eventJsonCarriesTheAppsAndTheDevicesFacts() throws Exception {
        Configuration configuration = new Configuration.Builder().setAppId("com.zentetor.qsdj.mi").setChannel("store")
                .build();
        SessionManager session = new SessionManager();
        // With both trailing flags false, this is an ordinary event that is neither an ad event
        // nor delayed.
        JSONObject event = EventPayload.buildEventJson("pv", configuration, null, session, false, false);
        assertEquals("pv", event.getString(PayloadKeys.eventNameKey));
        assertEquals("com.zentetor.qsdj.mi", event.getString(PayloadKeys.appIdKey));
        assertEquals("store", event.getString(PayloadKeys.channelKey));
        assertEquals("app", event.getString(PayloadKeys.modeKey));
        assertEquals(session.getSessionId(), event.getString(PayloadKeys.sessionIdKey));
        // The screen size is given as two numbers joined by an asterisk, such as 1080*1920.
        assertTrue(event.getString(PayloadKeys.screenInfoKey).matches("\\d+\\*\\d+"));
        // outside China (the test's locale) the event carries no IMEI, and no advertising id without Play services
        assertTrue(event.getBoolean(PayloadKeys.isInternationalKey));
        assertFalse(event.has(PayloadKeys.imeiKey) || event.has(PayloadKeys.recommendIdKey));
        // the network's kind is asked of a system service with a hidden name
        assertEquals("UNKNOWN", event.getString(PayloadKeys.deviceInfoKey));
        assertFalse(com.xiaomi.onetrack.net.NetworkUtils.isNetworkConnected());
    }

    @Test
    public void oaidIsNotReadOnTheMainThread() throws Exception {
        // On the main thread with DEBUG off, the lookup gives an empty string.
        assertEquals("", OaidHelper.getInstance().getOaid(app));
        Logger2.DEBUG = true;
        // With DEBUG on, the same main-thread call throws instead.
        assertThrows(IllegalStateException.class, () -> OaidHelper.getInstance().getOaid(app));
    }

    @Test
    public void aRemoteOaidServiceIsAskedThroughItsBinder() {
        // a phone maker's id service: its first call gives the oaid, its second whether tracking is limited
        android.os.Binder remote = new android.os.Binder() {
            @Override
            protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) {
                // The proxy reads the exception header before the result, so it must be written
                // first.
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("remote-oaid");
                } else {
                    // Any other code answers with 0, which the proxy below reads as tracking
                    // allowed.
                    reply.writeInt(0);
                }
                return true;
            }
        };
        // The stub's asBinder returns itself, so it is a local binder that is different from the
        // remote one.
        OaidGetter.OaidGetterStub local = new OaidGetter.OaidGetterStub() {
            @Override
            public String getOaid() {
                return "local-oaid";
            }

            @Override
            public android.os.IBinder asBinder() {
                return this;
            }
        };
        // The remote binder has no local interface, so asInterface wraps it in a proxy, and
        // getOaid returns the remote answer rather than the stub's own.
        assertEquals("remote-oaid", local.asInterface(remote).getOaid());
        assertTrue(new OaidService.Proxy(remote).isTrackingAllowed());
    }

    @Test
    public void configsAreAskedOfTheConfigServerOnlyOnceTheAgreementIsAccepted() throws Exception {
        GlobalConfig.forceFetch();
        CloudConfigManager.refreshConfigs(Collections.singletonList("event"));
        // Before acceptance, neither a forced global fetch nor a config refresh may reach the
        // server.
        assertTrue(requests.isEmpty());
        accept(app);
        GlobalConfig.forceFetch();
        CloudConfigManager.refreshConfigs(Collections.singletonList("event"));
        // both reach the server; the method and the form are hidden, so they go as plain GETs and the answers are
        // read in a hidden charset: nothing is stored
        assertEquals(Collections.nCopies(2, "GET /config"), requests);
        // Both answers were received, yet the stored config stays empty.
        assertEquals("", ConfigStore.getConfigJson());
    }

    @Test
    public void uploadsWaitTheirLevelsInterval() {
        // Upload intervals in milliseconds by level: 0 gives 1 s, 1 gives 15 s, 2 gives 15 min.
        assertEquals(1000, ConfigHelper.getInterval(0));
        assertEquals(15000, ConfigHelper.getInterval(1));
        assertEquals(900000, ConfigHelper.getInterval(2));
        Logger2.debugMode = true;
        // In debug mode every level's interval is 0, so uploads are not delayed.
        assertEquals(0, ConfigHelper.getInterval(2));
    }

    @Test
    public void keyExchangeStopsAtItsHiddenCipher() {
        accept(app);
        String[] credentials = com.xiaomi.onetrack.crypto.CredentialProvider.getInstance().getCredentials();
        // Both parts of the credentials come back empty, so reporting stays off and no request is
        // made.
        assertEquals("", credentials[0] + credentials[1]);
        assertFalse(ConfigHelper.canReport());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void trackingUrlsAndUploadsStopAtTheirHiddenMethods() throws Exception {
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        // The server is running, yet the reachability check fails and the post returns null
        // without any request arriving.
        assertFalse(HttpUtils.isReachable(address + "/ping"));
        assertEquals(null, HttpUtils.post(address + "/upload", new byte[]{1}));
        assertTrue(requests.isEmpty());
    }

    @Test
    public void fileCacheStopsAtItsHiddenDatePattern() {
        // the app's start has met it already: the class can't load
        assertThrows(LinkageError.class, () -> EventCacheStore.saveEvent("{}", "0"));
    }

    @Test
    public void registrarRegistersItsReceiverOffTheMainThread() throws Exception {
        // the registrar is made once a process; this test's app gets a new one
        java.lang.reflect.Field instance = ReceiverRegistrar.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ReceiverRegistrar.init(app);
        boolean registered = false;
        // Registration happens off the main thread, so this polls for up to about two seconds
        // until an ActionReceiver appears among the registered receivers.
        for (int i = 0; i < 100 && !registered; i++) {
            Thread.sleep(20);
            for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
                registered |= wrapper.broadcastReceiver instanceof ActionReceiver;
            }
        }
        assertTrue(registered);
    }
}
