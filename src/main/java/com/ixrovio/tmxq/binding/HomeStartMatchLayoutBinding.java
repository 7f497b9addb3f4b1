/*
 * Wraps the home_start_match_layout layout, with a FrameLayout root and three TextViews, behind
 * the ViewBinding interface. Inflation always ends in bind, which checks the three ids in turn and
 * throws on the first that has no view, so the fields are never null.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;

public final class HomeStartMatchLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView descText;

  private HomeStartMatchLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView couponText,
      @NonNull TextView contentText, @NonNull TextView descText) {
    this.rootView = rootView;
    this.couponText = couponText;
    this.contentText = contentText;
    this.descText = descText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeStartMatchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeStartMatchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the new root rather than parent. The
    // root is then added only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.home_start_match_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeStartMatchLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The view under iv_coupon must be a TextView or a subclass of it, since the result is cast
      // to TextView.
      id = R.id.iv_coupon;
      TextView couponText = (TextView) rootView.findViewById(id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = (TextView) rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = (TextView) rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a FrameLayout.
      return new HomeStartMatchLayoutBinding((FrameLayout) rootView, couponText, contentText,
          descText);
    }
    // For example, if iv_coupon and tv_content resolve but tv_desc does not, id holds tv_desc's
    // value here and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
