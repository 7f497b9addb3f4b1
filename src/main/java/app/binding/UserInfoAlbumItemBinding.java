/*
 * Binds the item_user_info_album layout to typed fields for four images and a marquee text view
 * under a RelativeLayout root. inflate creates the tree and attaches it to the parent only when
 * asked, then passes the root to bind. bind resolves the children by ID in a fixed order and
 * throws NullPointerException naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.MarqueeTextView;

public final class UserInfoAlbumItemBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a RelativeLayout, and bind casts to that type.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final ImageView bgImage;

  @NonNull public final ImageView ybImage;

  @NonNull public final ImageView ylImage;

  @NonNull public final ImageView zxImage;

  @NonNull public final MarqueeTextView dayText;

  private UserInfoAlbumItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgImage,
      @NonNull ImageView ybImage, @NonNull ImageView ylImage, @NonNull ImageView zxImage,
      @NonNull MarqueeTextView dayText) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.ybImage = ybImage;
    this.ylImage = ylImage;
    this.zxImage = zxImage;
    this.dayText = dayText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the root, for example to a list's item
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while attach is false; addView attaches explicitly, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_user_info_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoAlbumItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id, so a break leaves id naming the missing view and
    // skips the remaining lookups.
    missingId: {
      id = R.id.iv_bg;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.iv_yb;
      ImageView ybImage = ViewBindings.findChildViewById(rootView, id);
      if (ybImage == null) {
        break missingId;
      }

      id = R.id.iv_yl;
      ImageView ylImage = ViewBindings.findChildViewById(rootView, id);
      if (ylImage == null) {
        break missingId;
      }

      id = R.id.iv_zx;
      ImageView zxImage = ViewBindings.findChildViewById(rootView, id);
      if (zxImage == null) {
        break missingId;
      }

      id = R.id.tv_day;
      MarqueeTextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new UserInfoAlbumItemBinding((RelativeLayout) rootView, bgImage, ybImage, ylImage,
          zxImage, dayText);
    }
    // getResourceName turns the ID into package:type/name for the message.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
