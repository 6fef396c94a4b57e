/*
 * Bridges a native core SDK and a channel implementation (mImpl) in both directions, and reports
 * results to the game through the FastSdk listeners. onCreate hands the four listener fields to
 * mImpl and reads the cloudEnv meta-data flag. register subscribes data, UI, system, user and pay
 * notifiers; most of them move onto the activity's UI thread before they call mImpl. The listeners
 * at the bottom carry channel results back to the core managers and on to the game. mInitInfo is
 * stored by InitSuccess and read by onInitSuccess, and hasInitChannel is set by the channel init
 * callbacks and checked by a five-second timer.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalverix.platform.library.AccessChannelMgr;
import com.dalverix.platform.library.AccessConfigMgr;
import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessPayMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.AppInfoType;
import com.dalverix.platform.library.model.Dialog;
import com.dalverix.platform.library.model.DialogService;
import com.dalverix.platform.library.model.DialogType;
import com.dalverix.platform.library.model.DynamicType;
import com.dalverix.platform.library.model.GoodsItem;
import com.dalverix.platform.library.model.InitInfo;
import com.dalverix.platform.library.model.MethodInvoke;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.model.UserInfo;
import com.dalverix.platform.library.model.WebMode;
import com.dalverix.platform.library.model.notify.CoreDataNotify;
import com.dalverix.platform.library.model.notify.CorePayNotify;
import com.dalverix.platform.library.model.notify.CoreSystemNotify;
import com.dalverix.platform.library.model.notify.CoreUINotify;
import com.dalverix.platform.library.model.notify.CoreUserNotify;
import com.dalverix.platform.library.model.notify.jni.NotifyData;
import com.alibaba.fastjson.JSON;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelAccountListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelAgreementListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelDeepLinkListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelPaymentListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelSystemListener;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.channel.result.InitResult;
import com.belrevex.access.open.fastaccess.data.FzDataInfo;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.utils.AutoRunnerLogger;
import com.belrevex.access.open.fastaccess.utils.ClsUtils;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.MetaUtil;
import com.belrevex.access.open.fastaccess.utils.PermissionUtils;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;
import com.belrevex.access.open.fastaccess.utils.VersionUtils;
import com.belrevex.access.open.fastaccess.view.CommonDialog;
import com.belrevex.access.open.fastaccess.view.LoadingManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelInterfaceProxyUnion extends ChannelInterfaceProxy {
    /**
     * When true, the next onResume finishes the channel order on a pooled thread and clears the
     * flag, so one refresh produces one finish call.
     */
    public static boolean isRefresh = false;
    /**
     * Stored on the UI thread by InitSuccess. systemListener.onInitSuccess reads its channel id,
     * game id and channel, so the channel must report success only after the core's InitSuccess
     * has stored it.
     */
    public InitInfo mInitInfo;
    /**
     * Refreshed from AbsActivityManager's current activity inside UI-thread callbacks just before
     * it is used as the context for toasts, loading views and CommonDialog.
     */
    private Activity mTopActivity;
    /**
     * Read from the boolean meta-data key "cloudEnv" in onCreate. It stays false when the key, the
     * meta-data bundle or the package lookup is missing. When true, noPolicy skips the built-in
     * agreement dialog.
     */
    private boolean isCloudEnv;
    /**
     * Becomes true on either channel init success or failure. The delayed check posted in
     * InitSuccess reports a timeout event only while it is still false.
     */
    private boolean hasInitChannel;
    /**
     * PopDialog writes this on its calling thread, and the posted runnables read it later on the
     * UI thread, so the COMMON_TIP and CONFIRM_INTERACTION dialogs and the fallback branch each
     * copy it into a local first.
     */
    private volatile String message = "";
    public ChannelInterfaceProxyUnion(AbstractChannelInterfaceImpl channelInterface) {
        super(channelInterface);
    }

    @Override
    public void getChannelInterface() {

    }

    /**
     * super.onCreate runs first. The listener fields are then handed to mImpl, so the channel's
     * system, account, payment and deep-link events come back through this proxy rather than going
     * straight to the game.
     */
    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        mImpl.hlSystemListener = systemListener;
        mImpl.hlAccountListener = accountListener;
        mImpl.hlPaymentListener = paymentListener;
        mImpl.hlDeepLinkListener = deepLinkListener;
        // GET_META_DATA is needed for metaData to be filled in. getBoolean returns false when the
        // key is absent, and a NameNotFoundException is only printed, which leaves isCloudEnv
        // false.
        try {
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                isCloudEnv = applicationInfo.metaData.getBoolean("cloudEnv");
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Subscribes this proxy to every core notifier. Each callback keeps the passed activity, and
     * that activity's runOnUiThread is the hop used before any UI work or mImpl call.
     */
    @Override
    protected void register(Activity activity) {
        // The visible app label is pushed to the core as AppName before any notifier is
        // registered. A failed package lookup only skips this upload.
        try {
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 0);
            String appName = (String) activity.getPackageManager().getApplicationLabel(applicationInfo);
            //上传应用名称
            AccessDynamicMgr.dynamicInstance().UpdateAppInfo(AppInfoType.AppName, appName);
            Logger.i("上传应用名称");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Each core data report is logged and then passed to AutoRunnerLogger. For "open_app", a
        // missing udid entry gives String.valueOf(null), which is "null"; the equalsIgnoreCase
        // check catches that case and the empty string as well.
        AccessDataMgr.dataInstance().Register(AdType.Access, new CoreDataNotify() {
            @Override
            public void ReportData(NotifyData notifyData) {
                Logger.i("收到报送回调: " + notifyData.getExtendAction());
                if ("open_app".equals(notifyData.getExtendAction())) {
                    String udid = String.valueOf(notifyData.getGameData().get("udid"));
                    if (!TextUtils.isEmpty(udid) && !"null".equalsIgnoreCase(udid)) {
                        Logger.i("udid："+udid);
                    } else {
                        Logger.i("注意：udid是null或'null'");
                    }
                }
                AutoRunnerLogger.getInstance().registerAutoData(notifyData);
            }
        });
        AccessConfigMgr.cfgInstance().Register(new CoreUINotify() {
            @Override
            public void ShowSDKView(SdkViewFlag sdkViewFlag) {
                // The core asks for an SDK view, and the flag is passed unchanged to mImpl.login
                // on the UI thread.
                activity.runOnUiThread(() -> mImpl.login(sdkViewFlag));
            }

            @Override
            public void CloseCurrentView() {

            }

            // Empty text is dropped before any thread hop. The toast is shown only when
            // AbsActivityManager reports a current activity, and that activity becomes
            // mTopActivity.
            @Override
            public void PopAloneToast(String text) {
                Logger.i("register callback CoreUINotify PopAloneToast:" + text);
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Activity topActivity = AbsActivityManager.getInstance().getCurrentActivity();
                        if (topActivity != null) {
                            mTopActivity = topActivity;
                            ToastUtils.showToast(text, Toast.LENGTH_LONG);
                        }
                    }
                });
            }

            // Shows the text as a toast. When it exactly matches the hard-coded authorization
            // message, mImpl is also told the login failed, with that text as the reason.
            @Override
            public void PopViewToast(String text) {
                Logger.i("register callback CoreUINotify PopViewToast:" + text);
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                Logger.i("popViewToast:" + text);
                activity.runOnUiThread(() -> {
                    ToastUtils.toast(text);
                    if (text.equals("授权信息不正确")) {
                        mImpl.loginFailed(text);
                    }
                });
            }

            // Dispatches a core dialog request by its service. Every path ends by calling
            // FinishDialog or CancelDialog on the core, or by handing off to a screen that is
            // expected to do so. The "message" entry is read once here on the calling thread.
            @Override
            public void PopDialog(Dialog dialog) {
                DialogType dialogType = dialog.getType();
                message = dialog.getMap().get("message");
                // content is a fixed copy captured by the COMMON_TIP and CONFIRM_INTERACTION
                // runnables, so a later PopDialog that overwrites message cannot change a dialog
                // that is still queued.
                String content = message;
                DialogService service = dialog.getService();
                Logger.i("register callback dialog:" + message + ",type:" + dialogType + ",service:" + service);
                // Privacy consent. A cloud-game package finishes the dialog at once without
                // showing anything. Otherwise the local config key "channelPolicyType" chooses the
                // path: empty or "none" falls back to noPolicy, and any other value lets the
                // channel show its own agreement with agreementListener as the callback.
                if (service == DialogService.POLICY_AUTH) {
                    activity.runOnUiThread(() -> {
                        boolean isWeiduanCloudGames = MetaUtil.isWeiduanCloudGames(activity);
                        if (isWeiduanCloudGames) {
                            Logger.i("云端包不显示隐私协议");
                            AccessDynamicMgr.dynamicInstance().FinishDialog();
                            return;
                        }
                        String policyType = AccessFetchMgr.fetchInstance().LocalConfigVal("channelPolicyType");
                        Logger.i("隐私弹框开关：" + policyType);
                        if (TextUtils.isEmpty(policyType) || TextUtils.equals("none", policyType)) {
                            //没有开启隐私协议
                            agreementListener.noPolicy(dialog.getMap());
                        } else {
                            mImpl.showChannelAgreement(dialog.getMap(), agreementListener);
                        }
                    });

                } else if (service == DialogService.COMMON_TIP) {
                    Logger.i("关闭登录页面");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The class is looked up by name, so builds without that account
                                // screen only log the ClassNotFoundException and still show the
                                // tip.
                                AbsActivityManager.getInstance().finishActivity(Class.forName("com.belrevex.access.account.ui.HLAccountActivity"));
                            } catch (ClassNotFoundException e) {
                                Logger.i("未找到HLAccountActivity类：" + e.getMessage());
                            }
                        }
                    });
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTopActivity = AbsActivityManager.getInstance().getCurrentActivity();
                            // Localized title and button text come from the core. An empty lookup
                            // falls back to the built-in defaults, and the same fallback is
                            // repeated in CONFIRM_INTERACTION.
                            String title = AccessFetchMgr.fetchInstance().LocalizationDes("tip");
                            if (TextUtils.isEmpty(title)) {
                                title = "提示";
                            }
                            String sureBtn = AccessFetchMgr.fetchInstance().LocalizationDes("sure");
                            if (TextUtils.isEmpty(sureBtn)) {
                                sureBtn = "确定";
                            }
                            CommonDialog commonDialog = new CommonDialog(mTopActivity);
                            commonDialog.setTitle(title).setContent(content).setConfirmBtnStr(sureBtn)
                                    .setConfirmClickListener(() -> {
                                        AccessDynamicMgr.dynamicInstance().FinishDialog();
                                    });
                            // Only a NON_MODAL tip gets a cancel handler reporting CancelDialog. A
                            // modal tip can close through confirm only, which reports
                            // FinishDialog.
                            if (dialogType == DialogType.NON_MODAL) {
                                commonDialog.setCancelClickListener(new CommonDialog.OnCancelClickListener() {
                                    @Override
                                    public void cancel() {
                                        AccessDynamicMgr.dynamicInstance().CancelDialog();
                                    }
                                });
                            }
                            commonDialog.show();
                        }
                    });
                } else if (service == DialogService.REAL_AUTH_NAME) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTopActivity = AbsActivityManager.getInstance().getCurrentActivity();
                            mImpl.onRealName(activity);
                        }
                    });
                } else if (service == DialogService.CHILD_ACCOUNT) {
                    Logger.i("JNI通知开启小号HLSubAccountActivity界面");
                    List<?> accountChildren = AccessFetchMgr.fetchInstance().AccountChildren();
                    Logger.i("获取小号列表，数量：" + accountChildren.size());
                    if (accountChildren != null && accountChildren.size() > 0) {
                        activity.runOnUiThread(() -> {
                            mImpl.startSubAccount(activity);
                        });
                    }
                } else if (service == DialogService.CONFIRM_INTERACTION) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTopActivity = AbsActivityManager.getInstance().getCurrentActivity();
                            String title = AccessFetchMgr.fetchInstance().LocalizationDes("tip");
                            if (TextUtils.isEmpty(title)) {
                                title = "提示";
                            }
                            String sureBtn = AccessFetchMgr.fetchInstance().LocalizationDes("sure");
                            if (TextUtils.isEmpty(sureBtn)) {
                                sureBtn = "确定";
                            }
                            String cancelBtn = AccessFetchMgr.fetchInstance().LocalizationDes("cancel");
                            if (TextUtils.isEmpty(cancelBtn)) {
                                cancelBtn = "取消";
                            }
                            CommonDialog commonDialog = new CommonDialog(mTopActivity);
                            commonDialog.setTitle(title).setContent(content)
                                    .setConfirmBtnStr(sureBtn)
                                    .setConfirmClickListener(() -> {
                                        // Both lookups share one try. If the bind screen class is
                                        // missing, the exception skips the switch screen as well,
                                        // but FinishDialog after the catch still runs, so the core
                                        // always receives the confirm result.
                                        try {
                                            Class<?> bindAccount = Class.forName("com.belrevex.oversea.activity.BindAccountActivity");
                                            AbsActivityManager.getInstance().finishActivity(bindAccount);
                                            Class<?> switchAccount = Class.forName("com.belrevex.oversea.activity.SwitchAccountActivity");
                                            AbsActivityManager.getInstance().finishActivity(switchAccount);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        AccessDynamicMgr.dynamicInstance().FinishDialog();
                                    })
                                    .setCancelBtnStr(cancelBtn)
                                    .setCancelClickListener(new CommonDialog.OnCancelClickListener() {
                                        @Override
                                        public void cancel() {
                                            AccessDynamicMgr.dynamicInstance().CancelDialog();
                                        }
                                    }).show();
                        }
                    });
                } else {
                    // The fallback for any other service. An empty message is replaced with a
                    // placeholder so the AlertDialog is never blank. The final copy is what the
                    // lambda captures, since the volatile field may change before the runnable
                    // runs.
                    if (TextUtils.isEmpty(message)) {
                        message = "这里展示了一个message回调为空的dialog通知";
                    }
                    final String dialogMessage = message;
                    // This dialog is built on the activity passed to register, not on
                    // mTopActivity. Its single OK button shows a toast and reports FinishDialog.
                    activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                            .setMessage(dialogMessage)
                            .setPositiveButton("OK", (dialog1, which) -> {
                                ToastUtils.toast("ok");
                                AccessDynamicMgr.dynamicInstance().FinishDialog();
                            }).show());
                }
            }

            // The loading view is attached to the current top activity. When there is none, the
            // call only logs the old mTopActivity and nothing is shown.
            @Override
            public void ShowLoading(String loadingText) {
                Logger.i("show loading：" + loadingText);
                activity.runOnUiThread(() -> {
                    Activity currentActivity = AbsActivityManager.getInstance().getCurrentActivity();
                    if (currentActivity != null) {
                        mTopActivity = currentActivity;
                        Logger.i("当前栈顶Activity:" + (mTopActivity.getClass()));
                        LoadingManager.show(mTopActivity, loadingText);
                    } else {
                        Logger.e("栈顶Activity为空！:" + mTopActivity);
                    }
                });
            }

            @Override
            public void HideLoading() {
                Logger.i("hide loading...");
                activity.runOnUiThread(() -> {
                    LoadingManager.hide();
                });
            }
        });
        // System lifecycle from the core: load finished, init result, hotfix payload and requests
        // to open a URL.
        AccessConfigMgr.cfgInstance().Register(new CoreSystemNotify() {

            // Crash reporting and ClsUtils start on the UI thread. Setting the context and
            // updating device info run synchronously on the calling thread, possibly before those
            // UI-thread inits.
            @Override
            public void LoadSystemSuccess() {
                Logger.i("loadSystemSuccess");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initCrashSight(activity.getApplicationContext());
                        ClsUtils.init(activity.getApplicationContext());
                    }
                });
                AccessConfigMgr.cfgInstance().SetContext(activity.getApplicationContext());
                updateDeviceInfo(activity);
                //oaid获取
                String oaid = SPUtils.getInstance().getStringValue("OAID");
                Logger.i("缓存的oaid:" + oaid);
                if (TextUtils.isEmpty(oaid)) {
                    // Writing "0" before the request means a later load that still finds "0",
                    // because no real value replaced it, takes the second branch instead of the
                    // first-launch branch.
                    SPUtils.getInstance().setStringValue("OAID", "0");
                    setOaid(activity);
                    setOaid(0);
                }else if ("0".equals(oaid)){
                    setOaid(activity);
                    setOaid(2000);
                } else {
                    mImpl.mOaid = oaid;
                    AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Oaid, oaid);
                }
                // Extra data reporting is initialized before mImpl.loadSystemSuccess is posted, so
                // the channel's load handler runs after FzDataInfo.init.
                registOtherDataSend(activity);
                activity.runOnUiThread(() -> {
                    mImpl.loadSystemSuccess(activity);
                });
            }

            private void registOtherDataSend(Activity activity) {
                FzDataInfo.getInstance().init(activity);
            }

            // The UI type is copied to GlobalConfig on the calling thread. Everything else runs on
            // the UI thread: storing mInitInfo, starting the timeout check, reporting the start
            // event and calling mImpl.applicationInit, in that order.
            @Override
            public void InitSuccess(InitInfo initInfo) {
                Logger.i("JNI初始化成功，初始化结果：" + initInfo.toString());
                GlobalConfig.uiType = initInfo.getUiType();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mInitInfo = initInfo;
                        // new Handler() binds to the current thread's Looper, which is the main
                        // thread here because this runs inside runOnUiThread. After 5 * 1000 =
                        // 5000 ms it reports channel_init_timeout if neither channel init callback
                        // has fired. It does not cancel or fail the init.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!hasInitChannel) {
                                    PlayerInfo playerInfo = new PlayerInfo();
                                    playerInfo.setExtendAction("channel_init_timeout");
                                    playerInfo.setPhylum("1.6");
                                    report(EventType.CustomerAction, playerInfo);
                                }

                            }
                        }, 5 * 1000);
                        // The start_channel_init event is reported with class field "ok";
                        // InitFailed sends the same event with "fail". The phylum strings set here
                        // and in the other init events are fixed tags carried in the report.
                        PlayerInfo playerInfo = new PlayerInfo();
                        playerInfo.setExtendAction("start_channel_init");
                        playerInfo.setPhylum("1.3");
                        playerInfo.setClassField("ok");
                        report(EventType.CustomerAction, playerInfo);
                        mImpl.applicationInit(activity);
                    }
                });
            }

            // On core init failure the channel is never initialized; the game's onInitFailed is
            // called directly, bypassing mImpl.
            @Override
            public void InitFailed() {
                Logger.i("JNI初始化失败");
                activity.runOnUiThread(() -> {
                    PlayerInfo playerInfo = new PlayerInfo();
                    playerInfo.setExtendAction("start_channel_init");
                    playerInfo.setPhylum("1.3");
                    playerInfo.setClassField("fail");
                    report(EventType.CustomerAction, playerInfo);
                    FastSdk.hlSystemListener.onInitFailed("JNI初始化失败");
                });
            }

            // Clears the hotfixException flag, then stores the hotfix text in SPUtils under the
            // trimmed SDK version string. An empty version stores nothing, so each SDK version
            // keeps its own payload.
            @Override
            public void LoadHotFix(String hotfixText) {
                SPUtils.getInstance().setStatus("hotfixException", false);
                String sdkVersion = VersionUtils.getSdkVersion(activity).trim();
                if (!TextUtils.isEmpty(sdkVersion)) {
                    SPUtils.getInstance().setStringValue(sdkVersion, hotfixText);
                }

            }

            @Override
            public void DoLoadingUI() {

            }

            // An empty URL is ignored. BROWSER opens an ACTION_VIEW intent only when some activity
            // can resolve it, otherwise it logs. Any mode other than BROWSER or IN_APP does
            // nothing.
            @Override
            public void OpenConfig(String url, WebMode webMode) {
                if (TextUtils.isEmpty(url)) {
                    Logger.i("OpenConfig isEmpty! s:" + url);
                    return;
                }
                if (webMode == WebMode.BROWSER) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.i("WebMode.BROWSER ok " + url);
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            if (browserIntent.resolveActivity(activity.getPackageManager()) != null) {
                                activity.startActivity(browserIntent);
                            } else {
                                Logger.i("start mode error!");
                            }
                        }
                    });
                    return;
                }
                if (webMode == WebMode.IN_APP) {
                    Logger.i("WebMode.IN_APP ok " + url);

                    // IN_APP reaches a Kotlin-style companion by reflection: the static
                    // "Companion" field gives the instance, and the first declared nested class is
                    // taken as its type. startPay(Context, String, String) is then invoked with a
                    // fixed channel string and the URL. Any reflection failure is logged and
                    // swallowed.
                    try {
                        Class<?> webViewActivityClass = Class.forName("com.belrevex.oversea.model.PwWebViewActivity");
                        Field companion = webViewActivityClass.getDeclaredField("Companion");
                        Object companionObj = companion.get(null);
                        Class<?>[] declaredClasses = webViewActivityClass.getDeclaredClasses();
                        Class<?> companionClass = declaredClasses[0];
                        Method startPay = companionClass.getMethod("startPay", Context.class, String.class, String.class);
                        startPay.invoke(companionObj, activity, "alipay", url);

                    } catch (Exception e) {
                        Logger.i("start WebMode.IN_APP error!");
                        e.printStackTrace();
                    }
                    return;
                }
            }
        });
        // User events from the core. Each one is moved onto the UI thread and passed to the
        // matching mImpl method.
        AccessConfigMgr.cfgInstance().Register(new CoreUserNotify() {
            @Override
            public void ChannelAuth(AccountType accountType) {
                activity.runOnUiThread(() -> mImpl.channelAuth(accountType));
            }

            @Override
            public void LoginSuccess(UserInfo userInfo) {
                Logger.i("register 登录成功:" + userInfo.toString());
                // Login and sub-account screens are closed before mImpl.loginSuccess, so the
                // game's success handling runs with those screens already finishing.
                activity.runOnUiThread(() -> {
                    closeLoginView();
                    mImpl.loginSuccess(userInfo);
                });
            }

            @Override
            public void RefreshUser(UserInfo userInfo) {
                Logger.i("RefreshUser:" + userInfo.toString());
                activity.runOnUiThread(() -> {
                    mImpl.refreshUser(userInfo);
                });
            }

            @Override
            public void LoginFailed() {
                Logger.i("登录失败");
                // The loading view is hidden before the failure is reported, so a spinner opened
                // through ShowLoading does not stay on screen.
                activity.runOnUiThread(() -> {
                    LoadingManager.hide();
                    mImpl.loginFailed("登录失败");
                });
            }

            @Override
            public void Logout() {
                Logger.i("登出logout");
                activity.runOnUiThread(() -> {
                    mImpl.sdkLogoutSuccess();
                });
            }

            @Override
            public void Binding(AccountType accountType, boolean isAuth) {
                Logger.i("bindAccount");
                activity.runOnUiThread(() -> {
                    mImpl.binding(accountType, isAuth);
                });
            }
        });
        // Payment events from the core, each delivered to mImpl on the UI thread.
        AccessConfigMgr.cfgInstance().Register(new CorePayNotify() {
            @Override
            public void CheckOk(List<PayType> list, PayInfo payInfo) {
                Logger.i("checkOk:" + JSON.toJSONString(list));
                activity.runOnUiThread(() -> {
                    // Both checkOkStartPay overloads are called in turn, first with the list alone
                    // and then with the PayInfo, so an implementation may override either one.
                    mImpl.checkOkStartPay(list);
                    mImpl.checkOkStartPay(list,payInfo);
                });
            }

            @Override
            public void AttachmentSuccess(PayType payType, OrderInfo orderInfo) {
                Logger.i("预订单成功回调:" + orderInfo.toString());
                activity.runOnUiThread(() -> {
                    mImpl.createOrderIdSuccess(payType, orderInfo);
                });
            }

            @Override
            public void PaySuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The core's success and failure callbacks carry no text, so mImpl
                        // receives an empty message.
                        mImpl.paySuccess("");
                    }
                });
            }

            @Override
            public void PayFailed() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImpl.payFailed("");
                    }
                });
            }

            @Override
            public void GoodsList(List<GoodsItem> list) {
                // Each core GoodsItem is copied field by field into a game-facing GoodsInfo. The
                // whole list is delivered in one call, and an empty list is still delivered as an
                // empty list.
                activity.runOnUiThread(() -> {
                    List<GoodsInfo> goodsInfoList = new ArrayList<>();
                    for (GoodsItem goodsItem : list) {
                        GoodsInfo goodsInfo = new GoodsInfo();
                        goodsInfo.setItemPrice(goodsItem.getItemPrice());
                        goodsInfo.setItemId(goodsItem.getItemId());
                        goodsInfo.setItemName(goodsItem.getItemName());
                        goodsInfo.setShowTag(goodsItem.getShowTag());
                        goodsInfo.setItemCount(goodsItem.getItemCount());
                        goodsInfo.setCurrency(goodsItem.getCurrency());
                        goodsInfoList.add(goodsInfo);
                    }
                    mImpl.queryGoodsInfo(goodsInfoList);
                });
            }
        });
    }

    /**
     * Finishes the sub-account screen and then the account screen. If the sub-account class is
     * missing, the exception also skips the account screen and is logged as a non-official
     * channel.
     */
    private void closeLoginView() {
        try {
            Logger.i("关闭登录和小号界面!");
            AbsActivityManager.getInstance().finishActivity(Class.forName("com.belrevex.access.account.ui.HLSubAccountActivity"));
            AbsActivityManager.getInstance().finishActivity(Class.forName("com.belrevex.access.account.ui.HLAccountActivity"));
        } catch (ClassNotFoundException e) {
            Logger.i("非官网渠道:" + e.getMessage());
        }
    }

    /**
     * The flag is cleared on the calling thread right after the task is queued, so the finish call
     * runs once even though it completes later on the pool. mImpl.onResume always runs, whether or
     * not the flag was set.
     */
    @Override
    public void onResume(Activity activity) {
        if (isRefresh) {
            ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    AccessPayMgr.payInstance().FinishChannelOrder();

                }
            });

            isRefresh = false;
        }
        mImpl.onResume();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mImpl.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        mImpl.onWindowFocusChanged(hasFocus);
    }

    /**
     * Starts login on mImpl's activity UI thread. Without a game account listener it only shows a
     * toast and stops before notifying the core. Otherwise the core is told M_LOGIN was called,
     * and then the official path or the channel path is taken.
     */
    @Override
    public void login() {
        Logger.i("login");
        mImpl.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (FastSdk.hlAccountListener == null) {
                    ToastUtils.toast("请检查代码, 是否实例化账号回调接口!");
                    return;
                }
                AccessDynamicMgr.dynamicInstance().GameInvoke(MethodInvoke.M_LOGIN);
                // The official path runs TokenAuth(0L) on the cached pool, off the UI thread.
                // Other channels first mark channel auth as started in the core and then open the
                // channel login with NO_VIEW; the channel's result comes back through
                // accountListener.
                if (mImpl.isOfficial()) {
                    ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.i("start TokenAuth --- " + Thread.currentThread().getName());
                            AccessUserMgr.userInstance().TokenAuth(0L);
                        }
                    });

                } else {
                    AccessChannelMgr.cfgInstance().StartChannelAuth();
                    mImpl.login(SdkViewFlag.NO_VIEW);
                }
            }
        });
    }

    /**
     * Game events go through FzDataInfo with mImpl's activity as the context.
     */
    @Override
    public void gameDataReport(String action, Map<String, Object> map) {
        FzDataInfo.getInstance().sendData(mImpl.mActivity, action, map);
    }

    /**
     * A null activity returns false without checking or requesting anything; otherwise the result
     * comes from PermissionUtils.
     */
    @Override
    public boolean checkPermission(Activity activity, String permission, boolean isRequest) {
        if (activity == null) {
            Logger.i("checkPermission: Activity can not be null!");
            return false;
        }
        return PermissionUtils.checkPermission(activity,
                permission, isRequest);
    }

    /**
     * A null activity only logs and returns. Otherwise PermissionUtils checks every permission in
     * the array, and requests them if isRequest is set.
     */
    @Override
    public void checkPermissions(Activity activity, String[] permissions, boolean isRequest) {
        if (activity == null) {
            Logger.i("checkPermission: Activity can not be null!");
            return;
        }
        PermissionUtils.checkPermissions(activity, permissions, isRequest);
    }

    private void update(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void queryGoodsInfo() {

        mImpl.queryGoodsInfo();
    }

    /**
     * The host and IP pair is passed to the core's ProxyRequest unchanged.
     */
    @Override
    public void setRpc(String host, String ip) {
        AccessDynamicMgr.dynamicInstance().ProxyRequest(host, ip);
    }

    @Override
    public void setProxy(int mode, String host, String ip, String port) {
        // mode 0 configures the proxy. mode 1 starts a socket on port, and a non-numeric port
        // throws NumberFormatException. Other values are ignored.
        if (mode == 0) {
            //proxy config
            AccessDynamicMgr.dynamicInstance().ConfigProxy(host, ip, port);
        } else if (mode == 1) {
            //Web Socket
            AccessConfigMgr.cfgInstance().StartSocket(ip, Integer.parseInt(port), host);
        }
    }

    @Override
    public void setOutputLevel() {
        AccessDynamicMgr.dynamicInstance().SetOutputLevel(3);
    }

    @Override
    public void share(Activity activity, ShareType shareType, ShareParams shareParams,
                      HLShareListener hlShareListener) {
        mImpl.share(activity, shareType, shareParams, hlShareListener);
    }

    @Override
    public void share(ShareType shareSource,
                      ShareType.ChildType shareType,
                      ShareParams shareParams,
                      HLShareListener hlShareListener) {
        mImpl.share(shareSource, shareType, shareParams, hlShareListener);
    }

    @Override
    public void openAccountCenter(Activity activity) {
        mImpl.openAccountCenter(activity);
    }

    @Override
    public void openService(Activity activity) {
        mImpl.openService(activity);
    }

    /**
     * Receives channel init results from mImpl. Both outcomes set hasInitChannel, which silences
     * the five-second timeout report.
     */
    protected ChannelSystemListener systemListener = new ChannelSystemListener() {
        @Override
        public void onInitSuccess() {
            // The InitResult is built from mInitInfo, so this must run after the core's
            // InitSuccess. mImpl is informed and the success event reported before the game's
            // onInitSuccess is called.
            hasInitChannel = true;
            InitResult initResult = new InitResult();
            initResult.setChannelId(mInitInfo.getChannelId());
            initResult.setGameId(mInitInfo.getGameId());
            initResult.setChannel(mInitInfo.getChannel());
            mImpl.initSuccess(initResult);
            PlayerInfo playerInfo = new PlayerInfo();
            playerInfo.setClassField("ok");
            playerInfo.setExtendAction("channel_init_success");
            playerInfo.setPhylum("1.4");
            report(EventType.CustomerAction, playerInfo);
            FastSdk.hlSystemListener.onInitSuccess(initResult);
        }


        // An empty message is reported as "failed". Failure goes to mImpl.initFailed only; unlike
        // the core InitFailed path, the game listener is not called here.
        @Override
        public void onInitFailed(String msg) {
            hasInitChannel = true;
            PlayerInfo playerInfo = new PlayerInfo();
            playerInfo.setClassField(TextUtils.isEmpty(msg) ? "failed" : msg);
            playerInfo.setExtendAction("channel_init_failed");
            playerInfo.setPhylum("1.5");
            report(EventType.CustomerAction, playerInfo);
            mImpl.initFailed();
        }

        // Exit and update requests are passed through, to the game listener except onExitSuccess,
        // which goes to mImpl.
        @Override
        public void onCustomExit() {
            FastSdk.hlSystemListener.onCustomExit();
        }

        @Override
        public void onExitSuccess(String message) {
            mImpl.exitSuccess(message);
        }


        @Override
        public void onUpdate(String url) {
            FastSdk.hlSystemListener.onUpdate(url);
        }
    };

    /**
     * Result of the privacy step started by PopDialog's POLICY_AUTH branch. Each path either
     * reports FinishDialog to the core or hands the map to the built-in agreement dialog.
     */
    ChannelAgreementListener agreementListener = new ChannelAgreementListener() {
        @Override
        public void isAgree() {
            Logger.i("同意了渠道的隐私协议");
            AccessDynamicMgr.dynamicInstance().FinishDialog();
        }

        @Override
        public void noPolicy(Map<String, String> map) {
            // In a cloud environment consent is treated as given at once. Otherwise the built-in
            // agreement is shown on mImpl's activity with the core's dialog map, and any exception
            // is only logged.
            if (isCloudEnv) {
                Logger.i("云环境，无隐私弹框");
                AccessDynamicMgr.dynamicInstance().FinishDialog();
            } else {
                Logger.i("无渠道隐私协议，开始执行自有隐私协议");
                try {
                    ChannelInterfaceProxy.showAgreementDialog(mImpl.mActivity, map);
                } catch (Exception e) {
                    Logger.i("关闭隐私弹框时异常：" + e.getMessage());
                }
            }

        }
    };

    /**
     * Carries channel login results to the core and the game.
     */
    protected ChannelAccountListener accountListener = new ChannelAccountListener() {
        @Override
        public void onLoginSuccess(String channelUid, String token, Map<String, String> optInfo) {
            // The core is told channel auth succeeded before server validation starts.
            // ChannelLogin then runs on the cached pool, using the three-argument overload only
            // when optInfo is non-null.
            AccessChannelMgr.cfgInstance().EndChannelAuth(true, "");
            ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    Logger.i("channel login validate --- " + Thread.currentThread().getName());
                    if (optInfo == null) {
                        AccessChannelMgr.cfgInstance().ChannelLogin(channelUid, token);

                    } else {
                        AccessChannelMgr.cfgInstance().ChannelLogin(channelUid, token, optInfo);
                    }
                }
            });
        }

        // The core's auth step is closed with the failure text, and the same text goes to the
        // game's account listener.
        @Override
        public void onLoginFailed(String msg) {
            AccessChannelMgr.cfgInstance().EndChannelAuth(false, msg);
            FastSdk.hlAccountListener.onLoginFailed(msg);
        }

        // The core receives M_LOGOUT first and then the game's onLogout gets the channel's
        // arguments unchanged.
        @Override
        public void onLogout(Object... args) {
            Logger.i("ChannelInterfaceProxyUnion登出");
            AccessDynamicMgr.dynamicInstance().GameInvoke(MethodInvoke.M_LOGOUT);
            FastSdk.hlAccountListener.onLogout(args);
        }


    };

    /**
     * Carries channel payment results. The no-argument success goes straight to the game with
     * fixed text. The order-based success goes to the core, whose own PaySuccess or PayFailed
     * callback then drives mImpl.
     */
    protected ChannelPaymentListener paymentListener = new ChannelPaymentListener() {
        @Deprecated
        @Override
        public void onPaySuccess() {
            FastSdk.hlPaymentListener.onPaySuccess("支付成功");
        }

        @Override
        public void onPaySuccess(String order) {
            Logger.i("支付成功通知底层，订单号： " + order);
            // Without an order id the pending channel order is finished; with one, that specific
            // order is finished through FinishOptOrder.
            if (TextUtils.isEmpty(order)) {
                AccessPayMgr.payInstance().FinishChannelOrder();
            } else {
                AccessPayMgr.payInstance().FinishOptOrder(order);
            }
        }


        @Override
        public void onPayFailed(String msg) {
            mImpl.payFailed(msg);
        }

    };

    /**
     * Deep-link data from the channel is passed unchanged to the game's deep-link listener.
     */
    protected ChannelDeepLinkListener deepLinkListener = new ChannelDeepLinkListener() {
        @Override
        public void deepLinkSuccess(String data) {
            FastSdk.hlDeepLinkListener.onDeepLinkSuccess(data);
        }

    };
}
