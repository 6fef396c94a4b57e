/*
 * Enumerates payment channels, each with a numeric code and a lowercase desc that also serves as
 * its string form; lookups go either by ordinal or by desc.
 */
package com.dalverix.platform.library.model;

public enum PayType {
    Unknown(0, "unknown"),
    WxPAY(1, "wxPay"),
    ALIPAY(2, "aliPay"),
    APPSTORE(3, "appstore"),
    GooglePay(4, "googlePay"),
    HUAWEIPAY(5, "huaweipay"),
    OTHER(10, "other"),
    PAYERMAX(11, "payermax"),
    JOLLYMAX(12, "jollymax"),
    UNIPIN(13, "unipin"),
    IGAMEBUY(14, "igamebuy"),
    PAYPAL(15, "paypal"),
    PAGSMILE(16, "pagsmile"),
    CATAPPULT(17, "catappult"),
    MOL(18, "mol"),
    CODA(19, "coda"),
    XSOLLA(20, "xsolla"),
    MYCARD(21, "mycard"),
    BLUEPAY(22, "bluepay"),
    AliPayGlobal(23, "alipayglobal"),
    UNKNOWN(99, "unknown");

    private String desc;
    private int type;

    PayType(String desc) {
        this.desc = desc;
    }

    PayType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getDesc() {
        return this.desc;
    }

    /**
     * Changes the desc on the shared constant, which alters toString and what typeByKey matches
     * for the rest of the process.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Matches on ordinal, not on the code: 10 returns IGAMEBUY (code 14), and any value outside 0
     * to 20 returns UNKNOWN.
     */
    public static PayType typeByValue(int i) {
        for (PayType payType : values()) {
            if (i == payType.ordinal()) {
                return payType;
            }
        }
        return UNKNOWN;
    }

    /**
     * Compares the key case-insensitively with each desc in declaration order, so "unknown" hits
     * Unknown before UNKNOWN; a null or unmatched key gives UNKNOWN.
     */
    public static PayType typeByKey(String key) {
        for (PayType payType : values()) {
            if (payType.toString().equalsIgnoreCase(key)) {
                return payType;
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return this.desc;
    }

    public int getType() {
        return this.type;
    }
}
