/*
 * Opens the account centre at a URL passed as an Intent extra. It gives the base web view activity
 * that URL and the JavaScript bridge through two overrides.
 */
package com.belrevex.oversea.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.belrevex.access.log.LogUtils

/**
 * The account centre page. Its page switches account, binds an account and logs out through
 * [UserJavaScriptInterface].
 */
class UserWebViewActivity : BaseWebViewActivity() {

    companion object {
        private const val INTENT_KEY_URL = "userCenterUrl"

        fun startUserCenter(activity: Activity, url: String?) {
            // A null or empty URL starts nothing, and the call only logs.
            if (TextUtils.isEmpty(url)) {
                LogUtils.i("userCenterUrl is empty!")
                return
            }
            val intent = Intent(activity, UserWebViewActivity::class.java).apply {
                putExtra(INTENT_KEY_URL, url)
            }
            activity.startActivity(intent)
        }
    }

    override fun getJavaScriptInterface(): Any {
        // A new bridge is made on each call and bound to this activity, so its methods can finish
        // it.
        return UserJavaScriptInterface(this)
    }

    override fun getUrl(): String {
        return getString(INTENT_KEY_URL)
    }
}
