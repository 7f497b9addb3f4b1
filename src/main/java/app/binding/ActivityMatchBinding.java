/*
 * Gives typed access to the views of the activity_match layout through fields, so callers need no
 * id lookups of their own. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds ten required child views by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. If all are found, it hands them to the private constructor.
 * getRoot returns the root view that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.FixedTextureView;

public final class ActivityMatchBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Private and reached only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final ImageView peaImage;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView goLiveText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final FixedTextureView videoBackground;

  private ActivityMatchBinding(@NonNull ConstraintLayout rootLayout, @NonNull CardView cardView,
      @NonNull AppCompatImageView closeImage, @NonNull AppCompatImageView coverImage,
      @NonNull ImageView peaImage, @NonNull ImageView selectImage,
      @NonNull ImageView backgroundImage, @NonNull TextView firstText, @NonNull TextView goLiveText,
      @NonNull TextView tipsText, @NonNull FixedTextureView videoBackground) {
    this.rootLayout = rootLayout;
    this.cardView = cardView;
    this.closeImage = closeImage;
    this.coverImage = coverImage;
    this.peaImage = peaImage;
    this.selectImage = selectImage;
    this.backgroundImage = backgroundImage;
    this.firstText = firstText;
    this.goLiveText = goLiveText;
    this.tipsText = tipsText;
    this.videoBackground = videoBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent, the root gets no parent layout params and is added to no
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. The parent only supplies layout params, and
    // the inflater returns the new root rather than the parent, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_match, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves the id of the first view
    // not found for the message below. A full pass returns from inside the block and never reaches
    // the throw.
    missingId: {
      id = R.id.cd1;
      // findChildViewById searches the views under rootView; null means no view with this id
      // exists there.
      CardView cardView = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView coverImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.iv_pea;
      ImageView peaImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (peaImage == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView selectImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.ivbg;
      ImageView backgroundImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView firstText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.tv_go_live;
      TextView goLiveText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (goLiveText == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tipsText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.video_background;
      // A view with this id that is not a FixedTextureView throws ClassCastException here, not the
      // missing-view exception.
      FixedTextureView videoBackground = (FixedTextureView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (videoBackground == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a root of another class fails here even when all
      // ten children were found.
      return new ActivityMatchBinding((ConstraintLayout) rootView, cardView, closeImage, coverImage,
          peaImage, selectImage, backgroundImage, firstText, goLiveText, tipsText, videoBackground);
    }
    // Turns the numeric id into its resource name. For example, if iv_cover is absent, the cd1 and
    // iv_close checks pass, id still holds iv_cover's id at the break, and the message ends in
    // id/iv_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
