/*
 * Carries one goods entry as plain strings, each field starting as "" so an entry filled only in
 * part still reads as empty text, not null. Nothing here parses or checks the values; price, count
 * and currency are kept exactly as given.
 */
package com.dalverix.platform.library.model;

/**
 * One goods entry of the core's list. itemPrice is an integer string in minor units ("499").
 */
public class GoodsItem {
    private String itemId = "";
    private String itemName = "";
    /**
     * Kept as text: a caller needing a number must parse it, and Integer.parseInt throws on the ""
     * default, so an unset price needs its own check.
     */
    private String itemPrice = "";
    private String showTag = "";
    private String itemCount = "";
    private String currency = "";

    public String getItemId() {
        return this.itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return this.itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemPrice() {
        return this.itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getShowTag() {
        return this.showTag;
    }

    public void setShowTag(String showTag) {
        this.showTag = showTag;
    }

    public String getItemCount() {
        return this.itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
