/*
 * Keeps link navigation inside the WebView: each requested URL is loaded into the same view, and
 * returning true marks it as handled.
 */
package com.lanreren.weitongnian.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdvWebViewClient extends WebViewClient {
    final SchoolAdvFragment fragment;

    AdvWebViewClient(SchoolAdvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
