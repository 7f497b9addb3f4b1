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
 * Binding for R.layout.wallet_pea_item: one coin-to-pea tier with its selectable background.
 */
public final class WalletPeaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final View bg;
  @NonNull
  public final TextView tvCoin;
  @NonNull
  public final TextView tvPea;

  private WalletPeaItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.bg = rootView.findViewById(R.id.bg);
    this.tvCoin = rootView.findViewById(R.id.tv_coin);
    this.tvPea = rootView.findViewById(R.id.tv_pea);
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
    return new WalletPeaItemBinding((LinearLayout) rootView);
  }
}
