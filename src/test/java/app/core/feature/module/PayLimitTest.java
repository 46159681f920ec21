/*
 * Checks the minors' pay limit, both through GameActivity.pay and on PayLimit directly. The
 * @Before stores an age level of 12, resets the service's login and pay answers and accepts the
 * session. pay starts the game once per test and reuses it, and passes the amount in fen through
 * setRetries. An order the limit stops ends with status -1 and no new purchase in MiCommplatform;
 * an order it passes opens the channel's pay screen, which pay steps past with Launch.next.
 */
package app.core.feature.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.hy.dj.PayService;
import com.zentetor.qsdj.mi.GameActivity;
import com.zentetor.qsdj.mi.Launch;
import com.zentetor.qsdj.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.assets.crypto.JsonMaps;
import app.flags.core.common.utils.PrefsStore;
import base.core.channel.model.OrderInfo;
import hidden.StringDecoder2;
import sdk.session.SessionManager;

/** The minors' pay limit, on the game's payments from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayLimitTest {
    /**
     * Shared service whose purchases list shows which payments got through to it.
     */
    private final MiCommplatform service = MiCommplatform.getInstance();
    private GameActivity game;

    @Before
    public void aPlayerAgedTwelve() {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared so init runs again against this test's application.
        JsonMaps.prefs = null;
        JsonMaps.init(app);
        // the player's age level, where the limit reads it
        PrefsStore.putString(StringDecoder2.decode(new byte[]{}, 182), "12");
        // An answer of 0 for both login and pay lets an order that passes the limit be paid.
        service.loginCode = 0;
        PayService.payCode = 0;
        SessionManager.getManager(app).accept();
    }

    private OrderInfo pay(int fen) throws Exception {
        // Started only on a test's first payment, so later payments in the same test share its
        // stored month total.
        if (game == null) {
            game = (GameActivity) Launch.start();
        }
        OrderInfo order = new OrderInfo("order-" + fen, "gem", "", "");
        order.setRetries(fen);
        game.pay(order);
        // Idling lets the limit check and any dialog run before the order's status is read.
        shadowOf(Looper.getMainLooper()).idle();
        // the channel's pay screen, when the limit let the payment through
        Launch.next(game);
        return order;
    }

    @Test
    public void aMinorsPaymentOverTheCapIsStoppedWithTheLimitDialog() throws Exception {
        int before = service.purchases.size();
        // 6000 fen is 60 yuan, over the 5000 fen a level-12 player may pay at once, as the cases
        // in eachAgeLevelHasItsOwnCaps show.
        OrderInfo order = pay(6000);
        assertEquals(before, service.purchases.size());
        assertEquals(-1, order.getStatus());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's context wraps the game itself, so it shows over the game.
        assertEquals(game, ((ContextWrapper) dialog.getContext()).getBaseContext());
        // what is left of the month's 200 yuan
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("200"));
        Launch.screenshot("pay_limit", game.getWindow().getDecorView(), dialog.getWindow().getDecorView());
        dialog.findViewById(R.id.tv_OK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onlyPaidOrdersCountTowardTheMonthsCap() throws Exception {
        // The cancelled first payment ends with status 2 and must add nothing to the month's
        // total.
        PayService.payCode = PayService.CANCELLED;
        assertEquals(2, pay(5000).getStatus());
        PayService.payCode = 0;
        for (int i = 0; i < 4; i++) {
            assertEquals(0, pay(5000).getStatus());
        }
        // the month's total as stored: each paid order once
        assertEquals(20000, game.getSharedPreferences("pay_limit", 0).getInt(StringDecoder2.decode(new byte[]{}, 73), 0));
        // Four paid orders of 5000 fen reach 20000 fen, the 200-yuan month cap, so even 1 more fen
        // is stopped and no purchase is added.
        int before = service.purchases.size();
        pay(1);
        assertEquals(before, service.purchases.size());
    }

    @Test
    public void eachAgeLevelHasItsOwnCaps() throws Exception {
        Launch.start();
        PayLimit limit = new PayLimit();
        limit.init("limit");
        // Each row is level, amount in fen, and 1 when checkAndShow must stop it: levels -2 and 7
        // stop even 1 fen, level 12 allows up to 5000, level 17 up to 10000, and level 18 allows
        // 1000000.
        int[][] cases = {{-2, 1, 1}, {7, 1, 1}, {12, 5000, 0}, {12, 5001, 1}, {17, 10000, 0}, {17, 10001, 1},
                {18, 1000000, 0}};
        for (int[] c : cases) {
            limit.level = c[0];
            assertEquals("level " + c[0] + ", " + c[1] + " fen", c[2] == 1, limit.checkAndShow(c[1]));
        }
    }
}
