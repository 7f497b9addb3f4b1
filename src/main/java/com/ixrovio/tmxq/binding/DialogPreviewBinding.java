/*
 * Wraps the preview dialog layout in a view-binding holder that looks up its views once and keeps
 * the close button and the name and description text views. inflate creates the tree and hands it
 * to bind. bind checks each required view in a fixed order and fails on the first one that is
 * absent, so a holder exists only when the whole layout is present.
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

import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;

public final class DialogPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView ivClose;
  @NonNull
  public final XTextView tvDesc;
  @NonNull
  public final XTextView tvName;
  private DialogPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
                               @NonNull ImageView ivClose, @NonNull ImageView ivImg, @NonNull XTextView tvDesc,
                               @NonNull XTextView tvName) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static DialogPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static DialogPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // parent's type without adding the view. When attachToParent is true the parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.dialog_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static DialogPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being checked, so a break leaves the failing id in it. For example,
    // if iv_img is absent, the message names it as "<package>:id/iv_img".
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.iv_img;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }
      id = R.id.tv_desc;
      XTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }
      id = R.id.tv_name;
      XTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }
      // The cast runs only after all five lookups pass, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new DialogPreviewBinding((ConstraintLayout) rootView, ivBg, ivClose, ivImg, tvDesc,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
