package com.belrevex.access.open.fastaccess.channel.interf;

import java.util.Map;

/**
 * Channel account results, passed from the channel implementation back to the proxy.
 */
public interface ChannelAccountListener {
    void onLoginSuccess(String channelUid, String token, Map<String, String> optInfo);

    void onLoginFailed(String msg);

    void onLogout(Object... args);
}
