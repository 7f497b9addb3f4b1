/*
 * Gives typed, final references to the views of the activity_user_info layout, together with four
 * @Bindable variables: a UserInfo, two Boolean flags for followed and muted, and a click listener.
 * Callers get an instance only through the static inflate or bind methods. These route through the
 * data binding library with either the default component or a supplied one, and return a concrete
 * subclass of this abstract type. The protected constructor fills the view fields once. The
 * variable fields are protected so the subclass's setter bodies can store values and push them
 * into the views.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLLinearLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.erban.libcommon.widget.rclayout.RCImageView;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.user.other.ViewPagerForScrollView;
import com.ixrovio.tmxq.widget.Banner;
import com.ixrovio.tmxq.widget.CircleImageView;
import com.ixrovio.tmxq.widget.LevelView;
import com.ixrovio.tmxq.widget.ObservableScrollView;

/**
 * Abstract because the four variable setters have no body here. The object returned by inflate or
 * bind is a concrete subclass matched to the layout, so callers hold it as this type and never
 * construct it directly.
 */
public abstract class ActivityUserInfoBinding extends ViewDataBinding {
  /**
   * Like every view field below, it is final, non-null and set exactly once in the constructor. It
   * can be read straight after inflate or bind with no null check, and it cannot be repointed
   * later.
   */
  @NonNull
  public final TextView nicknameView;

  @NonNull
  public final TextView idView;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final CircleImageView avatarFrameView;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final ImageView vipIcon;

  /**
   * giftAnimView, effectAnimView and crownAnim are SVGA animation players. The binding only
   * exposes them, so loading a file and starting or stopping playback is up to the caller.
   */
  @NonNull
  public final SVGAImageView giftAnimView;

  @NonNull
  public final SVGAImageView effectAnimView;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final BLFrameLayout photoFrame;

  @NonNull
  public final BLFrameLayout coverFrame;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CardView cardContainer;

  /**
   * badgeIcon1 to badgeIcon8 are eight separate fields rather than an array, so code that treats
   * them as a set has to name each one.
   */
  @NonNull
  public final ImageView badgeIcon1;

  @NonNull
  public final ImageView badgeIcon2;

  @NonNull
  public final ImageView badgeIcon3;

  @NonNull
  public final ImageView badgeIcon4;

  @NonNull
  public final ImageView badgeIcon5;

  @NonNull
  public final ImageView badgeIcon6;

  @NonNull
  public final ImageView badgeIcon7;

  @NonNull
  public final ImageView badgeIcon8;

  @NonNull
  public final ImageView actionIcon1;

  @NonNull
  public final ImageView actionIcon2;

  @NonNull
  public final ImageView actionIcon3;

  @NonNull
  public final ImageView actionIcon4;

  @NonNull
  public final ImageView actionIcon5;

  @NonNull
  public final RCImageView roomAvatar;

  @NonNull
  public final ImageView roomIcon1;

  @NonNull
  public final ImageView roomIcon2;

  @NonNull
  public final ImageView roomIcon3;

  @NonNull
  public final ImageView roomIcon4;

  @NonNull
  public final ImageView roomIcon5;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout infoLayout1;

  @NonNull
  public final LinearLayout infoLayout2;

  @NonNull
  public final LinearLayout infoLayout3;

  @NonNull
  public final LinearLayout infoLayout4;

  @NonNull
  public final LinearLayout dataLayout;

  @NonNull
  public final BLLinearLayout menuLayout;

  @NonNull
  public final LinearLayout actionLayout1;

  @NonNull
  public final LinearLayout actionLayout2;

  @NonNull
  public final LinearLayout actionLayout3;

  @NonNull
  public final LinearLayout actionLayout4;

  @NonNull
  public final LinearLayout actionLayout5;

  @NonNull
  public final LinearLayout actionLayout6;

  @NonNull
  public final LinearLayout actionLayout7;

  @NonNull
  public final RelativeLayout rankLayout;

  @NonNull
  public final RelativeLayout walletLayout;

  @NonNull
  public final FrameLayout bannerFrame;

  @NonNull
  public final RelativeLayout tagLayout;

  /**
   * Nothing in this class sets an adapter on giftList, so items appear only after the caller
   * attaches one.
   */
  @NonNull
  public final RecyclerView giftList;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final CardView moreCard;

  @NonNull
  public final SVGAImageView crownAnim;

  /**
   * labelText1 to labelText18 are numbered TextViews whose numbers carry no meaning in this class.
   * Which view a number refers to is fixed only by the constructor argument passed for it.
   */
  @NonNull
  public final TextView labelText1;

  @NonNull
  public final TextView labelText2;

