/*
 * Gathers the native payment entry points: querying Google product info, a dialog for picking
 * among configured channels, a dialog that chooses between Google and other payment, starting a
 * Google purchase, and opening a channel's purchase URL. A choice in either dialog is passed to
 * AccessPayMgr.payInstance().StartPayChannel, and cancelling either dialog is reported through
 * FastSdk.hlPaymentListener.onPayFailed. startCustom sends a purchase URL into PwWebViewActivity
 * or, for CATAPPULT, to an external VIEW intent started for a result with request code 10003.
 */
package com.belrevex.oversea.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils

import com.dalverix.platform.library.AccessPayMgr
import com.dalverix.platform.library.model.PayType
import com.belrevex.access.hlpay.R
import com.belrevex.access.log.LogUtils
import com.belrevex.access.open.fastaccess.channel.FastSdk
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager
import com.belrevex.oversea.google.GooglePay
import com.belrevex.oversea.listener.ProductCallback
import com.belrevex.oversea.view.BaseDialog
import com.belrevex.oversea.view.CustomPayDialog
import com.belrevex.oversea.view.PayDialog

object PayUtils {
    /**
     * 查询商品信息
     */
    fun queryGoodsInfo(context: Context, itemIds: List<String>, callback: ProductCallback) {
        // Kotlin class delegation builds a separate ProductCallback that forwards every member to
        // callback, and GooglePay receives that wrapper.
        GooglePay.getInstance(context).getProductInfo(itemIds, object : ProductCallback by callback {})
    }

    /**
     * 支付方式
     */
    fun checkPayChannel(context: Context, showPay: String, payTypeList: List<PayType>) {
        // Each supported PayType is paired with its icon, and types not listed are dropped while
        // input order is kept. For example, [PAYPAL, OTHER, GooglePay] becomes [(PAYPAL, paypal
        // icon), (GooglePay, google icon)].
        val list = ArrayList<Pair<PayType, Int>>()
        payTypeList.forEach { payType ->
            var payPair: Pair<PayType, Int>? = null
            if (payType == PayType.GooglePay) {
                payPair = Pair(payType, R.drawable.hl_google_p_icon)
            }
            if (payType == PayType.PAYPAL) {
                payPair = Pair(payType, R.drawable.hl_paypal_p_icon)
            }
            if (payType == PayType.MYCARD) {
                payPair = Pair(payType, R.drawable.hl_mycard_p_icon)
            }
            if (payType == PayType.XSOLLA) {
                payPair = Pair(payType, R.drawable.hl_xsolla_pay_icon)
            }
            if (payType == PayType.PAYERMAX) {
                payPair = Pair(payType, R.drawable.hl_payermax_p_icon)
            }
            if (payType == PayType.JOLLYMAX) {
                // JOLLYMAX reuses the PAYERMAX icon.
                payPair = Pair(payType, R.drawable.hl_payermax_p_icon)
            }
            if (payType == PayType.UNIPIN) {
                payPair = Pair(payType, R.drawable.hl_unipin_pay_icon)
            }
            if (payType == PayType.IGAMEBUY) {
                payPair = Pair(payType, R.drawable.hl_igamebuy_p_icon)
            }

            if (payType == PayType.PAGSMILE) {
                payPair = Pair(payType, R.drawable.hl_pagsmile_p_icon)
            }
            if (payType == PayType.CATAPPULT) {
                payPair = Pair(payType, R.drawable.hl_catappult_p_icon)
            }
            if (payType == PayType.MOL) {
                payPair = Pair(payType, R.drawable.hl_mol_p_icon)
            }
            if (payType == PayType.CODA) {
                payPair = Pair(payType, R.drawable.hl_codapay_p_icon)
            }
            if (payType == PayType.BLUEPAY) {
                payPair = Pair(payType, R.drawable.hl_bluepay_p_icon)
            }
            payPair?.let {
                list.add(it)
            }
        }
        // showPay is shown as the dialog's text above the channel list.
        PayDialog.Builder(context)
            .setDisplayContent(showPay)
            .setList(list)
            .setListener(object : PayDialog.OnListener {
                override fun onSelected(dialog: BaseDialog?, position: Int, payType: PayType) {
                    LogUtils.i("position:$position,payType:$payType")
                    // The channel is started on a pool thread, and the dialog is dismissed right
                    // away without waiting for it.
                    ThreadPoolManager.CACHED_EXECUTOR.execute {
                        AccessPayMgr.payInstance().StartPayChannel(payType)
                    }
                    dialog!!.dismiss()
                }

                override fun onCancel(dialog: BaseDialog?) {
                    // Cancel goes straight to the SDK listener rather than through AccessPayMgr.
                    FastSdk.hlPaymentListener.onPayFailed("cancel pay!")
                    dialog!!.dismiss()
                }
            })
            .show()
    }

