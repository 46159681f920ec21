/*
 * Stand-in for the social SDK's agent (com.gap.social), an outside sign-in and sharing service that can't be had;
 * the same object as NTCct, its entry class. It keeps per channel whether it was started and logged in, and each
 * share, invite, page, request and user info it is handed, where a test can read them.
 */
package com.gap.social;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SocialAgentManager extends NTCct {
    private static final SocialAgentManager instance = new SocialAgentManager();
    public final Set<Integer> loggedIn = new HashSet<>();
    public final HashMap<Integer, HashMap<String, String>> userInfo = new HashMap<>();
    public final List<Object> handed = new ArrayList<>();

    public static SocialAgentManager getInstance() {
        return instance;
    }

    public void login(int channelId) {
        loggedIn.add(channelId);
    }

    public void login(int channelId, int code) {
        loggedIn.add(channelId);
    }

    public void logout(int channelId) {
        loggedIn.remove(channelId);
    }

    public boolean isLogined(int channelId) {
        return loggedIn.contains(channelId);
    }

    public boolean isInited(int channelId) {
        return initialized;
    }

    public boolean isSupportSocialAgent(int channelId) {
        return initialized;
    }

    public HashMap<String, String> getLoginResult(int channelId) {
        HashMap<String, String> result = new HashMap<>();
        result.put("logined", String.valueOf(isLogined(channelId)));
        return result;
    }

    public HashMap<String, String> getUserInfo(int channelId) {
        HashMap<String, String> info = userInfo.get(channelId);
        return info == null ? new HashMap<String, String>() : info;
    }

    public void setUserInfo(int channelId, HashMap<String, String> info) {
        userInfo.put(channelId, info);
    }

    public void updateUserInfo(int channelId, int info) {
        handed.add(Arrays.<Object>asList(channelId, info));
    }

    public void share(HashMap<String, String> data) {
        handed.add(data);
    }

    public void invite(HashMap<String, String> data) {
        handed.add(data);
    }

    public boolean inviteEnable(HashMap<String, String> params) {
        return initialized;
    }

    public void launchPage(int channelId, String url, String params) {
        handed.add(Arrays.<Object>asList(channelId, url, params));
    }

    public void launchMiniProgram(int channelId, String programId, String params) {
        handed.add(Arrays.<Object>asList(channelId, programId, params));
    }

    public void openApplication(int channelId) {
        handed.add(channelId);
    }

    public void askPeopleForSomething(int channelId, String[] targets, String title, String message, int type) {
        handed.add(Arrays.<Object>asList(channelId, Arrays.asList(targets), title, message, type));
    }
}
