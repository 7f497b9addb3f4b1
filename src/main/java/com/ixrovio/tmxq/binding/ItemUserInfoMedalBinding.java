/*
 * View binding for the item_user_info_medal layout. It looks up the static medal image and the
 * SVGA animation view under the root, and fails fast if either is absent. Both inflate forms end
 * in bind, which also works on a view that is already inflated.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.ixrovio.tmxq.R;

public final class ItemUserInfoMedalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final SVGAImageView medalSvga;

  private ItemUserInfoMedalBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivMedal,
      @NonNull SVGAImageView medalSvga) {
    this.root = root;
    this.ivMedal = ivMedal;
    this.medalSvga = medalSvga;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemUserInfoMedalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserInfoMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens through addView and only
    // when asked, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_user_info_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserInfoMedalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id at the first missing view, checked in
    // order medal then medal_siv. The exception then names that resource.
    missingId: {
      id = R.id.medal;
      ImageView ivMedal = (ImageView) rootView.findViewById(id);
      if (ivMedal == null) {
        break missingId;
      }

      id = R.id.medal_siv;
      SVGAImageView medalSvga = (SVGAImageView) rootView.findViewById(id);
      if (medalSvga == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new ItemUserInfoMedalBinding((ConstraintLayout) rootView, ivMedal, medalSvga);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
