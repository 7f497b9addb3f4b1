/*
 * Shows a call that got no answer as an icon-and-text chip. The text is always no_response, in
 * white for sent messages and black for received ones. As in the other call-result holders, the
 * text view is shrunk to wrap content, and the container background is made transparent.
 * llGameLinkMicro then takes the left or right background and matching phone icon.
 */
package com.ixrovio.tmxq.ui.nim.chat;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.ixrovio.tmxq.R;

/**
 * 连麦超时
 *
 */

public class MsgViewHolderGameLinkMacroTimeOut extends MsgViewHolderBase {

    /**
     * Assigned from nim_message_item_text_body in inflateContentView, before any bind.
     */
    protected TextView bodyTextView;

    private View llGameLinkMicro;

    public MsgViewHolderGameLinkMacroTimeOut(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindContentView() {
        // Only the color depends on direction; the same string is shown for both sides.
        if (message.getDirect() == MsgDirectionEnum.Out) {
            bodyTextView.setTextColor(Color.WHITE);
        } else {
            bodyTextView.setTextColor(Color.BLACK);
        }
        bodyTextView.setText(R.string.no_response);
        // The cast requires a LinearLayout parent. Wrap-content size and a zero minimum height
        // make the chip fit its text.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bodyTextView.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        bodyTextView.setLayoutParams(lp);
        bodyTextView.setMinHeight(0);
        // Transparent, so the side drawable set on llGameLinkMicro below is the visible
        // background.
        contentContainer.setBackgroundColor(0x00000000);
        // The icon is looked up on every bind rather than cached.
        ImageView ivIcon = findViewById(R.id.imvIcon);
        if (isReceivedMessage()) {
            llGameLinkMicro.setBackgroundResource(R.drawable.nim_message_content_left_bg);
            // Padding is 10dp left and right and 0 top and bottom for both sides; only the
            // drawable and icon change.
            llGameLinkMicro.setPadding(ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(10), 0);
            ivIcon.setImageResource(R.drawable.ic_p2p_linkmacro_dianhua_black);
        } else {
            llGameLinkMicro.setBackgroundResource(R.drawable.nim_message_content_right_bg);
            llGameLinkMicro.setPadding(ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(10), 0);
            ivIcon.setImageResource(R.drawable.ic_p2p_linkmacro_dianhua_d);
        }
    }

    /**
     * 必须继承实现
     */
    @Override
    protected void inflateContentView() {
        bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        llGameLinkMicro = findViewById(R.id.llGameLinkMicro);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text_icon;
    }
}
