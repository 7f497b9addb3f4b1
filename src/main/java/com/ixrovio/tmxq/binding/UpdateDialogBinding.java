/*
 * Binds the dialog_update layout, a ConstraintLayout dialog, exposing a close button, a
 * description, an update button and a version text. inflate creates the tree, adds it to a parent
 * only when asked, and passes it to bind. bind checks seven child ids in a fixed order and casts
 * the root in the middle of that sequence. The holder is built only if every check passes;
 * otherwise the first missing id is reported in a NullPointerException.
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

import com.noober.background.view.BLImageView;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;

public final class UpdateDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLImageView closeButton;

  @NonNull
  public final XTextView descText;

  @NonNull
  public final TextView updateButton;

  @NonNull
  public final XTextView versionText;

  private UpdateDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView in1,
      @NonNull ImageView ivBg, @NonNull BLImageView closeButton, @NonNull ConstraintLayout rootLayout,
      @NonNull XTextView descText, @NonNull XTextView titleText, @NonNull TextView updateButton,
      @NonNull XTextView versionText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.descText = descText;
    this.updateButton = updateButton;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, which suits building a dialog's content view that the dialog itself
    // will host.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the dialog's own root, not the parent.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The two images in1 and iv_bg are required even though no field exposes them; a layout
      // without either throws here.
      id = R.id.in1;
      ImageView in1 = (ImageView) rootView.findViewById(id);
      if (in1 == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      BLImageView closeButton = (BLImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // The root is cast in place rather than looked up; a root that is not a ConstraintLayout
      // throws ClassCastException here, after the first three lookups passed but before the text
      // views are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_desc;
      XTextView descText = (XTextView) rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      XTextView titleText = (XTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_update;
      // tv_update only needs to be a TextView or a subclass, unlike the surrounding texts, which
      // must be XTextView.
      TextView updateButton = (TextView) rootView.findViewById(id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.tv_version;
      XTextView versionText = (XTextView) rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // rootLayout fills both the root and layout parameters because both refer to the same view.
      return new UpdateDialogBinding(rootLayout, in1, ivBg, closeButton, rootLayout, descText, titleText, updateButton, versionText);
    }
    // Only reached by a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
