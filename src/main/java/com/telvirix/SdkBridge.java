package com.telvirix;

import com.gap.social.SocialAgentManager;

import java.util.HashMap;

/**
 * 社交SDK功能桥接门面类。
 * <p>
 * 对外提供统一的静态入口来调用社交SDK功能，如登录、分享、邀请等。
 * 将具体实现委托给 {@link SocialAgentManager}。
 */
public final class SdkBridge {

    // ============================================================
    // 原生方法
    // ============================================================

    public static native void HLfYKvRVCKcAps(int event, HashMap<String, String> info);

    public static native void HWvoVGXuCsTM(int event, HashMap<String, String> info);

    public static native void HpcePNK(int event, HashMap<String, String> info);

    public static native void NuMpKVJpnLXKNtJxSOLJ(int channelId, int code);

    public static native void hOrg(HashMap<String, String> params);

    public static native void oxcTBRQNUu(HashMap<String, String> params);

    public static native void uPHWIoeNHghApXKCFYz(HashMap<String, String> params);

    public static native void uvQVoU(int event, HashMap<String, String> info);

    // ============================================================
    // Java Bridge 调用方法 - 登录相关
    // ============================================================

    /**
     * 带附加参数登录。
     *
     * @param channelId 渠道ID
     * @param code      附加参数
     */
    public static void loginWithCode(int channelId, int code) {
        SocialAgentManager.getInstance().login(channelId, code);
    }

    /**
     * 登录。
     *
     * @param channelId 渠道ID
     */
    public static void login(int channelId) {
        SocialAgentManager.getInstance().login(channelId);
    }

    /**
     * 检查指定渠道的登录状态。
     *
     * @param channelId 渠道ID
     * @return 是否已登录
     */
    public static boolean isLoggedIn(int channelId) {
        return SocialAgentManager.getInstance().isLogined(channelId);
    }

    /**
     * 获取指定渠道的登录结果。
     *
     * @param channelId 渠道ID
     * @return 登录结果
     */
    public static HashMap<String, String> getLoginResult(int channelId) {
        return SocialAgentManager.getInstance().getLoginResult(channelId);
    }

    /**
     * 获取指定渠道的用户信息。
     *
     * @param channelId 渠道ID
     * @return 用户信息
     */
    public static HashMap<String, String> getUserInfo(int channelId) {
        return SocialAgentManager.getInstance().getUserInfo(channelId);
    }

    // ============================================================
    // Java Bridge 调用方法 - 初始化相关
    // ============================================================

    /**
     * 检查指定渠道是否已初始化。
     *
     * @param channelId 渠道ID
     * @return 是否已初始化
     */
    public static boolean isInitialized(int channelId) {
        return SocialAgentManager.getInstance().isInited(channelId);
    }

    /**
     * 占位方法。
     */
    public static void placeholder() {
        // 空方法，用于占位
    }

    // ============================================================
    // Java Bridge 调用方法 - 分享相关
    // ============================================================

    /**
     * 分享内容。
     *
     * @param shareData 分享数据
     */
    public static void share(HashMap<String, String> shareData) {
        SocialAgentManager.getInstance().share(shareData);
    }

    /**
     * 检查是否支持社交功能。
     *
     * @param channelId 渠道ID
     * @return 是否支持
     */
    public static boolean isSocialAgentSupported(int channelId) {
        return SocialAgentManager.getInstance().isSupportSocialAgent(channelId);
    }

    // ============================================================
    // Java Bridge 调用方法 - 邀请相关
    // ============================================================

    /**
     * 发送邀请。
     *
     * @param inviteData 邀请数据
     */
    public static void sendInvite(HashMap<String, String> inviteData) {
        SocialAgentManager.getInstance().invite(inviteData);
    }

    /**
     * 检查邀请功能是否启用。
     *
     * @param params 参数
     * @return 是否启用
     */
    public static boolean checkInviteEnabled(HashMap<String, String> params) {
        return SocialAgentManager.getInstance().inviteEnable(params);
    }

    // ============================================================
    // Java Bridge 调用方法 - 页面跳转相关
    // ============================================================

    /**
     * 启动页面。
     *
     * @param channelId 渠道ID
     * @param url       URL
     * @param params    参数
     */
    public static void launchPage(int channelId, String url, String params) {
        SocialAgentManager.getInstance().launchPage(channelId, url, params);
    }

    /**
     * 启动小程序。
     *
     * @param channelId    渠道ID
     * @param miniProgramId 小程序ID
     * @param params       参数
     */
    public static void launchMiniProgram(int channelId, String miniProgramId, String params) {
        SocialAgentManager.getInstance().launchMiniProgram(channelId, miniProgramId, params);
    }

    // ============================================================
    // Java Bridge 调用方法 - 应用相关
    // ============================================================

    /**
     * 打开应用。
     *
     * @param channelId 渠道ID
     */
    public static void openApp(int channelId) {
        SocialAgentManager.getInstance().openApplication(channelId);
    }

    /**
     * 修改用户信息。
     *
     * @param channelId 渠道ID
     * @param userInfo  用户信息
     */
    public static void updateUserInfo(int channelId, int userInfo) {
        SocialAgentManager.getInstance().updateUserInfo(channelId, userInfo);
    }

    /**
     * 向其他人请求某些东西。
     *
     * @param channelId 渠道ID
     * @param targets   请求对象列表
     * @param title     标题
     * @param message   消息
     * @param type      请求类型
     */
    public static void askFriends(
            int channelId,
            String[] targets,
            String title,
            String message,
            int type) {
        SocialAgentManager.getInstance().askPeopleForSomething(
                channelId, targets, title, message, type);
    }

    // ============================================================
    // Java Bridge 调用方法 - 账号相关
    // ============================================================

    /**
     * 登出。
     *
     * @param channelId 渠道ID
     */
    public static void logout(int channelId) {
        SocialAgentManager.getInstance().logout(channelId);
    }

    /**
     * 设置用户信息。
     *
     * @param channelId 渠道ID
     * @param userInfo  用户信息
     */
    public static void setUserInfo(int channelId, HashMap<String, String> userInfo) {
        SocialAgentManager.getInstance().setUserInfo(channelId, userInfo);
    }
}
