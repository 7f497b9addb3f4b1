/*
 * Wraps a layout whose ConstraintLayout root holds two banners, two nested ConstraintLayouts, a
 * guideline, a round avatar image, an image and a name text. inflate inflates unattached, attaches
 * on request, and hands the root to bind. bind checks the eight children in a fixed order and
 * either builds the binding or throws for the first one absent. All fields are final and set once
 * in the private constructor, so a binding always holds all eight views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public final class VideoTopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final ConstraintLayout broadcastLayout;

  @NonNull
  public final ConstraintLayout cpLayout;

  @NonNull
  public final Banner cpBanner;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivBroadcast;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private VideoTopItemBinding(@NonNull ConstraintLayout rootView, @NonNull Banner bannerView,
      @NonNull ConstraintLayout broadcastLayout, @NonNull ConstraintLayout cpLayout,
      @NonNull Banner cpBanner, @NonNull Guideline guideline, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivBroadcast, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.broadcastLayout = broadcastLayout;
    this.cpLayout = cpLayout;
    this.cpBanner = cpBanner;
    this.guideline = guideline;
    this.ivAvatar = ivAvatar;
    this.ivBroadcast = ivBroadcast;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root receives no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoTopItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's own root; parent must be
    // non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_video_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTopItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.banner_view;
      Banner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.cl_broadcast;
      ConstraintLayout broadcastLayout = ViewBindings.findChildViewById(rootView, id);
      if (broadcastLayout == null) {
        break missingId;
      }

      id = R.id.cl_cp;
      ConstraintLayout cpLayout = ViewBindings.findChildViewById(rootView, id);
      if (cpLayout == null) {
        break missingId;
      }

      id = R.id.cp_banner;
      Banner cpBanner = ViewBindings.findChildViewById(rootView, id);
      if (cpBanner == null) {
        break missingId;
      }

      // A Guideline is a view too, so it is required like the others; a layout without it fails
      // here even if every later view exists.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // The lookup result is cast to the field's type on assignment. A view with this id but a
      // different class therefore throws ClassCastException instead of reaching the missing-id
      // error below.
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_broadcast;
      ImageView ivBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (ivBroadcast == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws after all eight lookups
      // succeeded.
      return new VideoTopItemBinding((ConstraintLayout) rootView, bannerView, broadcastLayout,
          cpLayout, cpBanner, guideline, ivAvatar, ivBroadcast, tvName);
    }
    // id names the first missing view. If cl_cp is absent, for example, the two views found before
    // it are dropped and the message names cl_cp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
