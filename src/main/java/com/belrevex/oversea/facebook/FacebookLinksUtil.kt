package com.belrevex.oversea.facebook

import android.content.Context
import com.belrevex.access.log.LogUtils
import com.belrevex.oversea.api.IFacebooklinks
import com.facebook.applinks.AppLinkData

/**
 * Facebook deferred app links. The listener gets (0, url) only when a target link arrives; no
 * link means no call, since the caller hands every url on to the game as a deep link.
 */
class FacebookLinksUtil : IFacebooklinks {
    private val TAG = "facebookLinks---"

    override fun registerLinks(context: Context, listener: IFacebooklinks.DeepLinksListener) {
        AppLinkData.fetchDeferredAppLinkData(context, object : AppLinkData.CompletionHandler {
            override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
                val targetUri = appLinkData?.targetUri
                LogUtils.i(TAG, "deferred app link:$targetUri")
                if (targetUri != null) {
                    listener.callback(0, targetUri.toString())
                }
            }
        })
    }
}
