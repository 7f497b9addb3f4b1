/*
 * Runs the same recharge flow as ChargeActivity in a pop-up layout and tells the user how many
 * coins are still missing. The needed amount arrives as the float extra "need_coin" (default 0)
 * and is compared with the wallet balance each time it loads.
 */
package com.ixrovio.tmxq.ui.me.charge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.pelridor.xchat_core.pay.bean.ChargeBean;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.me.wallet.exchange.ExchangeGoldActivity;
import com.ixrovio.tmxq.utils.ext.res.SpannableStringExtKt;

import java.util.List;

/**
 * 充值弹窗
 */
@SuppressLint("NonConstantResourceId")
public class ChargeDialogActivity extends ChargeActivity {
    @BindView(R.id.root)
    View root;
    @BindView(R.id.empty)
    View empty;
    @BindView(R.id.tv_coins)
    TextView tvCoins;
    @BindView(R.id.tv_diamond)
    TextView tvDiamond;

    private float needCoin;

    /**
     * The parent's onCreate calls this override, so the dialog layout is the one set and bound; it
     * must also hold every view the parent binds.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super must run first, because the adapter and the bound views exist only after it.
        super.onCreate(savedInstanceState);
        needCoin = getIntent().getFloatExtra("need_coin", 0f);
        // Passes a color int to setCheckedPosition.
        newChargeAdapter.setCheckedPosition(ContextCompat.getColor(this, R.color.color_fedd27));
        // A tap on the empty view finishes the activity.
        empty.setOnClickListener(this::onEmptyClick);
        tvDiamond.setOnClickListener(this::onDiamondClick);
    }

    private void onEmptyClick(View view) {
        finish();
    }

    private void onDiamondClick(View view) {
        startActivity(new Intent(this, ExchangeGoldActivity.class));
    }

    @Override
    public void showWalletInfo(WalletInfo walletInfo) {
        super.showWalletInfo(walletInfo);
        // Example: a need of 100 with a balance of 30 gives "70.0"; a balance above the need gives
        // a negative figure. Inside the message that figure is drawn 1.1 times larger and in
        // color.
        String diff = String.valueOf(needCoin - walletInfo.getGoldNum());
        String coins = getString(R.string.coin_need, walletInfo.getGoldNumStr(), diff);
        tvCoins.setText(SpannableStringExtKt.spanStringFontSizeColor(
                coins, diff, 1.1f, R.color.color_a64748));
    }

    @Override
    public void showChargeList(List<ChargeBean> chargeList) {
        super.showChargeList(chargeList);
        // The root shows only once a package list has come through; the parent skips empty lists,
        // but this still shows the root for them.
        root.setVisibility(View.VISIBLE);
    }
}
