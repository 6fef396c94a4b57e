/*
 * Offers two buttons that start a Facebook or Google sign-in in bind mode. The activity puts its
 * listener under the BIND action in GlobalCfg when created and removes it when destroyed. Sign-in
 * results come back through onActivityResult and are handed to the login helpers.
 */
package com.belrevex.oversea.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dalverix.hlbase.R
import com.dalverix.platform.library.AccessFetchMgr
import com.belrevex.access.log.LogUtils
import com.belrevex.oversea.GlobalCfg
import com.belrevex.oversea.listener.NotifyBindListener
import com.belrevex.oversea.login.facebook.Fblogin
import com.belrevex.oversea.login.google.GgLogin
import com.belrevex.oversea.model.BindType

/**
 * Binds a Facebook or Google account to the logged-in user; a successful bind shows the core's
 * binding description.
 */
class BindAccountActivity : Activity() {

    private val bindListener = object : NotifyBindListener {
        override fun onBindSucc(bindDesc: String) {
            LogUtils.i("onBindSucc:$bindDesc")
            // runOnUiThread lets the bind callback arrive from any thread, and a missing view is
            // skipped.
            runOnUiThread { findViewById<TextView>(R.id.hl_bind_desc)?.text = bindDesc }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hl_bind_account)
        GlobalCfg.setListener(GlobalCfg.ActionType.BIND, bindListener)
        findViewById<View>(R.id.hl_bind_facebook)?.setOnClickListener {
            Fblogin.login(this, BindType.BINDACCOUNT)
        }
        findViewById<View>(R.id.hl_bind_google)?.setOnClickListener {
            GgLogin.login(this, AccessFetchMgr.fetchInstance().LocalConfigVal("googleClientId"), BindType.BINDACCOUNT)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to both helpers, in this order, and neither call is guarded by
        // requestCode here.
        Fblogin.onActivityResult(requestCode, resultCode, data)
        GgLogin.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // A newer BindAccountActivity may already have set its own listener, so this identity
        // check keeps this screen's destroy from clearing that one.
        if (GlobalCfg.getListener(GlobalCfg.ActionType.BIND) === bindListener) {
            GlobalCfg.setListener(GlobalCfg.ActionType.BIND, null)
        }
        super.onDestroy()
    }
}
