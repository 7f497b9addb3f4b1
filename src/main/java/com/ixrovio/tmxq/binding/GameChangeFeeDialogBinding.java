/*
 * Binds the fee dialog's views. `inflate` creates the layout detached and optionally adds it to
 * the parent, then binds starting from the view with ID `root_layout` found within it. The
 * constructor fills each field by one lookup under that view, with no check for a missing view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ixrovio.tmxq.R;

/**
 * Binding for R.layout.room_game_change_fee_dialog: the coin and bean tabs, the fee list, the balance left and the confirm button.
 */
public final class GameChangeFeeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView ivClose;
  @NonNull
  public final TextView tvCoins;
  @NonNull
  public final TextView tvPea;
  @NonNull
  public final RecyclerView rvFee;
  @NonNull
  public final ImageView ivRemainIcon;
  @NonNull
  public final TextView tvRemain;
  @NonNull
  public final TextView tvConfirm;

  private GameChangeFeeDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.ivClose = rootView.findViewById(R.id.iv_close);
    this.tvCoins = rootView.findViewById(R.id.tv_coins);
    this.tvPea = rootView.findViewById(R.id.tv_pea);
    this.rvFee = rootView.findViewById(R.id.rv_fee);
    this.ivRemainIcon = rootView.findViewById(R.id.iv_remain_icon);
    this.tvRemain = rootView.findViewById(R.id.tv_remain);
    this.tvConfirm = rootView.findViewById(R.id.tv_confirm);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameChangeFeeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameChangeFeeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater returns the layout's top view because attach is false; the parent only supplies
    // layout parameters, and it must be non-null when `attachToParent` is true.
    View root = inflater.inflate(R.layout.room_game_change_fee_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // `findViewById` also matches the view it is called on. The lookup therefore finds
    // `root_layout` whether it is the top view or nested inside it, and that view becomes the
    // binding's root.
    return bind(root.findViewById(R.id.root_layout));
  }

  /** The view must be the root_layout view of R.layout.room_game_change_fee_dialog. */
  @NonNull
  public static GameChangeFeeDialogBinding bind(@NonNull View rootView) {
    // Throws `ClassCastException` unless the view is a `LinearLayout`.
    return new GameChangeFeeDialogBinding((LinearLayout) rootView);
  }
}
