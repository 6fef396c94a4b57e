/*
 * Routes payment calls from the app to PaymentNative through one shared instance, turning enum
 * arguments into integers on the way: pay types go by their type code, goods and activity types by
 * their ordinal. Order checks, channel start, order completion and success or failure reports each
 * forward a single native call. Success reports are dropped with a log line when the pay type code
 * is below OTHER's.
 */
package com.dalverix.platform.library;

import android.util.Log;

import com.dalverix.platform.library.model.ActivityDataType;
import com.dalverix.platform.library.model.ActivityType;
import com.dalverix.platform.library.model.GoodsType;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.service.PaymentNative;
import com.dalverix.platform.library.util.MapUtil;

import java.util.Map;

public class AccessPayMgr extends BaseManager {
    private static AccessPayMgr instance;

    private AccessPayMgr() {
    }

    /**
     * Creates the instance on the first call and hands back that same object on every later call.
     */
    public static AccessPayMgr payInstance() {
        if (instance == null) {
            instance = new AccessPayMgr();
        }
        return instance;
    }

    public void CheckPay(PayInfo payInfo) {
        // Empty entries are removed from the optional info map, and the result is stored back on
        // payInfo before the native check reads it.
        payInfo.setOptInfo(MapUtil.filterEmpty(payInfo.getOptInfo()));
        PaymentNative.checkPay(payInfo);
    }

    public void StartPayChannel(PayType payType) {
        PaymentNative.startPayChannel(payType.getType());
    }

    public void FinishOrder(String order) {
        PaymentNative.finishOrder(order);
    }

    public void FinishOptOrder(String order) {
        PaymentNative.finishOptOrder(order);
    }

    public void FinishChannelOrder() {
        PaymentNative.finishChannelOrder();
    }

    @Deprecated
    public void PaymentSuccess(String payKey, Map<String, String> map) {
        // The key is matched case-insensitively against each pay type's desc; an unmatched key
        // yields UNKNOWN, whose code 99 passes the check below.
        PayType payType = PayType.typeByKey(payKey);
        // Codes under 10 are rejected: WxPAY (1) is logged and ignored, while PAYPAL (15) is
        // forwarded.
        if (payType.getType() < PayType.OTHER.getType()) {
            Log.i("JNI-A", "PaymentSuccess Execute Error:" + payKey);
            return;
        }
        PaymentNative.paymentSuccess(payType.getType(), map);
    }

    @Deprecated
    public void PaymentFailure(String payKey, String message) {
        // Unlike the success path, failures are forwarded for any pay type, including those with
        // codes under OTHER's.
        PaymentNative.paymentFailure(PayType.typeByKey(payKey).getType(), message);
    }

    public void PaymentSuccess(PayType payType, Map<String, String> map) {
        if (payType.getType() < PayType.OTHER.getType()) {
            Log.i("JNI-A", "PaymentSuccess Execute Error:" + payType.getDesc());
            return;
        }
        PaymentNative.paymentSuccess(payType.getType(), map);
    }

    public void PaymentFailure(PayType payType, String message) {
        PaymentNative.paymentFailure(payType.getType(), message);
    }

    public void OptionalOrderInfo(String key, String value) {
        PaymentNative.optionalOrderInfo(key, value);
    }

    public void FetchGoods(GoodsType goodsType) {
        // The goods type is sent as its ordinal position rather than a separate code.
        PaymentNative.fetchGoods(goodsType.ordinal());
    }

    public void Participate(ActivityType activityType, Map<ActivityDataType, String> map) {
        PaymentNative.participate(activityType.ordinal(), map);
    }
}
