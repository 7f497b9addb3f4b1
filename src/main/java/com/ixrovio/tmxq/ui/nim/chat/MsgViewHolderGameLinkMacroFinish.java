/*
 * Shows a finished call as an icon-and-text chip with the talk time. bindContentView reads the
 * GameLinkMacroFinishAttachment and its invitation data. It sets white text for sent messages and
 * black for received ones, and shrinks the text view. It then styles llGameLinkMicro for the
 * message side and formats the talk time into chat_time_text. The formatted string is parsed as
 * HTML, so markup in the resource is rendered.
 */
package com.ixrovio.tmxq.ui.nim.chat;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.pelridor.xchat_core.bean.GameLinkMacroInvitaion;
import com.pelridor.xchat_core.im.custom.bean.GameLinkMacroFinishAttachment;
import com.ixrovio.tmxq.R;

/**
 * 通话结束
 *
 */

public class MsgViewHolderGameLinkMacroFinish extends MsgViewHolderBase {

    private View llGameLinkMicro;

    protected TextView bodyTextView;

    public MsgViewHolderGameLinkMacroFinish(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes the attachment is a GameLinkMacroFinishAttachment. The invitation it
        // holds may be null, and that case is handled below.
        GameLinkMacroFinishAttachment gameLinkMacroFinishAttachment=(GameLinkMacroFinishAttachment)message.getAttachment();
        GameLinkMacroInvitaion invitation=gameLinkMacroFinishAttachment.getDataInfo();
        if (message.getDirect() == MsgDirectionEnum.Out) {
            bodyTextView.setTextColor(Color.WHITE);
        } else {
            bodyTextView.setTextColor(Color.BLACK);
        }

        // The cast requires a LinearLayout parent for the text view. Wrap-content size with no
        // minimum height keeps the chip tight.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bodyTextView.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        bodyTextView.setLayoutParams(lp);
        bodyTextView.setMinHeight(0);
        // Transparent, so only llGameLinkMicro's side drawable shows.
        contentContainer.setBackgroundColor(0x00000000);
        ImageView ivIcon = findViewById(R.id.imvIcon);
        if (isReceivedMessage()) {
            llGameLinkMicro.setBackgroundResource(R.drawable.nim_message_content_left_bg);
            llGameLinkMicro.setPadding(ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(10), 0);
            ivIcon.setImageResource(R.drawable.ic_p2p_linkmacro_dianhua_black);
        } else {
            llGameLinkMicro.setBackgroundResource(R.drawable.nim_message_content_right_bg);
            llGameLinkMicro.setPadding(ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(10), 0);
            ivIcon.setImageResource(R.drawable.ic_p2p_linkmacro_dianhua_d);
        }
        // Stays 0 when there is no invitation, so the text then shows 0 and 0.
        int talkTime = 0;
        if (invitation!=null){
            // The value is narrowed to int before formatting.
            talkTime=(int) invitation.getTalkTime();
        }
        // The format receives talkTime / 60 and talkTime % 60. For example, 125 gives "2" and "5",
        // and 59 gives "0" and "59".
        bodyTextView.setText(
                Html.fromHtml(bodyTextView.getContext().getString(R.string.chat_time_text,String.valueOf(talkTime/60),String.valueOf(talkTime%60)))
        );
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
