/*
 * Contract for attribution and event reporting. init takes the key, host, oaid and debug flag, the
 * logEvent methods report lifecycle, login, payment and custom events, and getAppsFlyerUid returns
 * a device identifier string.
 */
package com.belrevex.oversea.api

import android.content.Context

interface IAppsflyer {
    fun init(context: Context,appsflyerKey: String, host:String, oaid: String, isDebug:Boolean)

    fun logEventInit(context: Context)
    fun logEventBaseData(context: Context, action: String)
    fun logEventLogin(context: Context, uid: String, channel: String)
    fun logEventPay(context: Context, amount: Int, itemId: String, currency:String)
    fun logEvent(context: Context, eventName: String, map:Map<String, Any>)
    fun updateServerUninstallToken(context: Context, token: String)


    fun getAppsFlyerUid(context: Context): String
}
