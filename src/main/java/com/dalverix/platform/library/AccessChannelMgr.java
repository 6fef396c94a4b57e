package com.dalverix.platform.library;

import com.dalverix.platform.library.service.ChannelNative;

import java.util.Map;

/**
 * Forwards the channel login to ChannelNative. The caller's (uid, token) order is turned into the
 * native (channelToken, channelType) order: the token goes first, the channel uid second.
 */
public class AccessChannelMgr extends BaseManager {
    private static AccessChannelMgr instance;

    private AccessChannelMgr() {
    }

    public static AccessChannelMgr cfgInstance() {
        if (instance == null) {
            instance = new AccessChannelMgr();
        }
        return instance;
    }

    public void StartChannelAuth() {
        ChannelNative.StartChannelAuth();
    }

    public void EndChannelAuth(boolean success, String msg) {
        ChannelNative.ChannelAuthEnd(success, msg);
    }

    public void ChannelLogin(String channelUid, String token) {
        ChannelNative.ChannelValidate(token, channelUid);
    }

    public void ChannelLogin(String channelUid, String token, Map<String, String> optInfo) {
        ChannelNative.ChannelValidate(token, channelUid, optInfo);
    }
}
