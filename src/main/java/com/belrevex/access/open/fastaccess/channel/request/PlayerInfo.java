/*
 * Carries one role's data as a plain mutable bean of fourteen String fields, each with a getter
 * and a setter that pass the value through unchanged. No field has a default or a check, so any
 * field never set reads null. Values that look numeric, such as level, balance and vip, are kept
 * as text and never parsed.
 */
package com.belrevex.access.open.fastaccess.channel.request;

/**
 * Role data the game reports; each non-empty field becomes one core DataFlag value.
 */
public class PlayerInfo {
    private String roleId;
    private String roleName;
    /**
     * Kept as a String, so whatever text the caller sets, numeric or not, is stored as it is;
     * nothing here checks that it is a number.
     */
    private String roleLevel;
    private String zoneId;
    private String zoneName;
    private String serverId;
    private String serverName;
    /**
     * Also text: a balance such as 1500 is stored as the string it was given, with no conversion
     * and no range check.
     */
    private String balance;
    private String vip;
    private String partyName;
    private String classField;
    private String phylum;
    /**
     * These are free-form strings stored without parsing; null and an empty string stay distinct
     * here.
     */
    private String extendAction;
    private String extra;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getClassField() {
        return classField;
    }

    public void setClassField(String classField) {
        this.classField = classField;
    }

    public String getPhylum() {
        return phylum;
    }

    public void setPhylum(String phylum) {
        this.phylum = phylum;
    }

    public String getExtendAction() {
        return extendAction;
    }

    public void setExtendAction(String extendAction) {
        this.extendAction = extendAction;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
