/*
 * Wraps the Google Play Billing client as a process-wide singleton that fetches one-time product
 * details and launches purchases, reporting results through a ProductCallback or AccessPayMgr. The
 * public entry points getProductInfo and startPay store their arguments in fields, set
 * GOOGLE_TYPE_CODE, then call connectGoogleService with an Action. Once the client is ready, the
 * handler installed by register sends QUERY to getGoogleProductInfo and PURCHASE to googlePay.
 * googlePay only finds items that a query has cached in productInfoList, so a successful
 * getProductInfo covering that id must come before startPay. Purchase results, and owned items
 * re-read by queryPurchases, all end in handlePurchase, which hands the purchase JSON and order id
 * to AccessPayMgr on a background thread.
 */
package com.belrevex.oversea.google

import android.app.Activity
import android.content.Context
import com.dalverix.platform.library.AccessPayMgr
import com.alibaba.fastjson.JSONObject
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.belrevex.access.log.LogUtils
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager
import com.belrevex.oversea.listener.PayProductInfo
import com.belrevex.oversea.listener.ProductCallback
import java.math.BigDecimal
import kotlin.math.roundToInt

/**
 * The constructor is private, and getInstance keeps the first context it receives. googlePay casts
 * that context to Activity, so purchases only launch if the singleton was created with an
 * Activity.
 */
class GooglePay private constructor(val context: Context) {
    private val TAG = "BillingClient"
    private val GOOGLE_GETPRODUCTINFO_CODE = "1"
    private val GOOGLE_STARTPAY_CODE = "2"
    /**
     * Decides where purchasesUpdatedListener sends a failure it cannot classify: the product
     * callback while it equals GOOGLE_GETPRODUCTINFO_CODE, or AccessPayMgr after startPay has set
     * GOOGLE_STARTPAY_CODE. It records only the most recent request's mode.
     */
    private var GOOGLE_TYPE_CODE = GOOGLE_GETPRODUCTINFO_CODE

    private var maxRetryCount = 3
    private var mProductCallback: ProductCallback? = null
    private lateinit var mItemIds: List<String>
    /**
     * These lateinit fields are set only by getProductInfo or startPay; reading mPayType, for
     * example on a cancel, before startPay has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mPayType: String
    private lateinit var mUid: String
    private lateinit var mOrderId: String
    private lateinit var mItemId: String
    /**
     * Maps product id to ProductDetails. Each successful query adds to it and nothing removes
     * entries, so ids from earlier queries stay available to googlePay.
     */
    private var productInfoList = hashMapOf<String, ProductDetails>()

    /**
     * Receives the outcome of each billing flow launched by googlePay. OK with a null list falls
     * through to the last branch and is reported as a failure with the text
     * "BillingResponseCode.OK".
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            val responseCode = billingResult.responseCode
            LogUtils.i(TAG, "PurchasesUpdatedListener google purchase:${responseCode}")
            if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                LogUtils.i(TAG, "google purchase:${purchases.size}")
                for (purchase in purchases) {
                    handlePurchase(purchase)
                }
            } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                AccessPayMgr.payInstance().PaymentFailure(mPayType, getCode(responseCode))
            } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // Owned means an earlier purchase is still held; re-reading owned purchases sends
                // it through handlePurchase instead of reporting a failure.
                queryPurchases()
            } else {
                LogUtils.i(
                    "google purchase fail",
                    "code:${responseCode} message:${billingResult.debugMessage}"
                )
                val code = getCode(responseCode)
                if (GOOGLE_TYPE_CODE == GOOGLE_GETPRODUCTINFO_CODE) {
                    mProductCallback?.onFail(code)
                } else {
                    AccessPayMgr.payInstance().PaymentFailure(mPayType, code)
                }
            }
        }

    /**
     * Built once per instance with the listener above; no connection is made until
     * connectGoogleService calls startConnection.
     */
    private val billingClient = BillingClient.newBuilder(context)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()

