/*
 * Contract for install and launch attribution: register on an Activity, then forward each new
 * Intent, with results delivered through OpenListener.
 */
package com.belrevex.oversea.api

import android.app.Activity
import android.content.Intent

interface IOpenInstall {

    fun register(activity: Activity, listener: OpenListener): Unit

    fun onNewIntent(intent: Intent, listener: OpenListener): Unit

    interface OpenListener {
        fun callback(data:String, channel:String):Unit
    }

}
