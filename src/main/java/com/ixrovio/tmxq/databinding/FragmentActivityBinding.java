/*
 * Gives typed access to the three required child views of the fragment_activity layout. Either
 * inflate form creates the layout and hands its root to bind. bind looks up each view by id and
 * builds the binding only when all are present; otherwise it throws. The fields are final and set
 * once in the private constructor, so a binding always refers to the views of one inflated tree.
 */
package com.ixrovio.tmxq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;
import com.youth.banner.Banner;

/**
 * Binding for R.layout.fragment_activity: the event banner, the "more" link and the event list.
 */
public final class FragmentActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final Banner homeRoomBanner;
  @NonNull
  public final TextView tvMore;
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentActivityBinding(@NonNull LinearLayout rootView, @NonNull Banner homeRoomBanner,
      @NonNull TextView tvMore, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.homeRoomBanner = homeRoomBanner;
    this.tvMore = tvMore;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false keeps the view
    // detached. Attachment happens only through the explicit addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, break leaves this block with id still holding that view's id, so
    // the code after the block reports exactly the missing view.
    missingId: {
      id = R.id.home_room_banner;
      Banner homeRoomBanner = rootView.findViewById(id);
      if (homeRoomBanner == null) {
        break missingId;
      }
      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      return new FragmentActivityBinding((LinearLayout) rootView, homeRoomBanner, tvMore, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
