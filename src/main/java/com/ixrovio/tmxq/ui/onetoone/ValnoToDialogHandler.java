/*
 * Forwards a send request from the room's valno-to dialog to the presenter after showing a
 * progress dialog. A room send carries both user ids and a true flag, while a world send carries
 * only the sender and the amount.
 */
package com.ixrovio.tmxq.ui.onetoone;

import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.BaseValnoToFragment;

class ValnoToDialogHandler implements BaseValnoToFragment.ValnoToListener
{
    final VideoRoomMasterDetailFragment fragment;

    ValnoToDialogHandler( VideoRoomMasterDetailFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onSendRoomValnoTo(String sendUid, String recUid, int goldNum)
    {
        fragment.getDialogManager().showProgressDialog(fragment.getContext());
        fragment.getMvpPresenter().createValnoTo(sendUid, recUid, true, goldNum);
    }

    @Override
    public void onSendWorldValnoTo(String sendUid, int goldNum)
    {
        fragment.getDialogManager().showProgressDialog(fragment.getContext());
        fragment.getMvpPresenter().createValnoToSimple(sendUid, goldNum);
    }
}
