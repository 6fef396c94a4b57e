/*
 * Holds one child account entry, a numeric uid and a nickname that starts as "", so a fresh entry
 * reads as empty, not null.
 */
package com.dalverix.platform.library.model;

public class ChildAccount {
    private long uid;
    private String nickName = "";

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
