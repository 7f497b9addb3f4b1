/*
 * Declares the data-binding holder for the voice group item layout, exposing 45 views as final
 * public fields. The class is abstract. ViewDataBinding.inflateInternal and ViewDataBinding.bind
 * return the concrete binding the data-binding mapper has for this layout id, and any concrete
 * subclass fills the fields through the protected constructor. The one-argument inflate and bind
 * use DataBindingUtil's default component; the two-argument forms take an explicit one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.noober.background.view.BLConstraintLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.ShimmerTextView;
import com.ixrovio.tmxq.ui.widget.VipIdView;
import com.ixrovio.tmxq.ui.widget.nine.NineGridView;

/**
 * {@link ViewDataBinding} for {@code item_voice_group_item.xml}.
 */
public abstract class ItemVoiceGroupItemBinding extends ViewDataBinding {
  /**
   * Set from its own constructor argument, separately from the _root handed to ViewDataBinding;
   * getRoot() returns that _root, not this field.
   */
  @NonNull
  public final BLConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final CardView cardAvatar;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final DrawableTextView dtvLabel;

  @NonNull
  public final AppCompatImageView ivStatus;

  /**
   * ivIcon1 to ivIcon9 are nine separate fields, not an array, so code that walks them has to name
   * each one.
   */
  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivIcon4;

  @NonNull
  public final ImageView ivIcon5;

  @NonNull
  public final ImageView ivIcon6;

  @NonNull
  public final ImageView ivIcon7;

  @NonNull
  public final ImageView ivIcon8;

  @NonNull
  public final ImageView ivIcon9;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final ImageView ivCrown;

  @NonNull
  public final RoundedImageView rivCover;

  @NonNull
  public final ShapeableImageView sivAvatar;

  @NonNull
  public final ImageView ivFrame;

  @NonNull
  public final ImageView ivHat;

  @NonNull
  public final ShapeableImageView sivMic;

  @NonNull
  public final LinearLayout llSeats;

  @NonNull
  public final LinearLayout llMembers;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final ShimmerTextView stvTitle;

  @NonNull
  public final NineGridView ngvImages;

  @NonNull
  public final RadioButton rbSelectA;

  @NonNull
  public final RadioButton rbSelectB;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivMicOn;

  @NonNull
  public final ImageView ivEffect;

  /**
   * The binding only stores this animation view; it loads and starts nothing on it.
   */
  @NonNull
  public final SVGAImageView svgaGift;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final DrawableTextView dtvCount;

  @NonNull
  public final AppCompatTextView tvNick;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvOwner;

  @NonNull
  public final VipIdView vipId;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvBadgeText;

  @NonNull
  public final ImageView ivSelected;

  /**
   * Only subclasses can call this. _bindingComponent, _root and _localFieldCount go straight to
   * ViewDataBinding, which keeps them for its binding work. Every other argument is stored as
   * given in the field of the same name.
   */
  protected ItemVoiceGroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLConstraintLayout rootLayout, ImageView ivAvatar, CardView cardAvatar,
      RelativeLayout rlContent, DrawableTextView dtvLabel, AppCompatImageView ivStatus,
      ImageView ivIcon1, ImageView ivIcon2, ImageView ivIcon3, ImageView ivIcon4,
      ImageView ivIcon5, ImageView ivIcon6, ImageView ivIcon7, ImageView ivIcon8,
      ImageView ivIcon9, AppCompatTextView tvName, ImageView ivCrown, RoundedImageView rivCover,
      ShapeableImageView sivAvatar, ImageView ivFrame, ImageView ivHat,
      ShapeableImageView sivMic, LinearLayout llSeats, LinearLayout llMembers,
      LinearLayout llActions, ShimmerTextView stvTitle, NineGridView ngvImages,
      RadioButton rbSelectA, RadioButton rbSelectB, ImageView ivMute, ImageView ivMicOn,
      ImageView ivEffect, SVGAImageView svgaGift, TextView tvDesc, TextView tvPrice,
      DrawableTextView dtvCount, AppCompatTextView tvNick, TextView tvTime, TextView tvRoomName,
      TextView tvOwner, VipIdView vipId, TextView tvLevel, TextView tvSubtitle,
      AppCompatTextView tvBadgeText, ImageView ivSelected) {
    // Java requires super to run first; the final fields are assigned after it, each exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.ivAvatar = ivAvatar;
    this.cardAvatar = cardAvatar;
    this.rlContent = rlContent;
    this.dtvLabel = dtvLabel;
    this.ivStatus = ivStatus;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.ivIcon5 = ivIcon5;
    this.ivIcon6 = ivIcon6;
    this.ivIcon7 = ivIcon7;
    this.ivIcon8 = ivIcon8;
    this.ivIcon9 = ivIcon9;
    this.tvName = tvName;
    this.ivCrown = ivCrown;
    this.rivCover = rivCover;
    this.sivAvatar = sivAvatar;
    this.ivFrame = ivFrame;
    this.ivHat = ivHat;
    this.sivMic = sivMic;
    this.llSeats = llSeats;
    this.llMembers = llMembers;
    this.llActions = llActions;
    this.stvTitle = stvTitle;
    this.ngvImages = ngvImages;
    this.rbSelectA = rbSelectA;
    this.rbSelectB = rbSelectB;
    this.ivMute = ivMute;
    this.ivMicOn = ivMicOn;
    this.ivEffect = ivEffect;
    this.svgaGift = svgaGift;
    this.tvDesc = tvDesc;
    this.tvPrice = tvPrice;
    this.dtvCount = dtvCount;
    this.tvNick = tvNick;
    this.tvTime = tvTime;
    this.tvRoomName = tvRoomName;
    this.tvOwner = tvOwner;
    this.vipId = vipId;
    this.tvLevel = tvLevel;
    this.tvSubtitle = tvSubtitle;
    this.tvBadgeText = tvBadgeText;
    this.ivSelected = ivSelected;
  }

  @NonNull
  public static ItemVoiceGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component from DataBindingUtil, which stays null unless one
    // was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers passing an explicit component; the one-argument inflate routes through it
   * with the default.
   */
  @Deprecated
  @NonNull
  public static ItemVoiceGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and no attach, so the root gets no LayoutParams. The cast expects
    // the mapper to return this layout's implementation.
    return (ItemVoiceGroupItemBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_voice_group_item, null, false, component);
  }

  /**
   * Attaches a binding to an already inflated view of this layout, using the default component.
   */
  public static ItemVoiceGroupItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVoiceGroupItemBinding bind(@NonNull View view, Object component) {
    // Delegates with this layout's id, so the view passed must have been inflated from
    // item_voice_group_item for the mapper to return a matching binding.
    return (ItemVoiceGroupItemBinding) ViewDataBinding.bind(component, view, R.layout.item_voice_group_item);
  }
}
