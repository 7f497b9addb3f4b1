/*
 * Handles a mini-game cancel message that shows nothing itself: it has no bubble and no avatar and
 * uses an empty layout. Binding it finds the invitation holder for the same room and marks it
 * ended with status 3 and the canceled and invalid texts.
 */
package com.ixrovio.tmxq.ui.nim.chat;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.pelridor.xchat_core.bean.MiniGameCancel;
import com.pelridor.xchat_core.im.custom.bean.MiniGameCancelAttachment;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;

/**
 * 小游戏取消消息，将对应的邀请消息置为已取消
 */
public class MsgViewHolderMiniGameCancel extends MsgViewHolderBase {

    public MsgViewHolderMiniGameCancel(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.view_minigame_msg_gone;
    }

    @Override
    protected void inflateContentView() {

    }

    @Override
    protected void bindContentView() {
        MiniGameCancelAttachment attachment = (MiniGameCancelAttachment) message.getAttachment();
        MiniGameCancel miniGameCancel = attachment.getDataInfo();
        // When the attachment has no data, the bind does nothing.
        if (miniGameCancel != null) {
            // The invitation holder is looked up by room id. If none is registered for that room,
            // the lookup returns null and nothing changes.
            MsgViewHolderMiniGameInvited instance = MsgViewHolderMiniGameInvited.get(miniGameCancel.getRoomid());
            if (instance != null) {
                //游戏取消
                XChatApplication.Companion companion = XChatApplication.Companion;
                // The invitation is only updated when this cancel message is bound, so the change
                // depends on the cancel row being bound in the list.
                instance.setEndStatus(3, companion.getString2(R.string.game_canceled), companion.getString2(R.string.invalid));
            }
        }
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }
}
