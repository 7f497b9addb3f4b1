/*
 * Binds BigListDataDialog's five tab buttons and its ranking RecyclerView from an inflated view
 * tree, and later clears them. The constructor looks up each id, casts it to the expected type and
 * writes it straight into the dialog's package-visible fields. unbind nulls those fields and drops
 * the target, so it can run once per binding.
 */
package com.ixrovio.tmxq.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.tmxq.R;

public class BigListDataDialog_ViewBinding implements Unbinder {
    private BigListDataDialog target;

    @UiThread
    public BigListDataDialog_ViewBinding(BigListDataDialog target, View source) {
        this.target = target;

        target.buPayTab = Utils.findRequiredViewAsType(source, R.id.bu_pay_tab, "field 'buPayTab'", ButtonPayList.class);
        target.buImcomeTab = Utils.findRequiredViewAsType(source, R.id.bu_imcome_tab, "field 'buImcomeTab'", ButtonPayList.class);
        target.buTabDay = Utils.findRequiredViewAsType(source, R.id.bu_tab_day, "field 'buTabDay'", ButtonPayList.class);
        target.buTabWeek = Utils.findRequiredViewAsType(source, R.id.bu_tab_week, "field 'buTabWeek'", ButtonPayList.class);
        target.buTabAll = Utils.findRequiredViewAsType(source, R.id.bu_tab_all, "field 'buTabAll'", ButtonPayList.class);
        target.rvPayIncomeList = Utils.findRequiredViewAsType(source, R.id.rv_pay_income_list, "field 'rvPayIncomeList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BigListDataDialog target = this.target;
        // The target is copied and then cleared first, so a second unbind throws instead of
        // silently nulling again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buPayTab = null;
        target.buImcomeTab = null;
        target.buTabDay = null;
        target.buTabWeek = null;
        target.buTabAll = null;
        target.rvPayIncomeList = null;
    }
}
