/*
 * Holds typed references to the views of view_room_pk_list_layout, whose root is a FrameLayout, so
 * callers can reach them without repeated searches. inflate builds the tree from that layout and
 * hands its root to bind. bind casts the root and looks up twenty-four views in a fixed order. It
 * then either constructs the binding or throws with the name of the first id it could not find.
 * Every field is final and is set once in the private constructor, and getRoot returns the same
 * FrameLayout that was given to bind.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.noober.background.view.BLLinearLayout;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;

public final class RoomPkListBinding implements ViewBinding {
  /**
   * The FrameLayout passed to bind; the same object is the layout root and the value getRoot
   * returns.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as plain View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View holder;

  @NonNull
  public final LinearLayout inviteLayout;

  @NonNull
  public final ImageView ivGhIndicator;

  @NonNull
  public final ImageView ivHouseIndicator;

  @NonNull
  public final ImageView ivRule;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView ivTop;

  /**
   * A LinearLayout subclass from the noober background library; the layout must use that class
   * under this id, or bind fails its cast.
   */
  @NonNull
  public final BLLinearLayout llWeek;

  @NonNull
  public final LinearLayout matchLayout;

  @NonNull
  public final XTextView tvClickCancel;

  @NonNull
  public final XTextView tvElite;

  @NonNull
  public final XTextView tvEpic;

  @NonNull
  public final XTextView tvGhRank;

  /**
   * Declared as plain TextView while the neighbouring labels are XTextView. The field type must
   * match the view class in the layout, because bind casts to it.
   */
  @NonNull
  public final TextView tvGhWrap;

  @NonNull
  public final XTextView tvHouseRank;

  @NonNull
  public final TextView tvHouseWrap;

  @NonNull
  public final XTextView tvInviteDesc;

  @NonNull
  public final XTextView tvMatch;

  @NonNull
  public final XTextView tvRomance;

  @NonNull
  public final XTextView tvSeason;

  @NonNull
  public final XTextView tvSeason1;

  @NonNull
  public final XTextView tvSeason2;

  /**
   * ViewPager2 from androidx. No adapter is set here, so the caller supplies one before pages
   * appear.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private RoomPkListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout,
      @NonNull View holder,
      @NonNull LinearLayout inviteLayout, @NonNull ImageView ivGhIndicator,
      @NonNull ImageView ivHouseIndicator, @NonNull ImageView ivRule, @NonNull ImageView ivSwitch,
      @NonNull ImageView ivTop, @NonNull BLLinearLayout llWeek, @NonNull LinearLayout matchLayout,
      @NonNull XTextView tvClickCancel, @NonNull XTextView tvElite, @NonNull XTextView tvEpic,
      @NonNull XTextView tvGhRank, @NonNull TextView tvGhWrap, @NonNull XTextView tvHouseRank,
      @NonNull TextView tvHouseWrap, @NonNull XTextView tvInvite, @NonNull XTextView tvInviteDesc,
      @NonNull XTextView tvMatch, @NonNull XTextView tvRomance, @NonNull XTextView tvSeason,
      @NonNull XTextView tvSeason1, @NonNull XTextView tvSeason2,
      @NonNull ViewPager2 viewPager) {
    // Every argument has already passed bind's null checks; the constructor only stores references
    // and does no lookups.
    this.rootView = rootView;
    this.holder = holder;
    this.inviteLayout = inviteLayout;
    this.ivGhIndicator = ivGhIndicator;
    this.ivHouseIndicator = ivHouseIndicator;
    this.ivRule = ivRule;
    this.ivSwitch = ivSwitch;
    this.ivTop = ivTop;
    this.llWeek = llWeek;
    this.matchLayout = matchLayout;
    this.tvClickCancel = tvClickCancel;
    this.tvElite = tvElite;
    this.tvEpic = tvEpic;
    this.tvGhRank = tvGhRank;
    this.tvGhWrap = tvGhWrap;
    this.tvHouseRank = tvHouseRank;
    this.tvHouseWrap = tvHouseWrap;
    this.tvInviteDesc = tvInviteDesc;
    this.tvMatch = tvMatch;
    this.tvRomance = tvRomance;
    this.tvSeason = tvSeason;
    this.tvSeason1 = tvSeason1;
    this.tvSeason2 = tvSeason2;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomPkListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are not resolved against a container, and
    // the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomPkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the layout's own root comes back for bind. When attachToParent
    // is true the root is added afterwards, and parent must then be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.view_room_pk_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomPkListBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out with its id for the error below.
    int id;
    // Each lookup writes id before it searches, so a break leaves id holding the id of the view
    // that was absent.
    missingId: {
      // The root is cast, not looked up. A layout root of another class throws ClassCastException
      // before any id is checked.
      FrameLayout rootLayout = (FrameLayout) rootView;

      View holder;
      id = R.id.holder;
      // findViewById searches the root and all of its descendants, so a view nested at any depth
      // is found.
      holder = rootView.findViewById(id);
      if (holder == null) {
        break missingId;
      }

      LinearLayout inviteLayout;
      id = R.id.invite_layout;
      inviteLayout = rootView.findViewById(id);
      if (inviteLayout == null) {
        break missingId;
      }

      ImageView ivGhIndicator;
      id = R.id.iv_gh_indicator;
      ivGhIndicator = rootView.findViewById(id);
      if (ivGhIndicator == null) {
        break missingId;
      }

      ImageView ivHouseIndicator;
      id = R.id.iv_house_indicator;
      ivHouseIndicator = rootView.findViewById(id);
      if (ivHouseIndicator == null) {
        break missingId;
      }

      ImageView ivRule;
      id = R.id.iv_rule;
      ivRule = rootView.findViewById(id);
      if (ivRule == null) {
        break missingId;
      }

      ImageView ivSwitch;
      id = R.id.iv_switch;
      ivSwitch = rootView.findViewById(id);
      if (ivSwitch == null) {
        break missingId;
      }

      ImageView ivTop;
      id = R.id.iv_top;
      ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      BLLinearLayout llWeek;
      id = R.id.ll_week;
      llWeek = rootView.findViewById(id);
      if (llWeek == null) {
        break missingId;
      }

      LinearLayout matchLayout;
      id = R.id.match_layout;
      matchLayout = rootView.findViewById(id);
      if (matchLayout == null) {
        break missingId;
      }

      // findViewById is generic, so this assignment casts to XTextView. A view of another class
      // under this id throws ClassCastException here instead of the missing-view error.
      XTextView tvClickCancel;
      id = R.id.tv_click_cancel;
      tvClickCancel = rootView.findViewById(id);
      if (tvClickCancel == null) {
        break missingId;
      }

      XTextView tvElite;
      id = R.id.tv_elite;
      tvElite = rootView.findViewById(id);
      if (tvElite == null) {
        break missingId;
      }

      XTextView tvEpic;
      id = R.id.tv_epic;
      tvEpic = rootView.findViewById(id);
      if (tvEpic == null) {
        break missingId;
      }

      XTextView tvGhRank;
      id = R.id.tv_gh_rank;
      tvGhRank = rootView.findViewById(id);
      if (tvGhRank == null) {
        break missingId;
      }

      TextView tvGhWrap;
      id = R.id.tv_gh_wrap;
      tvGhWrap = rootView.findViewById(id);
      if (tvGhWrap == null) {
        break missingId;
      }

      XTextView tvHouseRank;
      id = R.id.tv_house_rank;
      tvHouseRank = rootView.findViewById(id);
      if (tvHouseRank == null) {
        break missingId;
      }

      TextView tvHouseWrap;
      id = R.id.tv_house_wrap;
      tvHouseWrap = rootView.findViewById(id);
      if (tvHouseWrap == null) {
        break missingId;
      }

      XTextView tvInvite;
      id = R.id.tv_invite;
      tvInvite = rootView.findViewById(id);
      if (tvInvite == null) {
        break missingId;
      }

      XTextView tvInviteDesc;
      id = R.id.tv_invite_desc;
      tvInviteDesc = rootView.findViewById(id);
      if (tvInviteDesc == null) {
        break missingId;
      }

      XTextView tvMatch;
      id = R.id.tv_match;
      tvMatch = rootView.findViewById(id);
      if (tvMatch == null) {
        break missingId;
      }

      XTextView tvRomance;
      id = R.id.tv_romance;
      tvRomance = rootView.findViewById(id);
      if (tvRomance == null) {
        break missingId;
      }

      XTextView tvSeason;
      id = R.id.tv_season;
      tvSeason = rootView.findViewById(id);
      if (tvSeason == null) {
        break missingId;
      }

      XTextView tvSeason1;
      id = R.id.tv_season1;
      tvSeason1 = rootView.findViewById(id);
      if (tvSeason1 == null) {
        break missingId;
      }

      XTextView tvSeason2;
      id = R.id.tv_season2;
      tvSeason2 = rootView.findViewById(id);
      if (tvSeason2 == null) {
        break missingId;
      }

      ViewPager2 viewPager;
      id = R.id.view_pager;
      viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeed. rootLayout is passed twice because the
      // constructor takes the root as both rootView and rootLayout.
      return new RoomPkListBinding(rootLayout, rootLayout, holder, inviteLayout, ivGhIndicator,
          ivHouseIndicator, ivRule, ivSwitch, ivTop, llWeek, matchLayout, tvClickCancel, tvElite,
          tvEpic, tvGhRank, tvGhWrap, tvHouseRank, tvHouseWrap, tvInvite, tvInviteDesc, tvMatch,
          tvRomance, tvSeason, tvSeason1, tvSeason2, viewPager);
    }
    // getResourceName returns the package:type/entry form. If tv_season1 and view_pager are both
    // absent, the message ends in id/tv_season1, because that lookup fails first in this order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
