/*
 * Robolectric tests of the floating ball and its menu, messages and hide flow as seen by a player.
 * Each test launches the game with the agreement accepted, then triggers the login through a first
 * payment; only after that does the manager hold a ball, which the tests read from its static
 * field. The ball is then driven with synthetic touch events, and the paused main looper is idled
 * so posted or delayed UI work runs. The fields game, ball and size are set by logIn, so start or
 * logIn must run before any helper that touches the ball. Analytics are read from DataSDK.events,
 * which each test clears before acting and then polls, because reports arrive on another thread.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatView;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.utils.ReportData;
import com.zentetor.qsdj.mi.GameActivity;
import com.zentetor.qsdj.mi.Launch;
import com.zentetor.qsdj.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.flags.core.common.utils.PrefsStore;
import base.core.channel.model.OrderInfo;
import hidden.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {
    /**
     * The launcher activity; a second start in the same test replaces it, which is how a restart
     * of the app is simulated.
     */
    private Activity game;
    /**
     * Read from the manager's static field after each login, so a restart reads the new ball
     * rather than keeping the old one.
     */
    private MiFloatView ball;
    /**
     * The ball's view width, used to aim at its centre and compared with the menu's left margin.
     */
    private int size;

    /**
     * Order matters: the agreement must be accepted before logIn, and logIn needs the activity
     * that this sets.
     */
    private void start() throws Exception {
        game = Launch.agreed();
        logIn();
    }

    /** The game's first payment logs the player in through the channel (an adult's: no minors' pay limit stops it). */
    private void logIn() throws Exception {
        // Must be written before pay is called; the key is whatever the decoder call returns and
        // is not spelled out here.
        PrefsStore.putString(StringDecoder2.decode(new byte[]{}, 182), "18");
        ((GameActivity) game).pay(new OrderInfo("order", "gem", "", ""));
        // A zero-length idle runs the tasks already posted to the main looper without moving the
        // clock, so the start of the pay screen is recorded before Launch.next looks for it.
        idle(Duration.ZERO);
        // the channel's pay screen, which ends unpaid
        Launch.next(game);
        // The ball exists only once the login has gone through, so it is read after the pay screen
        // has been resumed.
        ball = MiFloatManager.mFloatView;
        size = ball.getViewWidth();
    }

    /**
     * Robolectric's main looper is paused in these tests; idleFor advances its clock by the given
     * time and runs every task that falls due, such as the ball's slide after three seconds.
     */
    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private ViewGroup content() {
        return game.findViewById(android.R.id.content);
    }

    /**
     * Only the content frame's direct children are checked, so a ball attached deeper in the
     * hierarchy would not count as showing.
     */
    private boolean ballShows() {
        for (int i = 0; i < content().getChildCount(); i++) {
            if (content().getChildAt(i) instanceof MiFloatView) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both the down time and the event time are 0 and the meta state is 0; the result is whether
     * the view consumed the event, and false stands for a touch that passes through to the game.
     */
    private boolean touch(View view, int action, int x, int y) {
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Aims at the ball's centre: for a ball at x 0 with size 100, the tap lands at x 50; the idle
     * then runs the click handling that was posted.
     */
    private void tapBall() {
        touch(ball, MotionEvent.ACTION_DOWN, ball.getViewX() + size / 2, ball.getViewY() + size / 2);
        touch(ball, MotionEvent.ACTION_UP, ball.getViewX() + size / 2, ball.getViewY() + size / 2);
        idle(Duration.ZERO);
    }

    /**
     * The menu is reached through the manager's static accessor, which works only after the tap
     * has opened it.
     */
    private void hideFromMenu() {
        tapBall();
        MiFloatManager.getMenuView(MiFloatManager.getInstance()).findViewById(R.id.gc_float_hide).performClick();
        idle(Duration.ZERO);
    }

    @Test
    public void onceLoggedInTheBallFloatsOverTheGameAndSlidesIntoTheEdge() throws Exception {
        // No login yet, so no ball may be attached even after the posted tasks have run.
        game = Launch.agreed();
        idle(Duration.ZERO);
        assertFalse(ballShows());
        logIn();
        assertSame(content(), ball.getParent());
        // A fresh ball starts at the left edge.
        assertEquals(0, ball.getViewX());
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);

        // Three idle seconds without a touch make it tuck into the left edge with half its icon
        // shifted off screen, e.g. size 100 gives a translation of -50.
        idle(Duration.ofSeconds(3));
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, ball.status);
        assertEquals(-size / 2f, MiFloatView.getIconView(ball).getTranslationX(), 0f);
        // a press on the half that shows brings it out again
        touch(ball, MotionEvent.ACTION_DOWN, 2, ball.getViewY() + 2);
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);
        assertEquals(0f, MiFloatView.getIconView(ball).getTranslationX(), 0f);
    }

    @Test
    public void aDraggedBallGoesToTheNearerEdgeAndKeepsItsPlace() throws Exception {
        start();
        // The ball's view spans more than the icon, so a press away from the icon must not be
        // consumed.
        assertFalse("a touch off the ball is the game's", touch(ball, MotionEvent.ACTION_DOWN, 200, 20));
        // The press is 10 px inside the icon, and that offset is kept while dragging.
        assertTrue(touch(ball, MotionEvent.ACTION_DOWN, 10, ball.getViewY() + 10));
        touch(ball, MotionEvent.ACTION_MOVE, 150, 300);
        touch(ball, MotionEvent.ACTION_MOVE, 250, 300);
        // The finger is at 250 and keeps its 10 px grab offset, so the ball sits at 240.
        assertEquals(240, ball.getViewX());
        touch(ball, MotionEvent.ACTION_UP, 250, 300);
        // On release past the middle the ball snaps right, to the float view's own width less the
        // icon size.
        int right = ball.getWidth() - size;
        assertEquals(right, ball.getViewX());
        int y = ball.getViewY();

        // A second launch with a new activity must restore the saved x and y.
        start();
        assertEquals(right, ball.getViewX());
        assertEquals(y, ball.getViewY());
    }

    @Test
    public void aTapOpensTheMenuBesideTheBallAndReportsItATouchAsideClosesIt() throws Exception {
        start();
        // Cleared so the first report read below is the one produced by the tap.
        DataSDK.events.clear();
        tapBall();
        MiFloatManager manager = MiFloatManager.getInstance();
        View menu = MiFloatManager.getMenuView(manager);
        assertSame(content(), menu.getParent());
        // The menu opens right beside the ball: its left margin equals the icon size and its top
        // margin equals the ball's y.
        assertEquals(size, ((FrameLayout.LayoutParams) menu.getLayoutParams()).leftMargin);
        assertEquals(ball.getViewY(), ((FrameLayout.LayoutParams) menu.getLayoutParams()).topMargin);
        EventBean report = nextReport();
        assertEquals("view", report.type);
        assertEquals("float_menu", report.page.key);
        assertEquals(game.getPackageName(), DataSDK.getHeader().devAppId);
        assertTrue(DataSDK.getHeader().localTime > 0);

        // The menu's background covers the area around the menu, so a press there dismisses it.
        touch(MiFloatManager.getMenuBackground(manager), MotionEvent.ACTION_DOWN, 300, 400);
        idle(Duration.ZERO);
        assertNull(menu.getParent());
        assertFalse(MiFloatManager.isMenuShowing(manager));
    }

    /**
     * Polls up to 100 times at 20 ms, about two seconds; if nothing arrives, the read below fails
     * the test instead of waiting longer.
     */
    private static EventBean nextReport() throws InterruptedException {
        // the reports are made on their own thread
        for (int i = 0; i < 100 && DataSDK.events.isEmpty(); i++) {
            Thread.sleep(20);
        }
        return DataSDK.events.get(0);
    }

    @Test
    public void aClickAndANoticeViewReportTheirValuesInTheirFields() throws Exception {
        // startEvent runs before any report is created, and the list is cleared after it so only
        // the click report is read.
        ReportData.startEvent();
        DataSDK.events.clear();
        ReportData.createClickData("gn", "sc", "notice-1", "mn");
        EventBean click = nextReport();
        assertEquals("mn", click.mn);
        // A click report leaves reason unset.
        assertNull(click.reason);

        DataSDK.events.clear();
        ReportData.createNoticeViewData("notice", "notice-1", "mn", "page");
        EventBean view = nextReport();
        // The page id is set both on the event itself and on its page object.
        assertEquals("page", view.pageId);
        assertEquals("page", view.page.pageId);
        // as in the notice's click and back reports
        assertEquals("mn", view.target);
    }

    @Test
    public void hidingAsksInTheHideWindowWhoseLayoutHasAHiddenNameSoTheBallStays() throws Exception {
        // Without the don't-ask setting, hiding only shows a confirmation window, so the ball must
        // remain attached, enabled and untucked, and the menu must be closed.
        start();
        hideFromMenu();
        assertSame(content(), ball.getParent());
        assertTrue(ball.isEnabled());
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);
        assertFalse(MiFloatManager.isMenuShowing(MiFloatManager.getInstance()));
    }

    @Test
    public void withDontAskTickedTheBallGoesAwayUntilAShakeAndStaysAwayAtTheNextStart() throws Exception {
        start();
        // The shadow sensor manager has no accelerometer by default, so one is added for the
        // manager's shake listener to register on.
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // Saved before hiding, so the hide skips the question and removes the ball at once.
        FloatSettings.saveHideWithoutAsking(game);
        hideFromMenu();
        assertNull(ball.getParent());
        // The toast text is compared with the decoder's result as given and is not spelled out
        // here.
        assertTrue(ShadowToast.showedToast(hidden.NativeAdView.decode(new byte[]{}, 171)));

        // a first sample, then five strong moves in a row, each at least 100 ms after the one before
        for (int i = 0; i < 6; i++) {
            Thread.sleep(110);
            float value = i % 2 == 0 ? 30f : -30f;
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{value, value, 0f}).build());
        }
        // The shake handling posts the ball's return to the main looper, so it is run before
        // checking.
        idle(Duration.ZERO);
        assertSame(content(), ball.getParent());
        // Once the ball is back, the shake listener must be unregistered.
        assertFalse(shadowOf(sensors).hasListener(MiFloatManager.getSensorListener(MiFloatManager.getInstance())));

        // Hiding again with the setting saved, followed by a relaunch, must leave the new activity
        // without a ball.
        hideFromMenu();
        Activity before = game;
        start();
        assertNotSame(before, game);
        assertFalse(ballShows());
    }

    @Test
    public void aMarqueeMessageRunsOverTheGameAndAClickOpensItsPageAndIsReported() throws Exception {
        start();
        DataSDK.events.clear();
        // The manager is given the game and its content frame, to which the message view is
        // attached.
        MiMsgManager messages = new MiMsgManager(game, content());
        messages.show(new MiMsgEntity.MarqueeMsg("m1", "news", "https://news.example/1"));
        idle(Duration.ZERO);
        View message = MiMsgManager.getMsgView(messages);
        assertSame(content(), message.getParent());
        // Showing the message alone sends a report whose target is the message id.
        assertEquals("m1", nextReport().target);

        message.performClick();
        // The click starts an activity whose data is the message's URL.
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals("https://news.example/1", page.getDataString());
        // After five seconds the marquee removes itself.
        idle(Duration.ofSeconds(5));
        assertNull(message.getParent());
    }
}