    companion object {
        @Volatile
        private var instance: GooglePay? = null

        // Double-checked locking: the volatile read skips the lock once an instance exists, and
        // the second check inside synchronized stops two threads from both constructing one.
        // register runs only on the creating call, so the routing handler is installed once.
        fun getInstance(context: Context): GooglePay {
            return instance ?: synchronized(this) {
                instance ?: GooglePay(context).apply {
                    instance = this
                    register()
                }
            }
        }
    }

    private var connectService: ((success: Boolean, action: Action, content: String) -> Unit)? =
        null

    /**
     * Replaces any earlier handler; a later call here would reroute every QUERY and PURCHASE
     * result that connectGoogleService reports.
     */
    fun registerConnectService(connect: (Boolean, Action, String) -> Unit) {
        connectService = connect
    }

    fun register() {
        // On success, QUERY fetches details for mItemIds using mProductCallback, and PURCHASE runs
        // googlePay. On failure, content carries the error text, either a getCode name or the
        // disconnect message, to the failure path that matches the action.
        registerConnectService { success, action, content ->
            if (success) {
                if (action is Action.QUERY) getGoogleProductInfo(
                    billingClient,
                    mItemIds,
                    mProductCallback!!
                )
                else if (action is Action.PURCHASE) {
                    googlePay()
                }
            } else {
                if (action is Action.QUERY) mProductCallback?.onFail(content)
                else if (action is Action.PURCHASE) {
                    AccessPayMgr.payInstance().PaymentFailure(mPayType, content)
                }
            }
        }
    }

