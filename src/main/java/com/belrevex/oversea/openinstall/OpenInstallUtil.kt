/*
 * register initializes the OpenInstall SDK and queries it for install parameters. onNewIntent
 * queries wake-up parameters from each new intent. Both results reach the caller's listener the
 * same way.
 */
package com.belrevex.oversea.openinstall

import android.app.Activity
import android.content.Intent
import com.belrevex.access.log.LogUtils
import com.belrevex.oversea.api.IOpenInstall
import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppInstallAdapter
import com.fm.openinstall.listener.AppWakeUpAdapter
import com.fm.openinstall.model.AppData

/**
 * OpenInstall install and wake-up parameters, passed on as (data, channel); a missing value is
 * passed as "".
 */
class OpenInstallUtil : IOpenInstall {
    private val TAG = "openinstall---"

    override fun register(activity: Activity, listener: IOpenInstall.OpenListener) {
        // register is the only place the SDK is initialized here, and it runs before the install
        // query.
        OpenInstall.init(activity)
        OpenInstall.getInstall(object : AppInstallAdapter() {
            override fun onInstall(appData: AppData) {
                LogUtils.i(TAG, "install channel:${appData.channel}, data:${appData.data}")
                // The listener takes data first and channel second, the reverse of the log line's
                // order.
                listener.callback(appData.data ?: "", appData.channel ?: "")
            }
        })
    }

    override fun onNewIntent(intent: Intent, listener: IOpenInstall.OpenListener) {
        OpenInstall.getWakeUp(intent, object : AppWakeUpAdapter() {
            override fun onWakeUp(appData: AppData) {
                LogUtils.i(TAG, "wakeUp channel:${appData.channel}, data:${appData.data}")
                listener.callback(appData.data ?: "", appData.channel ?: "")
            }
        })
    }
}
