/*
 * Binds the activity_identity layout, a ConstraintLayout screen with a title bar and two text
 * views, to typed fields. inflate creates the tree and passes it to bind. bind checks an image,
 * the toolbar and both text views in that order before constructing the holder. It throws with the
 * resource name of the first view it cannot find.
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

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.TitleBar;

public final class IdentityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBar toolbar;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView verificationText;

  private IdentityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImg,
      @NonNull TitleBar toolbar, @NonNull TextView descText, @NonNull TextView verificationText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.descText = descText;
    this.verificationText = verificationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, which suits handing the root straight to setContentView or
    // similar.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the returned view is the ConstraintLayout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_identity, parent, false);
    // A true attachToParent with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The image with id iv_img is required too: if it is absent, bind throws before the toolbar is
    // even checked.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = (ImageView) rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar id must resolve to a TitleBar; a view of another type makes this cast throw
      // ClassCastException.
      TitleBar toolbar = (TitleBar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = (TextView) rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_verification;
      TextView verificationText = (TextView) rootView.findViewById(id);
      if (verificationText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the supplied view's root is not a
      // ConstraintLayout, after all four lookups succeeded.
      return new IdentityBinding((ConstraintLayout) rootView, ivImg, toolbar, descText,
          verificationText);
    }
    // id is left at the id whose lookup returned null, which names the missing view in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
