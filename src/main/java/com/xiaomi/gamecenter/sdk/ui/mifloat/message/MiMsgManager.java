/*
 * Builds a single-line scrolling TextView for each marquee message, replacing the earlier one, and
 * attaches it through a task posted to a main-thread handler. The handler removes the current view
 * five seconds after message 1001. Static getters give the view, container, handler and context to
 * code that holds the manager, such as the AddMsgViewTask it posts.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.zentetor.qsdj.mi.R;

/**
 * Shows the game centre's marquee messages across the top of the game's screen. Its handler's message 1001: the
 * message has been seen, it leaves the screen after its time.
 */
public class MiMsgManager {
    private static final long SHOW_MILLIS = 5000L;

    private final Context context;
    private final ViewGroup container;
    private final Handler handler;
    /**
     * One MarqueeMsgHandler is made per manager and is told of every show and click.
     */
    private final MarqueeListener listener = new MarqueeMsgHandler(this);
    private TextView msgView;

    public MiMsgManager(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        // The main looper makes handled messages and posted tasks run on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1001) {
                    // The view is captured when 1001 is handled, so the delayed removal hits that
                    // view even if show has put a new one in msgView by then.
                    final View seen = msgView;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FloatViewUtils.removeFromParent(seen);
                        }
                    }, SHOW_MILLIS);
                }
            }
        };
    }

    public void show(final MiMsgEntity.MarqueeMsg msg) {
        // The earlier message's view is removed at once.
        FloatViewUtils.removeFromParent(msgView);
        msgView = new TextView(context);
        msgView.setText(msg.getText());
        msgView.setTextColor(context.getResources().getColor(R.color.gc_marquee_text));
        msgView.setBackgroundResource(R.color.gc_marquee);
        msgView.setSingleLine(true);
        msgView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A TextView only scrolls its marquee while selected, so setSelected(true) starts it
        // without focus.
        msgView.setSelected(true);
        msgView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        msgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMarqueeClick(msg);
            }
        });
        // Adding is posted to the handler; the listener is told right away, without waiting for
        // that task.
        handler.post(new AddMsgViewTask(this));
        listener.onMarqueeShow(msg);
    }

    public static View getMsgView(MiMsgManager manager) {
        return manager.msgView;
    }

    public static ViewGroup getContainer(MiMsgManager manager) {
        return manager.container;
    }

    public static Handler getHandler(MiMsgManager manager) {
        return manager.handler;
    }

    public static Context getContext(MiMsgManager manager) {
        return manager.context;
    }
}
