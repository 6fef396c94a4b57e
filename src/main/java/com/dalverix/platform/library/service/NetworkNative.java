package com.dalverix.platform.library.service;

public class NetworkNative {

    static {
        // This runs once per class load. The native library must be loaded before NetworkNative is
        // first touched.
        nativeInit();
    }

    /**
     * cpp生命初始化
     * @return void
     */
    private static native void nativeInit();

    /**
     * 设备资料
     * @return void
     */
    public static native void deviceInfo();

    /**
     * 启动Socket
     * @param ip ip
     * @param port 端口
     * @param host 参数
     * @return void
     */
    public static native void startSocket(String ip ,int port, String host);

    /**
     * 测试文本
     */
    public static native String test();


    public static native String testString(String host);

}
