/*
 * Binds the dialog_verify_result layout, a ConstraintLayout with an image, a toolbar, a result
 * text and a verification text, to public fields. inflate builds the tree and passes it to bind.
 * bind looks up the children in order, casting the root after the image, and either constructs the
 * holder or throws with the resource name of the first view it cannot find.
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

import com.qualerix.library_ui.widget.AppToolBar;
import com.ixrovio.tmxq.R;

public final class VerifyResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppToolBar toolbar;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TextView verificationText;

  private VerifyResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ConstraintLayout rootLayout, @NonNull AppToolBar toolbar,
      @NonNull TextView resultText, @NonNull TextView verificationText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.toolbar = toolbar;
    this.resultText = resultText;
    this.verificationText = verificationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, the root has no container layout parameters until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the ConstraintLayout root as the returned view, which bind depends on for
    // its root cast.
    View root = inflater.inflate(R.layout.dialog_verify_result, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_img;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast in place; a non-ConstraintLayout root throws ClassCastException after the
      // image is found but before the toolbar is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      // This toolbar must be an AppToolBar; a layout using another toolbar type makes the cast
      // throw.
      AppToolBar toolbar = (AppToolBar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView resultText = (TextView) rootView.findViewById(id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.tv_verification;
      TextView verificationText = (TextView) rootView.findViewById(id);
      if (verificationText == null) {
        break missingId;
      }

      // rootLayout is passed both as the holder's root and as the layout argument because they are
      // the same view.
      return new VerifyResultBinding(rootLayout, imageView, rootLayout, toolbar, resultText,
          verificationText);
    }
    // id holds the id whose lookup returned null, so the message names exactly the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
