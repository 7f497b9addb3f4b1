package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;

/**
 * Binding for R.layout.room_game_change_fee_dialog.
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

  private GameChangeFeeDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvCoins, @NonNull TextView tvPea, @NonNull RecyclerView rvFee, @NonNull ImageView ivRemainIcon, @NonNull TextView tvRemain, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvCoins = tvCoins;
    this.tvPea = tvPea;
    this.rvFee = rvFee;
    this.ivRemainIcon = ivRemainIcon;
    this.tvRemain = tvRemain;
    this.tvConfirm = tvConfirm;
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
  public static GameChangeFeeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_game_change_fee_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameChangeFeeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.tv_coins;
      TextView tvCoins = rootView.findViewById(id);
      if (tvCoins == null) {
        break missingId;
      }
      id = R.id.tv_pea;
      TextView tvPea = rootView.findViewById(id);
      if (tvPea == null) {
        break missingId;
      }
      id = R.id.rv_fee;
      RecyclerView rvFee = rootView.findViewById(id);
      if (rvFee == null) {
        break missingId;
      }
      id = R.id.iv_remain_icon;
      ImageView ivRemainIcon = rootView.findViewById(id);
      if (ivRemainIcon == null) {
        break missingId;
      }
      id = R.id.tv_remain;
      TextView tvRemain = rootView.findViewById(id);
      if (tvRemain == null) {
        break missingId;
      }
      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }
      return new GameChangeFeeDialogBinding((LinearLayout) rootView, ivClose, tvCoins, tvPea, rvFee, ivRemainIcon, tvRemain, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
