/*
 * Exposes four methods to the page's JavaScript. Two of them open the switch screen or the bind
 * screen, one logs out through the core and one closes the page. All screen work is done inside
 * runOnUiThread.
 */
package com.belrevex.oversea.activity

import android.app.Activity
import android.content.Intent
import android.webkit.JavascriptInterface
import com.dalverix.platform.library.AccessUserMgr
import com.belrevex.access.log.LogUtils

/**
 * What the account centre page calls. The WebView calls these off the UI thread, so screen work
 * is posted to it.
 */
class UserJavaScriptInterface(val activity: Activity) {
    @JavascriptInterface
    fun SwitchAccount() {
        LogUtils.i("Web SwitchAccount")
        activity.runOnUiThread {
            activity.startActivity(Intent(activity, SwitchAccountActivity::class.java))
            // Unlike BindAccount, the account centre is finished here, so leaving the switch
            // screen does not return to it.
            activity.finish()
        }
    }

    @JavascriptInterface
    fun BindAccount() {
        LogUtils.i("Web BindAccount")
        activity.runOnUiThread {
            activity.startActivity(Intent(activity, BindAccountActivity::class.java))
        }
    }

    @JavascriptInterface
    fun Logout() {
        LogUtils.i("Web Logout")
        // The core logout runs on the bridge thread, before the page closes.
        AccessUserMgr.userInstance().Logout()
        activity.runOnUiThread { activity.finish() }
    }

    @JavascriptInterface
    fun ClosePage() {
        LogUtils.i("Web ClosePage")
        activity.runOnUiThread { activity.finish() }
    }
}
