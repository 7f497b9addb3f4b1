package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.HeartbeatChooseDialog;

/**
 * The blind-date pairing state of the room: while a pairing runs (pair operate 1) it counts down
 * the pairing time, and the guests on mics 1 to 8 choose their heartbeat in the pairing dialog.
 * Operate 0 (reset) and 2 (pairing over) hide the countdown.
 */
public class BlindDateStateView extends FrameLayout {

    private final TextView stateText;
    private HeartbeatChooseDialog pairingDialog;
    private CountDownTimer pairTimer;

    public BlindDateStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateText.setTextColor(getResources().getColor(android.R.color.white));
        stateText.setVisibility(GONE);
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Opens the heartbeat choice for the current user (a guest on mics 1 to 8). */
    public void showPairingDialog() {
        if (pairingDialog == null) {
            pairingDialog = new HeartbeatChooseDialog(getContext());
        }
        if (!pairingDialog.isShowing()) {
            pairingDialog.show();
        }
    }

    public void dismissDialog() {
        if (pairingDialog != null && pairingDialog.isShowing()) {
            pairingDialog.dismiss();
        }
    }

    /** A guest went on or off a mic: an open choice list is rebuilt from the mics. */
    public void refreshMicState() {
        if (pairingDialog != null && pairingDialog.isShowing()) {
            pairingDialog.reloadMembers();
        }
    }

    /** The current user went on or off a mic: off mics 1 to 8 the user has no choice to make. */
    public void refreshSelfState(int pairOperate) {
        int micPosition = RoomDataManager.get().getMicPositionByOwner();
        if (pairOperate != 1 || micPosition < 1 || micPosition > 8) {
            dismissDialog();
        }
    }

    /** Shows the pairing countdown of pairDuration seconds while operate is 1; hides it otherwise. */
    public void updatePairState(int pairOperate, long pairDuration) {
        if (pairTimer != null) {
            pairTimer.cancel();
            pairTimer = null;
        }
        if (pairOperate != 1 || pairDuration <= 0) {
            stateText.setVisibility(GONE);
            return;
        }
        stateText.setVisibility(VISIBLE);
        pairTimer = new CountDownTimer(pairDuration * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                stateText.setText(getResources().getString(R.string.blind_date_pairing_countdown, millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                stateText.setVisibility(GONE);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pairTimer != null) {
            pairTimer.cancel();
            pairTimer = null;
        }
        dismissDialog();
    }
}
