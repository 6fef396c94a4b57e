/*
 * Carries one user's login data as a mutable bean whose setters store values unchanged, except the
 * two channel setters, which map null to the empty string; with their initializers, those two are
 * the only fields that start non-null.
 */
package com.belrevex.access.open.fastaccess.channel.result;

import java.util.Map;

/**
 * Login result handed to the game, built from the core UserInfo. channel and channelUid are never
 * null; optInfo carries the user's extra options.
 */
public class LoginResult {
    private String accessToken;
    /**
     * A long, so uid reads 0 until setUid is called.
     */
    private long uid;
    private String channel = "";
    private String channelUid = "";
    private String nickName;
    private Map<String, String> optInfo;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        // Null becomes "" so readers can compare or concatenate without a null check; any other
        // value, including "", is kept as it is.
        this.channel = channel == null ? "" : channel;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid == null ? "" : channelUid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Map<String, String> getOptInfo() {
        return optInfo;
    }

    public void setOptInfo(Map<String, String> optInfo) {
        this.optInfo = optInfo;
    }
}
