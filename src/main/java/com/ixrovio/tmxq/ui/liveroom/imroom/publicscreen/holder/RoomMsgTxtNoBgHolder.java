/*
 * Binds follow-prompt messages that show on the public screen as a single image with no text
 * background. For the sendMessageReport route, attachment first code 28 shows the
 * follow-room-owner card and code 62 with second code 2 shows the follow-room card. Any other
 * input shows the unsupported string. Each card picks its followed or not-followed image from
 * RoomDataManager state and is sized from the pixel dimensions cached in this holder's fields.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.widget.UrlImageSpan;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base.BaseRoomMsgHolder;

import com.pelridor.erban.libcommon.widget.recycler.HolderLayout;

/**
 * <p> 房间公共屏幕文本消息view </p>
 */
@HolderLayout(R.layout.item_room_msg_txt_no_bg)
public class RoomMsgTxtNoBgHolder extends BaseRoomMsgHolder<IMRoomMessage> {
    /**
     * Pixel size of the card image, computed from 181 by 166 dp on first use and then reused by
     * both builders on later binds of this holder.
     */
    private int attentionImgWidth = 0, attentionImgHeight = 0;

    public RoomMsgTxtNoBgHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected int getItemClickLayoutId() {
        return R.id.etv_content;
    }

    @Override
    protected int getItemContentLongClickLayoutId() {
        return 0;
    }

    @Override
    protected int getItemUserClickLayoutId() {
        return 0;
    }

    @Override
    protected int getItemLongClickLayoutId() {
        return 0;
    }

    @Override
    public void onDataTransformView(final BaseRoomMsgHolder baseHolder, final IMRoomMessage data, int position) {
        TextView txtMsg = (TextView) baseHolder.getView(R.id.etv_content);
        if ("sendMessageReport".equalsIgnoreCase(data.getRoute())) {
            if (data.getAttachment() != null) {
                // Code 28 needs no second code, while code 62 is handled only with second code 2.
                if (data.getAttachment().getFirst() == 28) {
                    setAttentionRoomOwnerMsg(txtMsg);
                } else if (data.getAttachment().getFirst() == 62 && data.getAttachment().getSecond() == 2) {
                    setAttentionRoomMsg(txtMsg);
                } else {
                    txtMsg.setText(R.string.message_type_not_supported);
                }
            } else {
                txtMsg.setText(R.string.message_type_not_supported);
            }
        } else {
            txtMsg.setText(R.string.message_type_not_supported);
        }
    }

    /**
     * 关注房间消息处理
     */
    private void setAttentionRoomMsg(TextView txtMsg) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("");
        // The 16-character placeholder exists only to carry the image span; length() - 16 makes
        // the span cover the whole placeholder, so the image replaces all of it.
        ssb.append("gift_placeholder");
        // The image switches to the already-followed variant when RoomDataManager reports the room
        // as followed, so a rebind after following shows the new state.
        UrlImageSpan urlSpan = new UrlImageSpan(txtMsg.getContext(), RoomDataManager.get().hasAttentionRoom() ? R.drawable.ic_liveroom_msg_attention_already : R.drawable.ic_liveroom_msg_attention);
        if (attentionImgWidth <= 0) {
            attentionImgWidth = DensityUtils.dpToPx(txtMsg.getContext(), 181.0F);
        }
        if (attentionImgHeight <= 0) {
            attentionImgHeight = DensityUtils.dpToPx(txtMsg.getContext(), 166.0F);
        }
        urlSpan.setImgWidth(attentionImgWidth);
        urlSpan.setImgHeight(attentionImgHeight);
        ssb.setSpan(urlSpan, ssb.toString().length() - 16, ssb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtMsg.setText(ssb);
        // Padding is cleared so the card sits in the item with no inset.
        txtMsg.setPadding(0, 0, 0, 0);
    }

    /**
     * 关注房主消息处理
     */
    private void setAttentionRoomOwnerMsg(TextView txtMsg) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("");
        ssb.append("gift_placeholder");
        // Same card as setAttentionRoomMsg, except the followed state comes from hasLikeRoomOwner.
        UrlImageSpan urlSpan = new UrlImageSpan(txtMsg.getContext(), RoomDataManager.get().hasLikeRoomOwner() ? R.drawable.ic_liveroom_msg_attention_already : R.drawable.ic_liveroom_msg_attention);
        if (attentionImgWidth <= 0) {
            attentionImgWidth = DensityUtils.dpToPx(txtMsg.getContext(), 181.0F);
        }
        if (attentionImgHeight <= 0) {
            attentionImgHeight = DensityUtils.dpToPx(txtMsg.getContext(), 166.0F);
        }
        urlSpan.setImgWidth(attentionImgWidth);
        urlSpan.setImgHeight(attentionImgHeight);
        ssb.setSpan(urlSpan, ssb.toString().length() - 16, ssb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtMsg.setText(ssb);
        txtMsg.setPadding(0, 0, 0, 0);
    }
}
