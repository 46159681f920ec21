/*
 * Runs WorkManager jobs end to end against a local HTTP server that serves a ten-byte /game.apk
 * with whatever status the test sets. setUp nulls WorkManagerImpl's static instances and
 * Downloader.instance so each test builds them afresh, registers for DownloadEvent posts on
 * EventBus, and starts the server; tearDown undoes the registration and the server. Tests start a
 * download from the web screen's dialog, then poll with await until an event or dialog appears.
 */
package app.cache.core.download.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.selnobex.WebActivity;
import com.sun.net.httpserver.HttpServer;
import com.zentetor.qsdj.mi.Launch;
import com.zentetor.qsdj.mi.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import app.messaging.bus.dispatch.notifications.DownloadNotifier;
import app.messaging.bus.dispatch.work.DownloadEvent;
import app.report.net.core.work.ExitDialogWorker;
import hidden.StringDecoder;
import lib.sdk.core.util.download.Downloader;

/** The jobs that run under WorkManager, which the app sets up when it first uses it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkTest {
    /**
     * Written from the server's thread and from whichever thread posts events, so copy-on-write
     * lists let the test thread read them while they change.
     */
    private final List<DownloadEvent> events = new CopyOnWriteArrayList<>();
    private final List<String> served = new CopyOnWriteArrayList<>();
    private HttpServer server;
    /**
     * HTTP status for /game.apk, set by download before each request.
     */
    private int status;

    @Before
    public void setUp() throws Exception {
        // Both static instances are nulled by reflection so WorkManager is set up again for this
        // test's application instead of reusing one from an earlier test.
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Downloader.instance = null;
        EventBus.getDefault().register(this);
        // Port 0 lets the system pick a free port; download reads it back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            served.add(exchange.getRequestURI().getPath());
            byte[] body = "0123456789".getBytes();
            // The body is always 10 bytes, the same length onDownloadStart announces; only the
            // status changes, for example 206, 200 or 404.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    /**
     * EventBus calls this for each DownloadEvent posted while this test is registered.
     */
    @Subscribe
    public void onEvent(DownloadEvent event) {
        events.add(event);
    }

    /** Runs the main looper until {@code done} holds, for at most 10 s. */
    private static void await(Callable<Boolean> done) throws Exception {
        // 200 rounds of 50 ms give the 10 s bound; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    /** Starts a download of /game.apk from the web screen's download dialog. */
    private String download(int status) throws Exception {
        this.status = status;
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
        Activity web = Launch.resume(new android.content.Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(StringDecoder.decode(new byte[]{}, 139), url));
        WebView page = web.findViewById(R.id.wld);
        // Calling the listener the page registered acts as the page starting a 10-byte APK
        // download; the screen answers with the dialog taken below.
        shadowOf(page).getDownloadListener().onDownloadStart(url, "", "", "application/vnd.android.package-archive", 10);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        Launch.screenshot("web-download", web.getWindow().getDecorView(), ask.getWindow().getDecorView());
        // The positive button confirms the dialog and queues the download work.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return url;
    }

    @Test
    public void aDownloadFromTheWebScreenRunsTheWorkerThatFetchesTheFile() throws Exception {
        String url = download(206);
        await(() -> !events.isEmpty());
        assertEquals(1, served.size());
        assertEquals(0, events.get(0).getType());
        // The record is JSON in the download_records preferences, keyed by the download URL; the
        // empty default makes a missing record fail the contains check.
        String record = RuntimeEnvironment.getApplication().getSharedPreferences("download_records", 0).getString(url, "");
        assertTrue(record.contains("game.apk"));
        assertEquals(1, new JSONObject(record).getInt("code"));
    }

    @Test
    public void aServerThatSendsTheWholeFileStartsAFreshDownloadAndAFailedOneTellsWhy() throws Exception {
        download(200);
        await(() -> !events.isEmpty());
        assertEquals(0, events.get(0).getType());

        // Cleared so the next await waits for the 404 download's own event and not the first
        // one's.
        events.clear();
        download(404);
        await(() -> !events.isEmpty());
        // The 404 ends in an event of type 3 whose label is the HTTP reason phrase.
        assertEquals(3, events.get(0).getType());
        assertEquals("Not Found", events.get(0).getLabel());
    }

    @Test
    public void aNotificationOfTheThirdTypeIsPostedForItsDownload() {
        DownloadNotifier notifications = new DownloadNotifier(RuntimeEnvironment.getApplication());
        // the notification service, which the class asks for under a hidden name
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Assigned directly so the shadow of this manager can count what is posted.
        notifications.notificationManager = manager;
        // Type 3 is the last argument; exactly one notification is expected for it.
        notifications.showNotification("game.apk", "done", "download-1", 0, 3);
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void theForcedExitWorkerShowsItsDialogOverTheGame() throws Exception {
        Activity game = Launch.start();
        // OneTimeWorkRequest.from builds a request with default constraints; await then idles the
        // main looper until the worker's dialog is showing.
        WorkManager.getInstance(game).enqueue(OneTimeWorkRequest.from(ExitDialogWorker.class));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.mak), ((TextView) exit.findViewById(R.id.bd3)).getText().toString());
        assertNotNull(exit.findViewById(R.id.jxy));
        Launch.screenshot("exit", game.getWindow().getDecorView(), exit.getWindow().getDecorView());
    }
}
