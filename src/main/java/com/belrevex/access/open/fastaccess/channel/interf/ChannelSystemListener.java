package com.belrevex.access.open.fastaccess.channel.interf;

/**
 * Channel system results, passed from the channel implementation back to the proxy.
 */
public interface ChannelSystemListener {
    void onInitSuccess();

    void onInitFailed(String msg);

    void onCustomExit();

    void onExitSuccess(String msg);

    void onUpdate(String url);
}
