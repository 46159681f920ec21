/*
 * Moves the manager's message view into the manager's container. The view is detached from its
 * current parent before it is added, because Android's addView rejects a child that already has a
 * parent.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class AddMsgViewTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiMsgManager msgManager;

    public AddMsgViewTask(MiMsgManager msgManager) {
        this.msgManager = msgManager;
    }

    @Override
    public void run() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FloatViewUtils.removeFromParent(MiMsgManager.getMsgView(msgManager));
        // addView without an index appends the view after the container's other children.
        MiMsgManager.getContainer(this.msgManager).addView(MiMsgManager.getMsgView(this.msgManager));
    }
}
