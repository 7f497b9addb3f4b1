/*
 * Runs one step of a registration flow in which the user picks a gender before moving on. Tapping
 * one of two images stores the choice in gender and restyles both options so that only the chosen
 * one looks selected. The next button will not proceed until a choice exists, then passes the
 * value to SupplyInfo2Activity. Pressing back or the left title button asks whether to abandon
 * registration, and giving up returns to LoginActivity. A local broadcast receiver, registered in
 * onCreate and removed in onDestroy, lets the screen be closed from elsewhere.
 */
package com.ixrovio.tmxq.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelridor.erban.libcommon.http.stat.StatAgent;
import com.ixrovio.tmxq.R;
import app.stats.UserStatsHelper;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;

public class SupplyInfo1Activity extends BaseActivity implements View.OnClickListener {

    private ImageView manImage;
    private ImageView womanImage;
    private ImageView manBorder;
    private ImageView womanBorder;
    private ImageView manCheck;
    private ImageView womanCheck;
    private TextView nextButton;
    private TextView manText;
    private TextView womanText;


    /**
     * 性别
     */
    private int gender = 0;

    /**
     * Closes this activity when a local broadcast with action ACTION_FINISH_SUPPLY1 arrives; the
     * action check repeats the filter used in initData.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_FINISH_SUPPLY1".equals(intent.getAction())) {
                finish();
            }
        }
    };


    private void setClickListeners() {
        manImage.setOnClickListener(this);
        womanImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * Registered once per onCreate and unregistered in onDestroy, so the receiver does not outlive
     * the activity.
     */
    private void initData() {
        IntentFilter filter = new IntentFilter("ACTION_FINISH_SUPPLY1");
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
    }

    private void initView() {
        manImage = findViewById(R.id.vMan);
        womanImage = findViewById(R.id.vWoman);
        manBorder = findViewById(R.id.man_dui);
        womanBorder = findViewById(R.id.woman_dui);
        nextButton = findViewById(R.id.tvBinder);
        manCheck = findViewById(R.id.iv_man_selected);
        womanCheck = findViewById(R.id.iv_woman_selected);

        manText = findViewById(R.id.tv_man);
        womanText = findViewById(R.id.tv_woman);
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, then this screen handles its own three views.
        super.onClick(v);
        if (v == nextButton) {
            // While gender is still 0, this shows a prompt and returns without starting the next
            // step.
            if (gender == 0) {
                toast(R.string.select_gender_please);
                return;
            }
            Intent intent = new Intent(this, SupplyInfo2Activity.class);
            // Carries 1 or 2 under the key "gender".
            intent.putExtra("gender", gender);
            startActivity(intent);
        }
        // Each branch sets both options' check marks, images, borders and label colours, so
        // switching from one option to the other fully replaces the previous selection's look.
        if (v == manImage) {
            gender = 1;
            manCheck.setVisibility(View.VISIBLE);
            womanCheck.setVisibility(View.INVISIBLE);

            manImage.setImageResource(R.drawable.iv_select_male2);
            womanImage.setImageResource(R.drawable.ic_supplyinfo_nv_big);
            manBorder.setImageResource(R.drawable.dui2);
            womanBorder.setImageResource(R.drawable.dui);
            womanText.setTextColor(Color.parseColor("#ffc1c1c1"));
            manText.setTextColor(Color.parseColor("#79ED98"));

        } else if (v == womanImage) {
            gender = 2;

            manCheck.setVisibility(View.INVISIBLE);

            manImage.setImageResource(R.drawable.iv_select_male);
            womanImage.setImageResource(R.drawable.ic_supplyinfo_nv_big);
            womanCheck.setVisibility(View.VISIBLE);
            manBorder.setImageResource(R.drawable.dui);
            womanBorder.setImageResource(R.drawable.dui3);
            womanText.setTextColor(Color.parseColor("#F58FF6"));
            manText.setTextColor(Color.parseColor("#ffc1c1c1"));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply1);
        // initView must run before setClickListeners, because the listeners are attached to the
        // fields it fills; in the reverse order those fields would still be null and would throw
        // NullPointerException.
        initView();
        setClickListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != finishReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key and shows a confirmation dialog instead. Confirm
        // only dismisses it, keeping the user here, while cancel (give up) opens LoginActivity and
        // finishes this screen. The stat event is logged whenever the dialog is shown, not only
        // when the user actually gives up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getDialogManager().showOkCancelQuick(getString(R.string.confirm_abandon_register),
                    getString(R.string._continue), getString(R.string.give_up), new CommonDialog.DialogListener() {
                        @Override
                        public void onConfirm() {
                            getDialogManager().dismissIfAttached();
                        }

                        @Override
                        public void onCancel() {
                            startActivity(new Intent(SupplyInfo1Activity.this, LoginActivity.class));
                            finish();
                        }
                    });
            StatAgent.getInstance().logEvent(this,"click_giveup_registe", UserStatsHelper.getInstance().getStatParams(this));
            return true;
        } else {
            // Other keys keep their default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onLeftClickListener() {
        // Shows the same abandon dialog as the back key, except that the confirm button uses the
        // confirm string instead of continue.
        getDialogManager().showOkCancelQuick(getString(R.string.confirm_abandon_register),
                getString(R.string.confirm), getString(R.string.give_up), new CommonDialog.DialogListener() {
                    @Override
                    public void onConfirm() {
                        getDialogManager().dismissIfAttached();
                    }

                    @Override
                    public void onCancel() {
                        startActivity(new Intent(SupplyInfo1Activity.this, LoginActivity.class));
                        finish();
                    }
                });
        StatAgent.getInstance().logEvent(this,"click_giveup_registe", UserStatsHelper.getInstance().getStatParams(this));
    }
}
