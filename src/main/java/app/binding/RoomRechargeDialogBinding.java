/*
 * Binds the views of the dialog_room_recharge layout into one holder whose root is a
 * ConstraintLayout. The inflate methods inflate the layout, optionally attach it to a parent, and
 * then call bind. bind looks up two image views and five text views by id, throws naming the first
 * one missing, and otherwise returns a holder in which bgLayout and root are the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;

public final class RoomRechargeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Not a separate child: bind passes the layout root itself, so bgLayout and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivForeground;

  @NonNull
  public final TextView tvBg;

  @NonNull
  public final TextView tvDiamond;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPurse;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameter order differs from field order, with bgLayout placed after ivForeground, and callers
   * must follow this order.
   */
  private RoomRechargeDialogBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivBg, @NonNull ImageView ivForeground,
      @NonNull ConstraintLayout bgLayout, @NonNull TextView tvBg, @NonNull TextView tvDiamond,
      @NonNull TextView tvPrice, @NonNull TextView tvPurse, @NonNull TextView tvTime) {
    this.root = root;
    this.ivBg = ivBg;
    this.ivForeground = ivForeground;
    this.bgLayout = bgLayout;
    this.tvBg = tvBg;
    this.tvDiamond = tvDiamond;
    this.tvPrice = tvPrice;
    this.tvPurse = tvPurse;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

@NonNull
public static RoomRechargeDialogBinding inflateWithParent(@NonNull LayoutInflater inflater,
      ViewGroup parent,  boolean attachToParent) {
    // The inflater never attaches the view itself. If attachToParent is true, the parent must be
    // non-null, or addView throws a NullPointerException.
    View view = inflater.inflate(R.layout.dialog_room_recharge, parent, false);
    if (attachToParent)
        parent.addView(view);
    return bind(view);
}

  @NonNull
  public static RoomRechargeDialogBinding bind(@NonNull View view) {
    // id holds the view that was looked up last, for the error message
    int id;
    // A missing view breaks out of this labelled block with id set to that view's id, which
    // reaches the error path below.
    missingId: {
      id = R.id.iv_bg;
    ImageView ivBg  = ViewBindings.findChildViewById(view, R.id.iv_bg);
    if (ivBg == null) {break missingId;}
      id = R.id.iv_foreground;
    ImageView ivForeground  = ViewBindings.findChildViewById(view, R.id.iv_foreground);
    if (ivForeground == null) {break missingId;}
    // The cast runs before tv_bg is looked up. A root that is not a ConstraintLayout throws
    // ClassCastException here instead of producing the missing-view message.
    ConstraintLayout root = (ConstraintLayout) view;
      id = R.id.tv_bg;
    TextView tvBg  = ViewBindings.findChildViewById(view, R.id.tv_bg);
    if (tvBg == null) {break missingId;}
      id = R.id.tv_diamond;
    TextView tvDiamond  = ViewBindings.findChildViewById(view, R.id.tv_diamond);
    if (tvDiamond == null) {break missingId;}
      id = R.id.tv_price;
    TextView tvPrice  = ViewBindings.findChildViewById(view, R.id.tv_price);
    if (tvPrice == null) {break missingId;}
      id = R.id.tv_purse;
    TextView tvPurse  = ViewBindings.findChildViewById(view, R.id.tv_purse);
    if (tvPurse == null) {break missingId;}
      id = R.id.tv_time;
    TextView tvTime  = ViewBindings.findChildViewById(view, R.id.tv_time);
    if (tvTime == null) {break missingId;}
    // view goes in twice, once as root and once as bgLayout through the local root variable, so
    // both fields hold the same object.
    return new RoomRechargeDialogBinding((ConstraintLayout) view, ivBg, ivForeground, root, tvBg,
        tvDiamond, tvPrice, tvPurse, tvTime);
  }
  // Only reached through a break. getResourceName turns the numeric id into a readable resource
  // name for the exception.
  String missingId = view.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


@NonNull
public static RoomRechargeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied until the caller attaches it.
    return  inflateWithParent(inflater, null, false);
  }

}
