package com.dalverix.platform.library.model;

/**
 * Channel account kinds. getType is the code sent to the core and mirrored by
 * com.belrevex.oversea.model.BindAccountType; toString is the channel name.
 */
public enum AccountType {
    UNKNOWN(0, "unknown"),
    FACEBOOK(1, "facebook"),
    GOOGLE(2, "google");

    private final int type;
    private final String desc;

    AccountType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Unmatched codes yield UNKNOWN.
     */
    public static AccountType accountTypeBy(int i) {
        for (AccountType accountType : values()) {
            if (accountType.type == i) {
                return accountType;
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return this.desc;
    }
}
