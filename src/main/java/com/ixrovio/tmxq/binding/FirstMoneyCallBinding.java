/*
 * Looks up the views of the dialog_frist_money_call layout once and keeps typed references to some
 * of them, so callers can reach them without searching the tree again. inflate builds the view
 * tree from that layout and hands its root to bind. bind casts the root, checks fifteen child
 * views in a fixed order, and then either builds the binding or throws with the name of the first
 * id it could not find. Every field is final and is set only in the private constructor, and
 * getRoot returns the same ConstraintLayout that was passed to bind.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;

public final class FirstMoneyCallBinding implements ViewBinding {
  /**
   * The root view given to bind, which getRoot returns; bind has already cast it, so it is a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvFen;

  @NonNull
  public final TextView tvMiao;

  @NonNull
  public final TextView tvQian;

  @NonNull
  public final TextView tvShi;

  @NonNull
  public final TextView tvTopUp;

  private FirstMoneyCallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv2,
      @NonNull ImageView ivQian, @NonNull ImageView ivbg, @NonNull LinearLayout lineTime,
      @NonNull ConstraintLayout root, @NonNull TextView tv1, @NonNull TextView tv4,
      @NonNull TextView tv55, @NonNull TextView tvFen, @NonNull TextView tvM1,
      @NonNull TextView tvM2, @NonNull TextView tvMiao, @NonNull TextView tvQian,
      @NonNull TextView tvShi, @NonNull TextView tvTitle, @NonNull TextView tvTopUp) {
    this.rootView = rootView;
    this.tv4 = tv4;
    this.tvFen = tvFen;
    this.tvMiao = tvMiao;
    this.tvQian = tvQian;
    this.tvShi = tvShi;
    this.tvTopUp = tvTopUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstMoneyCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are not resolved against any container, and
    // the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstMoneyCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so inflate returns the layout's own root, which bind needs. When
    // the caller asks to attach, the root is added by hand. parent must be non-null whenever
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_frist_money_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstMoneyCallBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out with its id for the error below.
    int id;
    // Each lookup writes id before it searches, so a break leaves id holding the id of the view
    // that was absent. When several views are absent, the one listed first here is reported.
    missingId: {
      ImageView iv2;
      id = R.id.iv2;
      // findViewById is generic, so the assignment casts to the declared type. A view of another
      // class under this id throws ClassCastException here instead of the missing-view error.
      iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      ImageView ivQian;
      id = R.id.iv_qian;
      ivQian = rootView.findViewById(id);
      if (ivQian == null) {
        break missingId;
      }

      ImageView ivbg;
      id = R.id.ivbg;
      ivbg = rootView.findViewById(id);
      if (ivbg == null) {
        break missingId;
      }

      LinearLayout lineTime;
      id = R.id.line_time;
      lineTime = rootView.findViewById(id);
      if (lineTime == null) {
        break missingId;
      }

      // The root is cast, not looked up. A layout root of any other class throws
      // ClassCastException at this point.
      ConstraintLayout root = (ConstraintLayout) rootView;

      TextView tv1;
      id = R.id.tv1;
      tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      TextView tv4;
      id = R.id.tv_4;
      tv4 = rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      TextView tv55;
      id = R.id.tv55;
      tv55 = rootView.findViewById(id);
      if (tv55 == null) {
        break missingId;
      }

      TextView tvFen;
      id = R.id.tv_fen;
      tvFen = rootView.findViewById(id);
      if (tvFen == null) {
        break missingId;
      }

      TextView tvM1;
      id = R.id.tv_m1;
      tvM1 = rootView.findViewById(id);
      if (tvM1 == null) {
        break missingId;
      }

      TextView tvM2;
      id = R.id.tv_m2;
      tvM2 = rootView.findViewById(id);
      if (tvM2 == null) {
        break missingId;
      }

      TextView tvMiao;
      id = R.id.tv_miao;
      tvMiao = rootView.findViewById(id);
      if (tvMiao == null) {
        break missingId;
      }

      TextView tvQian;
      id = R.id.tv_qian;
      tvQian = rootView.findViewById(id);
      if (tvQian == null) {
        break missingId;
      }

      TextView tvShi;
      id = R.id.tv_shi;
      tvShi = rootView.findViewById(id);
      if (tvShi == null) {
        break missingId;
      }

      TextView tvTitle;
      id = R.id.tv_title;
      tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      TextView tvTopUp;
      id = R.id.tv_top_up;
      tvTopUp = rootView.findViewById(id);
      if (tvTopUp == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed, so the constructor receives no null view.
      return new FirstMoneyCallBinding((ConstraintLayout) rootView, iv2, ivQian, ivbg, lineTime,
          root, tv1, tv4, tv55, tvFen, tvM1, tvM2, tvMiao, tvQian, tvShi, tvTitle, tvTopUp);
    }
    // getResourceName returns the package:type/entry form, so a missing tv_title produces a
    // message ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
