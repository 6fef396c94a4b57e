/*
 * Whether a dialog is modal, decoded by position: 0 is MODAL, 1 NON_MODAL, and any other code also
 * falls back to MODAL.
 */
package com.dalverix.platform.library.model;

public enum DialogType {
    MODAL,
    NON_MODAL;

    /**
     * Codes are ordinals. Unmatched ints yield MODAL.
     */
    public static DialogType dialogTypeBy(int i) {
        for (DialogType dialogType : values()) {
            if (dialogType.ordinal() == i) {
                return dialogType;
            }
        }
        return MODAL;
    }
}
