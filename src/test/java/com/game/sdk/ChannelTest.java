/*
 * Drives GameActivity's payments, back key, ad container and bridges through the Mi channel
 * plugin, with MiCommplatform and PayService answering as the test sets them. The @Before makes
 * login succeed, pay be cancelled and exit answer 10001, and stores an adult age level. agreedGame
 * starts the game from its launch intent, taps the agreement's accept button and pauses and
 * resumes the game; pay then waits for the channel's pay screen. Order statuses seen here: 0 paid,
 * 2 cancelled, and 1, -1, -2 or -3 for failures.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gap.social.SocialAgentManager;
import com.telvirix.NativeBridge;
import com.telvirix.SdkBridge;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.ui.PayScreenTest;
import com.xiaomi.hy.dj.PayService;
import com.zentetor.qsdj.mi.GameActivity;
import com.zentetor.qsdj.mi.Launch;
import com.zentetor.qsdj.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.sdk.common.model.AdLayouts;
import app.flags.core.common.utils.PrefsStore;
import base.core.channel.login.LoginManager;
import base.core.channel.model.OrderInfo;
import hidden.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /**
     * Shared service whose purchases, reports and answer fields the tests read and set.
     */
    private final MiCommplatform service = MiCommplatform.getInstance();

    @Before
    public void serviceAnswersAsSet() {
        service.loginCode = 0;
        // CANCELLED is the default answer; tests that want a paid order set payCode to 0
        // themselves.
        PayService.payCode = PayService.CANCELLED;
        service.exitCode = 10001;
        // the player is an adult: the minors' pay limit lets each payment through
        PrefsStore.putString(StringDecoder2.decode(new byte[]{}, 182), "18");
    }

    /** Starts the app and accepts the agreement: the game loads its channel plugin and comes back to the front. */
    private GameActivity agreedGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Launch.next returns the agreement screen opened over the game, where f8f is tapped to
        // accept.
        Launch.next(game.get()).findViewById(R.id.f8f).performClick();
        // The pause and resume come after the tap, so the game's return to the front follows the
        // accepted agreement.
        game.pause().resume();
        return game.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game pays: the channel logs in when it must, then its pay screen opens over the game. */
    private static PayListActivity pay(GameActivity game, OrderInfo order) throws Exception {
        game.pay(order);
        idle();
        // The cast fails unless the next activity started is the channel's PayListActivity.
        return (PayListActivity) Launch.next(game);
    }

    @Test
    public void theGamesPaymentLogsInFirstThenPaysAndReportsThePaidOrder() throws Exception {
        GameActivity game = agreedGame();
        OrderInfo cancelled = new OrderInfo("order-1", "gem.6", "order-1-desc", "server-2");
        PayListActivity screen = pay(game, cancelled);
        assertEquals("guest", LoginManager.getInstance().getUser().getUid());
        assertEquals(2, cancelled.getStatus());
        assertTrue(screen.isFinishing());
        assertTrue(PayScreenTest.tracked(3084));
        // The last purchase is this order's: cpOrderId and productCode come from the order's first
        // two arguments, and cpUserInfo ends with its fourth.
        MiBuyInfo buy = service.purchases.get(service.purchases.size() - 1);
        assertEquals("order-1", buy.cpOrderId);
        assertEquals("gem.6", buy.productCode);
        assertTrue(buy.cpUserInfo.endsWith("server-2"));

        // With payCode 0 the same flow pays: status 0, event 3083, and a report whose cpOrderId is
        // the order's third argument, not its id.
        PayService.payCode = 0;
        OrderInfo paid = new OrderInfo("order-2", "gem.6", "order-2-desc", "server-2");
        pay(game, paid);
        assertEquals(0, paid.getStatus());
        assertTrue(PayScreenTest.tracked(3083));
        MiReportOrder report = service.reports.get(service.reports.size() - 1);
        assertEquals("order-2-desc", report.cpOrderId);
        assertTrue(report.delivery);
    }

    @Test
    public void ordersTheChannelCannotTakeFailAtOnce() throws Exception {
        GameActivity game = agreedGame();
        // A null product fails with -3 before any pay screen opens, so no Launch.next is needed.
        OrderInfo noProduct = new OrderInfo("order-3", null, "", "");
        PayService.payCode = 0;
        game.pay(noProduct);
        idle();
        assertEquals(-3, noProduct.getStatus());

        OrderInfo notStarted = new OrderInfo("order-4", "gem.6", "", "");
        // A new MiSdkPlugin that was never started answers loadContent with -2 at once.
        new MiSdkPlugin().loadContent(game, notStarted);
        assertEquals(-2, notStarted.getStatus());
    }

    @Test
    public void aFailedLoginFailsThePaymentOnceAfterASecond() throws Exception {
        GameActivity game = agreedGame();
        // A failed login sets the order to -1 at once; after a second of main-looper time it
        // becomes 1.
        service.loginCode = -1;
        OrderInfo order = new OrderInfo("order-5", "gem.6", "", "");
        game.pay(order);
        idle();
        assertEquals(-1, order.getStatus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, order.getStatus());
    }

    @Test
    public void aPaymentAskingForLoginLogsInAndPaysOnceMore() throws Exception {
        GameActivity game = agreedGame();
        // -102 asks for a login: the plugin logs in and pays once more, so two purchases are made,
        // and the second -102 is not retried, leaving -1.
        PayService.payCode = -102;
        int before = service.purchases.size();
        OrderInfo order = new OrderInfo("order-6", "gem.6", "", "");
        pay(game, order);
        idle();
        // Steps past the pay screen of the repeated attempt.
        Launch.next(game);
        // the first pay asks for a login, the second is not retried again
        assertEquals(before + 2, service.purchases.size());
        assertEquals(-1, order.getStatus());
    }

    @Test
    public void aPaymentWhoseRealNameCheckIsLeftFails() throws Exception {
        GameActivity game = agreedGame();
        // Set only while the pay screen opens, then cleared; backing out with the key on the
        // focused view leaves the check undone, and the order ends at 1.
        service.verifyUrl = "https://verify.example/start";
        OrderInfo order = new OrderInfo("order-9", "gem.6", "", "");
        PayListActivity screen = pay(game, order);
        service.verifyUrl = null;
        screen.getWindow().getDecorView().findFocus().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(1, order.getStatus());
    }

    @Test
    public void theBackKeyLeavesThroughTheChannel() throws Exception {
        GameActivity game = agreedGame();
        game.onBackPressed();
        idle();
        // not logged in: the channel ends the process at once
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // Clearing the kill record keeps the first kill from counting. Once a payment has logged
        // the player in, back finishes the game and the process stays alive.
        ShadowProcess.clearKilledProcesses();
        game.pay(new OrderInfo("order-7", "gem.6", "", ""));
        idle();
        game.onBackPressed();
        idle();
        assertTrue(game.isFinishing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void theChannelsAdShowsOverTheGameUntilTheLogin() throws Exception {
        GameActivity game = agreedGame();
        // Two seconds of main-looper time let the channel's ad be added as the content view's last
        // child, a FrameLayout holding an ImageView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewGroup content = game.findViewById(android.R.id.content);
        View container = content.getChildAt(content.getChildCount() - 1);
        assertTrue(container instanceof FrameLayout);
        assertTrue(((FrameLayout) container).getChildAt(0) instanceof ImageView);
        // the plugin's container is the ads' host layout of its name
        assertSame(AdLayouts.getInstance().findLayout(hidden.StringCipher.decode(new byte[]{}, 238)), container);
        // A payment logs the player in, after which the container must be GONE.
        game.pay(new OrderInfo("order-8", "gem.6", "", ""));
        idle();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void theGamesBridgesReachTheSocialAgentAndTheirListeners() {
        // login, isLoggedIn and logout take the same id 3; share hands its map to
        // SocialAgentManager, whose last handed entry must be that same map.
        SdkBridge.login(3);
        assertTrue(SdkBridge.isLoggedIn(3));
        HashMap<String, String> share = new HashMap<>();
        share.put("title", "t");
        SdkBridge.share(share);
        List<Object> handed = SocialAgentManager.getInstance().handed;
        assertEquals(share, handed.get(handed.size() - 1));
        SdkBridge.logout(3);
        assertFalse(SdkBridge.isLoggedIn(3));

        final List<String> heard = new ArrayList<>();
        // Two different NativeBridge classes: com.telvirix sends logs to its callback and
        // com.app.bridge sends dispatches to its listener; heard keeps the calls in order, "ab"
        // then "1cd".
        NativeBridge.setCallback((level, tag, msg) -> heard.add(tag + msg));
        NativeBridge.log(4, "a", "b");
        com.app.bridge.NativeBridge.setListener((type, key1, key2) -> heard.add(type + key1 + key2));
        com.app.bridge.NativeBridge.dispatch(1, "c", "d");
        assertEquals("ab", heard.get(0));
        assertEquals("1cd", heard.get(1));
    }
}