    /**
     * 启动其他支付方式
     */
    fun startOtherCheck(context: Context) {
        CustomPayDialog.Builder(context, R.style.PayDialogStyle)
            .setListener(object : CustomPayDialog.OnListener {

                override fun onSelected(dialog: BaseDialog?, position: Int) {
                    // Position 0 continues with Google Pay on a pool thread; any other position
                    // starts OTHER synchronously on the calling thread.
                    if (position == 0) {
                        //继续谷歌支付
                        ThreadPoolManager.CACHED_EXECUTOR.execute {
                            AccessPayMgr.payInstance().StartPayChannel(PayType.GooglePay)
                        }
                    } else {
                        //第三方支付方式
                        AccessPayMgr.payInstance().StartPayChannel(PayType.OTHER)
                    }
                    dialog!!.dismiss()
                }

                override fun onCancel(dialog: BaseDialog?) {
                    // The interface's default onCancel runs before the cancel is reported and the
                    // dialog dismissed.
                    super.onCancel(dialog)
                    FastSdk.hlPaymentListener.onPayFailed("cancel pay!")
                    dialog!!.dismiss()
                }

            })
            .show()
    }

    /**
     * payType is a plain string here and is handed to GooglePay unchanged.
     */
    fun startPay(context: Context, payType: String, itemId: String, uid: String, orderId: String) {
        GooglePay.getInstance(context).startPay(payType, itemId, uid, orderId)
    }


    fun startCustom(activity: Activity, payType: PayType, optInfo: Map<String, String>) {
        val url = optInfo["purchaseUrl"]
        // TextUtils.isEmpty is true for null as well, so a missing or empty "purchaseUrl" reports
        // failure and opens nothing; past this check url is non-null.
        if (TextUtils.isEmpty(url)) {
            FastSdk.hlPaymentListener.onPayFailed("url is empty!")
            return
        }
        if (payType == PayType.MYCARD) {
            // The enum name becomes the channel recorded by PwWebViewActivity.startPay; every type
            // other than MYCARD and CATAPPULT takes the same web-page route.
            PwWebViewActivity.startPay(activity, payType.name, url!!)
        } else if (payType == PayType.CATAPPULT) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // When the wallet is installed, the intent is pinned to that package; otherwise the
            // system picks a handler. The result comes back in the activity's onActivityResult
            // under CATAPPULT_REQUEST_CODE.
            if (isAppCoinsWalletInstalled(activity)) {
                intent.setPackage(CATAPPULT_APP)
            }
            activity.startActivityForResult(intent, CATAPPULT_REQUEST_CODE)
        } else {
            PwWebViewActivity.startPay(activity, payType.name, url!!)
        }
    }
    private const val CATAPPULT_APP: String = "com.appcoins.wallet"
    private const val CATAPPULT_REQUEST_CODE = 10003

    /**
     * Returns false early when no activity resolves a VIEW intent that has no data; otherwise the
     * answer is whether the package lookup succeeds, with NameNotFoundException meaning the wallet
     * is not installed.
     */
    private fun isAppCoinsWalletInstalled(activity: Activity): Boolean {
        val applicationContext: Context = activity.applicationContext
        val pm = applicationContext.packageManager
        val intent = Intent(Intent.ACTION_VIEW)
        if (intent.resolveActivity(pm) == null) {
            return false
        }
        return try {
            pm.getPackageInfo(CATAPPULT_APP, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    fun queryPurchase(context: Context) {
        GooglePay.getInstance(context).queryPurchases()
    }
}
