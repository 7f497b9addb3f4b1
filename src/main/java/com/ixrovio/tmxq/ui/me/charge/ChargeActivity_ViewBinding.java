/*
 * Fills ChargeActivity's annotated view and string fields from a root view, and clears the view
 * fields again on unbind.
 */
package com.ixrovio.tmxq.ui.me.charge;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.tmxq.R;

public class ChargeActivity_ViewBinding implements Unbinder {
  private ChargeActivity target;

  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity target, View source) {
    this.target = target;

    target.mCiv_head = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'mCiv_head'", ImageView.class);
    target.mTv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTv_name'", TextView.class);
    target.tv_frist_time = Utils.findRequiredViewAsType(source, R.id.tv_frist_time, "field 'tv_frist_time'", TextView.class);
    target.mTv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'mTv_gold'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ivBanner = Utils.findOptionalViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
    target.ivFirstCharge = Utils.findRequiredViewAsType(source, R.id.ivFirstCharge, "field 'ivFirstCharge'", ImageView.class);
    Resources res = source.getContext().getResources();
    // Both string fields read the same charge resource.
    target.activityTitle = res.getString(R.string.charge);
    target.titleBarContent = res.getString(R.string.charge);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeActivity target = this.target;
    // A second unbind throws; the string fields are not cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCiv_head = null;
    target.mTv_name = null;
    target.tv_frist_time = null;
    target.mTv_gold = null;
    target.mRecyclerView = null;
    target.ivBanner = null;
    target.ivFirstCharge = null;
  }
}
