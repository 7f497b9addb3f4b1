/*
 * Shows a text-with-icon chat row whose bubble background comes from an inner view rather than the
 * standard container. The left or right bubble is chosen by message direction, and the text view
 * is sized to fit its content.
 */
package com.ixrovio.tmxq.ui.nim.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrovio.tmxq.R;

public class MsgViewHolderLike extends MsgViewHolderBase {

    private View llGameLinkMicro;
    protected TextView bodyTextView;

    public MsgViewHolderLike(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text_icon;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        llGameLinkMicro = findViewById(R.id.llGameLinkMicro);
    }

    @Override
    protected void bindContentView() {
        // With 0x00 the container is fully transparent, so only llGameLinkMicro's drawable appears
        // as the bubble.
        contentContainer.setBackgroundColor(0x00);
        if (isReceivedMessage()) {
            llGameLinkMicro.setBackgroundResource(R.drawable.nim_message_content_left_bg);
            // Both directions get 10dp horizontal padding, converted to pixels, and no vertical
            // padding.
            llGameLinkMicro.setPadding(ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(10), 0);
        } else {
            llGameLinkMicro.setBackgroundResource(R.drawable.nim_message_content_right_bg);
            llGameLinkMicro.setPadding(ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(10), 0);
        }

        // The cast assumes the text view's parent is a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bodyTextView.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        bodyTextView.setLayoutParams(layoutParams);
        // Wrap-content size plus a zero minimum height lets the text view shrink to its text
        // instead of keeping a minimum height.
        bodyTextView.setMinHeight(0);
    }
}
