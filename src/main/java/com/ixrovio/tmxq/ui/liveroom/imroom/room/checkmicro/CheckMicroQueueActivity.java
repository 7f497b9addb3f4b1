/*
 * Lets a user check a room's microphone queue and, if the server reports a problem, ask it to
 * repair the queue. start passes the room uid and type as extras, and onCreate reads them back.
 * The check button shows a progress dialog and sends both values to the presenter's
 * checkMicroQueue. The answer arrives in showCheckResult, whose confirm button can chain into
 * handleMicroQueue, and that answer arrives in showHandleResult.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.checkmicro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.binding.ActivityCheckMicroQueueBinding;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;


import mvp.binding.CreatePresenter;

@CreatePresenter(CheckMicroQueuePresenter.class)
public class CheckMicroQueueActivity extends BaseMvpActivity<CheckMicroQueueView, CheckMicroQueuePresenter>
        implements CheckMicroQueueView, View.OnClickListener {

    private final String TAG = CheckMicroQueueActivity.class.getSimpleName();
    private ActivityCheckMicroQueueBinding binding;

    private long roomUid;
    private int roomType;

    /**
     * The extra keys here must match the ones read in onCreate; both values later go unchanged to
     * the presenter.
     */
    public static void start(Context context, long roomUid, int roomType) {
        Intent intent = new Intent(context, CheckMicroQueueActivity.class);
        intent.putExtra("roomUid", roomUid);
        intent.putExtra("roomType", roomType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_check_micro_queue);
        binding.setClickListener(this);
        initTitleBar(getString(R.string.check_micro_queue_title));
        // A missing uid extra gives 0 and a missing type gives 3, and these defaults are sent to
        // the server as they are.
        roomUid = getIntent().getLongExtra("roomUid", 0);
        roomType = getIntent().getIntExtra("roomType", 3);
    }

    @Override
    public void showCheckResult(boolean isSuccess, String resp) {
        // Closes the progress dialog opened by onClick before any result dialog or toast appears.
        getDialogManager().dismissIfActive();
        if (isSuccess) {
            // On success an empty body means there is nothing to report. Any non-empty text is
            // inserted into the HTML wrong-queue message, and confirming shows progress again and
            // calls handleMicroQueue with the same room values.
            if (!TextUtils.isEmpty(resp)) {
                getDialogManager().showTitleMessageDialog(getResources().getString(R.string.check_micro_queue_resp),
                        Html.fromHtml(getResources().getString(R.string.check_micro_queue_wrong_tips, resp)),
                        getResources().getString(R.string.yes), getResources().getString(R.string.no),
                        new CommonDialog.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                getDialogManager().showProgressDialog(CheckMicroQueueActivity.this, getResources().getString(R.string.network_loading));
                                getMvpPresenter().handleMicroQueue(roomUid, roomType);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            } else {
                getDialogManager().showTitledDialogWithButtons(getResources().getString(R.string.check_micro_queue_resp),
                        getResources().getString(R.string.check_micro_queue_right_tips), getResources().getString(R.string.sure), null, null);
            }
        } else {
            // On failure resp is the error text from the presenter, either the exception message
            // or the server's data field.
            toast(resp);
        }
    }

    @Override
    public void showHandleResult(boolean isSuccess, String message) {
        getDialogManager().dismissIfActive();
        toast(message);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_checkMicroQueue) {
            getDialogManager().showProgressDialog(CheckMicroQueueActivity.this, getResources().getString(R.string.network_loading));
            getMvpPresenter().checkMicroQueue(roomUid, roomType);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a progress dialog that is still showing if no answer has come before the screen
        // is destroyed.
        getDialogManager().dismissIfActive();
    }
}
