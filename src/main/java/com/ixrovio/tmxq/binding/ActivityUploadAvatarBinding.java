/*
 * Binds the avatar-upload screen layout to a ConstraintLayout root and the child views the screen
 * uses. bind looks up nine children in a fixed order and leaves the labelled block at the first
 * null, so the thrown message names exactly one missing id. All nine must exist for binding to
 * succeed, although the instance keeps only album, cover, plus, desc and state as fields. Use
 * inflate or bind, because the constructor is private.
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
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.TitleBar;

public final class ActivityUploadAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView album;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView state;

  /**
   * The three extra image views and the title bar are accepted here but not stored, so they can't
   * be reached through the binding afterwards.
   */
  private ActivityUploadAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView album, @NonNull RoundedImageView cover, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView img3, @NonNull ImageView plus,
      @NonNull TitleBar titleBar, @NonNull TextView desc, @NonNull TextView state) {
    this.rootView = rootView;
    this.album = album;
    this.cover = cover;
    this.plus = plus;
    this.desc = desc;
    this.state = state;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is sized for parent when one is given but attached only if attachToParent is true;
    // a true flag with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_upload_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadAvatarBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block to the throw below; the only normal exit is the
    // return at its end.
    missingId: {
      id = R.id.iv_album;
      ImageView album = rootView.findViewById(R.id.iv_album);
      if (album == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundedImageView cover = rootView.findViewById(R.id.iv_cover);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iv_img1;
      ImageView img1 = rootView.findViewById(R.id.iv_img1);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.iv_img2;
      ImageView img2 = rootView.findViewById(R.id.iv_img2);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.iv_img3;
      ImageView img3 = rootView.findViewById(R.id.iv_img3);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.iv_plus;
      ImageView plus = rootView.findViewById(R.id.iv_plus);
      if (plus == null) {
        break missingId;
      }

      // title_bar must be present and be a TitleBar even though the binding doesn't keep it.
      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView desc = rootView.findViewById(R.id.tv_desc);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView state = rootView.findViewById(R.id.tv_state);
      if (state == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityUploadAvatarBinding((ConstraintLayout) rootView, album, cover, img1, img2,
          img3, plus, titleBar, desc, state);
    }
    // Reached only after a break, so id names the first view that wasn't found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
