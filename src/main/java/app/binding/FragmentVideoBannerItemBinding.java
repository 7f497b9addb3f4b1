/*
 * Inflates or wraps the fragment_video_banner_item layout and exposes its banner, its room
 * indicator radio group and that group's four buttons as fields. Each inflate overload ends in
 * bind, which looks up every required view by id. bind fails fast with a NullPointerException
 * naming the first id it cannot find, so a returned binding holds no null view. The root is kept
 * privately and returned by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;
import com.ixrovio.tmxq.R;

/**
 * Binds the banner item layout, whose root must be a LinearLayout, to one Banner, four
 * RadioButtons and their RadioGroup.
 */
public final class FragmentVideoBannerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbLive;

  @NonNull
  public final RadioButton rbLudo;

  @NonNull
  public final RadioButton rbPk;

  @NonNull
  public final RadioGroup rgRoomIndicator;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * each view exists.
   */
  private FragmentVideoBannerItemBinding(@NonNull LinearLayout rootView,
      @NonNull Banner bannerView, @NonNull RadioButton rbAll, @NonNull RadioButton rbLive,
      @NonNull RadioButton rbLudo, @NonNull RadioButton rbPk,
      @NonNull RadioGroup rgRoomIndicator) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.rbAll = rbAll;
    this.rbLive = rbLive;
    this.rbLudo = rbLudo;
    this.rbPk = rbPk;
    this.rgRoomIndicator = rgRoomIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attaching is always false
    // here and done by hand below. If attachToParent is true the parent must not be null, or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_video_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBannerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that was not
    // found; the return inside the block is reached only when all six lookups succeed.
    missingId: {
      id = R.id.banner_view;
      Banner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.rb_all;
      RadioButton rbAll = ViewBindings.findChildViewById(rootView, id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rb_live;
      RadioButton rbLive = ViewBindings.findChildViewById(rootView, id);
      if (rbLive == null) {
        break missingId;
      }

      id = R.id.rb_ludo;
      RadioButton rbLudo = ViewBindings.findChildViewById(rootView, id);
      if (rbLudo == null) {
        break missingId;
      }

      id = R.id.rb_pk;
      RadioButton rbPk = ViewBindings.findChildViewById(rootView, id);
      if (rbPk == null) {
        break missingId;
      }

      id = R.id.rg_room_indicator;
      RadioGroup rgRoomIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rgRoomIndicator == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view whose root is not a LinearLayout
      // throws ClassCastException.
      return new FragmentVideoBannerItemBinding((LinearLayout) rootView, bannerView, rbAll, rbLive,
          rbLudo, rbPk, rgRoomIndicator);
    }
    // Turns the int id into its resource name for the message; for example, if rb_ludo is absent,
    // id still holds R.id.rb_ludo and its name ends up in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
