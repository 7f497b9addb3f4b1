/*
 * Wraps the theme-selection dialog layout and exposes its child views as final fields. Both
 * inflate overloads end in bind, which looks up each required child by id in a fixed order. It
 * throws a NullPointerException naming the first id it cannot find; otherwise it builds one
 * immutable holder. The root is cast to BLConstraintLayout and serves as both getRoot() and
 * themeContainer.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;

/**
 * {@link ViewBinding} for {@code dialog_theme_select.xml}.
 */
public final class DialogThemeSelectBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivTheme1;

  @NonNull
  public final ImageView ivTheme2;

  @NonNull
  public final ImageView ivTheme3;

  /**
   * Same object as the root view; bind fills both this field and the root from the one cast of
   * rootView.
   */
  @NonNull
  public final BLConstraintLayout themeContainer;

  @NonNull
  public final TextView tvTheme1;

  @NonNull
  public final TextView tvTheme2;

  @NonNull
  public final TextView tvTheme3;

  @NonNull
  public final TextView tvTheme4;

  @NonNull
  public final XTextView tvCancel;

  private DialogThemeSelectBinding(@NonNull BLConstraintLayout rootLayout,
      @NonNull ImageView ivTheme1, @NonNull ImageView ivTheme2, @NonNull ImageView ivTheme3,
      @NonNull BLConstraintLayout themeContainer, @NonNull TextView tvTheme1,
      @NonNull TextView tvTheme2, @NonNull TextView tvTheme3, @NonNull TextView tvTheme4,
      @NonNull XTextView tvCancel) {
    this.rootLayout = rootLayout;
    this.ivTheme1 = ivTheme1;
    this.ivTheme2 = ivTheme2;
    this.ivTheme3 = ivTheme3;
    this.themeContainer = themeContainer;
    this.tvTheme1 = tvTheme1;
    this.tvTheme2 = tvTheme2;
    this.tvTheme3 = tvTheme3;
    this.tvTheme4 = tvTheme4;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogThemeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThemeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attaching is done
    // on the next line, so bind gets the layout's own root rather than the parent. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_theme_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThemeSelectBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, with id still holding
    // the id that was not found.
    missingId: {
      id = R.id.iv1;
      ImageView ivTheme1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTheme1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView ivTheme2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTheme2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView ivTheme3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTheme3 == null) {
        break missingId;
      }

      // Throws ClassCastException here if the given root is not a BLConstraintLayout, before the
      // remaining text views are looked up.
      BLConstraintLayout themeContainer = (BLConstraintLayout) rootView;

      id = R.id.tv1;
      TextView tvTheme1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tvTheme2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tvTheme3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tvTheme4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme4 == null) {
        break missingId;
      }

      // This id is taken from a different R class than every other lookup in this method.
      id = com.hbb20.R.id.tv_cancel;
      XTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogThemeSelectBinding((BLConstraintLayout) rootView, ivTheme1, ivTheme2,
          ivTheme3, themeContainer, tvTheme1, tvTheme2, tvTheme3, tvTheme4, tvCancel);
    }
    // Turns the failed integer id into its full resource name, so the message names the view (for
    // example the tv3 entry) instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
