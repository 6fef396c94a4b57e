package com.dalverix.platform.library.service;

import com.dalverix.platform.library.model.Account;
import com.dalverix.platform.library.model.ChildAccount;
import com.dalverix.platform.library.model.PayType;

import java.util.List;
import java.util.Map;

/**
 * Results are not cached on the Java side, so every getter call crosses JNI and repeats the native
 * lookup.
 */
public class ProviderNative {

    static {
        // This runs once per class load. The native library must be loaded before ProviderNative
        // is first touched.
        nativeInit();
    }

    /**
     * cpp生命初始化
     * @return void
     */
    private static native void nativeInit();

    /**
     * 开发值
     * @param key 键
     */
    public static native String developVal(String key);

    /**
     * 服务器动态值
     * @param key 键
     */
    public static native String serverDynamicVal(String key);

    /**
     * 服务器用户信息
     */
    public static native String serverUserInfo();

    /**
     * 本地配置值
     * @param key 键
     */
    public static native String localConfigVal(String key);

    /**
     * 可用支付类型
     */
    public static native List<PayType> payType();

    /**
     * 认证类型
     */
    public static native List<String> authType();

    /**
     * 账户ID信息
     */
    public static native Map<String, String> accountIdInfo();

    /**
     * 子账户
     */
    public static native List<ChildAccount> accountChildren();

    /**
     * 请求国际化说明
     * @param localText 语言
     */
    public static native String requestLocalizationDes(String localText);

    /**
     * 付款扩展信息
     * @param key 键
     */
    public static native String payExtendInfo(String key);

    /**
     * 当前账户类型
     */
    public static native int currentAccountType();

    /**
     * 绑定渠道类型
     */
    public static native List<String> bindChannelType();

    /**
     * 账户认证详细说明
     */
    public static native String bindingDescription();

    /**
     * 认证账户列表
     */
    public static native List<Account> authVector();

}
