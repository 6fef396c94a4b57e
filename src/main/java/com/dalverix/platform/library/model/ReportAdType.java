package com.dalverix.platform.library.model;

/**
 * Advertising ids reported to the core; getType is the flag sent with
 * DynamicNative.SetAdDeviceInfo.
 */
public enum ReportAdType {
    APPSFLYER_ID(1),
    GOOGLE_AID(2);

    private final int type;

    ReportAdType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }
}
