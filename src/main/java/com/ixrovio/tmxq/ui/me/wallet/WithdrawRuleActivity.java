/*
 * Shows the withdrawal rules in a WebView under the title 提现规则, loading a fixed HTML page from
 * UrlConstants.JAVA_WEBVIEW_URL.
 */
package com.ixrovio.tmxq.ui.me.wallet;

import android.os.Bundle;
import android.webkit.WebView;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;

public class WithdrawRuleActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdraw_rule);

        initTitleBar("提现规则");

        webView = findViewById(R.id.wv_view);

        // The page path is appended directly to the base URL, with no query parameters.
        webView.loadUrl(UrlConstants.JAVA_WEBVIEW_URL+ "/modules_tmxq/guide/withdraw.html");
    }

}