    //连接验证服务
    fun connectGoogleService(action: Action, flag: Boolean) {
        // Each call gets its own copy of the flag, captured by the listener below. It stays true
        // only until setup finishes, so only a disconnect that comes before setup reports a
        // failure.
        var curFlag = flag
        // A ready client skips startConnection and resumes the action at once with the same
        // success message.
        if (billingClient.isReady) {
            connectService?.invoke(true, action, "google pay service is connected")
            return
        }
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                curFlag = false
                val responseCode = billingResult.responseCode
                LogUtils.i(
                    TAG,
                    "onBillingSetupFinished server code:" + responseCode + ",msg:" + billingResult.debugMessage
                )
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    // Only the feature check decides whether the action resumes.
                    val featureResult =
                        billingClient.isFeatureSupported(BillingClient.FeatureType.IN_APP_MESSAGING)
                    if (featureResult
                            .responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED
                    ) {
                        return
                    }
                    connectService?.invoke(true, action, "google pay service is connected")
                } else {
                    LogUtils.i(
                        TAG,
                        "google Pay error.code:" + responseCode + ",msg:" + billingResult.debugMessage
                    )
                    // Setup failure is passed on as its getCode name, for example
                    // BILLING_UNAVAILABLE becomes "BillingResponseCode.BILLING_UNAVAILABLE", and
                    // register sends it to onFail or PaymentFailure according to the action.
                    connectService?.invoke(
                        false,
                        action,
                        getCode(responseCode)
                    )
                }
            }

            override fun onBillingServiceDisconnected() {
                LogUtils.i(TAG, "onBillingServiceDisconnected")
                // Clearing the flag here stops a repeated disconnect callback from reporting the
                // same failure twice.
                if (curFlag) {
                    curFlag = false
                    LogUtils.i(TAG, "onBillingServiceDisconnected out")
                    connectService?.invoke(
                        false,
                        action,
                        "google Pay service is disconnect"
                    )
                }
            }
        })
    }

    fun getProductInfo(itemIds: List<String>, callback: ProductCallback) {
        LogUtils.i(TAG, "start get google productInfo")
        // An empty list fails at once without connecting. Otherwise the callback and ids are kept
        // in fields, because the query runs later from the connection callback.
        if (itemIds.isEmpty()) {
            callback.onFail("google pay server not connection or itemId is empty!")
        } else {
            this.mProductCallback = callback
            this.mItemIds = itemIds
            GOOGLE_TYPE_CODE = GOOGLE_GETPRODUCTINFO_CODE
            connectGoogleService(Action.QUERY, true)

        }
    }

    fun startPay(payType: String, itemId: String, uid: String, orderId: String) {
        // The arguments are held in fields because googlePay runs only after connection; a second
        // call before the flow launches overwrites them.
        mPayType = payType
        mUid = uid
        mOrderId = orderId
        mItemId = itemId
        GOOGLE_TYPE_CODE = GOOGLE_STARTPAY_CODE
        connectGoogleService(Action.PURCHASE, true)
    }

    private fun handlePurchase(purchase: Purchase) {
        // fastjson serializes the whole Purchase; the same JSON is logged and sent as googleData.
        val json = JSONObject.toJSONString(purchase)
        LogUtils.i(TAG, "google pay success!" + json)
        // Reads back the order id that googlePay attached as the profile id. It is null when
        // accountIdentifiers is absent, and is then passed on as null.
        val orderId = purchase.accountIdentifiers?.obfuscatedProfileId
        LogUtils.i(TAG, "google orderId:" + orderId)
        // The AccessPayMgr calls run on the cached pool, off the caller's thread, in order: both
        // optional fields first, then FinishOptOrder.
        ThreadPoolManager.CACHED_EXECUTOR.execute {
            AccessPayMgr.payInstance().OptionalOrderInfo("optOrderId", orderId)
            AccessPayMgr.payInstance().OptionalOrderInfo("googleData", json)
            AccessPayMgr.payInstance().FinishOptOrder(orderId)
        }
    }

    private fun googlePay() {
        try {
            LogUtils.i(TAG, "start google pay")
            val productDetails = productInfoList[mItemId]
            // A missing entry means no successful query returned this id, for example when
            // startPay runs before getProductInfo. The failure message includes the item id.
            if (productDetails == null) {
                val msg = "google check ${mItemId} not found!"
                LogUtils.i(TAG, msg)
                AccessPayMgr.payInstance().PaymentFailure(mPayType, msg)
                return
            }
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build()
            )
            // mOrderId and mUid travel with the flow as profile and account ids, which is how
            // handlePurchase recovers the order id from the finished purchase.
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedProfileId(mOrderId)
                .setObfuscatedAccountId(mUid)
                .build()
            // The cast throws if the singleton holds a non-Activity context; the catch below
            // reports that as "google pay unknown error!".
            val billingResult = billingClient.launchBillingFlow(
                (context as Activity),
                billingFlowParams
            )
            // OK only means the purchase screen opened; the purchase result arrives later in
            // purchasesUpdatedListener.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                LogUtils.i(TAG, "google pay page success!")
            } else {
                AccessPayMgr.payInstance()
                    .PaymentFailure(mPayType, getCode(billingResult.responseCode))
            }
        } catch (e: Exception) {
            AccessPayMgr.payInstance().PaymentFailure(mPayType, "google pay unknown error!")
            e.printStackTrace()
        }

    }

    fun queryPurchases() {
        LogUtils.i(TAG, "start google queryPurchases")
        // Only in-app products are queried. Every owned purchase returned, not only mItemId, goes
        // to handlePurchase.
        val params: QueryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
            val responseCode = billingResult.responseCode
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                LogUtils.i(TAG, "google queryPurchases success!" + purchases.size)
                for (purchase in purchases) {
                    handlePurchase(purchase)
                }
            } else {
                // Failures here are only logged; neither the product callback nor PaymentFailure
                // is called.
                val errorMessage =
                    "code:" + responseCode + ",msg:" + billingResult.debugMessage
                LogUtils.i(TAG, "google queryPurchases fail!" + errorMessage)
            }
        }
    }

    private fun getGoogleProductInfo(
        billingClient: BillingClient,
        itemIds: List<String>,
        callback: ProductCallback
    ) {
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        // All ids go into one request as INAPP products. The result list can hold fewer entries
        // than itemIds, and only returned ids reach the cache.
        for (itemId in itemIds) {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(itemId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
        }
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        billingClient.queryProductDetailsAsync(queryProductDetailsParams,
            object : ProductDetailsResponseListener {
                override fun onProductDetailsResponse(
                    billingResult: BillingResult,
                    productDetailsList: MutableList<ProductDetails>
                ) {
                    LogUtils.i(
                        TAG,
                        "get google productInfo result " + billingResult.responseCode
                    )
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        LogUtils.i(TAG, "google productInfo items:" + productDetailsList.size)
                        val productInfo: MutableList<PayProductInfo> = ArrayList()
                        for (productDetails in productDetailsList) {
                            val productId = productDetails.productId
                            // The non-null assertion matches the INAPP type requested above, for
                            // which one-time offer details are expected.
                            val offerDetails =
                                productDetails.oneTimePurchaseOfferDetails!!
                            val description = productDetails.description
                            // Micros are millionths of a currency unit, so dividing by 10000 gives
                            // hundredths. For example, 1,990,000 micros becomes 199 and price is
                            // "199". The Long division truncates before roundToInt, so 1,995,000
                            // also gives 199.
                            val decimal = BigDecimal.valueOf(
                                (offerDetails.priceAmountMicros / 10000).toDouble()
                                    .roundToInt()
                                    .toLong()
                            )
                            val price =
                                decimal.toPlainString()
                            val currencyCode = offerDetails.priceCurrencyCode
                            // formattedPrice is Play's display string with its currency symbol. It
                            // is passed as priceTag beside the numeric price.
                            val priceTag = offerDetails.formattedPrice
                            productInfo.add(
                                PayProductInfo(
                                    productId,
                                    price,
                                    priceTag,
                                    currencyCode,
                                    description
                                )
                            )
                            // Caching here is what lets googlePay later find this id by mItemId.
                            productInfoList[productId] = productDetails
                        }
                        // onProductInfo gets the list even when it is empty, for example when no
                        // id matched.
                        callback.onProductInfo(productInfo)
                    } else {
                        val responseCode = billingResult.responseCode
                        // The message starts with "QueryProductDetails Response code:" and ends
                        // with the getCode name.
                        callback.onFail("QueryProductDetails Response code:" + getCode(responseCode))
                    }
                }
            })
    }

    /**
     * Turns a billing response code into its constant's name, for log and failure text. Any code
     * not listed falls back to its decimal text.
     */
    private fun getCode(responseCode: Int): String {
        return when (responseCode) {
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ->
                "BillingResponseCode.BILLING_UNAVAILABLE"
            BillingClient.BillingResponseCode.DEVELOPER_ERROR ->
                "BillingResponseCode.DEVELOPER_ERROR"
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED ->
                "BillingResponseCode.FEATURE_NOT_SUPPORTED"
            BillingClient.BillingResponseCode.ERROR -> "BillingResponseCode.ERROR"
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ->
                "BillingResponseCode.ITEM_ALREADY_OWNED"
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED ->
                "BillingResponseCode.ITEM_NOT_OWNED"
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE ->
                "BillingResponseCode.ITEM_UNAVAILABLE"
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED ->
                "BillingResponseCode.SERVICE_DISCONNECTED"
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT ->
                "BillingResponseCode.SERVICE_TIMEOUT"
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE ->
                "BillingResponseCode.SERVICE_UNAVAILABLE"
            BillingClient.BillingResponseCode.NETWORK_ERROR ->
                "BillingResponseCode.NETWORK_ERROR"
            BillingClient.BillingResponseCode.USER_CANCELED ->
                "BillingResponseCode.USER_CANCELED"
            BillingClient.BillingResponseCode.OK -> "BillingResponseCode.OK"
            else -> responseCode.toString()
        }
    }

}
