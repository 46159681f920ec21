/*
 * Turns a Xiaomi payment result code into an order status and message, then passes the order to
 * MiSdkPlugin.dispatchResult. Code -102 is special: it may hand control to LoginRetryCallback,
 * which retries payment after login. The fields are package-visible so that callback can reuse
 * this instance's order, activity and buy info.
 */
package com.game.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import hidden.MessageDecoder;
import hidden.StringDecoder;
import app.analytics.tracker.logging.LogUtil;
import base.core.channel.model.OrderInfo;

/**
 * 小米支付处理回调监听器实现类。
 * <p>
 * 实现 {@link OnPayProcessListener} 接口，根据支付结果码更新订单状态；
 * 支持先登录再重试支付。
 * </p>
 */
public class PayProcessCallback implements OnPayProcessListener {
    final OrderInfo orderInfo;
    /**
     * Read only for code -102. When it is false, that code ends the flow without any result being
     * dispatched.
     */
    final boolean loginRetry;
    final MiSdkPlugin plugin;
    final Activity activity;
    final MiBuyInfo buyInfo;

    /**
     * 构造支付处理回调监听器。
     *
     * @param plugin 小米 SDK 插件实例，用于通知订单状态和触发登录重试
     * @param orderInfo 订单上下文
     * @param loginRetry 是否在返回码 -102 时先登录再重试支付
     * @param activity 执行支付操作的 Activity
     * @param buyInfo 用于重试时重新发起支付的小米购买信息实体
     */
    public PayProcessCallback(MiSdkPlugin plugin, OrderInfo orderInfo, boolean loginRetry, Activity activity, MiBuyInfo buyInfo) {
        this.plugin = plugin;
        this.orderInfo = orderInfo;
        this.loginRetry = loginRetry;
        this.activity = activity;
        this.buyInfo = buyInfo;
    }

    /**
     * 当支付处理流程完成时回调。
     *
     * <p>根据 SDK 返回的支付结果码执行相应的处理逻辑：
     * <ul>
     *   <li>0  — 支付成功，通知订单成功状态并上报订单</li>
     *   <li>-102 — 若允许重试则启动登录流程，登录后重新支付</li>
     *   <li>-18004 / -12 — 订单状态置为 2</li>
     *   <li>其他 — 支付失败，订单状态置为 1</li>
     * </ul>
     * </p>
     *
     * @param code 支付结果码
     */
    @Override
    public void finishPayProcess(int code) {
        // Logs the raw code before branching, so every outcome is recorded.
        LogUtil.log(StringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 220) + code);
        if (code != 0) {
            if (code != -102) {
                if (code == -18004 || code == -12) {
                    this.orderInfo.setMessage(MessageDecoder.decode(new byte[]{}, 138));
                    this.orderInfo.setStatus(2);
                    this.plugin.dispatchResult(this.orderInfo);
                    return;
                }
                this.orderInfo.setMessage(MessageDecoder.decode(new byte[]{}, 73));
                this.orderInfo.setStatus(1);
                this.plugin.dispatchResult(this.orderInfo);
                return;
            }
            if (this.loginRetry) {
                // Passes this instance so the login callback acts on the same order. The result is
                // dispatched later by that callback, not here.
                this.plugin.startLogin(this.activity, new LoginRetryCallback(this));
                return;
            }
            // When loginRetry is false, code -102 leaves the order's status and message unchanged
            // and notifies nobody.
            return;
        }
        this.orderInfo.setMessage(MessageDecoder.decode(new byte[]{}, 178));
        this.orderInfo.setStatus(0);
        this.plugin.dispatchResult(this.orderInfo);
        // Reporting follows dispatch and happens only on success. The order's description is
        // passed as the first argument.
        this.plugin.reportOrder(this.orderInfo.getDescription(), StringDecoder.decode(new byte[]{}, 139), true);
    }
}
