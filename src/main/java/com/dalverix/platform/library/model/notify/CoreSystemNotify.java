/*
 * System lifecycle callbacks for init outcome, system load completion, config opening and hot-fix
 * text; only the loading-UI hook has a no-op default. Instances are passed to
 * ConfigNative.registerSystem.
 */
package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.InitInfo;
import com.dalverix.platform.library.model.WebMode;

public interface CoreSystemNotify {

    /**
     * 初始化成功
     * @param initInfo
     */
    void InitSuccess(InitInfo initInfo);

    /**
     * 初始化失败
     */
    void InitFailed();

    /**
     * 系统初始化完成
     */
    void LoadSystemSuccess();

    /**
     * 打开Config
     * @param config
     */
    void OpenConfig(String config, WebMode webMode);

    /**
     * 热更新
     * @param hotfixText
     */
    void LoadHotFix(String hotfixText);

    /**
     * 加载图
     */
    default void DoLoadingUI() {}

}
