/*
 * Wraps a list screen layout whose root is a StatusLayout, exposing an app bar, an events banner
 * and its label, an activities container, a RecyclerView and a SwipeRefreshLayout. inflate always
 * inflates unattached, adds the root to the parent on request, and then calls bind. bind looks up
 * the six required children in a fixed order and builds the binding only when all of them are
 * present; otherwise it throws, naming the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.noober.background.view.BLConstraintLayout;
import com.youth.banner.Banner;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.StatusLayout;

public final class FragmentDynamicListBinding implements ViewBinding {
  @NonNull
  private final StatusLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Banner bannerEvents;

  @NonNull
  public final BLConstraintLayout clActivities;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvEvents;

  private FragmentDynamicListBinding(@NonNull StatusLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Banner bannerEvents,
      @NonNull BLConstraintLayout clActivities, @NonNull RecyclerView rvList,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView tvEvents) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bannerEvents = bannerEvents;
    this.clActivities = clActivities;
    this.rvList = rvList;
    this.refreshLayout = refreshLayout;
    this.tvEvents = tvEvents;
  }

  @Override
  @NonNull
  public StatusLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below; a true attachToParent with a null parent makes addView
    // throw, so callers passing true must pass a parent.
    View root = inflater.inflate(R.layout.fragment_dynamic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Some fields are named differently from their ids: rvList comes from rv_base_list and
      // refreshLayout from srl_base_refresh. Renaming those ids in the layout makes the lookup at
      // that step fail.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.banner_events;
      Banner bannerEvents = ViewBindings.findChildViewById(rootView, id);
      if (bannerEvents == null) {
        break missingId;
      }

      id = R.id.cl_activities;
      BLConstraintLayout clActivities = ViewBindings.findChildViewById(rootView, id);
      if (clActivities == null) {
        break missingId;
      }

      id = R.id.rv_base_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srl_base_refresh;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_events;
      TextView tvEvents = ViewBindings.findChildViewById(rootView, id);
      if (tvEvents == null) {
        break missingId;
      }

      // The root is cast to StatusLayout, so a layout with any other top element throws
      // ClassCastException here, even after all the children were found.
      return new FragmentDynamicListBinding((StatusLayout) rootView, appBar, bannerEvents,
          clActivities, rvList, refreshLayout, tvEvents);
    }
    // id holds the last id tried. If cl_activities is missing, for example, the message names
    // cl_activities and the app bar and banner already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
