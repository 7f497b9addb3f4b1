/*
 * Wraps a dialog layout whose ConstraintLayout root holds an image, a toolbar and two text views.
 * inflate always inflates unattached, attaches by hand when asked, then passes the root to bind.
 * bind looks up each required child in order and either builds the binding or throws, naming the
 * first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerix.library_ui.widget.AppToolBar;
import com.ixrovio.tmxq.R;

public final class DialogVerifyResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppToolBar toolbar;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvVerification;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private DialogVerifyResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImg,
      @NonNull ConstraintLayout container, @NonNull AppToolBar toolbar,
      @NonNull TextView tvResult, @NonNull TextView tvVerification) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.container = container;
    this.toolbar = toolbar;
    this.tvResult = tvResult;
    this.tvVerification = tvVerification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerifyResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerifyResultBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which is
    // what bind needs. parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.dialog_verify_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerifyResultBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // The root itself serves as the container field, so the layout's top element must be a
      // ConstraintLayout or the cast throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = com.hbb20.R.id.toolbar;
      AppToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_verification;
      TextView tvVerification = ViewBindings.findChildViewById(rootView, id);
      if (tvVerification == null) {
        break missingId;
      }

      return new DialogVerifyResultBinding((ConstraintLayout) rootView, ivImg, container, toolbar,
          tvResult, tvVerification);
    }
    // id still holds the last id tried. If tv_result is absent, for example, the message names
    // tv_result's resource and the views already found are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
