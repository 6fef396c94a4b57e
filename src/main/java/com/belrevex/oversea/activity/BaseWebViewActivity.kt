package com.belrevex.oversea.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalverix.hlbase.R
import com.belrevex.oversea.handler.BundleAction
import com.belrevex.oversea.handler.ClickHandler

/**
 * A web page: the URL and the JavaScript interface come from the subclass. The page calls the
 * interface under the name [JS_NAME]. The close view hl_wv_close finishes the page.
 */
abstract class BaseWebViewActivity : Activity(), ClickHandler, BundleAction {

    companion object {
        const val JS_NAME = "HLJSBridge"
    }

    protected var mWebView: WebView? = null
    protected var mCloseView: View? = null

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hl_base_webview)
        // The web view client is asked for after initView, which subclasses use to set up what it needs.
        initView()
        mWebView?.let {
            it.settings.javaScriptEnabled = true
            it.addJavascriptInterface(getJavaScriptInterface(), JS_NAME)
            it.webViewClient = getCustomWebViewClient()
            it.loadUrl(getUrl())
        }
    }

    open fun initView() {
        mWebView = findViewById<WebView>(R.id.hl_wv_webview)
        mCloseView = findViewById<View>(R.id.hl_wv_close)
        mCloseView?.visibility = if (showDisPlayedClosed()) View.VISIBLE else View.GONE
        mCloseView?.setOnClickListener(this)
    }

    abstract fun getJavaScriptInterface(): Any

    abstract fun getUrl(): String

    open fun getCustomWebViewClient(): WebViewClient {
        return WebViewClient()
    }

    open fun showDisPlayedClosed(): Boolean {
        return true
    }

    override fun onClick(v: View) {
        if (v.id == R.id.hl_wv_close) {
            finish()
        }
    }

    override fun onBackPressed() {
        val webView = mWebView
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun getBundle(): Bundle? {
        return intent.extras
    }

    /**
     * Never null: a missing extra gives "".
     */
    override fun getString(name: String): String {
        return intent.getStringExtra(name) ?: ""
    }
}
