package com.dalverix.platform.library.service;

import com.dalverix.platform.library.model.DataFlag;

import java.util.Map;

public class DataNative {

    static {
        // This runs once per class load. The native library must be loaded before DataNative is
        // first touched.
        nativeInit();
    }

    /**
     * cpp生命初始化
     * @return void
     */
    private static native void nativeInit();

    /**
     * 发送数据
     * @param eventType 事件类型
     * @param data 参数
     * @return void
     */
    public static native void sendData(int eventType, Map<DataFlag, String> data);

    /**
     * 发送日志
     * @param log 日志内容
     * @return void
     */
    public static native void sendLog(String log);
}
