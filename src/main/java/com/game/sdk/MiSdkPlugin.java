/*
 * Adapts the Xiaomi game center SDK to the host plugin framework. isAvailable reads the channel
 * keys, hooks the exit callback and host listener, and starts a 200 ms poller that checks
 * GameState. Each poll either re-runs initSdk or hides the ad container. initSdk logs in through
 * miLogin only from the entry or launcher activity. A successful login stores uid and sessionId,
 * sets loggedIn, and posts a signed report whose JSON reply becomes an analytics event.
 * loadContent sends purchases to miUniPay, logging in first when loggedIn is false.
 */
package com.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talmetec.hub.AnalyticsHub;
import com.host.module.PluginModule;
import com.device.DeviceInfo;
import com.config.RemoteConfig;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import hidden.StringDecoder;
import hidden.StringCipher;
import base.core.app.info.client.HostContext;
import base.core.app.info.launch.LaunchConfig;
import base.core.app.thread.UiThread;
import base.core.app.thread.tools.MainHandler;
import app.analytics.tracker.logging.Logger;
import base.core.view.ad.ContainerProvider;
import base.core.channel.model.ChannelSettings;
import base.core.channel.model.OrderInfo;
import base.core.channel.model.GameExit;
import app.security.sign.QuerySigner;
import app.security.sign.ActivityWatcher;
import app.security.sign.PollingTask;
import base.core.channel.PollCallback;
import base.core.channel.login.LoginUser;
import base.core.channel.login.LoginManager;
import game.support.common.state.GameState;
import game.support.common.image.ImageDrawable;

/**
 * Each instance owns two single-thread schedulers: pollExecutor drives statusPoller from
 * isAvailable, and timerExecutor drives the ActivityWatcher that startLogin starts.
 */
