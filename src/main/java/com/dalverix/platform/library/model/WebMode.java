/*
 * Lists how a web page is opened; modeByVal maps ordinals 0 to 2 to their constants and anything
 * else to NO_MODE.
 */
package com.dalverix.platform.library.model;

public enum WebMode {
    NO_MODE,
    BROWSER,
    IN_APP;

    public static WebMode modeByVal(int i) {
        for (WebMode webMode : values()) {
            if (webMode.ordinal() == i) {
                return webMode;
            }
        }
        return NO_MODE;
    }
}
