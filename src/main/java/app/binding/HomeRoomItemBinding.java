/*
 * Binds the views of one home_room_item entry: a card with a cover image, a row of five images, a
 * country image, a room icon, title and online-count texts, and a state layout. inflate builds the
 * view tree and passes it to bind, which resolves fifteen child views by ID, stops at the first
 * one that is absent, and then builds the binding through the private constructor. Afterwards the
 * instance only holds final references, and getRoot returns the ConstraintLayout that bind
 * received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.pelridor.erban.libcommon.widget.rclayout.RCImageView;
import com.ixrovio.tmxq.R;

/**
 * 首页房间item
 */
public final class HomeRoomItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLLinearLayout stateLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView hotTopImage;

  @NonNull
  public final RCImageView countryImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView roomIconImage;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final XTextView onlineNumText;

  @NonNull
  public final TextView roomStateText;

  @NonNull
  public final XTextView roomTitleText;

  /**
   * Private so that instances come only from bind, which ensures every argument was found
   * non-null; the parameter order must match the call at the end of bind.
   */
  private HomeRoomItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLLinearLayout stateLayout, @NonNull CardView cardView,
      @NonNull ImageView hotTopImage, @NonNull RCImageView countryImage,
      @NonNull ImageView coverImage, @NonNull ImageView image1, @NonNull ImageView image2,
      @NonNull ImageView image3, @NonNull ImageView image4, @NonNull ImageView image5,
      @NonNull ImageView roomIconImage, @NonNull LinearLayout titleLayout,
      @NonNull XTextView onlineNumText, @NonNull TextView roomStateText,
      @NonNull XTextView roomTitleText) {
    this.rootView = rootView;
    this.stateLayout = stateLayout;
    this.cardView = cardView;
    this.hotTopImage = hotTopImage;
    this.countryImage = countryImage;
    this.coverImage = coverImage;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.roomIconImage = roomIconImage;
    this.titleLayout = titleLayout;
    this.onlineNumText = onlineNumText;
    this.roomStateText = roomStateText;
    this.roomTitleText = roomTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the root then carries no layout
    // params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false even when attachToParent is true, and the view is added below
    // instead, so bind receives the item root rather than the parent that an attaching inflate
    // would return.
    View root = inflater.inflate(R.layout.home_room_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeRoomItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the exception can name exactly that view; for
    // example, if iv_img3 is absent, id still equals R.id.iv_img3 when control reaches the throw.
    int id;
    missingId: {
      // Lookups run in a fixed order and each breaks out on null, so with two views missing only
      // the earlier one, such as bl_state before cv, is reported.
      id = R.id.bl_state;
      BLLinearLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.hot_top;
      ImageView hotTopImage = ViewBindings.findChildViewById(rootView, id);
      if (hotTopImage == null) {
        break missingId;
      }

      id = R.id.iv_country;
      RCImageView countryImage = ViewBindings.findChildViewById(rootView, id);
      if (countryImage == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      // The five images iv_img1 to iv_img5 are separate required views; none is optional, so a
      // layout with fewer of them makes bind throw.
      id = R.id.iv_img1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.iv_img2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.iv_img3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.iv_img4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.iv_img5;
      ImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.iv_room_icon;
      ImageView roomIconImage = ViewBindings.findChildViewById(rootView, id);
      if (roomIconImage == null) {
        break missingId;
      }

      id = R.id.line_title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_online_num;
      XTextView onlineNumText = ViewBindings.findChildViewById(rootView, id);
      if (onlineNumText == null) {
        break missingId;
      }

      id = R.id.tv_room_state;
      TextView roomStateText = ViewBindings.findChildViewById(rootView, id);
      if (roomStateText == null) {
        break missingId;
      }

      id = R.id.tv_room_title;
      XTextView roomTitleText = ViewBindings.findChildViewById(rootView, id);
      if (roomTitleText == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a ConstraintLayout throws
      // ClassCastException here, after all lookups have succeeded.
      return new HomeRoomItemBinding((ConstraintLayout) rootView, stateLayout, cardView,
          hotTopImage, countryImage, coverImage, image1, image2, image3, image4, image5,
          roomIconImage, titleLayout, onlineNumText, roomStateText, roomTitleText);
    }
    // Reached only through a break; the resource name of the stored ID forms the message of the
    // thrown exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