public class MiSdkPlugin extends PluginModule {
    /**
     * Target of the form POST that uploadStats sends after each successful login.
     */
    public static String reportUrl = StringDecoder.decode(new byte[]{}, 211);
    /**
     * True from the moment miAppExit is called until its callback runs, or until onPause or
     * onDestroy clears it. While it is set, exitCallback returns at once, so a second exit request
     * does not open another exit flow.
     */
    public boolean exiting;
    /**
     * Null until showAd first asks ContainerProvider for a container; clearAdContainerInternal
     * empties and hides it but keeps the reference.
     */
    public FrameLayout adContainer;
    /**
     * Non-null once startPolling has run; that check keeps one watcher per plugin.
     */
    public ActivityWatcher pollTimer;
    /**
     * Filled by isAvailable from ChannelSettings with a fixed substring removed; appKey is sent in
     * uploadStats and signKey signs that request. Both stay null if isAvailable returns early.
     */
    public String appKey = null;
    public String signKey = null;
    /**
     * Set while a delayed login onError post is pending, so a burst of failed login results yields
     * one error callback per second at most.
     */
    public boolean loginRetrying = false;
    public String uid = null;
    public String sessionId = null;
    /**
     * Set only by a successful miLogin result; loadContent uses it to choose between paying at
     * once and logging in first.
     */
    public boolean loggedIn = false;
    /**
     * Gates showAd; the poll callback switches it with GameState, and initSdk clears it when the
     * activity is neither the entry nor the launcher.
     */
    public boolean adEnabled = true;
    /**
     * Once stopPolling shuts timerExecutor down it stays down, and startPolling then does nothing.
     */
    public ScheduledExecutorService pollExecutor = Executors.newScheduledThreadPool(1);
    public ScheduledExecutorService timerExecutor = Executors.newScheduledThreadPool(1);
    public PollingTask statusPoller = new PollingTask();
    /**
     * Any host event, whatever its code, asks statusPoller to stop, which ends the periodic
     * GameState checks.
     */
    public HostContext.Listener sdkCallback = new HostContext.Listener() {

        @Override
        public void onEvent(int eventCode) {
            Logger.log(StringCipher.decode(new byte[]{}, 196), StringCipher.decode(new byte[]{}, 59));
            MiSdkPlugin.this.statusPoller.setStopRequested(true);
        }
    };
    /**
     * Registered with GameExit in isAvailable and run when the game asks to exit.
     */
    public Runnable exitCallback = new Runnable() {

        @Override
        public void run() {
            Logger.log(StringCipher.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 182) + exiting);
            if (exiting) {
                return;
            }
            // A logged-in user goes through the SDK exit flow; otherwise the process is ended
            // directly through forceExit.
            if (loggedIn) {
                exiting = true;
                MiCommplatform.getInstance().miAppExit(HostContext.getInstance().getActivity(), new OnExitListner() {

                    @Override
                    public void onExit(int respCode) {
                        Logger.log(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 12) + respCode + StringDecoder.decode(new byte[]{}, 200) + MiSdkPlugin.this.loggedIn);
                        // Cleared before branching, so a later exit request is accepted whatever
                        // response code arrives.
                        MiSdkPlugin.this.exiting = false;
                        // On 10001 the login watcher is stopped and GameState handles the exit; on
                        // -18006 the process is ended; any other code only clears exiting.
                        if (respCode == 10001) {
                            Logger.log(StringCipher.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 69));
                            MiSdkPlugin.this.stopPolling();
                            GameState.onExit(HostContext.getInstance().getActivity());
                        } else if (respCode == -18006) {
                            MiSdkPlugin.this.forceExit();
                        }
                    }
                });
            } else {
                MiSdkPlugin.this.forceExit();
            }
        }
    };

    static {
        StringDecoder.decode(new byte[]{}, 77);
        StringCipher.decode(new byte[]{}, 143);
    }

    // Resolves the launcher activity class name of the given package.
    public final String findLauncherActivity(Context mContext, String packName) {
        // A package that is not installed is printed and turns into a null result rather than an
        // exception.
        PackageInfo packInfo = null;
        try {
            packInfo = mContext.getPackageManager().getPackageInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packInfo == null)
            return null;
        // The intent is limited to that package, so queryIntentActivities lists only its
        // activities that match the action and category.
        Intent resolveIntent = new Intent(StringCipher.decode(new byte[]{}, 57), null);
        resolveIntent.addCategory(StringCipher.decode(new byte[]{}, 24));
        resolveIntent.setPackage(packInfo.packageName);
        List<ResolveInfo> resolveInfoList = mContext.getPackageManager().queryIntentActivities(resolveIntent, 0);
        for (ResolveInfo ri : resolveInfoList) {
            Logger.log(StringCipher.decode(new byte[]{}, 84), StringCipher.decode(new byte[]{}, 123) + ri);
        }
        // The first matching entry is taken as the launcher activity.
        ResolveInfo resolveinfo = resolveInfoList.iterator().next();
        if (resolveinfo != null) {
            return resolveinfo.activityInfo.name;
        }
        return null;
    }

    /**
     * Starts login only when the given activity is live and is the configured entry activity or
     * the package's launcher activity.
     */
    public final void initSdk(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            Logger.log(StringDecoder.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 92));
            return;
        }
        String tag = LaunchConfig.getInstance().getEntryActivity();
        String name = activity.getClass().getName();
        String launch = this.findLauncherActivity(activity, activity.getPackageName());
        Logger.log(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 227) + tag + StringDecoder.decode(new byte[]{}, 46) + name + StringCipher.decode(new byte[]{}, 153) + launch);
        // For example, a secondary screen matches neither name, so ads are switched off and hidden
        // and no login starts.
        if ((!tag.equals(name) && !launch.equals(name))) {
            Logger.log(StringCipher.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 22));
            this.adEnabled = false;
            this.clearAdContainerInternal();
        } else {
            this.startLogin(activity, new ResultCallback() {
                @Override
                public void onSuccess(String data) {
                    Logger.log(StringCipher.decode(new byte[]{}, 59), StringCipher.decode(new byte[]{}, 219) + data);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    Logger.log(StringDecoder.decode(new byte[]{}, 182), StringCipher.decode(new byte[]{}, 231));
                    // On a login error, initSdk runs again (and so another login) only while
                    // isConfigMissing is true; each round waits about one second because of
                    // startLogin's delayed onError.
                    if (MiSdkPlugin.this.isConfigMissing()) {
                        MiSdkPlugin.this.initSdk(activity);
                    }
                }
            });
        }
    }

    /**
     * Starts the login watcher, logs an analytics event, then runs miLogin. The callback's
     * onSuccess runs on the UI thread and its onError on the main handler one second later.
     */
    public final void startLogin(final Activity activity, final ResultCallback callback) {
        Logger.log(StringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 172));
        // No-op when the watcher is already running or has been shut down.
        this.startPolling();
        Logger.log(StringCipher.decode(new byte[]{}, 195), StringCipher.decode(new byte[]{}, 173));
        AnalyticsHub.getInstance().event(HostContext.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 59));
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {

            @Override
            public void finishLoginProcess(final int code, MiAccountInfo accountInfo) {
                Logger.log(StringDecoder.decode(new byte[]{}, 89), StringCipher.decode(new byte[]{}, 228) + code);
                // For -18006 the callback gets neither onSuccess nor onError.
                if (code == -18006) {
                    return;
                }
                if (code != 0) {
                    // Guard against stacking retries while one is already scheduled.
                    if (callback != null && !loginRetrying) {
                        loginRetrying = true;
                        // The error is delivered 1000 ms later; the flag is cleared first, so the
                        // callback may start another login that can post its own retry.
                        MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loginRetrying = false;
                                callback.onError(code, StringDecoder.decode(new byte[]{}, 53) + code);
                            }
                        }, 1000L);
                    }
                    return;
                }
                Logger.log(StringCipher.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 62));
                // LoginManager is told about the user only when the account has a non-empty uid.
                if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getUid())) {
                    final LoginUser loginUser = new LoginUser();
                    loginUser.setUid(accountInfo.getUid());
                    loginUser.setNickname(accountInfo.getNikename());
                    Logger.log(StringDecoder.decode(new byte[]{}, 144), StringCipher.decode(new byte[]{}, 0) + loginUser.toString());
                    LoginManager.getInstance().onLogin(loginUser);
                }

                // A successful login hides the ad container before the user data is stored.
                MiSdkPlugin.this.clearAdContainerInternal();
                Logger.log(StringCipher.decode(new byte[]{}, 201), StringCipher.decode(new byte[]{}, 56));
                AnalyticsHub.getInstance().event(HostContext.getInstance().getContext(), StringCipher.decode(new byte[]{}, 112));
                // uid and sessionId must be set before uploadStats runs, because its thread reads
                // them from these fields.
                MiSdkPlugin.this.uid = accountInfo.getUid();
                MiSdkPlugin.this.sessionId = accountInfo.getSessionId();
                MiSdkPlugin.this.loggedIn = true;
                // Success is reported on the UI thread with an empty data string.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess("");
                        }
                    }

                });
                MiSdkPlugin.this.uploadStats();
            }

        });
    }

    /**
     * Builds a one-item MiBuyInfo from the order and hands it to launchUniPay. An order without a
     * product code gets status -3 at once and no SDK call is made.
     */
    public final void startPayment(final Activity activity, final OrderInfo order, final boolean loginRetry) {
        Logger.log(StringCipher.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 56) + order);
        final String productCode = order.getProductCode();
        if (productCode == null) {
            order.setStatus(-3);
            this.dispatchResult(order);
            return;
        }
        // cpUserInfo joins the Android ID, the installation ID and the order path with fixed
        // separators, and goes with the order to the SDK.
        final String cpUserInfo = DeviceInfo.getAndroidId() + StringCipher.decode(new byte[]{}, 66) + DeviceInfo.getInstallationId() + StringCipher.decode(new byte[]{}, 34) + order.getPath();
        final MiBuyInfo buyInfo = new MiBuyInfo();
        buyInfo.setCpOrderId(order.getOrderId());
        buyInfo.setProductCode(productCode);
        buyInfo.setCount(1);
        buyInfo.setCpUserInfo(cpUserInfo);
        Logger.log(StringDecoder.decode(new byte[]{}, 222), StringCipher.decode(new byte[]{}, 87) + order.getOrderId());
        Logger.log(StringDecoder.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 186) + cpUserInfo);
        this.launchUniPay(activity, order, buyInfo, true);
    }

    public final void launchUniPay(final Activity activity, final OrderInfo order, final MiBuyInfo buyInfo, final boolean loginRetry) {
        // PayProcessCallback gets this plugin, the order, the flag, the activity and the buy info,
        // so the payment result is handled there.
        MiCommplatform.getInstance().miUniPay(activity, buyInfo, new PayProcessCallback(this, order, loginRetry, activity, buyInfo));
    }

    public final void startPolling() {
        // one watcher a plugin, not started again once stopPolling has shut its executor down
        if (this.pollTimer != null || this.timerExecutor.isShutdown()) {
            return;
        }
        this.pollTimer = new ActivityWatcher();
        // First run 8 seconds after login starts, then 1 second after each run finishes.
        ScheduledFuture future = this.timerExecutor.scheduleWithFixedDelay(this.pollTimer, 8L, 1L, TimeUnit.SECONDS);
        // The watcher holds its own future, so it can act on its scheduling once it is asked to
        // stop.
        this.pollTimer.setFuture(future);
    }

    /**
     * Stops the login watcher for good. Later startPolling calls see the shut-down executor and
     * return.
     */
    public final void stopPolling() {
        Logger.log(StringCipher.decode(new byte[]{}, 198), StringCipher.decode(new byte[]{}, 88));
        if (this.timerExecutor != null && !this.timerExecutor.isShutdown()) {
            Logger.log(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 179));
            if (this.pollTimer != null) {
                this.pollTimer.setStopRequested(true);
            }
            // shutdownNow also interrupts a run in progress; the stop flag set just before lets
            // the watcher see the request too.
            this.timerExecutor.shutdownNow();
        }
    }

    /**
     * Sends appKey, uid and sessionId to reportUrl on a new thread, because httpPost blocks on the
     * network. It then turns the JSON reply into one analytics event.
     */
    public final void uploadStats() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringCipher.decode(new byte[]{}, 82), MiSdkPlugin.this.appKey);
                params.put(StringDecoder.decode(new byte[]{}, 13), MiSdkPlugin.this.uid);
                params.put(StringCipher.decode(new byte[]{}, 195), MiSdkPlugin.this.sessionId);
                // The query is built from the same map that is signed with signKey. The signature
                // is appended after a fixed separator, so both must use the same three parameters.
                String query = QuerySigner.buildQuery(params);
                try {
                    String signature = QuerySigner.sign(params, MiSdkPlugin.this.signKey);
                    String response = MiSdkPlugin.this.httpPost(MiSdkPlugin.reportUrl, query + StringDecoder.decode(new byte[]{}, 144) + signature);
                    Logger.log(StringDecoder.decode(new byte[]{}, 65), StringCipher.decode(new byte[]{}, 217) + response);
                    // httpPost returns an empty string on a non-200 status or on an error, so
                    // those cases end here with no event.
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    final JSONObject jsonObject = new JSONObject(response);
                    String action = StringDecoder.decode(new byte[]{}, 81);
                    String extra = StringDecoder.decode(new byte[]{}, 229);
                    // returnCode defaults to -1, so a reply without it fails the 200 check.
                    // adLevel defaults to 0, so it is left out of the event.
                    int returnCode = jsonObject.optInt(StringCipher.decode(new byte[]{}, 10), -1);
                    int adLevel = jsonObject.optInt(StringCipher.decode(new byte[]{}, 32));
                    Logger.log(StringDecoder.decode(new byte[]{}, 68), StringCipher.decode(new byte[]{}, 69) + adLevel);
                    if (200 == returnCode) {
                        // Only popType 409, 407 or 408 changes action and extra; any other value,
                        // or a returnCode other than 200, keeps the defaults set above.
                        int popType = jsonObject.optInt(StringCipher.decode(new byte[]{}, 238), -1);

                        switch (popType) {
                            case 409: {
                                action = StringDecoder.decode(new byte[]{}, 201);
                                extra = StringDecoder.decode(new byte[]{}, 135);
                                break;
                            }
                            case 407: {
                                action = StringDecoder.decode(new byte[]{}, 32);
                                extra = StringCipher.decode(new byte[]{}, 111);
                                break;
                            }
                            case 408: {
                                action = StringCipher.decode(new byte[]{}, 87);
                                extra = StringDecoder.decode(new byte[]{}, 139);
                                break;
                            }
                        }
                    }
                    HashMap<String, String> eventParams = new HashMap<String, String>();
                    eventParams.put(StringDecoder.decode(new byte[]{}, 211), action);
                    eventParams.put(StringDecoder.decode(new byte[]{}, 78), extra);
                    eventParams.put(StringDecoder.decode(new byte[]{}, 235), StringCipher.decode(new byte[]{}, 72));
                    // The level is added only when positive; for example, a reply with level 3
                    // adds "3" as a fourth parameter.
                    if (adLevel > 0) {
                        eventParams.put(StringCipher.decode(new byte[]{}, 7), String.valueOf(adLevel));
                    }

                    Logger.log(StringDecoder.decode(new byte[]{}, 43), StringCipher.decode(new byte[]{}, 90));
                    AnalyticsHub.getInstance().event(HostContext.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 66), eventParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).start();
    }

    /**
     * True when the remote value is empty or missing, or equals one fixed value; initSdk uses this
     * to decide whether to retry login.
     */
    public final boolean isConfigMissing() {
        String value = RemoteConfig.readJsonValue(StringDecoder.decode(new byte[]{}, 227));
        Logger.trace(StringDecoder.decode(new byte[]{}, 138), StringCipher.decode(new byte[]{}, 238) + value);
        return TextUtils.isEmpty(value) || value.equals(StringDecoder.decode(new byte[]{}, 202));
    }

    // Posts the body and returns the response text; empty when the status is not 200.
    public final String httpPost(String url, String input) {
        HttpURLConnection connection = null;
        StringBuilder result = new StringBuilder();
        try {

            URL u = new URL(url);

            connection = (HttpURLConnection) u.openConnection();

            // Sets the method and three request headers before connecting; the body is written
            // once connect has run.
            connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 167));
            connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 185));
            connection.setRequestProperty(StringCipher.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 63));
            connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 216), StringCipher.decode(new byte[]{}, 31));

            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // Connect and read each give up after 10 seconds, so a dead server costs uploadStats
            // at most about 20 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.connect();

            DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
            outputStream.writeBytes(input);
            outputStream.flush();
            outputStream.close();

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                InputStreamReader in = new InputStreamReader(connection.getInputStream(), StringDecoder.decode(new byte[]{}, 186));

                BufferedReader buffer = new BufferedReader(in);

                String inputLine = null;
                // readLine strips line ends, so each line, including the last, is followed by a
                // fixed separator.
                while ((inputLine = buffer.readLine()) != null) {

                    result.append(inputLine).append(
                            StringCipher.decode(new byte[]{}, 76));
                }
            } else {
                result = new StringBuilder();
            }

        } catch (Exception e) {
            // An error leaves whatever was read before it, which may be empty.
            e.printStackTrace();
        } finally {
            // The connection is released in every case, including after an exception.
            if (connection != null)
                connection.disconnect();

        }

        return result.toString();
    }

    /**
     * Tells the SDK whether the game delivered the given order, with an error message for the
     * failed case.
     */
    public final void reportOrder(String orderId, String errorMsg,
                             boolean isDeliver) {
        MiReportOrder order = new MiReportOrder();
        order.setCpOrderId(orderId);
        order.setDelivery(isDeliver);
        order.setErrMsg(errorMsg);
        MiCommplatform.getInstance().miReportOrder(order);
    }

    /**
     * Fills the ad container with a single full-size image. It does nothing when ads are off or no
     * container can be created.
     */
    public final void showAd() {
        Logger.log(StringDecoder.decode(new byte[]{}, 211), StringCipher.decode(new byte[]{}, 109) + this.adEnabled);
        if (!this.adEnabled)
            return;
        if (this.adContainer == null) {
            this.adContainer = ContainerProvider.getInstance().createContainer(StringCipher.decode(new byte[]{}, 238));
        }
        FrameLayout container = this.adContainer;
        if (container == null) {
            Logger.log(StringCipher.decode(new byte[]{}, 45), StringCipher.decode(new byte[]{}, 200));
            return;
        }

        // Clearing first means repeated calls leave exactly one image in the container.
        container.removeAllViews();

        ImageView img = new ImageView(HostContext.getInstance().getContext());
        img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // A tap is only logged.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.log(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 172));
            }
        });

        img.setImageDrawable(new ImageDrawable(HostContext.getInstance().getActivity(),
                StringDecoder.decode(new byte[]{}, 228)));

        Logger.log(StringDecoder.decode(new byte[]{}, 209), StringCipher.decode(new byte[]{}, 231));

        this.adContainer.addView(img);
    }

    /**
     * Empties and hides the ad container on the UI thread, since views must be changed there. The
     * null check runs when the post runs, so a container created in between is still hidden.
     */
    public final void clearAdContainerInternal() {
        Logger.log(StringDecoder.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 62) + adEnabled + StringCipher.decode(new byte[]{}, 45) + adContainer);
        UiThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (MiSdkPlugin.this.adContainer == null)
                    return;
                Logger.log(StringDecoder.decode(new byte[]{}, 175), StringCipher.decode(new byte[]{}, 230));
                MiSdkPlugin.this.adContainer.removeAllViews();
                MiSdkPlugin.this.adContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The ad is shown 2 seconds after isAvailable sets up the SDK, on the UI thread.
     */
    public final void scheduleShowAd() {
        UiThread.getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                MiSdkPlugin.this.showAd();
            }
        }, 2000L);
    }

    /**
     * Runs on each statusPoller tick until the poller is asked to stop. While GameState reports a
     * login, each tick turns ads on and calls initSdk again; otherwise ads are turned off and
     * hidden.
     */
    public final void registerPollCallback() {
        this.statusPoller.setCallback(new PollCallback() {
            @Override
            public void onPoll() {
                boolean loggedIn = GameState.isLoggedIn();
                Logger.log(StringCipher.decode(new byte[]{}, 34), StringCipher.decode(new byte[]{}, 109) + loggedIn);
                if (loggedIn) {
                    MiSdkPlugin.this.adEnabled = true;
                    Activity act = HostContext.getInstance().getActivity();
                    MiSdkPlugin.this.initSdk(act);
                } else {
                    MiSdkPlugin.this.adEnabled = false;
                    MiSdkPlugin.this.clearAdContainerInternal();
                }
            }
        });
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        // Leaving the activity clears the exit flag, so the next exit request is not ignored.
        this.exiting = false;
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // The check only guards the reset; exiting is false afterwards either way.
        if (this.exiting) {
            this.exiting = false;
        }
    }

    @Override
    public boolean isAvailable(Context context) {
        // When the channel check passes, the method returns true at once and none of the SDK setup
        // below runs.
        if (isChannelAllowed()) {
            return true;
        }
        this.appKey = ChannelSettings.getInstance().getStoredValue(StringDecoder.decode(new byte[]{}, 102));
        this.signKey = ChannelSettings.getInstance().getStoredValue(StringDecoder.decode(new byte[]{}, 148));
        if (this.appKey != null && this.appKey.length() > 0) {
            // A fixed substring is removed from each stored key before use; empty or null values
            // are left as they are.
            this.appKey = this.appKey.replace(StringDecoder.decode(new byte[]{}, 158), "");
        }
        if (this.signKey != null && this.signKey.length() > 0) {
            this.signKey = this.signKey.replace(StringCipher.decode(new byte[]{}, 107), "");
        }
        // The user-agreed call is made before the exit callback, listener and poller are set up.
        MiCommplatform.getInstance().onUserAgreed(HostContext.getInstance().getActivity());
        GameExit.getInstance().setOpenExitGameCallback(this.exitCallback);
        HostContext.getInstance().registerListener(this.sdkCallback);
        this.registerPollCallback();
        // The poller starts at once and repeats 200 ms after each run; its future goes back to it
        // so it can cancel itself.
        ScheduledFuture future = this.pollExecutor.scheduleWithFixedDelay(this.statusPoller, 0L, 200L, TimeUnit.MILLISECONDS);
        this.statusPoller.setFuture(future);
        this.scheduleShowAd();
        // onInitialized runs only when isAvailableInternal also passes, and that result is
        // returned.
        if (isAvailableInternal(context)) {
            onInitialized();
            return true;
        }
        return false;
    }

    @Override
    public String getModuleId() {
        return StringDecoder.decode(new byte[]{}, 96);
    }

    @Override
    public void loadContent(final Activity activity, final OrderInfo order) {
        // A blocked channel gets status -2 and the order is returned with no SDK call.
        if (!this.isChannelAllowed()) {
            Logger.log(StringCipher.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 167));
            order.setStatus(-2);
            this.dispatchResult(order);
            return;
        }
        // A logged-in user goes straight to payment; otherwise login runs first, and a failed
        // login returns the order with status 1 and a fixed message.
        if (this.loggedIn) {
            Logger.log(StringCipher.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 45));
            this.startPayment(activity, order, true);
        } else if (!this.loggedIn) {
            Logger.log(StringDecoder.decode(new byte[]{}, 132), StringCipher.decode(new byte[]{}, 117));
            this.startLogin(activity, new ResultCallback() {

                @Override
                public void onSuccess(String data) {
                    MiSdkPlugin.this.startPayment(activity, order, true);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    order.setMessage(StringCipher.decode(new byte[]{}, 60));
                    order.setStatus(1);
                    MiSdkPlugin.this.dispatchResult(order);
                }

            });
        }
    }

    /**
     * Hands ChannelSettings an exit action that kills this process, then calls its cleanup.
     */
    public void forceExit() {
        ChannelSettings.getInstance().setExitAction(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        ChannelSettings.getInstance().cleanup();
    }

    @Override
    public int getVersionCode() {
        // Fixed version number reported to the host.
        return 3;
    }

    @Override
    public int getPriority() {
        // Fixed priority reported to the host, alongside the other modules.
        return 106;
    }

    /**
     * Result of an asynchronous login. startLogin calls onSuccess with an empty string on the UI
     * thread, and calls onError on the main handler one second after a failed result.
     */
    public interface ResultCallback {

        void onSuccess(String data);

        void onError(int code, String message);

    }

}
