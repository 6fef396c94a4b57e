/*
 * Connects JavaScript on a payment web page to the payment manager, with every method exposed to
 * the page through @JavascriptInterface. The page passes data as JSON strings, which are parsed
 * with fastjson. Results go to AccessPayMgr.payInstance(): success reporting is handed to a cached
 * thread pool, while failures are reported on the calling thread. Every method except OpenUrl then
 * finishes the hosting activity. OpenUrl leaves that activity open and shows the URL either in a
 * new PwWebViewActivity or in an external app.
 */
package com.belrevex.oversea.model

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface

import com.dalverix.platform.library.AccessPayMgr
import com.dalverix.platform.library.model.PayType
import com.alibaba.fastjson.JSONObject
import com.belrevex.access.log.LogUtils
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager

/**
 * The activity is the WebView host: every finish call targets it, and OpenUrl also uses it as the
 * launch context and for its UI thread.
 */
class PJavaScriptInterface(val activity: Activity) {
    @JavascriptInterface
    fun ClosePage() {
        LogUtils.i("Web ClosePage")
        // Failure is reported only while the activity is still live, so a second call made while
        // it is finishing neither reports nor finishes again.
        if (!activity.isFinishing) {
            AccessPayMgr.payInstance().PaymentFailure(PayType.UNKNOWN, "Close PageView")
            activity.finish()
        }
    }

    @JavascriptInterface
    fun OpenPay(payChannel: String) {
        LogUtils.i("Web OpenPay", "jsonStr:" + payChannel)
        // payChannel is only logged here; this method starts Google Pay whatever the page passes.
        AccessPayMgr.payInstance().StartPayChannel(PayType.GooglePay)
        if (!activity.isFinishing) {
            activity.finish()
        }
    }

    @JavascriptInterface
    fun OpenUrl(jsonStr: String) {
        LogUtils.i("Web OpenUrl", "jsonStr:" + jsonStr)
        // The JSON needs "type" set to "InApp" or "Browser" and the target in "data"; any other
        // type value does nothing.
        if (jsonStr.isNotEmpty()) {
            val jsonObj = JSONObject.parseObject(jsonStr)
            val type = jsonObj.getString("type")
            val url = jsonObj.getString("data")
            if (type.isNotEmpty() && url.isNotEmpty()) {
                if (type == "InApp") {
                    // This stacks a second PwWebViewActivity on top of the current one with an
                    // empty channel name.
                    PwWebViewActivity.startPay(activity, "", url)
                } else if (type == "Browser") {
                    // JavascriptInterface methods run on the WebView's bridge thread rather than
                    // the main thread, so the intent is resolved and started from the UI thread.
                    activity.runOnUiThread {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        if (intent.resolveActivity(activity.packageManager) != null) { //验证是否有应用可以打开该链接
                            activity.startActivity(intent)
                        } else {
                            LogUtils.i("start mode error!")
                        }

                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun PayResult(jsonStr: String) {
        LogUtils.i("Web Result", "jsonStr:" + jsonStr)
        if (!TextUtils.isEmpty(jsonStr)) {
            val jsonObj = JSONObject.parseObject(jsonStr)
            val payResult = jsonObj.getString("success")
            val payChannel = jsonObj.getString("payChannel")
            val payPrice = jsonObj.getString("payPrice")
            // "success" is compared as a string, so any value other than "true" or "false" reports
            // nothing, although the activity is still finished below.
            if (payResult == "true") {
                val orderId = jsonObj.getString("orderId")
                // Success is reported only when orderId and payChannel are both non-empty. For
                // example, {"success":"true","payChannel":"x","orderId":"1","payPrice":"9.99"}
                // leads to PaymentSuccess("x", {orderId=1, payPrice=9.99}) on a pool thread.
                if (orderId.isNotEmpty()) {
                    if (!payChannel.isNullOrEmpty()) {
                        ThreadPoolManager.CACHED_EXECUTOR.execute {
                            val map = HashMap<String, String>()
                            map["orderId"] = orderId
                            map["payPrice"] = payPrice
                            AccessPayMgr.payInstance().PaymentSuccess(payChannel, map)
                        }

                    }
                }
            } else if (payResult == "false") {
                if (!payChannel.isNullOrEmpty()) {
                    // The whole raw JSON is passed as the failure message so the manager receives
                    // every field the page sent.
                    AccessPayMgr.payInstance().PaymentFailure(payChannel, jsonStr)
                } else {
                    AccessPayMgr.payInstance().PaymentFailure(PayType.UNKNOWN, "pay error!")
                }
            }
        }
        // This runs even for empty input, so every call closes the page.
        if (!activity.isFinishing) {
            activity.finish()
        }
    }

    @JavascriptInterface
    fun PaySuccess(jsonStr: String) {
        LogUtils.i("Web Result PaySuccess", "jsonStr:" + jsonStr)
        if (!TextUtils.isEmpty(jsonStr)) {
            val jsonObj = JSONObject.parseObject(jsonStr)
            val orderId = jsonObj.getString("orderId")
            // Inside the single pool task, both info entries are stored before FinishOptOrder
            // runs, so it sees the raw result and the order id.
            ThreadPoolManager.CACHED_EXECUTOR.execute {
                AccessPayMgr.payInstance().OptionalOrderInfo("payResult", jsonStr)
                AccessPayMgr.payInstance().OptionalOrderInfo("optOrderId", orderId)
                AccessPayMgr.payInstance().FinishOptOrder(orderId)
            }
        }
        if (!activity.isFinishing) {
            activity.finish()
        }
    }

    @JavascriptInterface
    fun PayFailure() {
        LogUtils.i("Web PayFailure")
        // The page passes no details, so a fixed channel and message are reported.
        AccessPayMgr.payInstance().PaymentFailure("unkown", "unkown error!")
        if (!activity.isFinishing) {
            activity.finish()
        }
    }
}
