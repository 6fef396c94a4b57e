/*
 * Lists ad and attribution channels by position; adTypeBy turns an ordinal back into its constant,
 * so 1 gives BI and anything outside 0 to 13 gives NO_USE.
 */
package com.dalverix.platform.library.model;

public enum AdType {
    NO_USE,
    BI,
    TouTiao,
    GDT,
    UC,
    KUAISHOU,
    BAIDU,
    AF,
    FireBase,
    ReYun,
    FangZhou,
    Wanda,
    Access,
    Sdk;

    public static AdType adTypeBy(int i) {
        for (AdType adType : values()) {
            if (adType.ordinal() == i) {
                return adType;
            }
        }
        return NO_USE;
    }
}
