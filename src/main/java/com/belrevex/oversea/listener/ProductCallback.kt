package com.belrevex.oversea.listener

import androidx.annotation.Keep

/**
 * desc   : 获取产品信息
 */

@Keep
interface ProductCallback {

    /**
     * 获取到产品信息
     * @param productInfos 产品数据列表
     */
    fun onProductInfo(productInfos:List<PayProductInfo>)

    /**
     * 获取失败
     * @param reason 失败原因
     */
    fun onFail(reason:String)

}
