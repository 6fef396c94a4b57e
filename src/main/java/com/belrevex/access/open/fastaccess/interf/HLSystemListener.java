/*
 * System callbacks to implement: init success takes an InitResult, init failure and exit success
 * take a message, update takes a URL, and custom exit takes nothing.
 */
package com.belrevex.access.open.fastaccess.interf;

import com.belrevex.access.open.fastaccess.channel.result.InitResult;

/**
 * The game's system callbacks, set as FastSdk.hlSystemListener.
 */
public interface HLSystemListener {
    void onInitSuccess(InitResult initResult);

    void onInitFailed(String msg);

    void onExitSuccess(String msg);

    void onUpdate(String url);

    void onCustomExit();
}
