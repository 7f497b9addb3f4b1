/*
 * Binds the dialog_video_call_grand layout to typed fields: three images, a rounded avatar, a
 * ConstraintLayout Group covering the price views, and four texts. bind resolves nine children in
 * a fixed order and throws a NullPointerException with the name of the first id not found. The
 * root is stored privately for getRoot and also publicly as containerLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrovio.tmxq.R;

public final class DialogVideoCallBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView centerBackground;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView agreeTimeText;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ImageView iconImage;

  /**
   * Found like any other child; the binding only holds it, and nothing here changes the views it
   * groups.
   */
  @NonNull
  public final Group priceGroup;

  @NonNull
  public final TextView priceMinuteText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView peaImage;

  /**
   * Argument order follows the call at the end of bind, not field order. Several parameters share
   * a type, so a swapped pair would compile but bind the wrong views.
   */
  private DialogVideoCallBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView centerBackground, @NonNull Group priceGroup,
      @NonNull RoundedImageView avatarImage, @NonNull ImageView iconImage,
      @NonNull ImageView peaImage, @NonNull ConstraintLayout containerLayout,
      @NonNull TextView agreeTimeText, @NonNull TextView cancelText, @NonNull TextView priceText,
      @NonNull TextView priceMinuteText) {
    this.rootLayout = rootLayout;
    this.centerBackground = centerBackground;
    this.priceGroup = priceGroup;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.peaImage = peaImage;
    this.containerLayout = containerLayout;
    this.agreeTimeText = agreeTimeText;
    this.cancelText = cancelText;
    this.priceText = priceText;
    this.priceMinuteText = priceMinuteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the new root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_video_call_grand, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, else NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCallBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search, so a break leaves the id of the first view not found
    // for the throw below.
    missingId: {
      id = R.id.center_bg;
      ImageView centerBackground = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (centerBackground == null) {
        break missingId;
      }

      id = R.id.group_price;
      Group priceGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (priceGroup == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // A view with this id that is not a RoundedImageView throws ClassCastException rather than
      // the missing-view exception.
      RoundedImageView avatarImage = (RoundedImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.iv_pea;
      ImageView peaImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (peaImage == null) {
        break missingId;
      }

      // The root itself, needing no search; id keeps iv_pea's value until tv_agree_time is set.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.tv_agree_time;
      TextView agreeTimeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (agreeTimeText == null) {
        break missingId;
      }

      // Id constant from the com.hbb20 package; the lookup matches only its integer value against
      // the layout's views.
      id = com.hbb20.R.id.tv_cancel;
      TextView cancelText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView priceText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_price_minute;
      TextView priceMinuteText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (priceMinuteText == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a root of another class throws ClassCastException
      // even when all nine children exist.
      return new DialogVideoCallBinding((ConstraintLayout) rootView, centerBackground, priceGroup,
          avatarImage, iconImage, peaImage, containerLayout, agreeTimeText, cancelText, priceText,
          priceMinuteText);
    }
    // For example, if tv_price is absent, every check from center_bg through tv_cancel passes, id
    // holds tv_price's id at the break, and the message ends in id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
