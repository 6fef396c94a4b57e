package com.dalverix.platform.library.model;

/**
 * Sent by ordinal (AccessPayMgr.FetchGoods), so Wallet is 1.
 */
public enum GoodsType {
    NO_USE,
    Wallet
}
