/*
 * Wraps the diamond fragment layout, whose root must be a ConstraintLayout, and exposes six child
 * views as final fields. The inflate overloads funnel into bind. It looks up each view by id in
 * declared order and either returns a holder with all of them or throws a NullPointerException
 * naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;

/**
 * {@link ViewBinding} for {@code fragment_diamond.xml}.
 */
public final class FragmentDiamondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivDiamondBg;

  @NonNull
  public final TextView tvExchange;

  @NonNull
  public final TextView tvMyDiamond;

  @NonNull
  public final TextView tvTransfer;

  @NonNull
  public final TextView tvWalletDiamondNum;

  @NonNull
  public final TextView tvWithdraw;

  private FragmentDiamondBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView ivDiamondBg, @NonNull TextView tvExchange, @NonNull TextView tvMyDiamond,
      @NonNull TextView tvTransfer, @NonNull TextView tvWalletDiamondNum,
      @NonNull TextView tvWithdraw) {
    this.rootLayout = rootLayout;
    this.ivDiamondBg = ivDiamondBg;
    this.tvExchange = tvExchange;
    this.tvMyDiamond = tvMyDiamond;
    this.tvTransfer = tvTransfer;
    this.tvWalletDiamondNum = tvWalletDiamondNum;
    this.tvWithdraw = tvWithdraw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentDiamondBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no LayoutParams from the inflater; the caller supplies them
    // when adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiamondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root rather than the parent,
    // and attaching separately keeps bind working on that root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_diamond, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiamondBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    // Each miss jumps past the return to the throw, with id still set to the lookup that failed.
    missingId: {
      id = R.id.iv_diamond_bg;
      ImageView ivDiamondBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDiamondBg == null) {
        break missingId;
      }

      id = R.id.tv_exchange;
      TextView tvExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tv_my_diamond;
      TextView tvMyDiamond = ViewBindings.findChildViewById(rootView, id);
      if (tvMyDiamond == null) {
        break missingId;
      }

      id = R.id.tv_transfer;
      TextView tvTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer == null) {
        break missingId;
      }

      id = R.id.tv_wallet_diamond_num;
      TextView tvWalletDiamondNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletDiamondNum == null) {
        break missingId;
      }

      id = R.id.tv_withdraw;
      TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a root of the wrong type fails with
      // ClassCastException rather than the missing-view error.
      return new FragmentDiamondBinding((ConstraintLayout) rootView, ivDiamondBg, tvExchange,
          tvMyDiamond, tvTransfer, tvWalletDiamondNum, tvWithdraw);
    }
    // The message carries the resource name of id, for example the tv_withdraw entry when that
    // view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
