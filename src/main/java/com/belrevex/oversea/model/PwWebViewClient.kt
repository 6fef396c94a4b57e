package com.belrevex.oversea.model

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewAssetLoader
import com.belrevex.access.log.LogUtils

/**
 * Serves the bundled assets through the asset loader; when the page itself fails to load, shows
 * the close view so the user can leave.
 */
class PwWebViewClient(
    private val assetLoader: WebViewAssetLoader,
    private val closeView: View?
) : WebViewClient() {

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        return assetLoader.shouldInterceptRequest(request.url)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        LogUtils.i("web page error:${error.errorCode} ${error.description} ${request.url}")
        // Only the page itself counts; a missing image or script leaves the page usable.
        if (request.isForMainFrame) {
            closeView?.visibility = View.VISIBLE
        }
    }
}
