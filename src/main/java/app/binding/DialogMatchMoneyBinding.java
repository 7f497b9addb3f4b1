/*
 * Binds the dialog_match_money_run_out layout to typed fields: a background image, a title text
 * and a top-up text. bind finds the three children by id and throws a NullPointerException naming
 * the first id not found. The root is shared as both rootLayout and containerLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrovio.tmxq.R;

public final class DialogMatchMoneyBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView topUpText;

  private DialogMatchMoneyBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView backgroundImage, @NonNull ConstraintLayout containerLayout,
      @NonNull TextView titleText, @NonNull TextView topUpText) {
    this.rootLayout = rootLayout;
    this.backgroundImage = backgroundImage;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
    this.topUpText = topUpText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogMatchMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMatchMoneyBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new root, and any attaching is done by the addView
    // below.
    View root = inflater.inflate(R.layout.dialog_match_money_run_out, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMatchMoneyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivbg;
      ImageView backgroundImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // The root itself, so it cannot be null and is the same object getRoot returns.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // This id constant is taken from the com.hbb20 package, not the app package.
      // findChildViewById matches the integer only, so the title is found only if the layout's
      // view has that same id.
      id = com.hbb20.R.id.tv_title;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_top_up;
      TextView topUpText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topUpText == null) {
        break missingId;
      }

      return new DialogMatchMoneyBinding((ConstraintLayout) rootView, backgroundImage,
          containerLayout, titleText, topUpText);
    }
    // For instance, a layout without tv_top_up passes the ivbg and title checks and reports a name
    // ending in id/tv_top_up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
