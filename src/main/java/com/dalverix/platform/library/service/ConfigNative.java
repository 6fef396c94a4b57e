package com.dalverix.platform.library.service;

import com.dalverix.platform.library.model.notify.CorePayNotify;
import com.dalverix.platform.library.model.notify.CorePluginNotify;
import com.dalverix.platform.library.model.notify.CoreSystemNotify;
import com.dalverix.platform.library.model.notify.CoreUINotify;
import com.dalverix.platform.library.model.notify.CoreUserNotify;
import com.dalverix.platform.library.model.notify.jni.CppDataNotify;

/**
 * The register methods hand live Java notify objects to native code. Native calls to interface
 * methods that have defaults simply do nothing unless the implementer overrides them.
 */
public class ConfigNative {

    static {
        // This runs once when the class is first initialized. The native library must already be
        // loaded, or initialization fails and every later access to ConfigNative throws
        // NoClassDefFoundError.
        nativeInit();
    }

    /**
     *  cpp生命初始化
     * @return void
     */
    private static native void nativeInit();

    /**
     * 开启环境模式
     * @param modeFlag 模式
     * @return void
     */
    public static native void configMode(int modeFlag);
    /**
     * 第一次注入上下文
     * @param context 上下文
     * @return void
     */
    public static native void configContext(Object context);

    /**
     * 初始化
     * @param gameId 游戏ID
     * @param channelId 渠道ID
     * @return void
     */
    public static native void initCore(String gameId, String channelId);

    /**
     * 初始化
     * @param gameId 游戏ID
     * @param channelId 渠道ID
     * @param isDebug debug 模式
     * @return void
     */
    public static native void initCore(String gameId, String channelId, boolean isDebug);

    /**
     * 执行配置
     * @param value 静态配置
     * @return void
     */
    public static native void executeAction(String value);

    /**
     * 注册支付任务
     * @param corePayNotify 支付接口
     * @return void
     */
    public static native void registerPay(CorePayNotify corePayNotify);

    /**
     * 注册系统监听
     * @param coreSystemNotify 系统接口
     * @return void
     */
    public static native void registerSystem(CoreSystemNotify coreSystemNotify);

    /**
     * 注册插件任务
     * @param corePluginNotify 插件接口
     * @return void
     */
    public static native void registerPlugin(CorePluginNotify corePluginNotify);

    /**
     * 注册ui任务
     * @param coreUINotify ui接口
     * @return void
     */
    public static native void registerUI(CoreUINotify coreUINotify);

    /**
     * 注册用户数据变更监听
     * @param coreUserNotify 接口
     * @return void
     */
    public static native void registerUser(CoreUserNotify coreUserNotify);

    /**
     * 注册广告数据任务
     * @param notify 广告任务接口
     * @return void
     */
    public static native void registerData(CppDataNotify notify);



}
