package com.belrevex.access.open.fastaccess.interf;

/**
 * The game's share callbacks, set as FastSdk.hlShareListener.
 */
public interface HLShareListener {
    void onShareSuccess();

    void onShareFailed(String msg);
}
