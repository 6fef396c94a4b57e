package com.belrevex.access.open.fastaccess.interf;

import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;

import java.util.List;

/**
 * The game's goods and payment callbacks, set as FastSdk.hlPaymentListener.
 */
public interface HLPaymentListener {
    void onQuerySuccess(List<GoodsInfo> goodsInfoList);

    void onPaySuccess(String msg);

    void onPayFailed(String msg);
}
