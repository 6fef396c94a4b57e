package com.belrevex.oversea.listener

/**
 * desc   : 产品信息
 */
data class PayProductInfo(
    val itemId:String,
    val price:String,
    val priceTag:String,
    val priceCurrencyCode:String, // 货币Id
    val description:String, // 描述
)
