/*
 * Copies views from the inflated dialog layout into the dialog's bound fields and clears them
 * again on unbind. The constructor looks up each id with a type check; unbind may run once, after
 * which the fields are null.
 */
package com.ixrovio.tmxq.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.tmxq.R;

public class VideoBigListDataDialog_ViewBinding implements Unbinder {
  private VideoBigListDataDialog target;

  @UiThread
  public VideoBigListDataDialog_ViewBinding(VideoBigListDataDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the named class; the quoted field
    // name is used in that error message.
    target.buPayTab = Utils.findRequiredViewAsType(source, R.id.bu_pay_tab, "field 'buPayTab'", TextView.class);
    target.buImcomeTab = Utils.findRequiredViewAsType(source, R.id.bu_imcome_tab, "field 'buImcomeTab'", ButtonPayList.class);
    target.buTabDay = Utils.findRequiredViewAsType(source, R.id.bu_tab_day, "field 'buTabDay'", ButtonPayList.class);
    target.buTabWeek = Utils.findRequiredViewAsType(source, R.id.bu_tab_week, "field 'buTabWeek'", ButtonPayList.class);
    target.buTabAll = Utils.findRequiredViewAsType(source, R.id.bu_tab_all, "field 'buTabAll'", ButtonPayList.class);
    target.rvPayIncomeList = Utils.findRequiredViewAsType(source, R.id.rv_pay_income_list, "field 'rvPayIncomeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoBigListDataDialog target = this.target;
    // A second unbind throws, so each binding must be unbound exactly once.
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
