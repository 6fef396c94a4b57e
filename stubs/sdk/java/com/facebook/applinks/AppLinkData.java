// Stand-in for the Facebook SDK's AppLinkData (deferred app links): the link that opened the app.
// It answers the data Uri of the launching intent when the context is an Activity started by a
// link, else null, on the main looper.
package com.facebook.applinks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class AppLinkData {

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        Uri link = null;
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            link = ((Activity) context).getIntent().getData();
        }
        AppLinkData data = link == null ? null : new AppLinkData(link);
        new Handler(Looper.getMainLooper()).post(() -> completionHandler.onDeferredAppLinkDataFetched(data));
    }
}
