/*
 * Continues the payment flow after a login that PayProcessCallback starts for pay code -102. It
 * reads that callback's package-visible plugin, activity, order and buy info to either relaunch
 * payment or fail the order.
 */
package com.game.sdk;

import hidden.MessageDecoder;

/**
 * 登录重试回调实现类。
 * <p>
 * 实现 {@link MiSdkPlugin.ResultCallback} 接口，用于支付返回码 -102 时触发的登录流程。
 * 登录成功后通过 {@link MiSdkPlugin#launchUniPay} 重新发起支付，
 * 登录失败时标记订单失败状态。
 * </p>
 */
public class LoginRetryCallback implements MiSdkPlugin.ResultCallback {

    private final PayProcessCallback payCallback;

    public LoginRetryCallback(final PayProcessCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void onError(int code, String message) {
        // A failed login marks the order with status 1, the same status the payment callback uses
        // for generic failures.
        payCallback.orderInfo.setMessage(MessageDecoder.decode(new byte[]{}, 228));
        payCallback.orderInfo.setStatus(1);
        payCallback.plugin.dispatchResult(payCallback.orderInfo);
    }

    @Override
    public void onSuccess(String result) {
        // On success the order is not dispatched here; the relaunched payment reports its own
        // outcome.
        payCallback.plugin.launchUniPay(payCallback.activity, payCallback.orderInfo, payCallback.buyInfo, false);
    }
}
