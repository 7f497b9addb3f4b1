/*
 * Edit screen for either the signature or the nickname, chosen by comparing the "title" intent
 * extra with localized strings. The signature uses the content field, limited to 60 characters.
 * The nickname shows a separate field limited to 15 characters and hides the content field.
 * Current values are loaded from the cached user info. The Save action returns the edited text as
 * "content" or "contentNick" with RESULT_OK, or shows a snackbar when both fields are blank.
 */
package com.ixrovio.tmxq.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.UserCoreImpl;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.widget.TitleBar;

/**
 * 修改签名和昵称
 */
public class ModifyInfoActivity extends BaseActivity {

    private String title;
    private EditText contentInput;
    private EditText nickInput;
    private CoordinatorLayout rootLayout;

    /**
     * Drops an insertion whose source is exactly one space or one newline by returning "";
     * returning null keeps the input as typed. A pasted "a b" matches neither and passes through.
     */
    InputFilter whitespaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);
        findViews();
        initPlaceholder();
        // init reads the title that initData relies on, so it must run first.
        init();
        initData();
    }

    private void initPlaceholder() {
    }

    private void findViews() {
        contentInput = findViewById(R.id.et_content);
        nickInput = findViewById(R.id.et_content_nick);
        rootLayout = findViewById(R.id.layout_coordinator);
    }

    private void init() {
        title = getIntent().getStringExtra("title");
        // A title that matches neither string keeps the content field visible with no length
        // filter.
        if (title.equals(getString(R.string.signture))) {
            contentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
        } else if (title.equals(getString(R.string.nickname))) {
            nickInput.setVisibility(View.VISIBLE);
            contentInput.setVisibility(View.GONE);
            nickInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }
        initTitleBar(title);
    }

    private void initData() {
        long userId = 0;
        // When no auth core is registered, the uid comes from the account cached in DemoCache.
        // Likewise, a fresh UserCoreImpl supplies the user cache when no user core is registered.
        if (CoreNotifier.getCore(IAuthCore.class) != null) {
            userId = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        } else {
            userId = DemoCache.readCurrentAccountInfo().getUid();
        }

        UserInfo userinfo = null;
        if (CoreNotifier.getCore(IUserCore.class) != null) {
            userinfo = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(userId);
        } else {
            userinfo = new UserCoreImpl().getCacheUserInfoByUid(userId);
        }
        if (!StringUtil.isEmpty(title) && null != userinfo) {
            if (title.equals(getString(R.string.signture))) {
                contentInput.setText(userinfo.getUserDesc());
                contentInput.setSelection(contentInput.getText().length());
            } else {
                nickInput.setText(userinfo.getNick());
                // Replaces the 15-character filter set in init with one that also applies the
                // whitespace filter, so single spaces and newlines typed from then on are
                // rejected.
                nickInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15), whitespaceFilter});
            }
            nickInput.setSelection(nickInput.getText().length());
        }
    }

    @Override
    public void initTitleBar(String title) {
        super.initTitleBar(title);
        TitleBar mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setActionTextColor(R.color.text_color_primary);

        mTitleBar.addAction(new TitleBar.TitleBarAction(getResources().getString(R.string.save)) {
            @Override
            public void performAction(View view) {
                String content = contentInput.getText().toString();
                String nickName = nickInput.getText().toString();
                // Content is checked first, so non-blank content is returned even when the
                // nickname also has text; only otherwise is a non-blank nickname returned. Text is
                // returned untrimmed, so "  Bob " comes back as "  Bob ".
                if (!content.trim().isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra("content", content);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (!nickName.trim().isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra("contentNick", nickName);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Snackbar.make(rootLayout, getResources().getString(R.string.user_info_modify_input_empty),
                            Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

}
