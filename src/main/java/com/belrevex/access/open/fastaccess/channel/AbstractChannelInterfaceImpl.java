package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.model.UserInfo;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelAccountListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelAgreementListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelDeepLinkListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelPaymentListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelSystemListener;
import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.channel.result.InitResult;
import com.belrevex.access.open.fastaccess.channel.result.LoginResult;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;

import java.util.List;
import java.util.Map;

/**
 * Base of a channel implementation. The proxy calls it with the core's results; the channel
 * listeners, set by the proxy, carry channel results back to the proxy. The results the game
 * must see go from here to the FastSdk listeners.
 */
public abstract class AbstractChannelInterfaceImpl {
    /**
     * The activity FastSdk was created with, set by the proxy's onCreate.
     */
    protected Activity mActivity;
    protected String mOaid;
    protected ChannelSystemListener hlSystemListener;
    protected ChannelAccountListener hlAccountListener;
    protected ChannelPaymentListener hlPaymentListener;
    protected ChannelDeepLinkListener hlDeepLinkListener;

    protected abstract void loadSystemSuccess(Activity activity);

    protected abstract void applicationInit(Activity activity);

    /**
     * The channel has finished its own init; the proxy then reports InitResult to the game.
     */
    protected void initFinish() {
        hlSystemListener.onInitSuccess();
    }

    /**
     * Hook for the init result; the proxy itself passes it on to the game.
     */
    protected void initSuccess(InitResult initResult) {
    }

    protected void initFailed() {
        FastSdk.hlSystemListener.onInitFailed("channel init failed");
    }

    protected void exitSuccess(String msg) {
        FastSdk.hlSystemListener.onExitSuccess(msg);
    }

    protected abstract void login(SdkViewFlag sdkViewFlag);

    /**
     * Tells the game about the logged-in user and returns what it was told.
     */
    protected LoginResult loginSuccess(UserInfo userInfo) {
        LoginResult loginResult = toLoginResult(userInfo);
        FastSdk.hlAccountListener.onLoginSuccess(loginResult);
        return loginResult;
    }

    /**
     * Goes to the game directly, not through the channel listener, which would end channel auth.
     */
    protected void loginFailed(String msg) {
        FastSdk.hlAccountListener.onLoginFailed(msg);
    }

    protected void refreshUser(UserInfo userInfo) {
        FastSdk.hlAccountListener.onRefreshUser(toLoginResult(userInfo));
    }

    protected abstract void sdkLogoutSuccess();

    protected abstract void logout();

    public abstract void channelAuth(AccountType accountType);

    public abstract void binding(AccountType accountType, boolean isBindingSuccess);

    public abstract void queryGoodsInfo(List<GoodsInfo> goodsInfoList);

    public abstract void queryGoodsInfo();

    protected abstract void pay(PayParams payParams);

    /**
     * Hook: the channel starts the payment itself once the core has checked it.
     */
    public void checkOkStartPay(List<PayType> payTypeList) {
    }

    protected void checkOkStartPay(List<PayType> payTypeList, PayInfo payInfo) {
    }

    /**
     * Hook: the channel pays the order itself.
     */
    public void createOrderIdSuccess(PayType payType, OrderInfo orderInfo) {
    }

    protected void paySuccess(String msg) {
        FastSdk.hlPaymentListener.onPaySuccess(msg);
    }

    /**
     * Goes to the game's listener. The channel listener's onPayFailed comes back here, so using it
     * would loop.
     */
    protected void payFailed(String msg) {
        FastSdk.hlPaymentListener.onPayFailed(msg);
    }

    protected abstract boolean isOfficial();

    protected abstract void exit();

    protected abstract void onBackPressed();

    /**
     * Without a channel agreement of its own, the app's own agreement is shown.
     */
    protected void showChannelAgreement(Map<String, String> map, ChannelAgreementListener listener) {
        listener.noPolicy(map);
    }

    protected void onRealName(Activity activity) {
    }

    protected void startSubAccount(Activity activity) {
    }

    /**
     * Hook. The channel reports the share result to shareListener itself.
     */
    protected void share(ShareType parentType, ShareType.ChildType childType,
                         ShareParams shareParams, HLShareListener shareListener) {
    }

    protected void share(Activity activity, ShareType shareType, ShareParams shareParams,
                         HLShareListener shareListener) {
    }

    public abstract void openAccountCenter(Activity activity);

    public abstract void openService(Activity activity);

    protected void onResume() {
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    protected void onWindowFocusChanged(boolean hasFocus) {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onNewIntent(Intent intent) {
    }

    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    protected void onDestroy() {
    }

    /**
     * channel and channelUid are never null: the game upper-cases both.
     */
    private LoginResult toLoginResult(UserInfo userInfo) {
        LoginResult loginResult = new LoginResult();
        loginResult.setUid(userInfo.getUid());
        loginResult.setAccessToken(userInfo.getToken());
        loginResult.setChannel(userInfo.getChannel());
        loginResult.setChannelUid(userInfo.getChannelUid());
        loginResult.setNickName(userInfo.getNickName());
        loginResult.setOptInfo(userInfo.getOpenOptInfo());
        return loginResult;
    }
}
