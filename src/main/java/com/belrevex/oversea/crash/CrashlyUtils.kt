/*
 * Forwards crash-reporting calls to the FirebaseCrashlytics singleton and logs each call locally
 * first. log and setUserId drop empty input after logging it. setCustomKey filters entries before
 * sending. The class holds no state, so its methods can be called in any order.
 */
package com.belrevex.oversea.crash

import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrevex.access.log.LogUtils
import com.belrevex.oversea.api.ICrashlytics

class CrashlyUtils : ICrashlytics {
    private val TAG = "crashlytics---"

    override fun recordException(e: Throwable) {
        LogUtils.i(TAG,"crashlytics record exception!${e.message}")
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    override fun log(msg: String) {
        LogUtils.i(TAG,"crashlytics log: $msg")
        // The local log line is written before this check, so an empty message still appears
        // locally but is not sent to Crashlytics.
        if(msg.isEmpty()){
            return
        }
        FirebaseCrashlytics.getInstance().log(msg)
    }

    override fun setUserId(uid: String) {
        LogUtils.i(TAG,"crashlytics setUserId: $uid")
        if(uid.isEmpty()){
            return
        }
        FirebaseCrashlytics.getInstance().setUserId(uid)
    }

    override fun setCustomKey(customKeys: Map<String, String>) {
        LogUtils.i(TAG,"crashlytics setCustomKey: $customKeys")
        val keyValues = CustomKeysAndValues.Builder()
        for ((customKey, customValue) in customKeys) {
            // Entries whose key or value is empty are skipped. For example, {"a":"1","b":""} sends
            // only a=1.
            if(customKey.isEmpty()||customValue.isEmpty()){
                continue
            }
            keyValues.putString(customKey, customValue)
        }
        // Called even when every entry was skipped, in which case an empty key set is sent.
        FirebaseCrashlytics.getInstance().setCustomKeys(keyValues.build())
    }

    override fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        // Only logs the requested state; collection is not toggled here
        LogUtils.i(TAG,"crashlytics setCrashlyticsCollectionEnabled: $enabled")
    }
}
