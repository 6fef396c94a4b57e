/*
 * Account callbacks to implement: logout takes varargs, login success and user refresh each take a
 * LoginResult, and login failure takes a message.
 */
package com.belrevex.access.open.fastaccess.interf;

import com.belrevex.access.open.fastaccess.channel.result.LoginResult;

/**
 * The game's account callbacks, set as FastSdk.hlAccountListener.
 */
public interface HLAccountListener {
    void onLogout(Object... args);

    void onLoginSuccess(LoginResult loginResult);

    void onRefreshUser(LoginResult loginResult);

    void onLoginFailed(String msg);
}
