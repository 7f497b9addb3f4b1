/*
 * Fills MyIncomeActivity's ButterKnife-annotated fields from an inflated view tree and clears them
 * again on unbind. The constructor resolves each id to its expected type and reads the title
 * string from resources. unbind releases the view references and may only succeed once.
 */
package com.ixrovio.tmxq.ui.me.wallet.income;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.tmxq.R;

public class MyIncomeActivity_ViewBinding implements Unbinder {
    private MyIncomeActivity target;

    @UiThread
    public MyIncomeActivity_ViewBinding(MyIncomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has the wrong type. The message
        // names the field, here diamondBalanceTextView.
        target.diamondBalanceTextView = Utils.findRequiredViewAsType(source,
                R.id.tv_my_income_diamond_balance, "field 'diamondBalanceTextView'", TextView.class);
        target.exchangeGoldButton = Utils.findRequiredViewAsType(source,
                R.id.btn_my_income_exchange_gold, "field 'exchangeGoldButton'", TextView.class);
        target.withdrawButton = Utils.findRequiredViewAsType(source,
                R.id.btn_my_income_withdraw, "field 'withdrawButton'", TextView.class);
        target.ivExchangeAwards = Utils.findRequiredViewAsType(source,
                R.id.iv_exchange_awards, "field 'ivExchangeAwards'", ImageView.class);
        Context context = source.getContext();
        // The title is a resource string read through the source view's context, not a view
        // lookup.
        target.titleContent = context.getResources().getString(R.string.my_income);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyIncomeActivity target = this.target;
        // Clearing target makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are nulled, and the titleContent string stays on the activity.
        target.diamondBalanceTextView = null;
        target.exchangeGoldButton = null;
        target.withdrawButton = null;
        target.ivExchangeAwards = null;
    }
}
