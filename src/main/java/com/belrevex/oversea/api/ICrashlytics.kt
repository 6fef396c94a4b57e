/*
 * Contract for crash reporting: exceptions, breadcrumb logs, user id, custom keys, and a
 * collection switch.
 */
package com.belrevex.oversea.api

interface ICrashlytics {

    fun recordException(e: Throwable)

    fun log(msg: String)

    fun setUserId(uid: String)

    fun setCustomKey(customKeys: Map<String, String>)

    fun setCrashlyticsCollectionEnabled(enabled: Boolean)
}
