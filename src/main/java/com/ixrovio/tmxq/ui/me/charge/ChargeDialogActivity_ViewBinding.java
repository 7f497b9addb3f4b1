/*
 * Adds the dialog's four required views to the parent's bindings.
 */
package com.ixrovio.tmxq.ui.me.charge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixrovio.tmxq.R;

public class ChargeDialogActivity_ViewBinding extends ChargeActivity_ViewBinding {
  private ChargeDialogActivity target;

  @UiThread
  public ChargeDialogActivity_ViewBinding(ChargeDialogActivity target, View source) {
    // The parent bindings run first against the same root, so a missing parent view fails before
    // these lookups.
    super(target, source);

    this.target = target;

    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tvCoins'", TextView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    ChargeDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoins = null;
    target.tvDiamond = null;
    target.empty = null;
    target.root = null;

    // This class clears its own fields before the parent clears its own; a second call throws.
    super.unbind();
  }
}
