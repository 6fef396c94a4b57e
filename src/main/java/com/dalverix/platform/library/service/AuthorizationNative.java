package com.dalverix.platform.library.service;

import com.dalverix.platform.library.model.ReturnCode;

import java.util.Map;

/**
 * This is a static JNI bridge. Every method is static, and the work happens in native code.
 */
public class AuthorizationNative {

    static {
        // This runs once, when the class is first initialized, so the native side is set up before
        // any other method here runs. No library is loaded in this class; it must already be
        // loaded, or UnsatisfiedLinkError is thrown. After that the class is unusable, and later
        // accesses throw NoClassDefFoundError.
        nativeInit();
    }

    /**
     * cpp生命初始化
     * @return void
     */
    private static native void nativeInit();

    /**
     * 主账号验证
     * @return void
     */
    public static native void mainAccount();

    /**
     * 设备授权验证
     * @return void
     */
    public static native void deviceAuth();

    /**
     * 用户名密码校验
     * @param userName 用户名
     * @param pwd 密码
     * @return void
     */
    public static native void usernamePwdAuth(String userName, String pwd);

    /**
     * token授权
     * @param time 时间戳
     * @return void
     */
    public static native void tokenAuth(long time);

    /**
     * token拓展授权
     * @param time 时间戳
     * @param channelType 渠道类型
     * @param channelToken 渠道token
     * @return void
     */
    public static native void tokenAuthAdvance(long time, String channelType, String channelToken);

    /**
     * 验证code
     * @param code 验证码
     * @param account 账号
     * @return void
     */
    public static native void codeIdAuth(String code ,String account);

    /**
     * 发送验证码
     * @param account 手机号
     * @param type 验证码类型
     * @return ReturnCode
     */
    public static native ReturnCode sendVerifyCode(String account ,int type);

    /**
     * 三方账号验证
     * @param channelType 渠道类型
     * @param token 渠道token
     * @param uid uid
     * @return void
     */
    public static native void channelAuth(int channelType ,String token, String uid);

    /**
     * 手机号验证
     * @param phone 手机号
     * @param sms 验证码
     * @return void
     */
    public static native void phoneAuth(String phone ,String sms);

    /**
     * 一键登录
     * @param phone token
     * @return void
     */
    public static native void quickPhone(String phone);

    /**
     * 绑定三方账号
     * @param channelType 渠道类型
     * @param channelToken 渠道token
     * @param uid uid
     * @param data 数据
     * @return void
     */
    public static native void bindChannel(int channelType ,String channelToken, String uid, Map<String, String> data);

    /**
     * 账号登录失败
     * @param authError 失败code
     * @param errorMsg 失败信息
     * @return void
     */
    public static native void loginFailure(String authError, String errorMsg);

    /**
     * 注销
     * @return void
     */
    public static native void logout();

    /**
     * 实名认证
     * @param realName 真实名称
     * @param idCard 身份证
     * @return void
     */
    public static native void verified(String realName ,String idCard);

    /**
     * 刷新账号
     * @param id id
     * @return void
     */
    public static native void RefreshAccount(long id);

    /**
     * 更新证件号
     * @param passport passport
     * @return void
     */
    public static native void updatePassport(String passport);

    /**
     * 切换用户
     * @param id id
     * @return void
     */
    public static native void switchAccount(long id);


}
