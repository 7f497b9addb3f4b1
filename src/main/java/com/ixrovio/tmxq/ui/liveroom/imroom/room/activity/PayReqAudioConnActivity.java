/*
 * Lets the user enter a gold amount to pay with an audio connection request and checks it against
 * the fetched balance before the request is sent. onResume shows a progress dialog and has the
 * presenter load the apply info, which comes back through showRoomBalance and showRoomScore.
 * showRoomScore also stores the balance that checkAndPay compares against. Pressing the request
 * button runs checkAndPay, which opens one dialog when the amount exceeds the balance and a
 * confirmation dialog otherwise, and both dialog callbacks receive this activity. requestConnect
 * sends the request, and onBalanceFetched returns result code 1 to the caller of startForResult.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.PayReqAudioConnPresenter;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;

import java.math.BigDecimal;

import app.room.view.RoomBalanceView;

import mvp.binding.CreatePresenter;


@CreatePresenter(PayReqAudioConnPresenter.class)
public class PayReqAudioConnActivity extends BaseMvpActivity<RoomBalanceView, PayReqAudioConnPresenter<RoomBalanceView>>
        implements RoomBalanceView, View.OnClickListener {

    private EditText amountInput;
    private TextView payInfoView;
    private TextView goldNumView;

    /**
     * Last value from showRoomScore. It starts at 0, so until data arrives any valid amount takes
     * the exceeds-balance path.
     */
    private double goldBalance = 0;

    /**
     * Static entry points that forward to the package-private goToWallet and requestConnect,
     * taking the activity as an argument.
     */
    public static void openWallet(PayReqAudioConnActivity activity) {
        activity.goToWallet();
    }

    public static void startConnectRequest(PayReqAudioConnActivity activity, long payGold) {
        activity.requestConnect(payGold);
    }

    void goToWallet() {
        MyWalletActivity.start(this);
    }

    /**
     * Shows a progress dialog first; the toast override below dismisses whatever dialog is active.
     */
    void requestConnect(long payGold) {
        getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
        getMvpPresenter().requestAudioConn(
                getResources().getString(R.string.audio_connect_req_reason_default), payGold);
    }

    private void checkAndPay() {
        if (amountInput.getText() == null
                || TextUtils.isEmpty(amountInput.getText().toString())) {
            toast(getResources().getString(R.string.audio_connect_req_pay_tips4));
            return;
        }

        // A parse failure, such as letters or a number beyond long range, leaves amount at 0,
        // which then fails the minimum check below.
        long amount = 0;
        try {
            amount = Long.valueOf(amountInput.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: an input of 5 and an input of "abc" both arrive here below 10 and get the
        // minimum-amount toast.
        if (amount < 10) {
            toast(getResources().getString(R.string.audio_connect_req_pay_tips5));
            return;
        }

        // The balance is truncated, not rounded: with 12.7 gold, an amount of 12 passes this check
        // and 13 opens the exceeds-balance dialog.
        if (amount > Double.valueOf(goldBalance).longValue()) {
            getDialogManager().showOkCancelQuick(
                    getResources().getString(R.string.audio_connect_req_pay_tips6),
                    getResources().getString(R.string.sure),
                    getResources().getString(R.string.cancel),
                    new ConnConfirmCallback(this));
            return;
        }

        // ConnUserConfirmCallback receives the amount, so the value that is confirmed is the one
        // checked above.
        getDialogManager().showOkCancelDialog(
                Html.fromHtml(getResources().getString(R.string.audio_connect_req_pay_tips7, String.valueOf(amount))
                ),
                getResources().getString(R.string.sure),
                getResources().getString(R.string.cancel),
                true,
                new ConnUserConfirmCallback(this, amount));
    }

    public static void startForResult(FragmentActivity activity, int code) {
        Intent intent = new Intent(activity, PayReqAudioConnActivity.class);
        activity.startActivityForResult(intent, code);
    }

    /**
     * Fills both labels with zeros until the presenter answers.
     */
    private void initData() {
        showRoomBalance(0, 0);
        showRoomScore(0);
    }

    private void initView() {
        amountInput = (EditText) findViewById(R.id.edPayGold);
        payInfoView = (TextView) findViewById(R.id.tvCurrPayInfo);
        goldNumView = (TextView) findViewById(R.id.tvGoldNum);

        findViewById(R.id.bltvReqConn).setOnClickListener(this);
    }

    @Override
    public void showRoomBalance(long balance, long payGold) {
        payInfoView.setText(
                Html.fromHtml(
                        getResources().getString(R.string.audio_connect_req_pay_notify,
                                String.valueOf(payGold),
                                String.valueOf(balance)
                        )
                )
        );
    }

    /**
     * Sets result code 1 and closes, so the activity that called startForResult receives that
     * result.
     */
    @Override
    public void onBalanceFetched() {
        setResult(1);
        finish();
    }

    @Override
    public void showRoomScore(double score) {
        goldBalance = score;

        // Rounds half up to one decimal for display only; 7.25 shows as 7.3 while goldBalance
        // keeps 7.25.
        BigDecimal bd = new BigDecimal(score);
        goldNumView.setText(
                Html.fromHtml(
                        getResources().getString(R.string.audio_connect_req_pay_gold_has,
                                String.valueOf(bd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue())))
        );
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bltvReqConn) {
            checkAndPay();
        }
    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_req_audio_conn);
        initTitleBar(
                getResources().getString(R.string.audio_connect_req)
        );
        initView();
        initData();

    }

    /**
     * Runs on every resume, so returning from the wallet reloads the balance.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
        getMvpPresenter().loadRoomApplyInfo();
    }

    /**
     * Every call also dismisses the active dialog, so an empty message still closes the progress
     * dialog, only without a toast.
     */
    @Override
    public void toast(String message) {
        if (!TextUtils.isEmpty(message)) {
            super.toast(message);
        }
        getDialogManager().dismissIfActive();
    }
}
