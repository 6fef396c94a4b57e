/*
 * Names the dialog the core asks for, decoded from its int code by position, so reordering or
 * inserting constants changes which code maps to which dialog.
 */
package com.dalverix.platform.library.model;

public enum DialogService {
    NO_USE,
    POLICY_AUTH,
    COMMON_TIP,
    REAL_AUTH_NAME,
    CHILD_ACCOUNT,
    CONFIRM_INTERACTION,
    OTHER;

    /**
     * Codes are ordinals. Unmatched ints yield NO_USE.
     */
    public static DialogService dialogServiceBy(int i) {
        for (DialogService dialogService : values()) {
            if (dialogService.ordinal() == i) {
                return dialogService;
            }
        }
        return NO_USE;
    }
}
