/*
 * Holds the three child views of the room_paly_charge layout: an avatar, an image and a marquee
 * text. The root ConstraintLayout is exposed both through getRoot and as container. bind checks
 * each child in order and throws a NullPointerException naming the first id it cannot find.
 * inflate creates the tree and forwards it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;
import com.ixrovio.tmxq.widget.MarqueeTextView;

public final class RoomPlayChargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView cpAvatarLeft;

  @NonNull
  public final ImageView ivOne;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MarqueeTextView marqueeText;

  private RoomPlayChargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView cpAvatarLeft, @NonNull ImageView ivOne,
      @NonNull ConstraintLayout container, @NonNull MarqueeTextView marqueeText) {
    this.rootView = rootView;
    this.cpAvatarLeft = cpAvatarLeft;
    this.ivOne = ivOne;
    this.container = container;
    this.marqueeText = marqueeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomPlayChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomPlayChargeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachToParent controls the explicit addView on
    // the next lines.
    View root = inflater.inflate(R.layout.room_paly_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomPlayChargeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so a break out of this block leaves the missing view's id for the
    // error message built after it.
    missingId: {
      id = R.id.cp_avatar_left;
      CircleImageView cpAvatarLeft = ViewBindings.findChildViewById(rootView, id);
      if (cpAvatarLeft == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView ivOne = ViewBindings.findChildViewById(rootView, id);
      if (ivOne == null) {
        break missingId;
      }

      // Not looked up: container is the root cast to ConstraintLayout, so it never triggers the
      // missing-view error and is the same object as rootView.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_3;
      MarqueeTextView marqueeText = ViewBindings.findChildViewById(rootView, id);
      if (marqueeText == null) {
        break missingId;
      }

      // Reached only after all three lookups have succeeded.
      return new RoomPlayChargeBinding((ConstraintLayout) rootView, cpAvatarLeft, ivOne, container,
          marqueeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
