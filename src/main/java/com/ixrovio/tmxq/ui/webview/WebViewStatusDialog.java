/*
 * Shows a web page in a bottom-anchored dialog fragment whose full-screen window is transparent
 * and does not dim what lies behind. The factory methods store the URL and flags as arguments.
 * handleArguments reads "webUrl" and "useJSBridge", initViews finds the web view and may show a
 * loading dialog, and initData configures and loads the page. The loading dialog closes when the
 * page finishes, and SSL errors raise a dialog whose buttons both cancel the load.
 */
package com.ixrovio.tmxq.ui.webview;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.fragment.BaseStatusDialogFragment;

import app.web.WebViewStatusJsInterface;

public class WebViewStatusDialog extends BaseStatusDialogFragment {
    private String url;
    /**
     * Defaults to true when the argument is absent, so pages opened through newInstance get the
     * bridge; only newInstanceWithLoading can turn it off.
     */
    private boolean useJSBridge;
    private WebView webView;
    /**
     * Created in initViews, shown only when loading was requested for a non-empty URL, and
     * dismissed in onPageFinished.
     */
    private CommonDialog progressDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.layout_webview_bottom_sheet;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        if(StringUtils3.isEmpty(url)){
            return;
        }
        String finalUrl = url;

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setTextZoom(100);
        //js交互
        if (useJSBridge) {
            WebViewStatusJsInterface webViewStatusJsInterface=new WebViewStatusJsInterface(this);
            webView.addJavascriptInterface(webViewStatusJsInterface, "androidJsObj");
        }
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                showSslErrorDialog(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                progressDialog.dismissIfActive();
            }
        });
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "CoccoAppAndroid");
        webView.loadUrl(finalUrl);
        // For URLs containing "roulette", a touch less than 150 px from the top of the web view
        // closes the dialog and is consumed. For example, y=120 closes it, while y=400 returns
        // false and the page gets the touch.
        if(finalUrl.contains("roulette")){
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LogUtil.d("event.getX=="+event.getX());
                    LogUtil.d("event.getY=="+event.getY());
                    if (event.getY() < 150){
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }

    }

    @Override
    protected boolean shouldBeCancelable() {
        return true;
    }

    @Override
    protected void applyWindowLayout(Window window) {
        // A dim amount of 0 leaves the screen behind undarkened; with the transparent web view
        // background, the page's empty areas show what lies beneath.
        window.getAttributes().dimAmount = 0f;//让窗口背景后面的任何东西变黑的程度
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed after the base teardown and then cleared.
        super.onDestroyView();
        webView.destroy();
        webView=null;
    }

    /**
     * The argument is stored as the page URL under "webUrl", with no loading dialog.
     */
    public static WebViewStatusDialog newInstance(String roomId){
        return newInstance(roomId,false);
    }

    /**
     * "showLoading" is read in initViews; "useJSBridge" is not set here, so it falls back to true.
     */
    public static WebViewStatusDialog newInstance(String roomId, boolean showLoading){
        Bundle roomIdBundle = new Bundle();
        roomIdBundle.putString("webUrl", roomId);
        roomIdBundle.putBoolean("showLoading",showLoading);
        WebViewStatusDialog pageFragment = new WebViewStatusDialog();
        pageFragment.setArguments(roomIdBundle);
        return pageFragment;
    }

    /**
     * Opens the page with the loading dialog; the page gets the "androidJsObj" bridge only when
     * useJSBridge is set.
     */
    public static WebViewStatusDialog newInstanceWithLoading(String url, boolean useJSBridge){
        WebViewStatusDialog pageFragment = newInstance(url, true);
        // getArguments returns the bundle created in newInstance, so this flag is added to the
        // same arguments.
        pageFragment.getArguments().putBoolean("useJSBridge", useJSBridge);
        return pageFragment;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        // A missing URL becomes "", which initData treats as nothing to load.
        url =arguments.getString("webUrl","");
        useJSBridge = arguments.getBoolean("useJSBridge", true);
    }

    @Override
    protected void initViews(@NonNull View rootView, Bundle savedInstanceState) {
        webView = rootView.findViewById(R.id.webview);
        webView.setBackgroundColor(Color.TRANSPARENT);
        progressDialog = new CommonDialog(requireContext());
        Bundle args = getArguments();
        // Both a true "showLoading" flag and a non-empty URL are needed, since without a page load
        // onPageFinished would never dismiss the dialog.
        if (args != null && args.getBoolean("showLoading", false)
                && !StringUtils3.isEmpty(args.getString("webUrl", ""))) {
            progressDialog.showProgressDialog(requireContext(), getResources().getString(R.string.network_loading));
        }
    }

    /**
     * Logs the error and builds the dialog; it is shown only while checkActivityValid holds.
     */
    private void showSslErrorDialog(WebView view, SslErrorHandler handler, SslError error) {
        LogUtil.d("WebViewStatusDialog",error.toString());
        AlertDialog.Builder builder =
                new AlertDialog.Builder(context);
        builder.setMessage(R.string.notification_error_ssl_cert_invalid);
        // Both buttons call cancel() on the handler: a page whose certificate failed is not loaded.
        builder.setPositiveButton(view.getContext().getResources()
                        .getString(R.string.ok),
                (dialog, which) -> onSslCancel(handler, dialog, which));
        builder.setNegativeButton(view.getContext().getResources()
                        .getString(R.string.cancel),
                (dialog, which) -> onSslCancel(handler, dialog, which));
        AlertDialog dialog = builder.create();
        if (checkActivityValid()){
            dialog.show();
        }
    }

    private static void onSslProceed(SslErrorHandler handler, DialogInterface dialog, int which) {
        handler.proceed();
    }

    /**
     * Cancelling the handler stops the load of the page whose certificate failed.
     */
    private static void onSslCancel(SslErrorHandler handler, DialogInterface dialog,int which) {
        handler.cancel();
    }
}
