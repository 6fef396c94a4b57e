/*
 * Which SDK view is meant, coded by position: 0 NO_VIEW, 1 ACCOUNT_ID_LOGIN; any other code, such
 * as 2 or -1, decodes as NO_VIEW.
 */
package com.dalverix.platform.library.model;

public enum SdkViewFlag {
    NO_VIEW,
    ACCOUNT_ID_LOGIN;

    /**
     * Codes are ordinals. Unmatched ints yield NO_VIEW.
     */
    public static SdkViewFlag sdkViewFlagBy(int i) {
        for (SdkViewFlag sdkViewFlag : values()) {
            if (sdkViewFlag.ordinal() == i) {
                return sdkViewFlag;
            }
        }
        return NO_VIEW;
    }
}
