/*
 * Shows the user's diamond balance and offers buttons to exchange it for gold or to withdraw it.
 * The annotation makes IncomePresenter its presenter. Clicks go to the presenter and come back
 * through navigateTo. Every resume reloads the wallet, so the balance updates after returning from
 * the exchange or withdraw screens.
 */
package com.ixrovio.tmxq.ui.me.wallet.income;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import mvp.binding.CreatePresenter;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.me.wallet.diamond.WithdrawActivity;
import com.ixrovio.tmxq.ui.me.wallet.exchange.ExchangeGoldActivity;

import java.util.Locale;

@CreatePresenter(IncomePresenter.class)
public class MyIncomeActivity extends BaseMvpActivity<IncomeView, IncomePresenter>
        implements IncomeView, View.OnClickListener {

    @BindView(R.id.tv_my_income_diamond_balance)
    TextView diamondBalanceTextView;
    @BindView(R.id.btn_my_income_exchange_gold)
    TextView exchangeGoldButton;
    @BindView(R.id.btn_my_income_withdraw)
    TextView withdrawButton;

    @BindView(R.id.iv_exchange_awards)
    ImageView ivExchangeAwards;

    @BindString(R.string.my_income)
    String titleContent;


    /**
     * Listeners must be set after ButterKnife.bind, because before binding these fields are still
     * null.
     */
    private void initViews() {
        diamondBalanceTextView.setOnClickListener(this);
        exchangeGoldButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        getMvpPresenter().dispatchClick(v.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        // Binding has to follow setContentView, since it looks views up in the inflated layout. It
        // also fills titleContent, so initTitleBar must come after it.
        ButterKnife.bind(this);
        initTitleBar(titleContent);  //设置标题栏的名称
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on every return to this screen, so one call here
        // covers both the first load and later refreshes.
        getMvpPresenter().loadWalletInfo();  //刷新钱包信息
    }

    @Override
    public void navigateTo(int resId) {
        // Ids with no case, such as the balance text, fall through and do nothing.
        switch (resId) {
            case R.id.btn_my_income_exchange_gold:
                startActivity(new Intent(this, ExchangeGoldActivity.class));
                break;
            case R.id.btn_my_income_withdraw:
                startActivity(new Intent(this, WithdrawActivity.class));
                break;
        }
    }

    @Override
    public void showWalletInfo(WalletInfo walletInfo) {
        String message = "refreshUserWalletBalance: " + walletInfo;
        // diamondNum is shown with two decimals in the device locale. For example, 12.5 gives
        // "12.50", or "12,50" where the locale uses a decimal comma.
        String text = String.format(Locale.getDefault(), "%.2f", walletInfo.diamondNum);
        diamondBalanceTextView.setText(text);
    }

    @Override
    public void showWalletError(String errorMsg) {
        toast(errorMsg);
        // On any error the balance shows "0" rather than keeping a stale figure.
        diamondBalanceTextView.setText("0");
    }


}
