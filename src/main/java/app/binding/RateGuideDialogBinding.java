/*
 * Binds the views of dialog_rate_guide: a rating bar, a text input, background and star images,
 * and confirm, pass and rate texts. inflate builds the view tree and calls bind, which resolves
 * seven children by ID in order and throws on the first one that is absent. The binding then only
 * holds final references, and getRoot returns the same ConstraintLayout that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.noober.background.view.BLEditText;
import com.ixrovio.tmxq.R;

import per.wsj.library.AndRatingBar;

/**
 * 引导评分弹窗
 */
public final class RateGuideDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLEditText contentEdit;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView starTopImage;

  @NonNull
  public final AndRatingBar ratingBar;

  @NonNull
  public final DrawableTextView confirmText;

  @NonNull
  public final TextView passText;

  @NonNull
  public final TextView rateText;

  /**
   * Private, so every instance is built by bind after all seven lookups returned non-null.
   */
  private RateGuideDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLEditText contentEdit, @NonNull ImageView bgImage, @NonNull ImageView starTopImage,
      @NonNull AndRatingBar ratingBar, @NonNull DrawableTextView confirmText,
      @NonNull TextView passText, @NonNull TextView rateText) {
    this.rootView = rootView;
    this.contentEdit = contentEdit;
    this.bgImage = bgImage;
    this.starTopImage = starTopImage;
    this.ratingBar = ratingBar;
    this.confirmText = confirmText;
    this.passText = passText;
    this.rateText = rateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the dialog root instead of the parent; attaching
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rate_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateGuideDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the missing view; for example, with
    // rating_bar absent, the lookups stop there and tv_confirm, tv_pass and tv_rate are never
    // searched.
    int id;
    missingId: {
      id = R.id.edt_content;
      BLEditText contentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.iv_star_top;
      ImageView starTopImage = ViewBindings.findChildViewById(rootView, id);
      if (starTopImage == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      AndRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // This ID comes from the com.hbb20 library's R class rather than the app's, and the lookup
      // searches this root for a child with that ID.
      id = com.hbb20.R.id.tv_confirm;
      DrawableTextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_pass;
      TextView passText = ViewBindings.findChildViewById(rootView, id);
      if (passText == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout without a check; any other root type throws
      // ClassCastException.
      return new RateGuideDialogBinding((ConstraintLayout) rootView, contentEdit, bgImage,
          starTopImage, ratingBar, confirmText, passText, rateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
