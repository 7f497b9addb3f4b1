/*
 * Gives typed access to the twenty-three required views of the view_room_pk_list_layout layout,
 * held in public final fields next to the FrameLayout root. inflate builds the layout and passes
 * its root to bind. bind looks up every view by id in a fixed order and constructs the binding
 * only after all lookups succeed. Any missing view stops binding with a NullPointerException whose
 * message carries the resource name of the first id that failed, so a partial binding never
 * exists.
 */
package com.ixrovio.tmxq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;

/**
 * Binding for R.layout.view_room_pk_list_layout.
 */
public final class ViewRoomPkListLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as FrameLayout rather
   * than as a plain View.
   */
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final TextView eliteText;
  @NonNull
  public final TextView epicText;
  @NonNull
  public final TextView ghRankText;
  @NonNull
  public final TextView ghWrapText;
  /**
   * Typed only as View, so the layout may use any widget class under this id without breaking
   * bind.
   */
  @NonNull
  public final View holder;
  @NonNull
  public final TextView houseRankText;
  @NonNull
  public final TextView houseWrapText;
  @NonNull
  public final TextView inviteDescText;
  @NonNull
  public final LinearLayout inviteLayout;
  @NonNull
  public final ImageView ivGhIndicator;
  @NonNull
  public final ImageView ivHouseIndicator;
  @NonNull
  public final ImageView ivRule;
  @NonNull
  public final ImageView ivTop;
  @NonNull
  public final LinearLayout matchLayout;
  @NonNull
  public final TextView matchText;
  @NonNull
  public final ImageView switchImage;
  @NonNull
  public final TextView tvClickCancel;
  @NonNull
  public final TextView tvInviteDesc;
  @NonNull
  public final TextView tvSeason;
  @NonNull
  public final TextView tvSeason1;
  @NonNull
  public final TextView tvSeason2;
  /**
   * This is the androidx ViewPager2, not the older ViewPager. The layout must declare that class
   * under view_pager, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ViewPager2 viewPager;
  @NonNull
  public final LinearLayout weekLayout;

  /**
   * Private, so instances come only from bind, which passes views already checked for null. The
   * argument order must match the call at the end of bind.
   */
  private ViewRoomPkListLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView eliteText, @NonNull TextView epicText, @NonNull TextView ghRankText, @NonNull TextView ghWrapText, @NonNull View holder, @NonNull TextView houseRankText, @NonNull TextView houseWrapText, @NonNull TextView inviteDescText, @NonNull LinearLayout inviteLayout, @NonNull ImageView ivGhIndicator, @NonNull ImageView ivHouseIndicator, @NonNull ImageView ivRule, @NonNull ImageView ivTop, @NonNull LinearLayout matchLayout, @NonNull TextView matchText, @NonNull ImageView switchImage, @NonNull TextView tvClickCancel, @NonNull TextView tvInviteDesc, @NonNull TextView tvSeason, @NonNull TextView tvSeason1, @NonNull TextView tvSeason2, @NonNull ViewPager2 viewPager, @NonNull LinearLayout weekLayout) {
    this.rootView = rootView;
    this.eliteText = eliteText;
    this.epicText = epicText;
    this.ghRankText = ghRankText;
    this.ghWrapText = ghWrapText;
    this.holder = holder;
    this.houseRankText = houseRankText;
    this.houseWrapText = houseWrapText;
    this.inviteDescText = inviteDescText;
    this.inviteLayout = inviteLayout;
    this.ivGhIndicator = ivGhIndicator;
    this.ivHouseIndicator = ivHouseIndicator;
    this.ivRule = ivRule;
    this.ivTop = ivTop;
    this.matchLayout = matchLayout;
    this.matchText = matchText;
    this.switchImage = switchImage;
    this.tvClickCancel = tvClickCancel;
    this.tvInviteDesc = tvInviteDesc;
    this.tvSeason = tvSeason;
    this.tvSeason1 = tvSeason1;
    this.tvSeason2 = tvSeason2;
    this.viewPager = viewPager;
    this.weekLayout = weekLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomPkListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout_ attributes into layout params,
    // and the caller decides where the view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomPkListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. It is handled by addView below, so bind always
    // receives the layout's own root and not the parent that inflate would return when attaching.
    // A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_room_pk_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomPkListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A null result breaks out of this labeled
    // block to the throw and skips the constructor call.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first is
      // named. For example, if epic_text and week_layout are both absent, the message names
      // epic_text. findViewById also checks the root view itself.
      id = R.id.elite_text;
      // findViewById is generic, so a view of the wrong class under this id gives a
      // ClassCastException here rather than the missing-view exception.
      TextView eliteText = rootView.findViewById(id);
      if (eliteText == null) {
        break missingId;
      }
      id = R.id.epic_text;
      TextView epicText = rootView.findViewById(id);
      if (epicText == null) {
        break missingId;
      }
      id = R.id.gh_rank_text;
      TextView ghRankText = rootView.findViewById(id);
      if (ghRankText == null) {
        break missingId;
      }
      id = R.id.gh_wrap_text;
      TextView ghWrapText = rootView.findViewById(id);
      if (ghWrapText == null) {
        break missingId;
      }
      id = R.id.holder;
      View holder = rootView.findViewById(id);
      if (holder == null) {
        break missingId;
      }
      id = R.id.house_rank_text;
      TextView houseRankText = rootView.findViewById(id);
      if (houseRankText == null) {
        break missingId;
      }
      id = R.id.house_wrap_text;
      TextView houseWrapText = rootView.findViewById(id);
      if (houseWrapText == null) {
        break missingId;
      }
      id = R.id.invite_desc_text;
      TextView inviteDescText = rootView.findViewById(id);
      if (inviteDescText == null) {
        break missingId;
      }
      id = R.id.invite_layout;
      LinearLayout inviteLayout = rootView.findViewById(id);
      if (inviteLayout == null) {
        break missingId;
      }
      id = R.id.iv_gh_indicator;
      ImageView ivGhIndicator = rootView.findViewById(id);
      if (ivGhIndicator == null) {
        break missingId;
      }
      id = R.id.iv_house_indicator;
      ImageView ivHouseIndicator = rootView.findViewById(id);
      if (ivHouseIndicator == null) {
        break missingId;
      }
      id = R.id.iv_rule;
      ImageView ivRule = rootView.findViewById(id);
      if (ivRule == null) {
        break missingId;
      }
      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }
      id = R.id.match_layout;
      LinearLayout matchLayout = rootView.findViewById(id);
      if (matchLayout == null) {
        break missingId;
      }
      id = R.id.match_text;
      TextView matchText = rootView.findViewById(id);
      if (matchText == null) {
        break missingId;
      }
      id = R.id.switch_image;
      ImageView switchImage = rootView.findViewById(id);
      if (switchImage == null) {
        break missingId;
      }
      id = R.id.tv_click_cancel;
      TextView tvClickCancel = rootView.findViewById(id);
      if (tvClickCancel == null) {
        break missingId;
      }
      id = R.id.tv_invite_desc;
      TextView tvInviteDesc = rootView.findViewById(id);
      if (tvInviteDesc == null) {
        break missingId;
      }
      id = R.id.tv_season;
      TextView tvSeason = rootView.findViewById(id);
      if (tvSeason == null) {
        break missingId;
      }
      id = R.id.tv_season1;
      TextView tvSeason1 = rootView.findViewById(id);
      if (tvSeason1 == null) {
        break missingId;
      }
      id = R.id.tv_season2;
      TextView tvSeason2 = rootView.findViewById(id);
      if (tvSeason2 == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.week_layout;
      LinearLayout weekLayout = rootView.findViewById(id);
      if (weekLayout == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a FrameLayout. Any other root type fails here
      // with a ClassCastException, even though every child was found.
      return new ViewRoomPkListLayoutBinding((FrameLayout) rootView, eliteText, epicText, ghRankText, ghWrapText, holder, houseRankText, houseWrapText, inviteDescText, inviteLayout, ivGhIndicator, ivHouseIndicator, ivRule, ivTop, matchLayout, matchText, switchImage, tvClickCancel, tvInviteDesc, tvSeason, tvSeason1, tvSeason2, viewPager, weekLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example ending in
    // id/week_layout, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so callers that catch
    // missing views must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
