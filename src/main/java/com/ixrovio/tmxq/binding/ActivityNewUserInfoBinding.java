/*
 * Holds typed references to the views of the activity_new_user_info layout, plus the four bindable
 * variables that the layout's expressions read. The static bind and inflate helpers call the data
 * binding library with the default component and cast the result to this type. After binding,
 * callers feed values through the abstract setters. The public final view fields are fixed at
 * construction and never change afterwards.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.noober.background.view.BLLinearLayout;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.ObservableScrollView;

public abstract class ActivityNewUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final CardView cvCard;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivCharm;

  @NonNull
  public final ImageView ivWealth;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final LinearLayout llFollowFans;

  @NonNull
  public final BLLinearLayout blTags;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final LinearLayout llFans;

  @NonNull
  public final FrameLayout flGift;

  @NonNull
  public final RecyclerView rvMedal;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final CardView cvSection;

  @NonNull
  public final TextView tvFollowCount;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvVisitCount;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvConstellation;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvIntro;

  /**
   * A boxed Boolean, not a boolean, so it is null until a value is set. getFollowed passes that
   * null through unchanged, so readers must handle it.
   */
  @Bindable
  protected Boolean followed;

  /**
   * Also a nullable Boolean, but only a setter is exposed for it here, with no getter.
   */
  @Bindable
  protected Boolean blocked;

  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Protected, so the concrete binding can read it during its binding pass. It stays null until
   * setUserInfo stores a value.
   */
  @Bindable
  protected UserInfo userInfo;

  /**
   * The library passes in every mapped view of the layout in layout order, along with the root and
   * the number of observed fields the subclass tracks. Only the views assigned below are reachable
   * through this type, so exposing another view means adding a field and its assignment.
   */
  protected ActivityNewUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, AppBarLayout appBar, TextView tvNickname, ImageView ivAvatar,
      ConstraintLayout clContainer, View divider, FrameLayout flBanner, CardView cvCard,
      ImageView ivGender, ImageView ivLevel, ImageView ivVip, ImageView ivBanner, ImageView iv,
      ImageView ivCharm, ImageView ivWealth, ImageView ivBadge, TextView tvSign, LinearLayout llInfo,
      LinearLayout llFollowFans, LinearLayout llMedals, BLLinearLayout blTags,
      LinearLayout llFollow, LinearLayout llFans, FrameLayout flGift, RecyclerView rvGift,
      RecyclerView rvMedal, ObservableScrollView scrollView, CardView cvSection,
      TextView tvFollowCount, TextView tvFansCount, TextView tvGiftCount, TextView tvVisitCount,
      TextView tvLevel, TextView tvId, TextView tvAge, TextView tvCity, TextView tvConstellation,
      TextView tvJob, TextView tvIntro) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.tvNickname = tvNickname;
    this.ivAvatar = ivAvatar;
    this.clContainer = clContainer;
    this.divider = divider;
    this.flBanner = flBanner;
    this.cvCard = cvCard;
    this.ivGender = ivGender;
    this.ivLevel = ivLevel;
    this.ivVip = ivVip;
    this.ivCharm = ivCharm;
    this.ivWealth = ivWealth;
    this.ivBadge = ivBadge;
    this.tvSign = tvSign;
    this.llFollowFans = llFollowFans;
    this.blTags = blTags;
    this.llFollow = llFollow;
    this.llFans = llFans;
    this.flGift = flGift;
    this.rvMedal = rvMedal;
    this.scrollView = scrollView;
    this.cvSection = cvSection;
    this.tvFollowCount = tvFollowCount;
    this.tvFansCount = tvFansCount;
    this.tvGiftCount = tvGiftCount;
    this.tvVisitCount = tvVisitCount;
    this.tvLevel = tvLevel;
    this.tvAge = tvAge;
    this.tvCity = tvCity;
    this.tvConstellation = tvConstellation;
    this.tvJob = tvJob;
    this.tvIntro = tvIntro;
  }

  /**
   * The library builds the binding for activity_new_user_info through the given component. The
   * cast only holds when the view is the root of that layout.
   */
  @Deprecated
  public static ActivityNewUserInfoBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ActivityNewUserInfoBinding)bind(component, view, R.layout.activity_new_user_info);
  }

  /**
   * Same as bindWithComponent, using the library's default component.
   */
  public static ActivityNewUserInfoBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToParent false. The returned root is therefore detached and
   * has no parent layout parameters, and the caller must add it to a container.
   */
  @Deprecated
  @NonNull
  public static ActivityNewUserInfoBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityNewUserInfoBinding)inflateInternal(inflater, R.layout.activity_new_user_info, null, false, component);
  }

  @NonNull
  public static ActivityNewUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the stored field as is, which is null until a value has been stored.
   */
  @Nullable
  public Boolean getFollowed() {
    return followed;
  }

  /**
   * All four setters accept null. Each concrete binding decides how a new value reaches the views.
   */
  public abstract void setFollowed(@Nullable Boolean value);

  public abstract void setBlocked(@Nullable Boolean value);

  public abstract void setClickListener(@Nullable View.OnClickListener value);

  public abstract void setUserInfo(@Nullable UserInfo value);
}
