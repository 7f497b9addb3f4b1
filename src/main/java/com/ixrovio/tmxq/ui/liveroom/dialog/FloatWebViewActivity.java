package com.ixrovio.tmxq.ui.liveroom.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.fragment.BaseStatusDialogFragment;
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The H5 page of a room's activity banner, floating over the room. The banners are passed along
 * with the tapped one, so the arrows step to the page of the previous or next banner.
 */
public class FloatWebViewActivity extends BaseStatusDialogFragment {

    private static final String KEY_URL = "url";
    private static final String KEY_LIST = "actionList";
    private static final String KEY_POSITION = "position";

    private String url;
    private List<ActionDialogInfo> actionList = new ArrayList<>();
    private int position;

    private WebView webView;
    private View prevView;
    private View nextView;

    public static FloatWebViewActivity newInstance(String url, List<ActionDialogInfo> actionList, int position) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putSerializable(KEY_LIST, actionList == null ? new ArrayList<>() : new ArrayList<>(actionList));
        bundle.putInt(KEY_POSITION, position);
        FloatWebViewActivity dialog = new FloatWebViewActivity();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_float_web_view;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean shouldBeCancelable() {
        return true;
    }

    @Override
    protected void applyWindowLayout(Window window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void handleArguments(Bundle arguments) {
        url = arguments.getString(KEY_URL, "");
        Object list = arguments.getSerializable(KEY_LIST);
        if (list instanceof List) {
            actionList = (List<ActionDialogInfo>) list;
        }
        position = arguments.getInt(KEY_POSITION, 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews(@NonNull View root, Bundle savedInstanceState) {
        webView = root.findViewById(R.id.wv_float);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " CoccoAppAndroid");
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        root.findViewById(R.id.iv_float_close).setOnClickListener(v -> dismiss());
        prevView = root.findViewById(R.id.iv_float_prev);
        nextView = root.findViewById(R.id.iv_float_next);
        prevView.setOnClickListener(v -> showPage(position - 1));
        nextView.setOnClickListener(v -> showPage(position + 1));
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        updateArrows();
    }

    /**
     * Loads the page of the banner at the index, when there is one with a page.
     */
    private void showPage(int index) {
        if (index < 0 || index >= actionList.size()) {
            return;
        }
        String pageUrl = actionList.get(index).getSkipUrl();
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        position = index;
        url = pageUrl;
        webView.loadUrl(url);
        updateArrows();
    }

    private void updateArrows() {
        prevView.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        nextView.setVisibility(position < actionList.size() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
