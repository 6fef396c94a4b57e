package com.dalverix.platform.library;

import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.service.AuthorizationNative;

import java.util.Map;

/**
 * Forwards logins to AuthorizationNative. Callers pass (type, uid, token); the native order is
 * (type, token, uid), so the two are swapped here.
 */
public class AccessUserMgr extends BaseManager {
    private static AccessUserMgr instance;

    private AccessUserMgr() {
    }

    public static AccessUserMgr userInstance() {
        if (instance == null) {
            instance = new AccessUserMgr();
        }
        return instance;
    }

    public void TokenAuth(long time) {
        AuthorizationNative.tokenAuth(time);
    }

    /**
     * The Play Games caller passes its player id, which lands in the native channelType slot.
     */
    public void TokenAuthAdvance(long time, String channelUid, String token) {
        AuthorizationNative.tokenAuthAdvance(time, channelUid, token);
    }

    public void ChannelLogin(AccountType accountType, String uid, String token) {
        AuthorizationNative.channelAuth(accountType.getType(), token, uid);
    }

    public void BindChannel(AccountType accountType, String uid, String token, Map<String, String> data) {
        AuthorizationNative.bindChannel(accountType.getType(), token, uid, data);
    }

    public void LoginFailure(String channel, String msg) {
        AuthorizationNative.loginFailure(channel, msg);
    }

    public void Logout() {
        AuthorizationNative.logout();
    }
}
