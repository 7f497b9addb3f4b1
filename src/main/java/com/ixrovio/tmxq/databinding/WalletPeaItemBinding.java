/*
 * Gives typed access to the three required child views of the wallet_pea_item layout under its
 * LinearLayout root. The inflate forms create the layout and pass its root to bind. bind looks up
 * bg, tv_coin and tv_pea in that order and builds the binding only if all three exist; otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package com.ixrovio.tmxq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;

/**
 * Binding for R.layout.wallet_pea_item.
 */
public final class WalletPeaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /**
   * A plain View, so the layout may use any view class under the bg id.
   */
  @NonNull
  public final View bg;
  @NonNull
  public final TextView tvCoin;
  @NonNull
  public final TextView tvPea;

  private WalletPeaItemBinding(@NonNull LinearLayout rootView, @NonNull View bg, @NonNull TextView tvCoin, @NonNull TextView tvPea) {
    this.rootView = rootView;
    this.bg = bg;
    this.tvCoin = tvCoin;
    this.tvPea = tvPea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPeaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletPeaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet_pea_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletPeaItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg;
      View bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }
      id = R.id.tv_coin;
      TextView tvCoin = rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }
      id = R.id.tv_pea;
      TextView tvPea = rootView.findViewById(id);
      if (tvPea == null) {
        break missingId;
      }
      // The root must itself be a LinearLayout. Otherwise the cast fails with a
      // ClassCastException, after all three lookups have succeeded.
      return new WalletPeaItemBinding((LinearLayout) rootView, bg, tvCoin, tvPea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
