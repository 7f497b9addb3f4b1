/*
 * Shows a cancelled call invitation as an icon-and-text chip. The text is always the cancelled
 * string, and its color comes from the dy_white resource for sent messages and dy_black for
 * received ones. As in the busy holder, the text view is shrunk to wrap content, and the container
 * background is cleared. llGameLinkMicro then gets the left or right background and phone icon for
 * the message side.
 */
package com.ixrovio.tmxq.ui.nim.chat;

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
 * 取消连麦邀请
 *
 */
public class MsgViewHolderGameLinkMacroCancel extends MsgViewHolderBase {

    /**
     * Assigned in inflateContentView from nim_message_item_text_body.
     */
    protected TextView bodyTextView;

    private View llGameLinkMicro;


    public MsgViewHolderGameLinkMacroCancel(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        if (message.getDirect() == MsgDirectionEnum.Out) {
            // Colors come from resources here, resolved through the holder's context, not from
            // Color constants.
            bodyTextView.setTextColor(context.getColor(R.color.dy_white));
        } else {
            bodyTextView.setTextColor(context.getColor(R.color.dy_black));
        }
        bodyTextView.setText(R.string.cancelled);
        // The cast requires a LinearLayout parent. A zero minimum height removes any height the
        // layout sets, so the chip fits the text.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bodyTextView.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        bodyTextView.setLayoutParams(lp);
        bodyTextView.setMinHeight(0);
        ImageView ivIcon = findViewById(R.id.imvIcon);
        // Transparent, so the side-specific drawable on llGameLinkMicro is the only visible
        // background.
        contentContainer.setBackgroundColor(0x00000000);
        if (isReceivedMessage()) {
            llGameLinkMicro.setBackgroundResource(R.drawable.nim_message_content_left_bg);
            // Padding is 10dp left and right, 0 top and bottom, on both sides.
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
