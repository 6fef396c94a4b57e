/*
 * The answer a dialog gives, coded by position: 0 NONE, 1 CONFIRM, 2 CANCEL; a code such as 5 or
 * -1 decodes as NONE.
 */
package com.dalverix.platform.library.model;

public enum Interactive {
    NONE,
    CONFIRM,
    CANCEL;

    /**
     * Codes are ordinals. Unmatched ints yield NONE.
     */
    public static Interactive interactiveBy(int i) {
        for (Interactive interactive : values()) {
            if (interactive.ordinal() == i) {
                return interactive;
            }
        }
        return NONE;
    }
}
