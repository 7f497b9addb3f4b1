/*
 * Binds the base_empty_layout view tree, a ConstraintLayout holding an error container, a loading
 * container and a clickable text, to typed fields. The one-argument inflate delegates to the
 * three-argument one, which inflates without attaching, optionally adds the root to the parent,
 * then hands it to bind. bind resolves the three children in order and either builds the holder or
 * throws for the first id it could not find.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;

public final class EmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout errorRoot;

  @NonNull
  public final FrameLayout loadingRoot;

  @NonNull
  public final XTextView clickText;

  private EmptyLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout errorRoot,
      @NonNull FrameLayout loadingRoot, @NonNull XTextView clickText) {
    this.rootView = rootView;
    this.errorRoot = errorRoot;
    this.loadingRoot = loadingRoot;
    this.clickText = clickText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root has no container layout parameters until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters but is not attached to, so root is the ConstraintLayout
    // from the layout file.
    View root = inflater.inflate(R.layout.base_empty_layout, parent, false);
    // Calling with attachToParent true and a null parent fails with a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run error root, loading root, click text; if several are absent, only the first in
    // that order appears in the exception.
    missingId: {
      id = R.id.fl_error_root;
      FrameLayout errorRoot = (FrameLayout) rootView.findViewById(id);
      if (errorRoot == null) {
        break missingId;
      }

      id = R.id.fl_loading_root;
      FrameLayout loadingRoot = (FrameLayout) rootView.findViewById(id);
      if (loadingRoot == null) {
        break missingId;
      }

      id = R.id.tv_click;
      XTextView clickText = (XTextView) rootView.findViewById(id);
      if (clickText == null) {
        break missingId;
      }

      // The root cast runs after all three children are found and throws ClassCastException if the
      // view handed to bind is not a ConstraintLayout.
      return new EmptyLayoutBinding((ConstraintLayout) rootView, errorRoot, loadingRoot, clickText);
    }
    // Reached only through a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
