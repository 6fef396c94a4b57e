package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.AccountType;

/**
 * No method has a default, so every implementer must handle each plugin event, even if only by
 * ignoring it.
 */
public interface CorePluginNotify {

    /**
     * 打开H5
     */
    void NotifyOpenH5();

    /**
     * 打开三方链接
     * @param url 外部浏览器打开
     */
    void NotifyNativeOpenLink(String url);

    /**
     * 关闭Native
     */
    void NotifyNativeClose();

    /**
     * 初始化Native
     */
    void NotifyNativeInit();

    /**
     * 登录Native
     */
    void NotifyNativeLogin(AccountType accountType);

    /**
     * 加载
     * @param url
     */
    void NotifyAction(String url);

}
