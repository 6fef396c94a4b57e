package com.dalverix.platform.library.service;

/**
 * Every setter passes a flag with its string value, so one native entry point can store several
 * kinds of info.
 */
public class DynamicNative {

    static {
        // This runs once when the class is first initialized. The native library must already be
        // loaded, or every later access to DynamicNative throws NoClassDefFoundError.
        nativeInit();
    }

    /**
     * cpp生命初始化
     * @return void
     */
    private static native void nativeInit();

    /**
     * 设置appInfo
     * @param value appInfo
     * @return void
     */
    public static native void SetAppInfo(int flag, String value);

    /**
     * 设置deviceInfo
     * @param value deviceInfo
     * @return void
     */
    public static native void SetDeviceInfo(int flag,String value);

    /**
     * 设置 AdDeviceInfo
     * @param value AdDeviceInfo
     * @return void
     */
    public static native void SetAdDeviceInfo(int flag,String value);

    /**
     * 重置旧版设备号
     * @param value 旧版设备号
     * @return void
     */
    public static native void ConfigOldDeviceId(String value);

    /**
     * app状态
     * @param flag 状态码
     * @return void
     */
    public static native void appStatus(int flag);

    /**
     * 设置代理信息
     * @param ip 地址
     * @param port 端口号
     * @param param 参数
     * @return void
     */
    public static native void configProxy(String ip ,String port, String param);

    /**
     * 发送代理请求
     * @param url url
     * @param hosts 请求参数
     * @return void
     */
    public static native void proxyRequest(String url ,String hosts);

    /**
     * 清除代理
     * @return void
     */
    public static native void cancelProxy();

    /**
     * 忽略代理链接
     * @param url url
     * @param value 请求参数
     * @return void
     */
    public static native void ignoreProxyRequest(String url ,String value);

    /**
     * 移除账号
     * @param id id
     * @return void
     */
    public static native void removeAccount(long id);

    /**
     * 关闭页面
     * @param code code
     * @return void
     */
    public static native void closeView(int code);

    /**
     * 打开页面
     * @param code code
     * @return void
     */
    public static native void openView(int code);

    /**
     * 完成Dialog
     * @return void
     */
    public static native void finishDialog();

    /**
     * 取消Dialog
     * @return void
     */
    public static native void cancelDialog();

    /**
     *  TipVersion
     * @return void
     */
    public static native void TipVersion();

    /**
     *  调整输出水平
     * @param logLevel 日志等级
     * @return void
     */
    public static native void setOutputLevel(int logLevel);


    /**
     *  gameInvoke
     * @param data 数据
     * @return void
     */
    public static native void gameInvoke(int data);
}
