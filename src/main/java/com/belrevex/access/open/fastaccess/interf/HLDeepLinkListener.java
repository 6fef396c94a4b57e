package com.belrevex.access.open.fastaccess.interf;

/**
 * The game's deep link callback, the type of FastSdk.hlDeepLinkListener.
 */
public interface HLDeepLinkListener {
    void onDeepLinkSuccess(String data);
}
