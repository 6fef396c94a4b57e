/*
 * Lists activity data keys, with a lookup that gives a constant's ordinal.
 */
package com.dalverix.platform.library.model;

public enum ActivityDataType {
    NO_USE,
    CODE;

    /**
     * CODE gives 1; only a null argument reaches the -1 return.
     */
    public static int activityDataTypeBy(ActivityDataType activityDataType) {
        for (ActivityDataType candidate : values()) {
            if (candidate == activityDataType) {
                return candidate.ordinal();
            }
        }
        return -1;
    }
}
