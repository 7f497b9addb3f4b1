/*
 * A WebView set up for in-room web pages. It enables JavaScript, file access, DOM storage and
 * databases, uses a wide viewport zoomed out to fit, and lets media play without a tap. A private
 * WebViewClient records in loadFailed whether any error arrived since the last page start. The
 * listener setters and interfaces carry no behaviour in this class.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LoadingWebView extends WebView {

    private Context context;
    private LoadingWebView self;
    private String cachePath = "";

    public LoadingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The path is only stored; nothing here reads it.
     */
    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    @SuppressLint("NewApi")
    private void init(Context context) {
        this.context = context;
        self = this;
        this.requestFocus();
        // The initial scale is a percentage, so the page first shows at 39%.
        this.setInitialScale(39);
        WebSettings webSettings = getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Together these lay the page out at its viewport width and then zoom out until it fits
        // the view.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // This lets audio and video start without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // LOAD_DEFAULT uses the cache according to the HTTP cache headers.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // webViewClient is a field initializer. Those run after super() returns and before init is
        // called, so the client is already built at this point.
        this.setWebViewClient(webViewClient);
    }

    private boolean loadFailed = false;
    private boolean loadingFlag = false;
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The flag is cleared for each new page load, so it only reflects errors from the
            // current one.
            loadFailed = false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // This overload with a request can fire for subresources as well as the main page, so
            // a failed image also sets the flag.
            loadFailed = true;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // This is called for HTTP error statuses of 400 and above on any resource, not only on
            // the main document.
            loadFailed = true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Calling super keeps the platform default, which cancels the load on an SSL error.
            super.onReceivedSslError(view, handler, error);
            loadFailed = true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This is the older overload, which reports main-frame errors. Both overloads set the
            // same flag.
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadFailed = true;
        }

    };

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        try {
        } catch (Exception e) {
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    public void setLoadFinishedListener(LoadFinishedListener loadFinishedListener) {
    }

    public void setOnScroolChangeListener(ScrollChangeListener scrollChangeListener) {
    }

    public interface LoadFinishedListener {
    }

    public interface ScrollChangeListener {
    }

}
