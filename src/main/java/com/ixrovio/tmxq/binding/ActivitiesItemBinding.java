/*
 * View binding for the activities_item layout, holding the root ConstraintLayout and seven child
 * views. The inflate overloads inflate the layout and hand its root to bind. bind looks up each
 * child by id in a fixed order and builds the binding only when every lookup succeeds. Otherwise
 * it throws, naming the first missing view.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public final class ActivitiesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView activityAva;

  @NonNull
  public final RoundedImageView ivCover;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final XTextView tvSubscribe;

  @NonNull
  public final TextView tvTitle;

  private ActivitiesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView activityAva, @NonNull RoundedImageView ivCover,
      @NonNull ImageView ivType, @NonNull TextView tvMsg, @NonNull TextView tvState,
      @NonNull XTextView tvSubscribe, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.activityAva = activityAva;
    this.ivCover = ivCover;
    this.ivType = ivType;
    this.tvMsg = tvMsg;
    this.tvState = tvState;
    this.tvSubscribe = tvSubscribe;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitiesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches the root manually below. So parent may be null only
    // when attachToParent is false; with true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.activities_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiesItemBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, for the error message
    int id;
    // A failed lookup breaks out of this block with id still set to the view just searched. The
    // code after the block turns that id into a resource name.
    missingId: {
      id = R.id.activity_ava;
      CircleImageView activityAva = rootView.findViewById(R.id.activity_ava);
      if (activityAva == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundedImageView ivCover = rootView.findViewById(R.id.iv_cover);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_type;
      ImageView ivType = rootView.findViewById(R.id.iv_type);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(R.id.tv_msg);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(R.id.tv_state);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      XTextView tvSubscribe = rootView.findViewById(R.id.tv_subscribe);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so binding a view whose root is another type
      // throws ClassCastException.
      return new ActivitiesItemBinding((ConstraintLayout) rootView, activityAva, ivCover, ivType,
          tvMsg, tvState, tvSubscribe, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException instead of returning null, so callers never receive a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
