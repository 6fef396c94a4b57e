/*
 * Forwards each new Firebase messaging token to whatever IAppsflyer subscriber is registered, so
 * it can be passed on as the uninstall-tracking token.
 */
package com.belrevex.oversea.fpush

import com.google.firebase.messaging.FirebaseMessagingService
import com.belrevex.access.log.LogUtils
import com.belrevex.oversea.api.IAppsflyer
import com.belrevex.oversea.global.GlobalRegister

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        LogUtils.i("firebase token:${token}")
        (GlobalRegister.getInstance().findSubscribe(IAppsflyer::class.java) as? IAppsflyer)?.apply {
            updateServerUninstallToken(this@MyFirebaseMessagingService, token)
        }
    }
}
