package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatShakeUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.zentetor.qsdj.mi.R;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The float ball over the game's screen: shows it, answers its touches (the menu, the slide into the screen's edge),
 * puts it away on the user's request and brings it back when the phone is shaken.
 * <p>
 * Its handler's messages: 1002 the ball fully out, 1003 and 1008 the ball slides half into its edge, 1009 and 1010
 * the ball goes to the left or right edge, 1011 the ball comes out of the edge.
 */
public class MiFloatManager implements MiFloatView.FloatCallback {
    /** Told when the hide window's choice is made. */
    public interface FloatHideListener {
        void onFloatHidden();
    }

    private static final String TAG = Logger.DEF_TAG + "-MiFloatManager";
    private static final long AUTO_HIDE_MILLIS = 3000L;
    private static final MiFloatManager instance = new MiFloatManager();

    public static MiFloatView mFloatView;
    /** The size of the screen the ball floats over. */
    public final ViewBounds screenBounds = new ViewBounds();

    private Context context;
    private ViewGroup container;
    private Handler handler;
    private FloatEventHandler eventHandler;
    private FloatLayoutListener layoutListener;
    private View menuView;
    private View menuBackground;
    private View windowView;
    private boolean floatViewAdded;
    private boolean menuShowing;
    private SensorManager sensorManager;
    private SensorEventListener sensorListener;
    private long lastSensorTime;
    private float lastX;
    private float lastY;
    private ConcurrentLinkedQueue<Long> shakeTimes;

