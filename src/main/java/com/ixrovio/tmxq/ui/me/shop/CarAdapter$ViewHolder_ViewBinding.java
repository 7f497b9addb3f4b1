/*
 * Attaches a CarAdapter.ViewHolder's view fields to views looked up by id in one row layout, and
 * detaches them later. The constructor does every lookup once. unbind then nulls the holder's
 * fields and drops this object's link to the holder, so calling unbind a second time throws.
 */
package com.ixrovio.tmxq.ui.me.shop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.tmxq.R;

public class CarAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private CarAdapter.ViewHolder target;

  @UiThread
  public CarAdapter$ViewHolder_ViewBinding(CarAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from source or the view has the wrong type; the quoted
    // text names the field in that error.
    target.tvCarTime = Utils.findRequiredViewAsType(source, R.id.tv_car_time, "field 'tvCarTime'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.ivCarStyle = Utils.findRequiredViewAsType(source, R.id.iv_car_style, "field 'ivCarStyle'", ImageView.class);
    target.tvCarPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_price, "field 'tvCarPrice'", TextView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.buCarBuy = Utils.findRequiredViewAsType(source, R.id.bu_car_buy, "field 'buCarBuy'", Button.class);
    target.imvNobleIcon = Utils.findRequiredViewAsType(source, R.id.imvNobleIcon, "field 'imvNobleIcon'", ImageView.class);
    target.ivUseBottom = Utils.findRequiredViewAsType(source, R.id.iv_use_bottom, "field 'ivUseBottom'", ImageView.class);
    target.blBottom = Utils.findRequiredViewAsType(source, R.id.bl_bottom, "field 'blBottom'", RelativeLayout.class);
    target.tvExpire = Utils.findRequiredViewAsType(source, R.id.tv_expire, "field 'tvExpire'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the link first makes any repeated call fail at the null check above.
    this.target = null;

    target.tvCarTime = null;
    target.tvCarType = null;
    target.ivCarStyle = null;
    target.tvCarPrice = null;
    target.tvCarName = null;
    target.buCarBuy = null;
    target.imvNobleIcon = null;
    target.ivUseBottom = null;
    target.blBottom = null;
    target.tvExpire = null;
  }
}
