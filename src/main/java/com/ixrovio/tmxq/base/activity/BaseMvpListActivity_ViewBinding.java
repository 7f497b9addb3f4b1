/*
 * Looks up the refresh layout, toolbar and list views in a given root view and stores them in the
 * activity's fields, then clears those fields and the held activity when unbind is called.
 */
package com.ixrovio.tmxq.base.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.library_ui.widget.AppToolBar;
import com.ixrovio.tmxq.R;

public class BaseMvpListActivity_ViewBinding implements Unbinder {
  private BaseMvpListActivity target;

  @UiThread
  public BaseMvpListActivity_ViewBinding(BaseMvpListActivity target, View source) {
    // Kept so unbind can later clear this same activity's fields.
    this.target = target;

    // Throws if the id is missing or the view has another type, and the quoted field name appears
    // in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_base_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", AppToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_base_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMvpListActivity target = this.target;
    // A second unbind call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding the views after unbinding.
    target.refreshLayout = null;
    target.toolBar = null;
    target.recyclerView = null;
  }
}
