/*
 * Holds typed references to the image and two text views of the list_item_gift_wall_keep layout,
 * whose root is a RelativeLayout. The inflate methods build the tree and delegate to bind. bind
 * finds the three children by id and either returns the holder or throws, naming the first one it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrovio.tmxq.R;

public final class GiftWallItemBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The layout root that getRoot returns, typed as RelativeLayout to match the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView giftNum;

  private GiftWallItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView giftImage,
      @NonNull TextView giftName, @NonNull TextView giftNum) {
    this.rootView = rootView;
    this.giftImage = giftImage;
    this.giftName = giftName;
    this.giftNum = giftNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftWallItemBinding inflateWithGroup(@NonNull LayoutInflater inflater,
      ViewGroup group, boolean attachToGroup) {
    // The group is used for layout parameters only; attaching happens below when requested.
    // attachToGroup true with a null group makes addView throw.
    View root = inflater.inflate(R.layout.list_item_gift_wall_keep, group, false);
    if(attachToGroup) {
      group.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftWallItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each id is stored before its lookup, so a break leaves id identifying the missing view. The
    // order gift_img, gift_name, gift_num decides which one is reported when several are absent.
    missingId: {
      id = R.id.gift_img;
      ImageView giftImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.gift_img);
      if(giftImage == null) {
        break missingId;
      }

      id = R.id.gift_name;
      TextView giftName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.gift_name);
      if(giftName == null) {
        break missingId;
      }

      id = R.id.gift_num;
      TextView giftNum = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.gift_num);
      if(giftNum == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, even after all
      // three children were found.
      return new GiftWallItemBinding((RelativeLayout) rootView, giftImage, giftName, giftNum);
    }
    // getResourceName gives the full name of the stored id, such as package:id/gift_num, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GiftWallItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and without parent-based layout
    // parameters.
    return inflateWithGroup(inflater, null, false);
  }
}
