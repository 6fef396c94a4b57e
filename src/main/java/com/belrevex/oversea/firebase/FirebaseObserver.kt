/*
 * Reports analytics through Firebase Analytics and reads the Google advertising id. logEvent
 * copies each map entry into a Bundle as a string parameter. setUsrId also starts an FCM
 * registration token fetch whose result is only logged, not stored or returned. getGoogleAdid
 * never throws. Any failure, or an empty id, yields an empty string.
 */
package com.belrevex.oversea.firebase

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.belrevex.access.log.LogUtils
import com.belrevex.oversea.api.IFirebase

class FirebaseObserver : IFirebase {
    private val TAG = "firebase----"

    /**
     * Taken from the default Firebase app when the object is constructed, so Firebase must already
     * be initialized by then.
     */
    private var firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    override fun logEvent(eventName: String, map: Map<String, String>) {
        val params = Bundle().apply {
            map.forEach {
                putString(it.key, it.value)
            }
        }
        LogUtils.i(TAG, "logEvent: $eventName $params")
        firebaseAnalytics.logEvent(eventName, params)
    }

    override fun setUserProperty(name: String, value: String) {
        LogUtils.i(TAG, "setUserProperty: $name $value")
        firebaseAnalytics.setUserProperty(name, value)
    }

    override fun setUsrId(uid: String) {
        LogUtils.i(TAG, "setUsrId: $uid ")
        firebaseAnalytics.setUserId(uid)
        // Each call to setUsrId starts a new asynchronous token fetch.
        firebaseFCM()
    }

    override fun getGoogleAdid(context: Context): String {
        var adid: String = ""
        try {
            // This Play Services call blocks and throws if made on the main thread. Here any such
            // exception is caught and an empty string is returned.
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            val googleAdId = adInfo.id
            LogUtils.i(TAG, "getGoogleAdid: $googleAdId ")
            if (!TextUtils.isEmpty(googleAdId)) {
                adid = googleAdId
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Stays "" when the lookup throws or returns an empty id.
        return adid
    }

    private fun firebaseFCM(){
        try {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(OnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        LogUtils.i(TAG,"Fetching FCM registration token failed, " + task.exception)
                        return@OnCompleteListener
                    }
                    // Get new FCM registration token
                    val token = task.result
                    LogUtils.i(TAG,"Firebase FCM:$token")
                })
        }catch (e: Exception){
            LogUtils.i(TAG,"firebase fcm exception:${e}")
        }

    }
}