  @NonNull
  public final TextView labelText3;

  @NonNull
  public final TextView labelText4;

  @NonNull
  public final TextView labelText5;

  @NonNull
  public final TextView labelText6;

  @NonNull
  public final TextView labelText7;

  @NonNull
  public final TextView labelText8;

  @NonNull
  public final TextView labelText9;

  @NonNull
  public final TextView labelText10;

  @NonNull
  public final TextView labelText11;

  @NonNull
  public final TextView labelText12;

  @NonNull
  public final TextView labelText13;

  @NonNull
  public final TextView labelText14;

  @NonNull
  public final TextView labelText15;

  @NonNull
  public final TextView labelText16;

  @NonNull
  public final TextView labelText17;

  @NonNull
  public final TextView labelText18;

  @NonNull
  public final View dividerA;

  @NonNull
  public final View dividerB;

  @NonNull
  public final View dividerC;

  @NonNull
  public final ViewPagerForScrollView pager;

  @Bindable
  protected UserInfo userInfo;

  /**
   * A boxed Boolean has three states: null, TRUE and FALSE. Code that unboxes it to boolean throws
   * NullPointerException while it is still null.
   */
  @Bindable
  protected Boolean followed;

  @Bindable
  protected Boolean muted;

  /**
   * Every view wired to this listener calls the same onClick, so a handler shared by several views
   * must branch on the View argument.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Arguments are positional, and the parameter list sets their order, not the field order. For
   * example, badgeIcon3 comes after extraIcon8, and levelText sits between actionLayout7 and
   * rankLayout. Inserting or moving a parameter shifts every later view into the wrong slot.
   */
  protected ActivityUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nicknameView, TextView idView, Banner bannerView, ConstraintLayout topLayout,
      ConstraintLayout bottomLayout, CircleImageView avatarView, CircleImageView avatarFrameView,
      ImageView genderIcon, ImageView levelIcon, ImageView vipIcon, SVGAImageView giftAnimView,
      SVGAImageView effectAnimView, ConstraintLayout profileLayout, View divider,
      BLFrameLayout photoFrame, BLFrameLayout coverFrame, FrameLayout contentFrame,
      CardView cardContainer, ImageView badgeIcon1, ImageView badgeIcon2, ImageView extraIcon1,
      ImageView extraIcon2, ImageView extraIcon3, ImageView extraIcon4, ImageView extraIcon5,
      ImageView extraIcon6, ImageView extraIcon7, ImageView extraIcon8, ImageView badgeIcon3,
      ImageView extraIcon9, ImageView extraIcon10, ImageView badgeIcon4, ImageView badgeIcon5,
      ImageView badgeIcon6, ImageView badgeIcon7, ImageView badgeIcon8, ImageView actionIcon1,
      ImageView actionIcon2, ImageView actionIcon3, ImageView actionIcon4, ImageView actionIcon5,
      ImageView extraIcon11, RCImageView roomAvatar, ImageView roomIcon1, ImageView roomIcon2,
      ImageView extraRoomIcon, ImageView roomIcon3, ImageView roomIcon4, ImageView roomIcon5,
      TextView countText, LinearLayout extraInfoLayout, LinearLayout infoLayout1,
      LinearLayout infoLayout2, LinearLayout infoLayout3, LinearLayout infoLayout4,
      LinearLayout dataLayout, BLLinearLayout menuLayout, LinearLayout actionLayout1,
      LinearLayout actionLayout2, LinearLayout actionLayout3, LinearLayout actionLayout4,
      LinearLayout actionLayout5, LinearLayout actionLayout6, LinearLayout actionLayout7,
      LevelView levelText, RelativeLayout rankLayout, RelativeLayout mouthLayout,
      RelativeLayout enterRoom, RelativeLayout carLayout, RelativeLayout walletLayout,
      FrameLayout bannerFrame, RelativeLayout headwearLayout, RelativeLayout starLayout,
      RelativeLayout partyLayout, RelativeLayout tagLayout, RecyclerView giftList,
      ObservableScrollView scrollView, CardView moreCard, SVGAImageView crownAnim,
      TextView labelText1, TextView labelText2, TextView labelText3, TextView labelText4,
      TextView labelText5, TextView labelText6, TextView labelText7, TextView labelText8,
      TextView labelText9, TextView labelText10, TextView labelText11, TextView labelText12,
      TextView labelText13, TextView labelText14, TextView labelText15, TextView labelText16,
      TextView labelText17, TextView labelText18, View dividerA, View dividerB, View dividerC,
      ViewPagerForScrollView pager) {
    // Java requires the superclass call first. ViewDataBinding keeps the binding component, the
    // root view and the count of locally observed fields it must track for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies one argument into the field of the same name. Nothing here checks for
    // null, so callers must pass real views to keep the @NonNull promise on the fields.
    this.nicknameView = nicknameView;
    this.idView = idView;
    this.bannerView = bannerView;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.avatarView = avatarView;
    this.avatarFrameView = avatarFrameView;
    this.genderIcon = genderIcon;
    this.levelIcon = levelIcon;
    this.vipIcon = vipIcon;
    this.giftAnimView = giftAnimView;
    this.effectAnimView = effectAnimView;
    this.profileLayout = profileLayout;
    this.divider = divider;
    this.photoFrame = photoFrame;
    this.coverFrame = coverFrame;
    this.contentFrame = contentFrame;
    this.cardContainer = cardContainer;
    this.badgeIcon1 = badgeIcon1;
    this.badgeIcon2 = badgeIcon2;
    this.badgeIcon3 = badgeIcon3;
    this.badgeIcon4 = badgeIcon4;
    this.badgeIcon5 = badgeIcon5;
    this.badgeIcon6 = badgeIcon6;
    this.badgeIcon7 = badgeIcon7;
    this.badgeIcon8 = badgeIcon8;
    this.actionIcon1 = actionIcon1;
    this.actionIcon2 = actionIcon2;
    this.actionIcon3 = actionIcon3;
    this.actionIcon4 = actionIcon4;
    this.actionIcon5 = actionIcon5;
    this.roomAvatar = roomAvatar;
    this.roomIcon1 = roomIcon1;
    this.roomIcon2 = roomIcon2;
    this.roomIcon3 = roomIcon3;
    this.roomIcon4 = roomIcon4;
    this.roomIcon5 = roomIcon5;
    this.countText = countText;
    this.infoLayout1 = infoLayout1;
    this.infoLayout2 = infoLayout2;
    this.infoLayout3 = infoLayout3;
    this.infoLayout4 = infoLayout4;
    this.dataLayout = dataLayout;
    this.menuLayout = menuLayout;
    this.actionLayout1 = actionLayout1;
    this.actionLayout2 = actionLayout2;
    this.actionLayout3 = actionLayout3;
    this.actionLayout4 = actionLayout4;
    this.actionLayout5 = actionLayout5;
    this.actionLayout6 = actionLayout6;
    this.actionLayout7 = actionLayout7;
    this.rankLayout = rankLayout;
    this.walletLayout = walletLayout;
    this.bannerFrame = bannerFrame;
    this.tagLayout = tagLayout;
    this.giftList = giftList;
    this.scrollView = scrollView;
    this.moreCard = moreCard;
    this.crownAnim = crownAnim;
    this.labelText1 = labelText1;
    this.labelText2 = labelText2;
    this.labelText3 = labelText3;
    this.labelText4 = labelText4;
    this.labelText5 = labelText5;
    this.labelText6 = labelText6;
    this.labelText7 = labelText7;
    this.labelText8 = labelText8;
    this.labelText9 = labelText9;
    this.labelText10 = labelText10;
    this.labelText11 = labelText11;
    this.labelText12 = labelText12;
    this.labelText13 = labelText13;
    this.labelText14 = labelText14;
    this.labelText15 = labelText15;
    this.labelText16 = labelText16;
    this.labelText17 = labelText17;
    this.labelText18 = labelText18;
    this.dividerA = dividerA;
    this.dividerB = dividerB;
    this.dividerC = dividerC;
    this.pager = pager;
  }

  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  public abstract void setFollowed(@Nullable Boolean followed);

  /**
   * Returns the stored followed flag, which is null until setFollowed has stored a value. It is
   * the only variable in this class with a public getter.
   */
  @Nullable
  public Boolean getFollowed() {
    return followed;
  }

  public abstract void setMuted(@Nullable Boolean muted);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  /**
   * Inflates with the library's default component and no parent. The root's layout_ attributes are
   * therefore not resolved against a parent, and the returned root is detached, so the caller must
   * add getRoot() to a window or container.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload taking an explicit component, which may be null. The one-argument inflate
   * delegates here with the default component.
   */
  @Deprecated
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // inflateInternal inflates activity_user_info with no parent and attachToParent false. It then
    // asks the data binding library for the binding matching that layout, returned as a generic
    // type that this method's return type fixes to this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_user_info, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_user_info, using the default component. The view
   * must be that layout's root.
   */
  public static ActivityUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a general binding looked up by layout id. The cast to this type holds
    // only when the view came from activity_user_info.
    return (ActivityUserInfoBinding)bind(component, view, R.layout.activity_user_info);
  }
}
