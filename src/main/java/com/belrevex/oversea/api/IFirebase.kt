/*
 * Contract for analytics: named events with string parameters, user properties, user id, and the
 * advertising id lookup.
 */
package com.belrevex.oversea.api

import android.content.Context

interface IFirebase {
    fun logEvent(eventName: String, map:Map<String, String>): Unit

    fun setUserProperty(name: String, value: String): Unit

    fun setUsrId(uid: String): Unit

    fun getGoogleAdid(context: Context): String
}
