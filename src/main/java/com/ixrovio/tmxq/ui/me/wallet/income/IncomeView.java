/*
 * Income screen view: pay callbacks plus click-driven navigation by view id.
 */
package com.ixrovio.tmxq.ui.me.wallet.income;

import com.ixrovio.tmxq.ui.me.charge.view.PayView;

public interface IncomeView extends PayView {
    void navigateTo(int resId);
}
