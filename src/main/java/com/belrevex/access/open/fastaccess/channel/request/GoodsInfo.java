/*
 * Holds one goods entry as plain String fields, each with a getter and setter; nothing is checked
 * or converted, so every field stays null until set.
 */
package com.belrevex.access.open.fastaccess.channel.request;

/**
 * A goods item as the game sees it. itemPrice is an integer string in minor units.
 */
public class GoodsInfo {
    /**
     * A list of these is what the channel implementation's queryGoodsInfo(List<GoodsInfo>)
     * receives.
     */
    private String itemId;
    private String itemName;
    private String itemPrice;
    private String showTag;
    private String itemCount;
    private String currency;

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

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        // Stored exactly as passed, with no parsing, so a value that is not an integer is not
        // rejected here.
        this.itemPrice = itemPrice;
    }

    public String getShowTag() {
        return showTag;
    }

    public void setShowTag(String showTag) {
        this.showTag = showTag;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
