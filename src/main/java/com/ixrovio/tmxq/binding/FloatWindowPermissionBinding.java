/*
 * Inflates the float window permission screen layout, or binds an existing tree of it, into a
 * holder exposing its notice switch and toolbar. inflate always creates the view unattached and
 * adds it by hand when asked. bind then looks up sb_all_notices, toolbar and tv_all_notices in
 * that order and throws, naming the first id not found.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qualerix.library_ui.widget.AppToolBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.ixrovio.tmxq.R;

public final class FloatWindowPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchButton switchNotices;

  @NonNull
  public final AppToolBar toolbar;

  private FloatWindowPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton switchNotices, @NonNull AppToolBar toolbar, @NonNull TextView tvAllNotices) {
    this.rootView = rootView;
    this.switchNotices = switchNotices;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatWindowPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is a detached view, suited to passing binding.getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatWindowPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root, not the parent, and parent
    // still provides layout params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_float_window_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatWindowPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id is reassigned before each one, so the message
    // reports whichever of the three is missing first.
    missingId: {
      id = R.id.sb_all_notices;
      SwitchButton switchNotices = rootView.findViewById(id);
      if (switchNotices == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolBar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_all_notices;
      TextView tvAllNotices = rootView.findViewById(id);
      if (tvAllNotices == null) {
        break missingId;
      }

      // The root cast comes only after all three ids are found, so a root of the wrong type shows
      // up as ClassCastException rather than as a missing-id error.
      return new FloatWindowPermissionBinding((ConstraintLayout) rootView, switchNotices, toolbar,
          tvAllNotices);
    }
    // The resource name gives a readable id such as <package>:id/toolbar instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
