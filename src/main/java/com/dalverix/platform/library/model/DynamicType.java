/*
 * Enumerates device and app data items, each paired with a fixed numeric code and a readable
 * description.
 */
package com.dalverix.platform.library.model;

public enum DynamicType {
    TimeZone(1, "时区"),
    Idfa(2, "idfa 数据"),
    Idfv(3, "idfv数据"),
    Oaid(4, "oaid数据"),
    AndroidId(5, "Android Id 数据"),
    Carrier(6, "运营商数据"),
    Network(7, "网络数据"),
    SdkVersion(8, "SDK版本"),
    AppVersion(9, "app版本号"),
    Language(10, "语言"),
    Imei(11, "imei"),
    Cpu(12, "cpu"),
    Mac(13, "mac"),
    Memory(14, "Memory"),
    AvailableMemory(15, "可用内存"),
    Disk(16, "硬盘"),
    AvailableDisk(17, "可用硬盘大小"),
    Ratio(18, "分辨率"),
    InstallId(19, "安装ID");

    private String description;
    private int type;

    DynamicType(int type, String description) {
        this.type = type;
        this.description = description;
    }

    /**
     * The code runs from 1 to 19, one above the ordinal: TimeZone has ordinal 0 but code 1. The
     * description has no getter.
     */
    public int getType() {
        return this.type;
    }
}
