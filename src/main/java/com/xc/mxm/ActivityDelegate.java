package com.xc.mxm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import gamesdk.channel.bridge.SdkCallback;
import gamesdk.channel.bridge.SdkSession;

/**
 * Activity 委托抽象类，定义各 SDK 的 Activity 生命周期回调适配接口。
 * 子类根据不同 SDK 特点选择性覆写不同回调方法。
 */
public abstract class ActivityDelegate {

    /**
     * 初始化 SDK。
     *
     * @param callback 回调执行器
     * @param params   SDK 初始化参数
     */
    public abstract void init(SdkCallback callback, int params);

    /**
     * 启动登录流程。
     *
     * @param params   登录参数
     * @param callback 登录回调执行器
     */
    public void login(int params, SdkCallback callback) {
    }

    /** 启用额外功能 */
    public Boolean isFeatureEnabled() {
        return false;
    }

    /**
     * @return 返回渠道类型标识
     */
    public abstract int getChannelType();

    /** 释放 SDK 资源 */
    public abstract void release();

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    /**
     * 分享内容。
     *
     * @param params   分享参数
     * @param callback 分享回调执行器
     */
    public abstract void share(HashMap<String, String> params, SdkCallback callback);

    /**
     * 登出。
     *
     * @param callback 登出回调执行器
     */
    public abstract void logout(SdkCallback callback);

    public void onNewIntent(Activity activity, Intent intent) {
    }

    /**
     * 获取当前会话。
     *
     * @return 会话对象
     */
    public abstract SdkSession getSession();

    public void onResume(Activity activity) {
    }

    /**
     * 更新渠道用户信息。
     *
     * @param params  渠道用户信息参数
     * @param carrier 回调执行器
     */
    public void updateUserInfo(HashMap<String, String> params, SdkCallback carrier) {
    }

    public void onInfoUpdated(HashMap<String, String> params) {
    }

    /**
     * 请求好友协助。
     *
     * @param powLevel   请求参数
     * @param friendIds  好友 ID 列表
     * @param itemId     道具 ID
     * @param userId     用户 ID
     * @param carrier    回调执行器
     */
    public abstract void askFriends(int powLevel, String[] friendIds, String itemId, String userId, SdkCallback carrier);

    /**
     * 记录渠道事件。
     *
     * @param eventId   事件 ID
     * @param eventName 事件名称
     */
    public void logEvent(String eventId, String eventName) {
    }

    public void onPause(Activity activity) {
    }

    /**
     * 设置回调执行器到渠道 SDK。
     *
     * @param carrier 回调执行器
     */
    public abstract void setCallback(SdkCallback carrier);

    public void onRestart(Activity activity) {
    }

    /**
     * 上报订单。
     */
    public void reportOrder(String orderId, String products, SdkCallback carrier) {
    }

    public void onStop(Activity activity) {
    }

    public void onBackPressed(Activity activity) {
    }

    /** 获取回调会话 */
    public abstract SdkSession getCallback();

    public void onDestroy() {
    }

    /**
     * 是否支付就绪。
     *
     * @return true 已就绪
     */
    public abstract boolean isPayReady();

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    /**
     * 渠道是否处理返回/退出逻辑。
     */
    public abstract boolean canHandleBack();

    public void onRestoreState(Activity activity, Bundle savedInstanceState) {
    }

    public void postTask(Context context, Runnable runnable) {
    }

    /**
     * SDK 是否已完成初始化。
     *
     * @return true 已初始化
     */
    public abstract boolean isInitialized();

    /**
     * 处理 Activity 返回结果。
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
