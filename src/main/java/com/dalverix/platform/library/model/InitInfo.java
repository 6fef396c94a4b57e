/*
 * Holds start-up values: a numeric game id and UI type, and a channel id and channel name as text.
 * Unset strings read as "" and unset ints as 0.
 */
package com.dalverix.platform.library.model;

public class InitInfo {
    private int gameId;
    private String channelId = "";
    private String channel = "";
    private int uiType;

    public int getGameId() {
        return this.gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getUiType() {
        return this.uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    @Override
    public String toString() {
        // Prints all four fields; with defaults it reads InitInfo{gameId=0, channelId=, channel=,
        // uiType=0}.
        return "InitInfo{gameId=" + this.gameId + ", channelId=" + this.channelId + ", channel=" + this.channel + ", uiType=" + this.uiType + '}';
    }
}
