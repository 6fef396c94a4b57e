/*
 * Passes each pay step to Core, ignoring fetchGoods' goods type and paymentSuccess' pay type;
 * finishOptOrder closes orders just as finishOrder does.
 */
package host.core;

import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.service.PaymentNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

/**
 * Stands in for the native side of PaymentNative: a Robolectric shadow (named in
 * robolectric.properties) forwarding to host.core.Core.
 */
@Implements(PaymentNative.class)
public class ShadowPaymentNative {

    @Implementation
    protected static void nativeInit() {
    }

    @Implementation
    protected static void fetchGoods(int goodsType) {
        Core.fetchGoods();
    }

    @Implementation
    protected static void checkPay(PayInfo payInfo) {
        Core.checkPay(payInfo);
    }

    @Implementation
    protected static void startPayChannel(int payType) {
        Core.startPayChannel(payType);
    }

    @Implementation
    protected static void paymentSuccess(int payType, Map<String, String> data) {
        Core.paymentSuccess(data);
    }

    @Implementation
    protected static void paymentFailure(int payType, String msg) {
        Core.record("paymentFailure " + payType + " " + msg);
        Core.paymentFailure();
    }

    @Implementation
    protected static void finishChannelOrder() {
        Core.finishChannelOrder();
    }

    @Implementation
    protected static void finishOrder(String orderId) {
        Core.finishOrder(orderId);
    }

    @Implementation
    protected static void optionalOrderInfo(String key, String value) {
        Core.optionalOrderInfo(key, value);
    }

    @Implementation
    protected static void finishOptOrder(String orderId) {
        Core.finishOrder(orderId);
    }
}
