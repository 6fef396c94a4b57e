/*
 * Holds a numeric platform uid, a token, the channel name, the channel's own user id, a nickname
 * and a map of extra channel info. Strings start as "" and the map empty, so a fresh object has no
 * nulls.
 */
package com.dalverix.platform.library.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user as the core reports it: platform uid and token, the channel account and its
 * optional info.
 */
public class UserInfo {
    private long uid;
    private String token = "";
    private String channel = "";
    private String channelUid = "";
    private String nickName = "";
    /**
     * Handed out directly by getOpenOptInfo, so changes made through the getter land on this
     * object.
     */
    private Map<String, String> openOptInfo = new HashMap<>();

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelUid() {
        return this.channelUid;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Map<String, String> getOpenOptInfo() {
        return this.openOptInfo;
    }

    public void setOpenOptInfo(Map<String, String> openOptInfo) {
        this.openOptInfo = openOptInfo;
    }

    @Override
    public String toString() {
        // Leaves the token out, so printing or logging a UserInfo does not show it; every other
        // field appears.
        return "UserInfo{uid=" + this.uid + ", channel=" + this.channel + ", channelUid=" + this.channelUid + ", nickName=" + this.nickName + ", openOptInfo=" + this.openOptInfo + '}';
    }
}
