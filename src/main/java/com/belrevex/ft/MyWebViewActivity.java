package com.belrevex.ft;

import android.content.Context;

import com.belrevex.access.open.fastaccess.webview.HLBrowserActivity;

/**
 * The game's web page (SdkOpenUrl): the same WebView page with a close button as
 * HLBrowserActivity, started as its own activity.
 */
public class MyWebViewActivity extends HLBrowserActivity {
    public static void start(Context context, String url) {
        start(context, MyWebViewActivity.class, url);
    }
}
