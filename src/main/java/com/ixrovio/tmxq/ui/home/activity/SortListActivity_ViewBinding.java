/*
 * Wires SortListActivity's indicator and viewPager fields to views found in a source view, and
 * nulls them on unbind so the activity keeps no view references.
 */
package com.ixrovio.tmxq.ui.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;

public class SortListActivity_ViewBinding implements Unbinder {
  private SortListActivity target;

  @UiThread
  public SortListActivity_ViewBinding(SortListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // text names the field in that error.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.sort_indicator, "field 'sortIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_sort, "field 'vpSort'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortListActivity target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
  }
}
