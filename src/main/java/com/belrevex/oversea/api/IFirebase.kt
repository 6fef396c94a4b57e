package com.belrevex.oversea.api

import android.content.Context

interface IFirebase {
    fun logEvent(evnetName: String, map:Map<String, String>): Unit

    /**
     * FirebaseObserver passes the first argument as the property name.
     */
    fun setUserProperty(userId: String, property: String): Unit

    fun setUsrId(uid: String): Unit

    fun getGoogleAdid(context: Context): String
}
