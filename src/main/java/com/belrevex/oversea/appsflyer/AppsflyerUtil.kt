/*
 * Implements IAppsflyer on the AppsFlyer SDK singleton. init sets debug logging, an optional host
 * and an optional OAID, then initializes and starts the SDK. The event helpers build parameter
 * maps and send them through logEvent, which uses the same singleton that init configured.
 */
package com.belrevex.oversea.appsflyer

import android.content.Context
import android.text.TextUtils
import com.appsflyer.AppsFlyerLib
import com.belrevex.access.log.LogUtils
import com.belrevex.oversea.api.IAppsflyer

/**
 * AppsFlyer over AppsFlyerLib. Without a dev key init is skipped; the other calls go to the SDK
 * as they come.
 */
class AppsflyerUtil : IAppsflyer {
    private val TAG = "appsflyer---"

    override fun init(context: Context, appsflyerKey: String, host: String, oaid: String, isDebug: Boolean) {
        LogUtils.i(TAG, "appsflyer init host:$host, oaid:$oaid, debug:$isDebug")
        if (TextUtils.isEmpty(appsflyerKey)) {
            LogUtils.i(TAG, "appsflyer dev key is empty!")
            return
        }
        val appsFlyerLib = AppsFlyerLib.getInstance()
        appsFlyerLib.setDebugLog(isDebug)
        if (!TextUtils.isEmpty(host)) {
            // The host prefix is passed as an empty string, so only the given host is set.
            appsFlyerLib.setHost("", host)
        }
        if (!TextUtils.isEmpty(oaid)) {
            appsFlyerLib.setOaidData(oaid)
        }
        // No conversion listener is passed, so attribution data is not received here. init comes
        // before start so the dev key is set when tracking begins.
        appsFlyerLib.init(appsflyerKey, null, context)
        appsFlyerLib.start(context)
    }

    override fun logEventInit(context: Context) {
        // This event and the base-data event carry only their name, with an empty parameter map.
        logEvent(context, "init", HashMap())
    }

    override fun logEventBaseData(context: Context, action: String) {
        logEvent(context, action, HashMap())
    }

    override fun logEventLogin(context: Context, uid: String, channel: String) {
        logEvent(context, "af_login", hashMapOf("uid" to uid, "channel" to channel))
    }

    /**
     * amount is in minor units, as the core's payment reports are: 1999 is sent as 19.99.
     */
    override fun logEventPay(context: Context, amount: Int, itemId: String, currency: String) {
        // Dividing by 100.00 gives a Double, so 5 becomes 0.05 rather than the 0 that integer
        // division would give.
        logEvent(
            context, "af_purchase", hashMapOf(
                "af_revenue" to amount / 100.00,
                "af_content_id" to itemId,
                "af_currency" to currency
            )
        )
    }

    override fun logEvent(context: Context, eventName: String, map: Map<String, Any>) {
        LogUtils.i(TAG, "logEvent: $eventName $map")
        AppsFlyerLib.getInstance().logEvent(context, eventName, map)
    }

    override fun updateServerUninstallToken(context: Context, token: String) {
        LogUtils.i(TAG, "updateServerUninstallToken: $token")
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, token)
    }

    override fun getAppsFlyerUid(context: Context): String {
        // A null UID from the SDK becomes an empty string, so callers always get a non-null value.
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context) ?: ""
    }
}
