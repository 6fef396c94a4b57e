package com.belrevex.access.open.fastaccess.channel.interf;

/**
 * Channel payment results, passed from the channel implementation back to the proxy.
 */
public interface ChannelPaymentListener {
    @Deprecated
    void onPaySuccess();

    void onPaySuccess(String order);

    void onPayFailed(String msg);
}
