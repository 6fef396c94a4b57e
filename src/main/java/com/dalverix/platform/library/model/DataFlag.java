package com.dalverix.platform.library.model;

/**
 * Keys of a game data report; getKey is the key the receivers see.
 */
public enum DataFlag {
    ROLE_ID("roleId"),
    ROLE_NAME("roleName"),
    ROLE_LEVEL("roleLevel"),
    ZONE_ID("zoneId"),
    ZONE_NAME("zoneName"),
    SERVER_ID("serverId"),
    SERVER_NAME("serverName"),
    BALANCE("balance"),
    VIP("vip"),
    PARTY_NAME("partyName"),
    CLASS_FIELD("classField"),
    PHYLUM("phylum"),
    EXTEND_ACTION("extendAction"),
    EXTRA("extra");

    private final String key;

    DataFlag(String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }
}
