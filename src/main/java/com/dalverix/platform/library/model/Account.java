/*
 * Holds an account as a numeric uid and its channel name; channel starts as "" so a fresh account
 * reads as empty, not null.
 */
package com.dalverix.platform.library.model;

public class Account {
    private long uid;
    private String channel = "";

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
