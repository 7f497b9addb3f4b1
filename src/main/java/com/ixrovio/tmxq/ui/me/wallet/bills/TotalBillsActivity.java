/*
 * Displays the bills menu and opens one bill screen for each tapped row. onCreate registers this
 * activity as the click listener of every row, and onClick chooses the screen by view id.
 * WithdrawBillsActivity serves two rows with types 6 and 7, VideoCallBillsActivity serves two rows
 * with types 1 and 2, and the diamond transfer row opens a web page.
 */
package com.ixrovio.tmxq.ui.me.wallet.bills;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.ui.me.taskcenter.view.DouziHistoryActivity;
import com.ixrovio.tmxq.ui.me.wallet.bills.widget.BillItemView;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;

/**
 * Function: 账单列表页
 */
public class TotalBillsActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_bills);
        initTitleBar(getString(R.string.bill_title));
        findViewById(R.id.bill_item_income).setOnClickListener(this);
        findViewById(R.id.bill_item_expend).setOnClickListener(this);
        findViewById(R.id.bill_item_chat).setOnClickListener(this);
        findViewById(R.id.bill_item_charge).setOnClickListener(this);
        findViewById(R.id.bill_item_pea).setOnClickListener(this);
        findViewById(R.id.bill_item_video_call_expense).setOnClickListener(this);
        findViewById(R.id.bill_item_video_call_revenue).setOnClickListener(this);
        findViewById(R.id.bill_item_debris_record).setOnClickListener(this);
        // 钻石转让
        findViewById(R.id.bill_item_diamond_transfer).setOnClickListener(this);
        // The two video call rows get their labels in code, joined from two strings with a space;
        // VideoCallBillsActivity builds its title from the same pairing.
        BillItemView videoCallExpense = findViewById(R.id.bill_item_video_call_expense);
        BillItemView videoCallIncome = findViewById(R.id.bill_item_video_call_revenue);
        videoCallExpense.setText(getString(R.string.vi_call_expen) + " " + getString(R.string.record));
        videoCallIncome.setText(getString(R.string.vi_call_reve) + " " + getString(R.string.record));

    }


    /**
     * The lint check flags a switch on resource ids; ids with no case fall to default and do
     * nothing.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bill_item_charge:
                startActivity(new Intent(this, ChargeBillsActivity.class));
                break;
            case R.id.bill_item_expend:
                startActivity(new Intent(this, BillGiftExpendActivity.class));
                break;
            case R.id.bill_item_income:
                startActivity(new Intent(this, BillGiftInComeActivity.class));
                break;
            case R.id.bill_item_chat:
                // WithdrawBillsActivity shows its withdraw list for 6 and its debris list for any
                // other value.
                WithdrawBillsActivity.launch(this, 6);
                break;
            case R.id.bill_item_debris_record:
                WithdrawBillsActivity.launch(this, 7);
                break;
            case R.id.bill_item_pea:
                startActivity(new Intent(this, DouziHistoryActivity.class));
                break;
            case R.id.bill_item_video_call_expense:
                // 1 opens the expense list; any other value shows revenue.
                VideoCallBillsActivity.launch(this, 1);
                break;
            case R.id.bill_item_video_call_revenue:
                VideoCallBillsActivity.launch(this, 2);
                break;
            case R.id.bill_item_diamond_transfer:
                CommonWebViewActivity.start(this, UrlConstants.riskListUrl());
                break;
            default:
                break;
        }
    }

}
