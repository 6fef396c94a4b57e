package com.dalverix.platform.library.service;

import com.dalverix.platform.library.model.ActivityDataType;
import com.dalverix.platform.library.model.PayInfo;

import java.util.Map;

/**
 * Payment calls are static JNI entry points. None of them returns a result here, so outcomes come
 * back through the registered CorePayNotify.
 */
public class PaymentNative {


    static {
        // This runs once when the class is first initialized. The native library must already be
        // loaded, or the class becomes unusable.
        nativeInit();
    }

    /**
     * cpp生命初始化
     * @return void
     */
    private static native void nativeInit();

    /**
     * 查询计费点
     * @param goodsType 计费点类型
     * @return void
     */
    public static native void fetchGoods(int goodsType);

    /**
     * 充值校验
     * @param payInfo 支付信息
     * @return void
     */
    public static native void checkPay(PayInfo payInfo);

    /**
     * 开始充值
     * @param payType 支付类型
     * @return void
     */
    public static native void startPayChannel(int payType);

    /**
     * 充值成功
     * @param payType 支付类型
     * @param data 数据
     * @return void
     */
    public static native void paymentSuccess(int payType, Map<String, String> data);

     /**
     * 渠道实例创建失败
     * @param payType 支付类型
     * @param msg 错误信息
     * @return void
     */
    public static native void paymentFailure(int payType, String msg);

     /**
     * 充值三方交易完成
     * @return void
     */
    public static native void finishChannelOrder();

     /**
     * 充值完成
     * @param orderId 订单id
     * @return void
     */
    public static native void finishOrder(String orderId);

    /**
     * 新增可选充值项
     * @param key 键
     * @param value 值
     * @return void
     */
    public static native void optionalOrderInfo(String key, String value);

     /**
     * 完成可选充值项
     * @param orderId 订单ID
     * @return void
     */
    public static native void finishOptOrder(String orderId);

    /**
     * 通知参加活动
     * @param activityType 活动类型
     * @param data 参数
     * @return void
     */
    public static native void participate(int activityType, Map<ActivityDataType, String> data);


}
