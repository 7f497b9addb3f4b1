/*
 * Binds the activity_identity screen, exposing its ConstraintLayout root, an image, a TitleBar and
 * three text views as final fields. Both inflate overloads inflate the layout and pass the root to
 * bind. bind resolves each view by id in a fixed order and throws on the first one not found,
 * naming it by its resource name.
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

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.TitleBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IdentityActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvUploadCover;

  @NonNull
  public final TextView tvVerification;

  private IdentityActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImg,
      @NonNull TitleBar titleBar, @NonNull TextView tvDesc, @NonNull TextView tvUploadCover,
      @NonNull TextView tvVerification) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.titleBar = titleBar;
    this.tvDesc = tvDesc;
    this.tvUploadCover = tvUploadCover;
    this.tvVerification = tvVerification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout attributes are resolved against it. Attaching is
    // done separately below, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentityActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // This id constant comes from a library's R class rather than the app's. The lookup only
      // needs the int to match the id set on the TitleBar in the layout.
      id = com.hbb20.R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_upload_cover;
      TextView tvUploadCover = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadCover == null) {
        break missingId;
      }

      id = R.id.tv_verification;
      TextView tvVerification = ViewBindings.findChildViewById(rootView, id);
      if (tvVerification == null) {
        break missingId;
      }

      // Reaching here means all five lookups succeeded. The root cast assumes the layout's top
      // element is a ConstraintLayout.
      return new IdentityActivityBinding((ConstraintLayout) rootView, ivImg, titleBar, tvDesc,
          tvUploadCover, tvVerification);
    }
    // id still holds the failed lookup. For example, if tv_upload_cover is absent, the first three
    // checks pass and the message names tv_upload_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
