// Stand-in for NetEase NIM UIKit: base of a chat screen: reads the chat's account from the intent and shows the MessageFragment the
// subclass makes in its container.
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.common.activity.UI;

public abstract class BaseMessageActivity extends UI {
    protected String sessionId;
    private SessionCustomization customization;
    private MessageFragment messageFragment;

    protected abstract MessageFragment fragment();

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initToolBar();
        parseIntent();
        messageFragment = fragment();
        switchContent(messageFragment, messageFragment.getContainerId());
    }

    protected void parseIntent() {
        Intent intent = getIntent();
        sessionId = intent.getStringExtra("account");
        Object c = intent.getSerializableExtra("customization");
        customization = c instanceof SessionCustomization ? (SessionCustomization) c : null;
    }

    @Override
    public void onBackPressed() {
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The UIKit screen also passes the result on to its message fragment, while this stub
        // passes it only to the customization.
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
