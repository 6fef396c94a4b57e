/*
 * Holds the fields of one pay request as a plain mutable bean: each private field has a getter and
 * a setter that store and return it unchanged, with no checks or defaults, so every field reads
 * null, or 0 for amount, until it is set.
 */
package com.belrevex.access.open.fastaccess.channel.request;

import java.util.Map;

/**
 * A pay request from the game. amount is in minor units; opt is optional extra order info.
 */
public class PayParams {
    private String itemId;
    private String itemName;
    /**
     * An int with no range check: zero, a negative number or any value up to 2147483647 is stored
     * exactly as given.
     */
    private int amount;
    private String callbackInfo;
    private String currency;
    private String notifyUrl;
    /**
     * setOpt keeps the caller's map reference itself, so later changes the caller makes to that
     * map show through getOpt.
     */
    private Map<String, String> opt;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public Map<String, String> getOpt() {
        return opt;
    }

    public void setOpt(Map<String, String> opt) {
        this.opt = opt;
    }
}
