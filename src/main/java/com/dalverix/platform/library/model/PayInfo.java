/*
 * Holds one pay request: goods name and id, an int price, currency, game info, a notify address
 * and a map of extra options. Every string starts as "" and the map as an empty HashMap, so a
 * fresh request has no nulls; the setters store whatever they get, null included.
 */
package com.dalverix.platform.library.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A pay request checked by the core. price is in minor units; optInfo stays mutable because
 * AccessPayMgr.CheckPay filters it in place.
 */
public class PayInfo {
    private String goodsName = "";
    private String goodsId = "";
    /**
     * Minor units, so 1999 with EUR stands for 19.99, as the AppsFlyer test shows by its
     * af_revenue; the default is 0.
     */
    private int price;
    private String currency = "";
    private String gameInfo = "";
    private String notifyUrl = "";
    private Map<String, String> optInfo = new HashMap<>();

    public String getGoodsName() {
        return this.goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsId() {
        return this.goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getPrice() {
        return this.price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getGameInfo() {
        return this.gameInfo;
    }

    public void setGameInfo(String gameInfo) {
        this.gameInfo = gameInfo;
    }

    public String getNotifyUrl() {
        return this.notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public Map<String, String> getOptInfo() {
        return this.optInfo;
    }

    /**
     * Stores the given map itself, not a copy, so the caller's map is the one later filtered in
     * place.
     */
    public void setOptInfo(Map<String, String> optInfo) {
        this.optInfo = optInfo;
    }
}