    public static MiFloatManager getInstance() {
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    /** Places the ball over the activity's content. A ball put away earlier waits for a shake. */
    public void init(Context context) {
        this.context = context;
        container = ((Activity) context).findViewById(android.R.id.content);
        handler = new FloatHandler(this);
        eventHandler = new FloatEventHandler(this);
        layoutListener = new FloatLayoutListener(this, context);
        sensorListener = new ShakeSensorListener(this);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        FloatViewUtils.removeFromParent(mFloatView);
        mFloatView = new MiFloatView(context, FloatSettings.getPosition(context), eventHandler, layoutListener, this);
        menuView = null;
        menuBackground = null;
        windowView = null;
        floatViewAdded = false;
        menuShowing = false;
        updateScreenInfo(this, context);
        if (FloatShakeUtils.shouldHandleShake(context)) {
            listenShake();
        }
    }

    /** Shows the ball, which slides half into its edge after a while. */
    public void show() {
        handler.post(new ShowFloatTask(this));
        handler.sendEmptyMessageDelayed(1003, AUTO_HIDE_MILLIS);
    }

    public void hideMenu() {
        handler.post(new FloatWindowCloseTask(this, false));
        handler.sendEmptyMessageDelayed(1003, AUTO_HIDE_MILLIS);
    }

    /** A shake while the ball is put away: the ball comes back at its place. */
    public void onShake() {
        sensorManager.unregisterListener(sensorListener);
        handler.post(new ShowFloatAtPositionTask(this, FloatSettings.getPosition(context)));
    }

    @Override
    public void onFloatClick() {
        eventHandler.onClick();
    }

    @Override
    public void onLockAnimationEnd() {
        handler.sendEmptyMessageDelayed(1003, AUTO_HIDE_MILLIS);
    }

    public static Context getContext(MiFloatManager manager) {
        return manager.context;
    }

    public static Handler getHandler(MiFloatManager manager) {
        return manager.handler;
    }

    public static ViewGroup getContainer(MiFloatManager manager) {
        return manager.container;
    }

    public static MiFloatView getFloatView(MiFloatManager manager) {
        return mFloatView;
    }

    public static MiFloatView.STATUS getDisplayState(MiFloatManager manager) {
        return mFloatView.status;
    }

    public static View getMenuView(MiFloatManager manager) {
        return manager.menuView;
    }

    public static void setMenuView(MiFloatManager manager, View menuView) {
        manager.menuView = menuView;
    }

    /** The clear layer under the open menu: a touch on it closes the menu. */
    public static View getMenuBackground(final MiFloatManager manager) {
        if (manager.menuBackground == null) {
            manager.menuBackground = new View(manager.context);
            manager.menuBackground.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    manager.hideMenu();
                    return true;
                }
            });
        }
        return manager.menuBackground;
    }

    public static View getWindowView(MiFloatManager manager) {
        return manager.windowView;
    }

    public static void setWindowView(MiFloatManager manager, View windowView) {
        manager.windowView = windowView;
    }

    public static SensorManager getSensorManager(MiFloatManager manager) {
        return manager.sensorManager;
    }

    public static void setSensorManager(MiFloatManager manager, SensorManager sensorManager) {
        manager.sensorManager = sensorManager;
    }

    public static SensorEventListener getSensorListener(MiFloatManager manager) {
        return manager.sensorListener;
    }

    public static long getLastSensorTime(MiFloatManager manager) {
        return manager.lastSensorTime;
    }

    public static void setLastSensorTime(MiFloatManager manager, long time) {
        manager.lastSensorTime = time;
    }

    public static float getLastX(MiFloatManager manager) {
        return manager.lastX;
    }

    public static void setLastX(MiFloatManager manager, float x) {
        manager.lastX = x;
    }

    public static float getLastY(MiFloatManager manager) {
        return manager.lastY;
    }

    public static void setLastY(MiFloatManager manager, float y) {
        manager.lastY = y;
    }

    public static ConcurrentLinkedQueue<Long> getShakeTimes(MiFloatManager manager) {
        return manager.shakeTimes;
    }

    public static void setShakeTimes(MiFloatManager manager, ConcurrentLinkedQueue<Long> shakeTimes) {
        manager.shakeTimes = shakeTimes;
    }

    public static boolean isFloatViewShowing(MiFloatManager manager) {
        return manager.floatViewAdded;
    }

    public static void setFloatViewAdded(MiFloatManager manager, boolean added) {
        manager.floatViewAdded = added;
    }

    public static boolean isMenuShowing(MiFloatManager manager) {
        return manager.menuShowing;
    }

    public static void setMenuShowing(MiFloatManager manager, boolean showing) {
        manager.menuShowing = showing;
    }

    /** The ball usable again, fully out at its place. */
    public static void resetFloatState(MiFloatManager manager) {
        mFloatView.setEnabled(true);
        mFloatView.setClickable(true);
        mFloatView.restoreState();
    }

    public static void updateFloatLayout(MiFloatManager manager) {
        mFloatView.updateLocation();
    }

    public static void resetTouchState(MiFloatManager manager) {
        mFloatView.cancelMove();
    }

    /** Opens the menu beside the ball; its item puts the ball away. */
    public static void showMenu(final MiFloatManager manager) {
        if (manager.menuView == null) {
            manager.menuView = LayoutInflater.from(manager.context).inflate(R.layout.gc_float_menu, manager.container, false);
            manager.menuView.findViewById(R.id.gc_float_hide).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    manager.hideMenu();
                    manager.eventHandler.onHideRequested();
                }
            });
        }
        manager.handler.post(new FloatWindowShowTask(manager, mFloatView, manager.menuView));
    }

    /** Places the open menu again, beside the ball as the screen now is. */
    public static void relayoutMenu(MiFloatManager manager) {
        FloatViewUtils.removeFromParent(getMenuBackground(manager));
        manager.handler.post(new FloatWindowShowTask(manager, mFloatView, manager.menuView));
    }

    /**
     * Puts the ball away without asking, the user having said so in the hide window, and tells how to get it back:
     * a shake brings it back.
     */
    public static void hideFloatView(MiFloatManager manager) {
        onWindowClosed(manager);
        manager.handler.post(new FloatWindowToastTask(manager));
        manager.listenShake();
    }

    /** Asks in the hide window whether to put the ball away. */
    public static void openHideWindow(MiFloatManager manager) {
        try {
            new FloatWindowSetupTask(manager).run();
        } catch (Resources.NotFoundException e) {
            // The window's layout is named by a hidden string; without it the window can't open and the ball stays.
            Logger.e(TAG, Logger.getStackTraceString(e));
            resetFloatState(manager);
        }
    }

    /** The hide is confirmed: the ball goes away until a shake. */
    public static void onWindowClosed(MiFloatManager manager) {
        FloatShakeUtils.setHidden(manager.context, true);
        manager.handler.post(new HideFloatTask(manager));
    }

    public static void closeFloatWindow(MiFloatManager manager) {
        new HideFloatTask(manager).run();
    }

    /** Takes the screen's size again and lays the ball's layer out to it. */
    public static void updateScreenInfo(MiFloatManager manager, Context context) {
        manager.layoutListener.onOrientationChanged(context.getResources().getConfiguration().orientation);
        manager.layoutListener.onLayoutChanged(manager.container.getId());
        if (manager.floatViewAdded) {
            manager.handler.post(new ReattachViewTask(manager));
        }
    }

    private void listenShake() {
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    private static class FloatHandler extends Handler {
        private final MiFloatManager manager;

        FloatHandler(MiFloatManager manager) {
            super(Looper.getMainLooper());
            this.manager = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            MiFloatView view = mFloatView;
            if (!manager.floatViewAdded) {
                return;
            }
            switch (msg.what) {
                case 1002:
                    view.restoreState();
                    break;
                case 1003:
                case 1008:
                    if (!manager.menuShowing && view.status == MiFloatView.STATUS.NORMAL) {
                        view.hideToEdge();
                    }
                    break;
                case 1009:
                    view.setPosition(0, view.getViewY());
                    break;
                case 1010:
                    view.setPosition(view.getWidth() - view.getViewWidth(), view.getViewY());
                    break;
                case 1011:
                    if (view.status == MiFloatView.STATUS.LEFT_HIDE) {
                        view.showFromLeft();
                    } else if (view.status == MiFloatView.STATUS.RIGHT_HIDE) {
                        view.showFromRight();
                    }
                    sendEmptyMessageDelayed(1003, AUTO_HIDE_MILLIS);
                    break;
                default:
                    break;
            }
        }
    }
}
