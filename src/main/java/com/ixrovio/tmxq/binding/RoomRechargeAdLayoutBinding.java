/*
 * View binding for the room_recharge_ad_layout layout. It requires an image view and a
 * DrawableTextView under a LinearLayout root, and exposes the root and the text view. Both inflate
 * forms end in bind.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

public final class RoomRechargeAdLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final DrawableTextView tvTime;

  /**
   * bind checks ivImg and passes it in, but only root and tvTime are kept.
   */
  private RoomRechargeAdLayoutBinding(@NonNull LinearLayout root, @NonNull ImageView ivImg,
      @NonNull DrawableTextView tvTime) {
    this.root = root;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RoomRechargeAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomRechargeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is done by addView when requested, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.room_recharge_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomRechargeAdLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order iv_img then tv_time. id holds the first missing one when the block is
    // left, and the exception names that resource.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = (ImageView) rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_time;
      DrawableTextView tvTime = (DrawableTextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new RoomRechargeAdLayoutBinding((LinearLayout) rootView, ivImg, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
