/*
 * View binding for the home_act_banner_layout, whose root is a LinearLayout holding three Banner
 * views. inflate inflates the layout and passes its root to bind. bind finds each banner by id in
 * turn and either builds the binding or throws, naming the first one it could not find.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.youth.banner.Banner;
import com.ixrovio.tmxq.R;

public final class HomeActBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner activityBanner;

  @NonNull
  public final Banner cpBanner;

  @NonNull
  public final Banner rankBanner;

  private HomeActBannerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout homeActBanner, @NonNull Banner activityBanner,
      @NonNull Banner cpBanner, @NonNull Banner rankBanner) {
    this.rootView = rootView;
    this.activityBanner = activityBanner;
    this.cpBanner = cpBanner;
    this.rankBanner = rankBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root manually, so a null parent is allowed
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.home_act_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActBannerLayoutBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, for the error message
    int id;
    missingId: {
      // The root is the layout's own LinearLayout, so it needs no lookup and never sets id. A root
      // of another type fails here with ClassCastException.
      LinearLayout homeActBanner = (LinearLayout) rootView;

      id = R.id.activity_banner;
      Banner activityBanner = rootView.findViewById(R.id.activity_banner);
      if (activityBanner == null) {
        break missingId;
      }

      id = R.id.cp_banner;
      Banner cpBanner = rootView.findViewById(R.id.cp_banner);
      if (cpBanner == null) {
        break missingId;
      }

      id = R.id.rank_banner;
      Banner rankBanner = rootView.findViewById(R.id.rank_banner);
      if (rankBanner == null) {
        break missingId;
      }

      return new HomeActBannerLayoutBinding((LinearLayout) rootView, homeActBanner, activityBanner,
          cpBanner, rankBanner);
    }
    // Reached only through a break, with id naming the banner whose lookup returned null, for
    // example cp_banner when that id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
