/*
 * Payment callbacks: the goods list and payment check are optional no-op defaults, while success,
 * failure and attachment success must be implemented. An implementation is handed to
 * ConfigNative.registerPay, whose native side invokes these methods.
 */
package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.GoodsItem;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;

import java.util.List;

public interface CorePayNotify {

    /**
     * 初始商品信息
     * @param goodsItems
     */
    default void GoodsList(List<GoodsItem> goodsItems) {}

    /**
     * 检测支付
     * @param payTypeList
     * @param payInfo
     */
    default void CheckOk(List<PayType> payTypeList, PayInfo payInfo) {}

    /**
     * 支付成功
     */
    void PaySuccess();

    /**
     * 支付失败
     */
    void PayFailed();

    /**
     * 附加项支付成功
     * @param payType
     * @param orderInfo
     */
    void AttachmentSuccess(PayType payType, OrderInfo orderInfo);

}
