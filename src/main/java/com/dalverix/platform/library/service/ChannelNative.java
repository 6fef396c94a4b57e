package com.dalverix.platform.library.service;

import java.util.Map;

public class ChannelNative {

    static {
       // This binds the native side once per class load. If it fails, ChannelNative stays unusable
       // and later accesses throw NoClassDefFoundError.
       nativeInit();
    }

    /**
     * cpp生命初始化
     * @return void
     */
    private static native void nativeInit();

    /**
     * 开始三方登录验证
     * @return void
     */
    public static native void StartChannelAuth();

    /**
     * 通知三方登录结束
     * @param success 成功
     * @param errorMsg 结果信息
     * @return void
     */
    public static native void ChannelAuthEnd(boolean success, String errorMsg);

    /**
     * 执行三方登录校验
     * @param channelToken 渠道token
     * @param channelType 渠道类型
     * @return void
     */
    public static native void ChannelValidate(String channelToken, String channelType);

    /**
     * 执行三方登录校验
     * @param channelToken 渠道token
     * @param channelType 渠道类型
     * @param data 数据
     * @return void
     */
    public static native void ChannelValidate(String channelToken, String channelType, Map<String, String> data);

}
