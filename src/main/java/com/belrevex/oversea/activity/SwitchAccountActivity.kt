package com.belrevex.oversea.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dalverix.hlbase.R
import com.facebook.AccessToken
import com.dalverix.platform.library.AccessFetchMgr
import com.dalverix.platform.library.AccessUserMgr
import com.belrevex.access.log.LogUtils
import com.belrevex.oversea.GlobalCfg
import com.belrevex.oversea.listener.NotifyBindAccountListener
import com.belrevex.oversea.login.facebook.Fblogin
import com.belrevex.oversea.login.google.GgLogin
import com.belrevex.oversea.login.pgs.GgPgsLogin
import com.belrevex.oversea.model.BindAccountType
import com.belrevex.oversea.model.BindType

/**
 * The login screen the core asks for (ACCOUNT_ID_LOGIN): Facebook, Google and, when the auth types
 * hold "pgs", Play Games. Each way reports its outcome to the core itself (ChannelLogin,
 * TokenAuthAdvance or LoginFailure), so the screen closes once a way has answered. Back before any
 * way was started reports a failed login.
 */
class SwitchAccountActivity : Activity() {

    private var loginStarted = false

    private val bindAccountListener = object : NotifyBindAccountListener {
        override fun onNotifyBindAccount(type: BindAccountType) {
            // The core asks for a channel login of this kind.
            LogUtils.i("onNotifyBindAccount:$type")
            when (type) {
                BindAccountType.FACEBOOK -> facebookLogin()
                BindAccountType.GOOGLE -> googleLogin()
                else -> LogUtils.i("no login for $type")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hl_switch_account)
        GlobalCfg.setListener(GlobalCfg.ActionType.BIND_ACCOUNT_ID, bindAccountListener)
        findViewById<View>(R.id.hl_switch_facebook)?.setOnClickListener { facebookLogin() }
        findViewById<View>(R.id.hl_switch_google)?.setOnClickListener { googleLogin() }
        val pgsView = findViewById<View>(R.id.hl_switch_pgs)
        if (AccessFetchMgr.fetchInstance().AuthType()?.contains("pgs") == true) {
            pgsView?.visibility = View.VISIBLE
            pgsView?.setOnClickListener { pgsLogin() }
        }
    }

    private fun facebookLogin() {
        loginStarted = true
        // A Facebook login kept from before answers without a screen, so no result closes this one.
        val kept = AccessToken.getCurrentAccessToken() != null
        Fblogin.login(this, BindType.SWITCHACCOUNT)
        if (kept) {
            finish()
        }
    }

    private fun googleLogin() {
        loginStarted = true
        GgLogin.login(this, AccessFetchMgr.fetchInstance().LocalConfigVal("googleClientId"), BindType.SWITCHACCOUNT)
    }

    private fun pgsLogin() {
        // Play Games answers without an activity result, and on failure its TokenAuth opens this
        // screen anew, so this one closes now.
        GgPgsLogin.login(this, AccessFetchMgr.fetchInstance().LocalConfigVal("googleClientId"))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.i("requestCode:$requestCode, resultCode:$resultCode")
        Fblogin.onActivityResult(requestCode, resultCode, data)
        GgLogin.onActivityResult(requestCode, resultCode, data)
        // The sign-in result went to the core (a channel login, or LoginFailure on a cancel).
        finish()
    }

    override fun onBackPressed() {
        // Closing the screen without a login is a failed login. A started way reports its own
        // outcome.
        if (!loginStarted) {
            AccessUserMgr.userInstance().LoginFailure("unknown", "login view closed")
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        if (GlobalCfg.getListener(GlobalCfg.ActionType.BIND_ACCOUNT_ID) === bindAccountListener) {
            GlobalCfg.setListener(GlobalCfg.ActionType.BIND_ACCOUNT_ID, null)
        }
        super.onDestroy()
    }
}
