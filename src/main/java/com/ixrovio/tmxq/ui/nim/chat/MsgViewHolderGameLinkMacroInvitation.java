/*
 * Keeps call invitation messages out of the visible chat list. Each bind sets the whole item view
 * to GONE, and no head image or bubble is shown. No content views are looked up; the
 * view_minigame_msg_gone layout is inflated only because the base class requires one.
 */
package com.ixrovio.tmxq.ui.nim.chat;

import android.view.View;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.ixrovio.tmxq.R;

/**
 * 连麦邀请消息
 *
 */
public class MsgViewHolderGameLinkMacroInvitation extends MsgViewHolderBase {

    public MsgViewHolderGameLinkMacroInvitation(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // Applied on every bind so that a recycled item never reappears.
        view.setVisibility(View.GONE);
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected void inflateContentView() {

    }

    @Override
    protected int getContentResId() {
        return R.layout.view_minigame_msg_gone;
    }


}
