/*
 * Shows a mini game result as a fixed layout with no bubble and no head image. Nothing is read
 * from the message, so inflateContentView and bindContentView have no work to do.
 */
package com.ixrovio.tmxq.ui.nim.chat;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.ixrovio.tmxq.R;

public class MsgViewHolderMiniGameResultGone extends MsgViewHolderBase {

    public MsgViewHolderMiniGameResultGone(BaseMultiItemFetchLoadAdapter adapter) {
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
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected void bindContentView() {

    }
}
