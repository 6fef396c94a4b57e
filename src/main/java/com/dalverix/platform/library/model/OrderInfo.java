/*
 * Holds an order's id, goods id and a map of optional info, each of which may be null inside the
 * object.
 */
package com.dalverix.platform.library.model;

import java.util.HashMap;
import java.util.Map;

/**
 * An order the core opened. The getters never return null: Kotlin reads them into non-null
 * parameters.
 */
public class OrderInfo {
    private String orderId;
    private String goodsId;
    private Map<String, String> optInfo;

    public String getOrderId() {
        return this.orderId == null ? "" : this.orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsId() {
        return this.goodsId == null ? "" : this.goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public Map<String, String> getOptInfo() {
        // The new map is stored, not just returned, so entries a caller puts into it stay on the
        // order and later calls return that same map.
        if (this.optInfo == null) {
            this.optInfo = new HashMap<>();
        }
        return this.optInfo;
    }

    public void setOptInfo(Map<String, String> optInfo) {
        this.optInfo = optInfo;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so an unset order prints orderId=null and optInfo=null rather
        // than the defaults the getters give.
        return "OrderInfo{orderId=" + this.orderId + ", goodsId=" + this.goodsId + ", optInfo=" + this.optInfo + '}';
    }
}
