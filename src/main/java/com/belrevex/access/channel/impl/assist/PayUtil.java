/*
 * Keeps one shared list of store item ids and the product details last fetched for them.
 * queryGoodsInfo(Activity, List) replaces the ids and starts a fetch through
 * PayUtils.INSTANCE.queryGoodsInfo, and queryGoogleInfo turns each returned PayProductInfo into a
 * GoodsInfo and passes the list to a listener. The one-argument queryGoodsInfo answers
 * FastSdk.hlPaymentListener from the cached list when it has entries, fetches again when only ids
 * are known, and otherwise requests goods in the background. Purchases outside this flow go
 * straight to PayUtils.startCustom.
 */
package com.belrevex.access.channel.impl.assist;

import android.app.Activity;

import com.dalverix.platform.library.AccessPayMgr;
import com.dalverix.platform.library.model.GoodsType;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PayType;
import com.alibaba.fastjson.JSON;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
import com.belrevex.access.open.fastaccess.interf.HLPaymentListener;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.oversea.listener.PayProductInfo;
import com.belrevex.oversea.listener.ProductCallback;
import com.belrevex.oversea.model.PayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PayUtil
{
    //指示第一次检查google消耗品订单
    private boolean firstCheck = true;
    /**
     * 谷歌商品信息
     */
    public List<GoodsInfo> mGoogleListInfo = Collections.synchronizedList(new ArrayList<GoodsInfo>());

    /**
     * 谷歌商品itemId
     */
    private List<String> mListItemId = Collections.synchronizedList(new ArrayList<String>());


    /**
     * Holder idiom: INSTANCE is built when getInstance first loads this class, and class
     * initialization makes sure only one is built.
     */
    private static class Inner
    {
        private static final PayUtil INSTANCE = new PayUtil();
    }

    private PayUtil()
    {
    }

    public static PayUtil getInstance()
    {
        return Inner.INSTANCE;
    }

    public void otherPurchase(final Activity activity, final PayType payType, final OrderInfo orderInfo)
    {
        // Only the pay type and the order's optional-info map are passed on; no other OrderInfo
        // field is read here.
        Map<String, String> extraParams = orderInfo.getOptInfo();
        PayUtils.INSTANCE.startCustom(activity, payType, extraParams);
    }

    public void queryGoodsInfo(Activity activity, List<GoodsInfo> goodsInfoList)
    {
        Logger.i("access productInfo:" + JSON.toJSONString(goodsInfoList));
        if (!mListItemId.isEmpty())
        {
            mListItemId.clear();
        }
        for (GoodsInfo goodsInfo : goodsInfoList)
        {
            mListItemId.add(goodsInfo.getItemId());
        }
        // The listener is null, so this fetch only refills mGoogleListInfo and may trigger the
        // first purchase check; no caller is told.
        queryGoogleInfo(activity, null);
    }

    public void queryGoogleInfo(final Activity activity, final HLPaymentListener listener)
    {
        //谷歌上架商品
        PayUtils.INSTANCE.queryGoodsInfo(activity, mListItemId, new ProductCallback()
        {
            @Override
            public void onFail(String errorMsg)
            {
                // Failure is still reported as onQuerySuccess, carrying whatever the last
                // successful fetch left, which may be an empty list.
                Logger.e("Query google ProductInfo is null, reason:" + errorMsg);
                if (listener != null)
                {
                    listener.onQuerySuccess(mGoogleListInfo);
                }
            }

            @Override
            public void onProductInfo(List<PayProductInfo> productInfo)
            {
                if (!mGoogleListInfo.isEmpty())
                {
                    mGoogleListInfo.clear();
                }
                for (PayProductInfo product : productInfo)
                {
                    GoodsInfo info = new GoodsInfo();
                    info.setItemId(product.getItemId());
                    info.setItemPrice(product.getPrice());
                    info.setShowTag(product.getPriceTag());
                    info.setItemName(product.getDescription());
                    info.setCurrency(product.getPriceCurrencyCode());
                    // Each store product becomes one unit; price, tag and currency are copied as
                    // the store returns them.
                    info.setItemCount("1");
                    mGoogleListInfo.add(info);
                }
                Logger.i("google pay productInfo success!");
                Logger.i("google productInfo:" + JSON.toJSONString(mGoogleListInfo));
                // The purchase check waits until products are known, and the flag keeps later
                // fetches from repeating it.
                if (firstCheck)
                {
                    firstCheck = false;
                    Logger.i("go google pay check query!");
                    PayUtils.INSTANCE.queryPurchase(activity);
                }
                if (listener != null)
                {
                    listener.onQuerySuccess(mGoogleListInfo);
                }
            }
        });
    }

    public void queryGoodsInfo(final Activity activity)
    {
        // A cached list is returned without a new store query, so prices stay as first fetched
        // until another fetch clears them.
        if (!mGoogleListInfo.isEmpty())
        {
            FastSdk.hlPaymentListener.onQuerySuccess(mGoogleListInfo);
            return;
        }

        if (mListItemId.isEmpty())
        {
            ///重新拉取商品信息
            ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    Logger.i("repull fetchGoods");
                    AccessPayMgr.payInstance().FetchGoods(GoodsType.Wallet);
                }
            });
            FastSdk.hlPaymentListener.onQuerySuccess(mGoogleListInfo);
            return;
        }
        queryGoogleInfo(activity, FastSdk.hlPaymentListener);
    }
}
