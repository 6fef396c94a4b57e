/*
 * Carries three init values as a plain bean with pass-through accessors; gameId is an int and
 * reads 0 until it is set, while channelId and channel are Strings that read null until they are
 * set.
 */
package com.belrevex.access.open.fastaccess.channel.result;

/**
 * Init result handed to the game's onInitSuccess, copied from the core InitInfo.
 */
public class InitResult {
    private int gameId;
    private String channelId;
    private String channel;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
