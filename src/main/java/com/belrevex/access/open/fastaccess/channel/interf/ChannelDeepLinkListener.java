package com.belrevex.access.open.fastaccess.channel.interf;

/**
 * Channel deep link results, passed from the channel implementation back to the proxy.
 */
public interface ChannelDeepLinkListener {
    void deepLinkSuccess(String data);
}
