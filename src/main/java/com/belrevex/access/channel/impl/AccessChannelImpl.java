/*
 * Bridges the channel layer to optional service modules and the platform managers. On
 * loadSystemSuccess it looks up each module interface (ICrashlytics, IAppsflyer, IFirebase,
 * IFacebooklinks, IOpenInstall, IAihelp) in GlobalRegister, initialises the ones that are
 * registered, and registers CoreDataNotify handlers with AccessDataMgr so that game data reports
 * reach those modules. The fields mUdid, mUserId, mChannel and mAppData carry identifiers between
 * callbacks: the udid comes from open_app reports, the uid from loginSuccess and the attribution
 * data from the IOpenInstall listener, and all are reused by login, payment and customer service.
 * A payment starts in pay, goes to AccessPayMgr.CheckPay and continues in checkOkStartPay and
 * createOrderIdSuccess, while share dispatches on ShareType to FbShareUtil or SystemShareUtil.
 */
package com.belrevex.access.channel.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.test.espresso.core.internal.deps.guava.base.Strings;

import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessPayMgr;
import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.GoodsType;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.model.ReportAdType;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.model.UserInfo;
import com.dalverix.platform.library.model.notify.CoreDataNotify;
import com.dalverix.platform.library.model.notify.jni.NotifyData;
import com.alibaba.fastjson.JSON;
import com.belrevex.access.channel.impl.assist.PayUtil;
import com.belrevex.access.channel.impl.util.FilePathUtil;
import com.belrevex.access.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.channel.result.LoginResult;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.NetUtils;
import com.belrevex.access.open.fastaccess.utils.SysUtil;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;
import com.belrevex.access.open.fastaccess.utils.VersionUtils;
import com.belrevex.oversea.GlobalCfg;
import com.belrevex.oversea.activity.SwitchAccountActivity;
import com.belrevex.oversea.activity.UserWebViewActivity;
import com.belrevex.oversea.api.IAihelp;
import com.belrevex.oversea.api.IAppsflyer;
import com.belrevex.oversea.api.ICrashlytics;
import com.belrevex.oversea.api.IFacebooklinks;
import com.belrevex.oversea.api.IFirebase;
import com.belrevex.oversea.api.IOpenInstall;
import com.belrevex.oversea.global.GlobalData;
import com.belrevex.oversea.global.GlobalRegister;
import com.belrevex.oversea.global.GlobalType;
import com.belrevex.oversea.listener.BindListener;
import com.belrevex.oversea.listener.NotifyBindAccountListener;
import com.belrevex.oversea.listener.NotifyBindListener;
import com.belrevex.oversea.listener.ShareListener;
import com.belrevex.oversea.login.pgs.GgPgsLogin;
import com.belrevex.oversea.model.BindAccountType;
import com.belrevex.oversea.model.PayUtils;
import com.belrevex.oversea.share.FbShareUtil;
import com.belrevex.oversea.share.SystemShareUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AccessChannelImpl extends AbstractChannelInterfaceImpl {

    /**
     * The module references stay null unless a matching subscriber is registered, so every
     * callback that uses them checks for null first.
     */
    private ICrashlytics iCrashlytics;
    private IAppsflyer iAppsflyer;
    private IAihelp iAihelp;
    private IOpenInstall iOpenInstall;
    /**
     * Request code passed to requestPermissions in iniNotifications; onRequestPermissionsResult
     * only logs the code and does not act on the result.
     */
    private final int NOTIFICATION_PERMISSION_CODE = 11001;
    private final String ACCESS_TAG = "acess---";
    private final String FIREBASE_TAG = "firebase---";
    private final String APPSFLYER_TAG = "appsflyer---";
    /**
     * Identifiers shared between the data handlers, login, payment and customer service; each
     * stays null until its source callback has run.
     */
    private String mUdid, mUserId, mChannel, mAppData;
    /**
     * Set in applicationInit from the auth type list; isOfficial reads it to choose between
     * GgPgsLogin and the official login.
     */
    private boolean mPgsStatus = false;

    public AccessChannelImpl() {
    }

    /**
     * The module setters run before initData, so iCrashlytics and iAihelp are already assigned
     * when the Access handler that reads them is registered.
     */
    @Override
    protected void loadSystemSuccess(final Activity activity) {
        initCrashlytics(activity);
        initAppsflyer(activity);
        initFirebase(activity);
        initFacebookLinks(activity);
        initOpenInstall(activity);
        initAihelp(activity);
        initData(activity);
    }

    /**
     * Keeps the ICrashlytics subscriber only if one is registered; enabling collection is posted
     * to the activity's UI thread rather than run on the caller's thread.
     */
    private void initCrashlytics(final Activity activity) {
        Object subscribeObject =
                GlobalRegister.getInstance().findSubscribe(ICrashlytics.class);
        if (subscribeObject instanceof ICrashlytics) {
            iCrashlytics = (ICrashlytics) subscribeObject;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iCrashlytics.setCrashlyticsCollectionEnabled(true);
                }
            });
        }
    }

    /**
     * Registers the AdType.Access handler. Game reports arrive either as NotifyData or as a plain
     * map, and the two overloads extract the action differently.
     */
    private void initData(final Activity activity) {
        AccessDataMgr.dataInstance().Register(AdType.Access, new CoreDataNotify() {
            @Override
            public void ReportData(NotifyData notifyData) {
                Logger.data(ACCESS_TAG, "ReportData Access:" + JSON.toJSONString(notifyData));
                String accessAction = notifyData.getExtendAction();
                Map<String, String> opt = notifyData.getGameData();
                // An open_app report records the device udid, tags crash reports with it and
                // publishes it through GlobalData under BELREVEX_ACCESS_UDID.
                if ("open_app".equals(accessAction)) {
                    Logger.i("open_app:" + JSON.toJSONString(notifyData));
                    mUdid = opt.get("udid");
                    if (iCrashlytics != null) {
                        // The runnable reads mUdid when it runs, not when it is posted, so a later
                        // open_app report could change the value it sends.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("udid", mUdid);
                                hashMap.put("sdkVersion",
                                        VersionUtils.getSdkVersion(activity));
                                hashMap.put("netWork", NetUtils.getNetWorkState(activity));
                                hashMap.put("versionName",
                                        SysUtil.getAppVersionName(activity));
                                iCrashlytics.setCustomKey(hashMap);
                            }
                        });
                    }
                    GlobalData.getInstance().putGeneral(GlobalType.BELREVEX_ACCESS_UDID,
                            mUdid);
                }

                // In the NotifyData form an empty extendAction marks a typed report, such as a
                // role or level change; its game data goes to the IAihelp user profile.
                if (TextUtils.isEmpty(accessAction)) {
                    if (iAihelp != null) {
                        iAihelp.updateUserInfo(opt, false);
                    }
                }
            }

            @Override
            public void ReportData(Map<String, String> notifyData) {
                Logger.data(ACCESS_TAG,
                        "ReportData notifyData:" + JSON.toJSONString(notifyData));
                // The action comes from extendAction and falls back to ACTION; for example
                // {"ACTION":"level_up"} gives level_up.
                String accessAction = notifyData.get("extendAction");
                if (TextUtils.isEmpty(accessAction)) {
                    accessAction = notifyData.get("ACTION");
                }
                if ("open_app".equals(accessAction)) {
                    Logger.i("open_app:" + JSON.toJSONString(notifyData));
                    mUdid = notifyData.get("udid");
                    if (iCrashlytics != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("udid", mUdid);
                                hashMap.put("sdkVersion",
                                        VersionUtils.getSdkVersion(activity));
                                hashMap.put("netWork", NetUtils.getNetWorkState(activity));
                                hashMap.put("versionName",
                                        SysUtil.getAppVersionName(activity));
                                iCrashlytics.setCustomKey(hashMap);
                            }
                        });
                    }
                    GlobalData.getInstance().putGeneral(GlobalType.BELREVEX_ACCESS_UDID,
                            mUdid);
                }

                // In the map form only these three actions update the IAihelp user profile;
                // open_app and every other action do not.
                if ("create_role".equals(accessAction) ||
                        "enter_server".equals(accessAction) ||
                        "level_up".equals(accessAction)) {
                    if (iAihelp != null) {
                        iAihelp.updateUserInfo(notifyData, false);
                    }
                }
            }
        });
    }

    /**
     * Reads the three IAihelp settings from the local config. Setup is skipped only when all three
     * are empty, so if any one is set, init can receive the other two empty.
     */
    private void initAihelp(Activity activity) {
        String aihelpAppId = AccessFetchMgr.fetchInstance().LocalConfigVal("aihelpAppId");
        String aihelpAppKey = AccessFetchMgr.fetchInstance().LocalConfigVal("aihelpAppKey");
        String aihelpDomain = AccessFetchMgr.fetchInstance().LocalConfigVal("aihelpDomain");
        if (TextUtils.isEmpty(aihelpAppId) &&
                TextUtils.isEmpty(aihelpAppKey) &&
                TextUtils.isEmpty(aihelpDomain)) {
            Logger.i("aihelp 参数未配置!");
            return;
        }
        Object subscribeObject =
                GlobalRegister.getInstance().findSubscribe(IAihelp.class);
        if (subscribeObject instanceof IAihelp) {
            iAihelp = (IAihelp) subscribeObject;
            iAihelp.init(activity, aihelpAppId, aihelpAppKey, aihelpDomain);
        }
    }

    /**
     * Attribution is tracked only when openInstallKey is configured. The listener stores channel
     * and app data for loginSuccess; if it has not fired before login, the login options carry
     * nulls.
     */
    private void initOpenInstall(Activity activity) {
        String openInstallKey = AccessFetchMgr.fetchInstance().LocalConfigVal("openInstallKey");
        if (TextUtils.isEmpty(openInstallKey)) {
            Logger.i("openInstallKey is null");
            return;
        }
        Object subscribeObject =
                GlobalRegister.getInstance().findSubscribe(IOpenInstall.class);
        if (subscribeObject instanceof IOpenInstall) {
            iOpenInstall = (IOpenInstall) subscribeObject;
            iOpenInstall.register(activity, new IOpenInstall.OpenListener() {
                @Override
                public void callback(String appData, String channel) {
                    Logger.i("openInstall data:" + appData + ",channel:" + channel);
                    mChannel = channel;
                    mAppData = appData;
                }
            });
        }
    }

    /**
     * Forwards each deep link URL to the inherited hlDeepLinkListener; the callback's code
     * argument is ignored.
     */
    private void initFacebookLinks(Activity activity) {
        Object subscribeObject =
                GlobalRegister.getInstance().findSubscribe(IFacebooklinks.class);
        if (subscribeObject instanceof IFacebooklinks) {
            IFacebooklinks iFacebooklinks = (IFacebooklinks) subscribeObject;
            iFacebooklinks.registerLinks(activity, new IFacebooklinks.DeepLinksListener() {
                @Override
                public void callback(int code, String url) {
                    Logger.i("callback facebookLinks:" + url);
                    hlDeepLinkListener.deepLinkSuccess(url);
                }
            });
        }
    }

    /**
     * Calls initFinish first, then enables PGS login only when the fetched auth type list contains
     * "pgs"; a null or empty list leaves mPgsStatus false.
     */
    @Override
    protected void applicationInit(Activity activity) {
        initFinish();
        List<String> authType = AccessFetchMgr.fetchInstance().AuthType();
        Logger.i("AuthType:" + JSON.toJSONString(authType));
        if (authType != null && !authType.isEmpty()) {
            mPgsStatus = authType.contains("pgs");
            if (mPgsStatus) {
                GgPgsLogin.INSTANCE.init(mActivity);
            }
        }
    }

    /**
     * Only ACCOUNT_ID_LOGIN opens SwitchAccountActivity; every other flag does nothing here.
     */
    @Override
    protected void login(SdkViewFlag sdkViewFlag) {
        Logger.i("sdkViewFlag:" + sdkViewFlag);
        if (sdkViewFlag == SdkViewFlag.ACCOUNT_ID_LOGIN) {
            Intent intent = new Intent(mActivity, SwitchAccountActivity.class);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Saves the uid as a string for Crashlytics, GlobalData, customer service and Google Pay
     * orders. It merges the IOpenInstall channel and app data into the user's open options,
     * creating the map if it is null.
     */
    @Override
    protected LoginResult loginSuccess(UserInfo loginInfo) {
        mUserId = String.valueOf(loginInfo.getUid());
        if (iCrashlytics != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iCrashlytics.setUserId(mUserId);
                }
            });
        }
        GlobalData.getInstance().putGeneral(GlobalType.BELREVEX_ACCESS_UID, mUserId);
        Map<String, String> userOpts = loginInfo.getOpenOptInfo();
        if (userOpts == null) {
            userOpts = new HashMap<>();
        }
        userOpts.put("openInstall_channelCode", mChannel);
        userOpts.put("openInstall_appData", mAppData);
        loginInfo.setOpenOptInfo(userOpts);
        // Wallet goods are fetched on the cached thread pool, so loginSuccess returns without
        // waiting for the goods list.
        ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Logger.i("fetchGoods");
                AccessPayMgr.payInstance().FetchGoods(GoodsType.Wallet);
            }
        });
        return super.loginSuccess(loginInfo);
    }

    /**
     * Converts the AccountType's numeric type to a BindAccountType and notifies the bind listener
     * only if it implements NotifyBindAccountListener; any other listener type is skipped.
     */
    @Override
    public void channelAuth(AccountType accountType) {
        Logger.i("accountType:" + accountType.toString());
        BindListener bindListener =
                GlobalCfg.INSTANCE.getListener(GlobalCfg.ActionType.BIND_ACCOUNT_ID);
        if (bindListener instanceof NotifyBindAccountListener) {
            BindAccountType bindAccountType =
                    BindAccountType.Companion.getAccountType(accountType.getType());
            ((NotifyBindAccountListener) bindListener).onNotifyBindAccount(bindAccountType);
        }
    }

    /**
     * Only a successful binding is reported, using the server's binding description; a failed
     * binding is logged and nothing else happens.
     */
    @Override
    public void binding(AccountType accountType, boolean isBindingSuccess) {
        Logger.i("accountType:" + accountType + ", isBindingSuccess:" + isBindingSuccess);
        String description = AccessFetchMgr.fetchInstance().BindingDescription();
        if (isBindingSuccess) {
            BindListener bindListener =
                    GlobalCfg.INSTANCE.getListener(GlobalCfg.ActionType.BIND);
            if (bindListener instanceof NotifyBindListener) {
                ((NotifyBindListener) bindListener).onBindSucc(description);
            }
        }
    }

    /**
     * Both overloads delegate to PayUtil, which holds the goods list that pay later searches.
     */
    @Override
    public void queryGoodsInfo(List<GoodsInfo> goodsInfoList) {
        PayUtil.getInstance().queryGoodsInfo(mActivity, goodsInfoList);
    }

    @Override
    public void queryGoodsInfo() {
        PayUtil.getInstance().queryGoodsInfo(mActivity);
    }

    /**
     * Requires an item id; an empty or null id fails at once through hlPaymentListener. Otherwise
     * it fills in price data from PayUtil's cached goods list, builds a PayInfo and submits it to
     * AccessPayMgr.
     */
    @Override
    protected void pay(PayParams payParams) {
        Logger.i("channel GamePay:" + JSON.toJSONString(payParams));
        String itemId = payParams.getItemId();
        if (!Strings.isNullOrEmpty(itemId)) {
            List<GoodsInfo> goodsList = PayUtil.getInstance().mGoogleListInfo;
            // price tag: the goods' show tag, or its name when the tag is empty
            String priceTag = "";
            if (goodsList != null && !goodsList.isEmpty()) {
                for (GoodsInfo gi : goodsList) {
                    // A matching cached item overrides the caller's amount, currency and name; its
                    // price string must hold an integer, such as "499".
                    if (gi.getItemId().equals(itemId)) {
                        payParams.setAmount(Integer.parseInt(gi.getItemPrice()));
                        payParams.setCurrency(gi.getCurrency());
                        String itemName = gi.getItemName();
                        payParams.setItemName(itemName);
                        String showTag = gi.getShowTag();
                        priceTag = showTag.isEmpty() ? itemName : showTag;
                        break;
                    }

                }
            }
            PayInfo info = new PayInfo();
            info.setGoodsName(payParams.getItemName());
            info.setGoodsId(payParams.getItemId());
            info.setPrice(payParams.getAmount());
            info.setCurrency(payParams.getCurrency());
            info.setGameInfo(payParams.getCallbackInfo());
            info.setNotifyUrl(payParams.getNotifyUrl());
            Map<String, String> optInfo = payParams.getOpt();
            if (optInfo == null) {
                optInfo = new HashMap<>();
            }
            // Without a matched tag, the tag is built from price and currency, for example 499 and
            // USD give "499 USD".
            if (!priceTag.isEmpty()) {
                optInfo.put("priceTag", priceTag);
            } else {
                optInfo.put("priceTag", info.getPrice() + " " + info.getCurrency());
            }
            info.setOptInfo(optInfo);
            // CheckPay runs on the cached thread pool; info is effectively final, so the runnable
            // can capture it.
            ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    Logger.i("channel pay convert:" + JSON.toJSONString(info));
                    AccessPayMgr.payInstance().CheckPay(info);
                }
            });
        } else {
            hlPaymentListener.onPayFailed("PayParams ItemId is empty!");
        }
    }

    /**
     * Runs the base handling first, then PayUtils.startOtherCheck for the payment types returned.
     */
    @Override
    public void checkOkStartPay(List<PayType> payTypeList) {
        super.checkOkStartPay(payTypeList);
        Logger.i("checkOkStartPay pay:" + JSON.toJSONString(payTypeList));
        PayUtils.INSTANCE.startOtherCheck(mActivity);
    }

    /**
     * Compares numeric type codes: GooglePay orders go to PayUtils.startPay with the goods id, the
     * uid saved at login and the order id, and every other type goes to PayUtil.otherPurchase.
     */
    @Override
    public void createOrderIdSuccess(PayType payType, OrderInfo orderInfo) {
        super.createOrderIdSuccess(payType, orderInfo);
        int type = payType.getType();
        Logger.i("payType:" + type + ",orderInfo:" + orderInfo.getOrderId()
                + ",opt:" + JSON.toJSONString(orderInfo));
        if (type == PayType.GooglePay.getType()) {
            PayUtils.INSTANCE.startPay(mActivity, payType.name(),
                    orderInfo.getGoodsId(), mUserId, orderInfo.getOrderId());
        } else {
            PayUtil.getInstance().otherPurchase(mActivity, payType, orderInfo);
        }
    }

    /**
     * Only shows a toast. Logout is reported to the game through sdkLogoutSuccess.
     */
    @Override
    protected void logout() {
        ToastUtils.showToast("This channel Logout interface function is not enabled.",
                Toast.LENGTH_SHORT);
    }

    /**
     * Notifies the game's account listener; if none is set yet, it only logs an error.
     */
    @Override
    protected void sdkLogoutSuccess() {
        if (hlAccountListener != null) {
            hlAccountListener.onLogout();
        } else {
            Logger.e("未初始化调用登出接口！");
        }
    }

    /**
     * FbShareUtil receives only results that carry an Intent; results with null data stop after
     * the base class and the log line.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i("onActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (data != null) {
            FbShareUtil.Companion.getInstance(mActivity)
                    .onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends each new intent to IOpenInstall so that newer attribution data overwrites mChannel and
     * mAppData.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        if (iOpenInstall != null) {
            iOpenInstall.onNewIntent(intent, new IOpenInstall.OpenListener() {
                @Override
                public void callback(String appData, String channel) {
                    Logger.i("onNewIntent openInstall data:" + appData + ",channel:" + channel);
                    mChannel = channel;
                    mAppData = appData;
                }
            });
        }
    }

    /**
     * Only logs the code; a denied notification permission is not acted on here.
     */
    @Override
    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.i("onRequestPermissionsResult code:" + requestCode);
    }

    /**
     * Calls the base class first, then dispatches on parent and child type; parent types other
     * than FACEBOOK and SYSTEM do nothing here.
     */
    @Override
    protected void share(ShareType parentType, ShareType.ChildType childType,
                         ShareParams shareParams, HLShareListener shareListener) {
        super.share(parentType, childType, shareParams, shareListener);
        if (parentType.getType() == ShareType.FACEBOOK.getType()) {
            // Adapts the Facebook share result to HLShareListener; a cancel is reported as a
            // failure with the message "onCancel".
            ShareListener listener = new ShareListener() {
                @Override
                public void onFailed(String msg) {
                    shareListener.onShareFailed(msg);
                }

                @Override
                public void onCancel() {
                    shareListener.onShareFailed("onCancel");
                }

                @Override
                public void onSuccess() {
                    shareListener.onShareSuccess();
                }
            };
            // A link share sends the title and share URL, with an empty string as the third
            // argument.
            if (childType.getChildType() == ShareType.ChildType.FACEBOOK_LINK.getChildType()) {
                FbShareUtil.Companion.getInstance(mActivity)
                        .shareLink(shareParams.getTitle(), shareParams.getShareUrl(), "", listener);
            } else if (childType.getChildType() == ShareType.ChildType.FACEBOOK_IMG.getChildType()) {
                String imagePath = shareParams.getPicPath();
                String content = shareParams.getTitle();
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(imagePath)) {
                    shareListener.onShareFailed("picPath or title is empty!");
                    return;
                }
                if (imagePath.startsWith("content://")) {
                    Uri uri = Uri.parse(imagePath);
                    imagePath = FilePathUtil.getRealPathFromUri(mActivity, uri);
                }
                Bitmap shareImage = BitmapFactory.decodeFile(imagePath);
                List<Bitmap> list = new ArrayList<>();
                list.add(shareImage);
                FbShareUtil.Companion.getInstance(mActivity)
                        .shareImage(content, list, listener);
            } else if (childType.getChildType() == ShareType.ChildType.FACEBOOK_VIDEO.getChildType()) {
                // The title is passed as content and the content as title, and picPath holds the
                // video path. Empty text becomes "", but an empty path fails.
                String content = shareParams.getTitle();
                String videoPath = shareParams.getPicPath();
                String title = shareParams.getContent();
                if (TextUtils.isEmpty(content)) {
                    content = "";
                }
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                if (TextUtils.isEmpty(videoPath)) {
                    shareListener.onShareFailed("video path is empty!");
                    return;
                }
                if (videoPath.startsWith("content://")) {
                    Uri uri = Uri.parse(videoPath);
                    videoPath = FilePathUtil.getRealPathFromUri(mActivity, uri);
                }
                FbShareUtil.Companion.getInstance(mActivity)
                        .shareVideo(videoPath, title, content,
                                content, listener);
            }
        } else if (parentType.getType() == ShareType.SYSTEM.getType()) {
            // System text sharing needs both title and content; if either is empty it fails
            // through the listener.
            if (childType.getChildType() == ShareType.ChildType.SYSTEM_TEXT.getChildType()) {
                String content = shareParams.getTitle();
                String title = shareParams.getContent();
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(title)) {
                    SystemShareUtil.INSTANCE.shareText(mActivity, content, title);
                } else {
                    shareListener.onShareFailed("title or content is empty!");
                }
            } else if (childType.getChildType() == ShareType.ChildType.SYSTEM_IMG.getChildType()
                    || childType.getChildType() == ShareType.ChildType.SYSTEM_FILE.getChildType()) {
                String imagePath = shareParams.getPicPath();
                String title = shareParams.getTitle();
                if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(title)) {
                    shareListener.onShareFailed("picPath or title is empty!");
                    return;
                }
                // The path is checked again after resolution, because FilePathUtil can give back
                // an empty path for a content URI.
                if (imagePath.startsWith("content://")) {
                    Uri uri = Uri.parse(imagePath);
                    imagePath = FilePathUtil.getRealPathFromUri(mActivity, uri);
                }
                if (TextUtils.isEmpty(imagePath)) {
                    shareListener.onShareFailed("image path is empty!");
                    return;
                }
                Logger.i("imagePath:" + imagePath);
                File imgFile = new File(imagePath);

                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared in the app manifest; getUriForFile throws IllegalArgumentException when
                // the file lies outside the provider's configured paths.
                String authority = mActivity.getPackageName() + ".provider";
                Uri contentUri = FileProvider.getUriForFile(mActivity, authority, imgFile);
                SystemShareUtil.INSTANCE.sharePhoto(mActivity, title, contentUri);
            }
        }
    }

    /**
     * With PGS enabled it starts GgPgsLogin using the configured googleClientId and returns false;
     * otherwise it returns true.
     */
    @Override
    protected boolean isOfficial() {
        if (mPgsStatus) {
            String clientId = AccessFetchMgr.fetchInstance().LocalConfigVal("googleClientId");
            GgPgsLogin.INSTANCE.login(mActivity, clientId);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Initialises IAppsflyer with the configured dev key, a fixed host and the inherited mOaid,
     * which is normalised from null or empty to "".
     */
    private void initAppsflyer(Activity activity) {
        String afDevkey = AccessFetchMgr.fetchInstance().LocalConfigVal("afDevKey");
        String host = "appsflyer-cn.com";
        if (TextUtils.isEmpty(afDevkey) && TextUtils.isEmpty(host)) {
            Logger.i("AppsflyerDevKey or host is empty!");
            return;
        }
        if (TextUtils.isEmpty(mOaid)) {
            mOaid = "";
        }
        Object subscribeObject =
                GlobalRegister.getInstance().findSubscribe(IAppsflyer.class);
        if (subscribeObject instanceof IAppsflyer) {
            iAppsflyer = (IAppsflyer) subscribeObject;
            iAppsflyer.init(activity, afDevkey, host, mOaid, false);
            // A non-empty AppsFlyer id is reported to AccessDynamicMgr as APPSFLYER_ID.
            String appsflyerId = iAppsflyer.getAppsFlyerUid(activity);
            Logger.i("appsflyerId:" + appsflyerId);
            if (!TextUtils.isEmpty(appsflyerId)) {
                AccessDynamicMgr.dynamicInstance().UpdateAdData(
                        ReportAdType.APPSFLYER_ID, appsflyerId);
            }
            // One map is reused for every report and cleared at the start of each, so values from
            // an earlier event do not carry over.
            Map<String, Object> eventValues = new HashMap<>();
            AccessDataMgr.dataInstance().Register(AdType.AF, new CoreDataNotify() {
                @Override
                public void ReportData(NotifyData notifyData) {
                    Logger.data(APPSFLYER_TAG,
                            "warning! notifyData af data:" + JSON.toJSONString(notifyData));
                }

                // Only map reports are forwarded; NotifyData reports are just logged as a warning.
                @Override
                public void ReportData(Map<String, String> notifyData) {
                    Logger.data(APPSFLYER_TAG,
                            "game send af data:" + JSON.toJSONString(notifyData));
                    eventValues.clear();
                    String accessAction = notifyData.get("extendAction");
                    if (TextUtils.isEmpty(accessAction)) {
                        accessAction = notifyData.get("ACTION");
                    }
                    // A payment report becomes af_purchase. For example, payState "success" with
                    // price "1999" gives af_success true and af_revenue 19.99, because the price
                    // is read in hundredths.
                    if ("payment".equals(accessAction)) {
                        String payState = notifyData.get("payState");
                        if ("success".equals(payState)) {
                            eventValues.put("af_success", true);
                        } else {
                            eventValues.put("af_success", false);
                        }
                        String price = notifyData.get("price");
                        double value =
                                TextUtils.isEmpty(price) ? 0
                                        : Double.parseDouble(price) / 100.00;
                        eventValues.put("af_revenue", value);
                        String orderId = notifyData.get("orderId");
                        eventValues.put("af_order_id", orderId);
                        String currency = notifyData.get("currency");
                        eventValues.put("af_currency", currency);
                        accessAction = "af_purchase";
                    }
                    // Reports with no action are logged as custom_action.
                    if (TextUtils.isEmpty(accessAction)) {
                        accessAction = "custom_action";
                    }
                    // The raw report keys are copied after the derived af_ values, so a raw key
                    // with the same name replaces the derived value.
                    eventValues.putAll(notifyData);
                    iAppsflyer.logEvent(activity, accessAction, eventValues);
                    // create_role is logged twice: once under its own name and once as REGISTER.
                    if ("create_role".equals(accessAction)) {
                        iAppsflyer.logEvent(activity, "REGISTER", eventValues);
                    }
                }
            });
        }
    }

    /**
     * Requests notification permission and looks up the Google advertising id on the cached thread
     * pool; exceptions thrown while starting either are caught and printed, and handler
     * registration still goes ahead.
     */
    private void initFirebase(final Activity activity) {
        Object subscribeObject =
                GlobalRegister.getInstance().findSubscribe(IFirebase.class);
        if (subscribeObject instanceof IFirebase) {
            IFirebase iFirebase = (IFirebase) subscribeObject;
            try {
                iniNotifications(activity);
                ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A non-empty advertising id is reported to AccessDynamicMgr as
                        // GOOGLE_AID.
                        String gaid = iFirebase.getGoogleAdid(activity);
                        Logger.i("google adid:" + gaid);
                        if (!TextUtils.isEmpty(gaid)) {
                            AccessDynamicMgr.dynamicInstance().UpdateAdData(
                                    ReportAdType.GOOGLE_AID, gaid);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            AccessDataMgr.dataInstance().Register(AdType.FireBase, new CoreDataNotify() {
                @Override
                public void ReportData(NotifyData notifyData) {
                    Logger.data(FIREBASE_TAG,
                            "notifyData firebase data:" + JSON.toJSONString(notifyData));
                    String accessAction = notifyData.getExtendAction();
                    Map<String, String> opt = notifyData.getGameData();
                    // open_app also sets mUdid here, so whichever of this handler and the Access
                    // handler runs last decides the udid.
                    if ("open_app".equals(accessAction)) {
                        mUdid = opt.get("udid");
                    }
                    if ("login".equals(accessAction)) {
                        String userId = opt.get("uid");
                        if (!TextUtils.isEmpty(userId)) {
                            iFirebase.setUsrId(userId);
                        }
                    }
                    // Typed reports without extendAction are named from their DataType; any other
                    // DataType keeps the empty action for logEvent.
                    if (TextUtils.isEmpty(accessAction)) {
                        DataType dataType = notifyData.getAction();
                        if (dataType == DataType.CreateRole) {
                            accessAction = "create_role";
                        } else if (dataType == DataType.EnterServer) {
                            accessAction = "enter_server";
                        } else if (dataType == DataType.LevelUp) {
                            accessAction = "level_up";
                        }
                    }
                    iFirebase.logEvent(accessAction, opt);
                }

                @Override
                public void ReportData(Map<String, String> notifyData) {
                    Logger.data(FIREBASE_TAG,
                            "map notifyData firebase data:" + JSON.toJSONString(notifyData));
                    String accessAction = notifyData.get("extendAction");
                    if (TextUtils.isEmpty(accessAction)) {
                        accessAction = notifyData.get("ACTION");
                    }
                    // Login reports set the user id only when uid is non-empty; the action is
                    // logged unchanged, even if both extendAction and ACTION are missing.
                    if ("login".equals(accessAction)) {
                        String userId = notifyData.get("uid");
                        if (!TextUtils.isEmpty(userId)) {
                            iFirebase.setUsrId(userId);
                        }
                    }
                    iFirebase.logEvent(accessAction, notifyData);
                }
            });
        }

    }

    /**
     * Requests POST_NOTIFICATIONS only on API 33 and above, since older versions grant
     * notification posting without a runtime request.
     */
    private void iniNotifications(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                Logger.i("FCM SDK (and your app) can post notifications.");
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        NOTIFICATION_PERMISSION_CODE);
            }
        }
    }

    /**
     * Opens the user center web page with the server's userCenterUrl value; it uses mActivity
     * rather than the activity argument.
     */
    @Override
    public void openAccountCenter(Activity activity) {
        String url = AccessFetchMgr.fetchInstance().ServerDynamicVal("userCenterUrl");
        UserWebViewActivity.Companion.startUserCenter(mActivity, url);
    }

    /**
     * Opens IAihelp with the login uid when one is set, or else with the udid. Nothing happens
     * when IAihelp is not registered.
     */
    @Override
    public void openService(Activity activity) {
        Logger.i("userId:" + mUserId + ",mUdid:" + mUdid);
        if (TextUtils.isEmpty(mUserId)) {
            if (iAihelp != null) {
                // Without a udid, a random one such as "UUid_" plus 32 hex digits is made and
                // stored in mUdid, so later calls reuse the same id.
                if (TextUtils.isEmpty(mUdid)) {
                    mUdid =
                            "UUid_" + UUID.randomUUID().toString().replace("-", "");
                }
                iAihelp.showAihelp(mUdid);
            }
        } else {
            if (iAihelp != null) {
                iAihelp.showAihelp(mUserId);
            }
        }
    }

    /**
     * Back and exit both hand control to the game's onCustomExit; with no system listener set,
     * they only log an error.
     */
    @Override
    protected void onBackPressed() {
        if (hlSystemListener != null) {
            hlSystemListener.onCustomExit();
        } else {
            Logger.e("未初始化调用退出接口！");
        }
    }

    @Override
    protected void exit() {
        if (hlSystemListener != null) {
            hlSystemListener.onCustomExit();
        } else {
            Logger.e("未初始化调用退出接口！");
        }
    }

    /**
     * GgPgsLogin.onDestory is called whether or not PGS login was enabled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GgPgsLogin.INSTANCE.onDestory();
    }
}
