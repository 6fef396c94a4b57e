/*
 * Lists activity kinds; activityTypeBy maps an ordinal back to its constant, so 1 gives CD_KEY and
 * any unmatched number gives NO_USE.
 */
package com.dalverix.platform.library.model;

public enum ActivityType {
    NO_USE,
    CD_KEY;

    public static ActivityType activityTypeBy(int i) {
        for (ActivityType activityType : values()) {
            if (activityType.ordinal() == i) {
                return activityType;
            }
        }
        return NO_USE;
    }
}
