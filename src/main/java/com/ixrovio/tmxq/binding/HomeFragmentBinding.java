/*
 * Gives the home fragment typed access to its page indicator, view pager, create-room and search
 * icons, start text view and top bar, all of which are required. inflate builds the tree from
 * home_fragment and always routes it through bind. A layout missing any of the six views therefore
 * fails when the holder is created, not when a view is first used. The root must be a
 * ConstraintLayout because bind casts it.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;
import com.qualerix.androidx.international.widget.viewpager.RtlViewPager;

public final class HomeFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as its concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final MagicIndicator homeIndicator;
  @NonNull
  public final RtlViewPager homeViewPager;
  @NonNull
  public final ImageView ivHomeCreateRoom;
  @NonNull
  public final ImageView ivHomeSearch;
  @NonNull
  public final TextView ivStart;
  @NonNull
  public final LinearLayout llTop;
  private HomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator homeIndicator, @NonNull RtlViewPager homeViewPager,
      @NonNull ImageView ivHomeCreateRoom, @NonNull ImageView ivHomeSearch,
      @NonNull TextView ivStart, @NonNull LinearLayout llTop) {
    this.rootView = rootView;
    this.homeIndicator = homeIndicator;
    this.homeViewPager = homeViewPager;
    this.ivHomeCreateRoom = ivHomeCreateRoom;
    this.ivHomeSearch = ivHomeSearch;
    this.ivStart = ivStart;
    this.llTop = llTop;
  }
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated for the root, so the container the caller
    // later adds it to decides them.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the explicit addView below is the only
    // place the view joins the parent, and that happens before bind runs.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first null breaks out with id still set to it. For
    // example, a missing ll_top is reported only after the five earlier views have been found.
    missingId: {
      id = R.id.home_indicator;
      MagicIndicator homeIndicator = rootView.findViewById(id);
      if (homeIndicator == null) {
        break missingId;
      }
      id = R.id.home_viewpager;
      RtlViewPager homeViewPager = rootView.findViewById(id);
      if (homeViewPager == null) {
        break missingId;
      }
      id = R.id.iv_home_create_room;
      ImageView ivHomeCreateRoom = rootView.findViewById(id);
      if (ivHomeCreateRoom == null) {
        break missingId;
      }
      id = R.id.iv_home_search;
      ImageView ivHomeSearch = rootView.findViewById(id);
      if (ivHomeSearch == null) {
        break missingId;
      }
      id = R.id.iv_start;
      TextView ivStart = rootView.findViewById(id);
      if (ivStart == null) {
        break missingId;
      }
      id = R.id.ll_top;
      LinearLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }
      return new HomeFragmentBinding((ConstraintLayout) rootView, homeIndicator, homeViewPager,
          ivHomeCreateRoom, ivHomeSearch, ivStart, llTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
