package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalverix.platform.library.AccessConfigMgr;
import com.belrevex.access.channel.impl.AccessChannelImpl;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.interf.HLAccountListener;
import com.belrevex.access.open.fastaccess.interf.HLDeepLinkListener;
import com.belrevex.access.open.fastaccess.interf.HLPaymentListener;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.interf.HLSystemListener;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The game's entry to the access SDK. The game sets the listeners, then calls onCreate from its
 * activity; every other call goes to the channel proxy and from there to the channel
 * implementation.
 */
public class FastSdk {
    /**
     * The static config handed to the core at start.
     */
    private static final String CONFIG_ASSET = "fastsdk_config.json";
    public static HLSystemListener hlSystemListener;
    public static HLAccountListener hlAccountListener;
    public static HLPaymentListener hlPaymentListener;
    public static HLShareListener hlShareListener;
    public static HLDeepLinkListener hlDeepLinkListener;
    private static Activity mActivity;
    private static ChannelInterfaceProxy mProxy;

    /**
     * Runs before the activity knows its application, so application is null here; the toast and
     * preference helpers take the application context from base, before onCreate.
     */
    public static void attachBaseContext(Application application, Context base) {
        ToastUtils.init(base);
        SPUtils.init(base);
    }

    /**
     * Can run before onCreate; nothing to adjust.
     */
    public static Resources getResources(Resources resources) {
        return resources;
    }

    /**
     * Sets up the channel for this activity and starts the core. A second call with the same
     * activity does nothing. The core answers through the notifiers the proxy registered, never
     * inside this call.
     */
    public static void onCreate(Activity activity) {
        if (activity == mActivity) {
            return;
        }
        mActivity = activity;
        AbsActivityManager.getInstance().register(activity.getApplication());
        AbsActivityManager.getInstance().pushActivity(activity);
        mProxy = new ChannelInterfaceProxyUnion(new AccessChannelImpl());
        mProxy.onCreate(activity);
        startCore(activity);
    }

    /**
     * Hands the static config from the asset to the core, then starts it with its game and
     * channel ids.
     */
    private static void startCore(Activity activity) {
        String config;
        try (InputStream in = activity.getAssets().open(CONFIG_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            config = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.e("read " + CONFIG_ASSET + " failed: " + e.getMessage());
            return;
        }
        JSONObject json = JSON.parseObject(config);
        AccessConfigMgr.cfgInstance().SetContext(activity.getApplicationContext());
        AccessConfigMgr.cfgInstance().ExecuteAction(config);
        AccessConfigMgr.cfgInstance().InitCore(json.getString("gameId"), json.getString("channelId"));
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig, Resources resources) {
        mProxy.onConfigurationChanged(activity, newConfig, resources);
    }

    public static void onSaveInstanceState(Bundle outState) {
        mProxy.onSaveInstanceState(outState);
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        mProxy.onRestoreInstanceState(savedInstanceState);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        mProxy.onWindowFocusChanged(hasFocus);
    }

    public static void onStart(Activity activity) {
        mProxy.onStart(activity);
    }

    public static void onResume(Activity activity) {
        mProxy.onResume(activity);
    }

    public static void onPause(Activity activity) {
        mProxy.onPause(activity);
    }

    public static void onStop(Activity activity) {
        mProxy.onStop(activity);
    }

    public static void onRestart(Activity activity) {
        mProxy.onRestart(activity);
    }

    public static void onDestroy(Activity activity) {
        mProxy.onDestroy(activity);
    }

    public static void onNewIntent(Intent intent) {
        mProxy.onNewIntent(intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mProxy.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void login() {
        mProxy.login();
    }

    public static void logout() {
        mProxy.logout();
    }

    public static void pay(PayParams payParams) {
        mProxy.pay(payParams);
    }

    public static void queryGoodsInfo() {
        mProxy.queryGoodsInfo();
    }

    public static void report(EventType eventType, PlayerInfo playerInfo) {
        mProxy.report(eventType, playerInfo);
    }

    /**
     * The result goes to hlShareListener.
     */
    public static void share(ShareType shareType, ShareType.ChildType childType, ShareParams shareParams) {
        mProxy.share(shareType, childType, shareParams, hlShareListener);
    }

    public static void openAccountCenter(Activity activity) {
        mProxy.openAccountCenter(activity);
    }

    public static void openService(Activity activity) {
        mProxy.openService(activity);
    }

    public static void exit() {
        mProxy.exit();
    }
}
