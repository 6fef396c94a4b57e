/*
 * Opens a URL in a WebView activity: start packs the URL into the Intent and launches the class
 * given, and onCreate reads it back and loads it. Subclasses reuse the page by passing their own
 * class to the protected start. The WebView is destroyed and cleared in onDestroy.
 */
package com.belrevex.access.open.fastaccess.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrevex.access.open.R;
import com.belrevex.access.open.fastaccess.utils.Logger;

/**
 * The SDK's in-app browser: shows the URL passed in the Intent extra "url" in a
 * WebView (layout hl_webview_dialog) with a close button. Back goes back in the page history,
 * then closes the page.
 */
public class HLBrowserActivity extends Activity {
    public static final String EXTRA_URL = "url";
    protected WebView mWebView;

    public static void start(Context context, String url) {
        start(context, HLBrowserActivity.class, url);
    }

    protected static void start(Context context, Class<? extends Activity> cls, String url) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_URL, url);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hl_webview_dialog);
        mWebView = findViewById(R.id.hl_webview_dialog_webview);
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are on for every page loaded here, including any page a link
        // leads to.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this page, not in an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        findViewById(R.id.hl_webview_dialog_btn).setOnClickListener(v -> finish());

        String url = getIntent().getStringExtra(EXTRA_URL);
        Logger.i(getClass().getSimpleName() + " url:" + url);
        // A missing or empty extra leaves the WebView blank instead of loading anything.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The field is cleared after destroy, so onBackPressed, which checks for null, never
        // touches a destroyed WebView.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
