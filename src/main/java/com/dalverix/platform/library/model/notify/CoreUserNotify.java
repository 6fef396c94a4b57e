package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.UserInfo;

/**
 * RefreshUser and Binding default to no-ops. Login success, failure and logout are abstract, so an
 * implementer always handles them.
 */
public interface CoreUserNotify {

    /**
     * 三方登录验证
     * @param accountType 登录类型
     */
    void ChannelAuth(AccountType accountType);

    /**
     * 登录成功
     * @param userInfo 用户信息
     */
    void LoginSuccess(UserInfo userInfo);

    /**
     * 登录失败
     */
    void LoginFailed();

    /**
     * 注销
     */
    void Logout();

    /**
     * 更新通行证
     * @param userInfo
     */
    default void RefreshUser(UserInfo userInfo) {}

    /**
     * 绑定
     * @param accountType 类型
     * @param isBind 是否绑定
     */
    default void Binding(AccountType accountType, boolean isBind) {}

}
