package com.dalverix.platform.library.model;

/**
 * Game calls reported to the core; getType is the code sent with DynamicNative.gameInvoke.
 */
public enum MethodInvoke {
    M_LOGIN(1),
    M_LOGOUT(2);

    private final int type;

    MethodInvoke(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }
}
