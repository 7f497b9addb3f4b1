/*
 * Turns PK connect-state callbacks into UI on the master fragment: a countdown update on the wait
 * view, confirm dialogs for stopping or cancelling a PK, and a tip when no opponent was found. The
 * fragment hands this one object to its wait view and PK dialogs. The confirm dialogs receive
 * listener objects built around this instance. The static invoke methods reach the private
 * presenter calls, and each of those shows a progress dialog before it asks the presenter to act.
 */
package com.ixrovio.tmxq.ui.onetoone;

import com.ixrovio.tmxq.R;

import home.ConnectStateListener;

class PkConnectStateListener implements ConnectStateListener
{
    final VideoRoomMasterDetailFragment fragment;

    PkConnectStateListener( VideoRoomMasterDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    
    /**
     * Shows a progress dialog on the activity, then asks the presenter to cancel PK preparation.
     */
    public static void invokeStopPk(PkConnectStateListener sender)
    {
        sender.stopPkByPresenter();
    }
    
    /**
     * Shows a progress dialog on the context, then asks the presenter to stop the current PK with
     * true.
     */
    public static void invokeCancelPk(PkConnectStateListener sender)
    {
        sender.cancelPkByPresenter();
    }
    
    private void stopPkByPresenter(){
        fragment.getDialogManager().showProgressDialog(fragment.getActivity());
        fragment.getMvpPresenter().cancelPkPrepare();
    }
    
    private void cancelPkByPresenter(){
        fragment.getDialogManager().showProgressDialog(fragment.getContext());
        fragment.getMvpPresenter().stopCurrentPk(true);
    }

    @Override
    public void onPkWaitStateChanged(int duration)
    {
        // The fragment nulls its wait view when it releases its listeners, so a late callback
        // skips the countdown update.
        if(fragment.getPkConnectWaitView() != null)
        {
            fragment.getPkConnectWaitView().setupPkConnectWaitView(duration);
        }
    }

    @Override
    public void onPkStopRequested()
    {
        fragment.getDialogManager().showConfirmDialog(fragment.getString(R.string.confirm_stop_pk), true
            , new VideoRoomMasterDetailFirstDialogListener(this));
    }

    @Override
    public void onCancel()
    {
        fragment.getDialogManager().showConfirmDialog(fragment.getString(R.string.confirm_to_cancel_pk), true
            , new VideoRoomMasterDetailSecondDialogListener(this));

    }

    @Override
    public void onFinish()
    {
        // No listener is passed, so the tip only informs and closes.
        fragment.getDialogManager().showTitleConfirmDialog(fragment.getString(R.string.tip_tips),
            fragment.getString(R.string.failed_to_find_opponent), true, null);
    }
}
