/*
 * Collects the user's gender during registration and passes it to BirthDayActivity as the "gender"
 * extra. Tapping the man or woman view stores 1 or 2 and shows only that side's check mark. The
 * submit view refuses to go on while the value is still 0. A local broadcast with action
 * ACTION_FINISH_SUPPLY1 closes this screen; the receiver is registered in onCreate and
 * unregistered in onDestroy. Both the back key and the title bar's left button ask before
 * abandoning registration, and giving up returns to LoginActivity.
 */
package com.ixrovio.tmxq.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;

import app.stats.UserStatsHelper;

import analytics.EventTracker;

public class GenderSelectorActivity extends BaseActivity implements View.OnClickListener {
    private ImageView manView;
    private ImageView womanView;
    private ImageView manCheckMark;
    private ImageView womanCheckMark;
    private ImageView submitButton;
    /**
     * Stays 0 until a choice is made, then becomes 1 for the man view or 2 for the woman view.
     */
    private int gender = 0;
    private ImageView manSelectedIcon;
    private ImageView womanSelectedIcon;
    private TextView manLabel;
    private TextView womanLabel;


    private void bindClickListeners() {
        this.manView.setOnClickListener(this);
        this.womanView.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
    }

    private void initData() {
        // Registered with the local manager, so only broadcasts sent through LocalBroadcastManager
        // in this process reach it.
        IntentFilter filter = new IntentFilter("ACTION_FINISH_SUPPLY1");
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
    }

    private void initView() {
        this.manView = findViewById(R.id.vMan);
        this.womanView = findViewById(R.id.vWoman);
        this.manCheckMark = findViewById(R.id.man_dui);
        this.womanCheckMark = findViewById(R.id.woman_dui);
        this.submitButton = findViewById(R.id.iv_bg_btn);

        this.manSelectedIcon = findViewById(R.id.iv_man_selected);
        this.womanSelectedIcon = findViewById(R.id.iv_woman_selected);

        this.manLabel = findViewById(R.id.tv_man);
        this.womanLabel = findViewById(R.id.tv_woman);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // After BirthDayActivity starts, the method carries on, but the submit view matches
        // neither branch below, so gender stays unchanged.
        if (v == this.submitButton) {
            if (this.gender == 0) {
                toast(R.string.select_gender_please);
                return;
            }
            Intent intent = new Intent(this, BirthDayActivity.class);
            // The next screen gets the stored value under "gender"; it is never 0 here because of
            // the check above.
            intent.putExtra("gender", this.gender);
            startActivity(intent);
        }
        if (v == this.manView) {
            this.gender = 1;
            this.manCheckMark.setVisibility(View.VISIBLE);
            this.womanCheckMark.setVisibility(View.GONE);
        } else if (v == this.womanView) {
            this.gender = 2;
            this.manCheckMark.setVisibility(View.GONE);
            this.womanCheckMark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_selector);
        // Views must be looked up before listeners are set, or bindClickListeners would
        // dereference null fields.
        initView();
        bindClickListeners();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the finished activity can no longer be
        // reached through the local broadcast manager.
        if (this.finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.finishReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // The dialog's confirm path only closes it and keeps the user on this screen; its cancel
        // path opens LoginActivity and finishes this screen.
        getDialogManager().showOkCancelQuick(getString(R.string.confirm_abandon_register),
                getString(R.string._continue), getString(R.string.give_up), new CommonDialog.ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        getDialogManager().dismissIfActive();
                    }

                    @Override
                    public void onCancel() {
                        startActivity(new Intent(GenderSelectorActivity.this, LoginActivity.class));
                        finish();
                    }
                });
        // The give-up event is logged when the dialog is shown, not when the user picks an answer.
        EventTracker.getInstance().onEvent(this, "click_giveup_registe", UserStatsHelper.getInstance().getStatParams(this));
        // Returning true consumes the back key, so the default handling does not close the
        // activity.
        return true;
    }

    // 创建广播接收器
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_FINISH_SUPPLY1".equals(intent.getAction())) {
                // 关闭当前页面
                finish();
            }
        }
    };

    @Override
    protected void onLeftClickListener() {
        // Same abandon prompt as the back key, but with the confirm label in place of continue.
        getDialogManager().showOkCancelQuick(getString(R.string.confirm_abandon_register),
                getString(R.string.confirm), getString(R.string.give_up), new CommonDialog.ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        getDialogManager().dismissIfActive();
                    }

                    @Override
                    public void onCancel() {
                        startActivity(new Intent(GenderSelectorActivity.this, LoginActivity.class));
                        finish();
                    }
                });
        EventTracker.getInstance().onEvent(this, "click_giveup_registe", UserStatsHelper.getInstance().getStatParams(this));
    }
}
