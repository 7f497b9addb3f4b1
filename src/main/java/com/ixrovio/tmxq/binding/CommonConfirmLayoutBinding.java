/*
 * Wraps the common_comfirm_layout confirmation layout in a view-binding holder that exposes its
 * title, content, line, cancel and confirm views. inflate always creates the layout detached and
 * then hands the root to bind. bind resolves every child by id in a fixed order and fails fast
 * with a NullPointerException that names the first absent id, so a successful bind yields an
 * object whose fields are all non-null.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLRelativeLayout;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;

public final class CommonConfirmLayoutBinding implements ViewBinding {
  @NonNull
  private final BLRelativeLayout rootView;

  @NonNull
  public final XTextView cancel;

  @NonNull
  public final XTextView confirm;

  @NonNull
  public final XTextView content;

  @NonNull
  public final View line;

  @NonNull
  public final XTextView title;

  /**
   * Private, so every instance comes from bind, where each view has already passed its null check.
   */
  private CommonConfirmLayoutBinding(@NonNull BLRelativeLayout rootView, @NonNull XTextView cancel,
      @NonNull XTextView confirm, @NonNull XTextView content, @NonNull View line,
      @NonNull XTextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.content = content;
    this.line = line;
    this.title = title;
  }

  @Override
  @NonNull
  public BLRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the parent's layout params apply without attaching;
    // when attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.common_comfirm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonConfirmLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run cancel, confirm, content, line, title, and each id is stored before its
      // lookup, so at any break id names the view that just came back null.
      id = R.id.cancel;
      XTextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      XTextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.content;
      XTextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title;
      XTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must itself be a BLRelativeLayout; any other root type throws ClassCastException
      // here even after every child was found.
      return new CommonConfirmLayoutBinding((BLRelativeLayout) rootView, cancel, confirm, content,
          line, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing title
    // yields a message ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
