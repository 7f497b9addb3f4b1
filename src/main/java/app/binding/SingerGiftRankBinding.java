/*
 * Binds the dialog_singer_room_gift_rank layout to typed fields: three images, a singer list, a
 * price text view, and the root, exposed both through getRoot and as contentLayout. inflate
 * creates the tree and attaches it only on request. bind then finds each child by ID, stopping
 * with a NullPointerException that names the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

public final class SingerGiftRankBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView bgImage;

  @NonNull public final ImageView closeImage;

  @NonNull public final ImageView giftImage;

  /**
   * Same object as rootView; bind assigns it by casting the root instead of looking it up.
   */
  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final RecyclerView singerList;

  @NonNull public final DrawableTextView priceText;

  private SingerGiftRankBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImage,
      @NonNull ImageView closeImage, @NonNull ImageView giftImage,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView singerList,
      @NonNull DrawableTextView priceText) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.closeImage = closeImage;
    this.giftImage = giftImage;
    this.contentLayout = contentLayout;
    this.singerList = singerList;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingerGiftRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingerGiftRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent true relies on a non-null parent
    // for the addView call below.
    View root = inflater.inflate(R.layout.dialog_singer_room_gift_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingerGiftRankBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break reports the right view. For example, if rv_singer is
    // missing, the three image lookups succeed, id holds the rv_singer ID, and tv_price is never
    // searched.
    missingId: {
      id = R.id.iv_bg;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      // No ID lookup: id keeps the iv_gift value, and a root of another type throws
      // ClassCastException instead of the missing-view exception.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.rv_singer;
      RecyclerView singerList = ViewBindings.findChildViewById(rootView, id);
      if (singerList == null) {
        break missingId;
      }

      id = R.id.tv_price;
      DrawableTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; contentLayout and the cast root are
      // the same view.
      return new SingerGiftRankBinding((ConstraintLayout) rootView, bgImage, closeImage, giftImage,
          contentLayout, singerList, priceText);
    }
    // Only reached via a break, so id identifies the first missing view.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
