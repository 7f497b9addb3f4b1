package com.ixrovio.tmxq.ui.liveroom.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseCustomDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of a room activity banner, floating over the room in the lower part of the screen.
 * The banners it came from are kept with the tapped position, which picks the page shown.
 */
public class FloatWebViewActivity extends BaseCustomDialogFragment {

    private static final String KEY_URL = "url";
    private static final String KEY_ACTIONS = "actions";
    private static final String KEY_POSITION = "position";

    private String url;
    private ArrayList<ActionDialogInfo> actions;
    private int position;
    private WebView webView;

    public static FloatWebViewActivity newInstance(String url, List<ActionDialogInfo> actions, int position) {
        FloatWebViewActivity dialog = new FloatWebViewActivity();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putParcelableArrayList(KEY_ACTIONS, actions == null ? new ArrayList<>() : new ArrayList<>(actions));
        bundle.putInt(KEY_POSITION, position);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_float_webview;
    }

    @Override
    protected void onReadArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        url = bundle.getString(KEY_URL);
        actions = bundle.getParcelableArrayList(KEY_ACTIONS);
        position = bundle.getInt(KEY_POSITION);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onBindViews(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pageUrl());
    }

    /** The tapped banner's page; the given url when the list does not hold that position. */
    private String pageUrl() {
        if (actions != null && position >= 0 && position < actions.size()
                && actions.get(position).getSkipUrl() != null) {
            return actions.get(position).getSkipUrl();
        }
        return url == null ? "" : url;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean isCancelableDialog() {
        return true;
    }

    @Override
    protected void setWindowSize(Window window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (getResources().getDisplayMetrics().heightPixels * 0.6f));
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
