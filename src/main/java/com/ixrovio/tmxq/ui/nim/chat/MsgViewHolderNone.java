/*
 * Holds messages that should not appear. It uses the same fixed layout, with no bubble or head
 * image, and each bind sets the holder's whole view to GONE so the row takes no space.
 */
package com.ixrovio.tmxq.ui.nim.chat;

import android.view.View;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.ixrovio.tmxq.R;

public class MsgViewHolderNone extends MsgViewHolderBase {

    public MsgViewHolderNone(BaseMultiItemFetchLoadAdapter adapter) {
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
        // view is the item view inherited from the base class; GONE removes it from layout as well
        // as from sight.
        this.view.setVisibility(View.GONE);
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
