/*
 * Hosts a purchase page in the WebView that BaseWebViewActivity sets up. It supplies the URL from
 * its intent, PJavaScriptInterface as the JavaScript bridge, and a PwWebViewClient backed by a
 * local asset loader. The companion's startPay is the entry point: it records the channel name in
 * a static field and launches the activity with the URL as an extra. The close control reports a
 * failure and finishes, and back only moves through web history.
 */
package com.belrevex.oversea.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebViewClient

import androidx.webkit.WebViewAssetLoader

import com.dalverix.platform.library.AccessPayMgr
import com.dalverix.platform.library.model.PayType
import com.belrevex.access.open.fastaccess.channel.AbsActivityManager
import com.belrevex.oversea.activity.BaseWebViewActivity

class PwWebViewActivity : BaseWebViewActivity() {

    companion object {

        private const val INTENT_KEY_PAY_URL = "purchaseUrl"
        /**
         * The field is static and shared by every instance; each startPay call overwrites it.
         */
        private var channelPay: String? = null
        fun startPay(
                context: Context,
                channel: String,
                url: String,
        ) {
            // The channel is stored before the empty-URL check, so it is recorded even when
            // nothing is launched.
            channelPay = channel
            if (TextUtils.isEmpty(url)) {
                return
            }

            val intent =
                    Intent(context, PwWebViewActivity::class.java).apply {
                        putExtra(INTENT_KEY_PAY_URL, url)
                    }
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var assetLoader: WebViewAssetLoader
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        AbsActivityManager.getInstance().popActivity(this)
    }

    override fun initView() {
        // getCustomWebViewClient reads the lateinit assetLoader, and reading it before assignment
        // throws. Building it ahead of super.initView keeps it ready for any WebView setup done
        // there.
        setupAssetLoader()
        super.initView()
        // The close view is hidden after base setup, so the page itself must end the flow through
        // the bridge.
        mCloseView?.visibility = View.GONE
    }

    private fun setupAssetLoader() {
        /*
         * serve bundled assets to the WebView under the /assets/ path
         */
        assetLoader = WebViewAssetLoader.Builder()
                .addPathHandler(
                        "/assets/",
                        WebViewAssetLoader.AssetsPathHandler(this)
                )
                .build()
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.dalverix.hlbase.R.id.hl_wv_close -> {
                AccessPayMgr.payInstance().PaymentFailure(PayType.UNKNOWN, "open url error!")
                finish()
            }
        }
    }

    /**
     * super is not called, so back on the first page does nothing and the activity stays open.
     */
    override fun onBackPressed() {
        mWebView?.let {
            if (it.canGoBack()) {
                it.goBack()
            }
        }
    }

    override fun getJavaScriptInterface(): Any {
        return PJavaScriptInterface(this)
    }

    override fun getUrl(): String {
        // Uses the same "purchaseUrl" key that startPay writes into the intent.
        return getString(INTENT_KEY_PAY_URL)
    }

    override fun getCustomWebViewClient(): WebViewClient {
        return PwWebViewClient(assetLoader, mCloseView)
    }

    override fun showDisPlayedClosed(): Boolean {
        return true
    }
}
