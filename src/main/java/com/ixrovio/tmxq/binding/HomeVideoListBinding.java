/*
 * Inflates the home video list layout, or binds an existing tree of it, into a holder over a
 * RelativeLayout root. The holder resolves eight required children, among them a
 * SmartRefreshLayout and two RecyclerViews. The inflate overloads delegate to bind, which checks
 * every id in a fixed order. On the first absent id, bind throws with that id's resource name.
 * Only when all eight exist does it cast the root and build the holder, so a returned binding has
 * every public field non-null.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrovio.tmxq.R;

public final class HomeVideoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView countMore;

  @NonNull
  public final LinearLayout flCountry;

  @NonNull
  public final LinearLayout lineNo;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvBaseList;

  @NonNull
  public final RecyclerView rvCountryGroup;

  /**
   * The fields are final and set only here, so one binding instance always refers to a single view
   * tree. A new tree needs a new bind call.
   */
  private HomeVideoListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView countMore,
      @NonNull LinearLayout flCountry, @NonNull LinearLayout lineNo, @NonNull ImageView noDataIcon,
      @NonNull TextView noDataText, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvBaseList, @NonNull RecyclerView rvCountryGroup,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.countMore = countMore;
    this.flCountry = flCountry;
    this.lineNo = lineNo;
    this.refreshLayout = refreshLayout;
    this.rvBaseList = rvBaseList;
    this.rvCountryGroup = rvCountryGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own RelativeLayout root, while a
    // non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.home_video_list_fragment, parent, false);
    // Adding the view by hand after inflating keeps getRoot pointing at the inflated root. parent
    // must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeVideoListBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when the block is left early it still holds the id
    // whose view was not found.
    missingId: {
      id = R.id.count_more;
      ImageView countMore = rootView.findViewById(id);
      if (countMore == null) {
        break missingId;
      }

      id = R.id.fl_country;
      LinearLayout flCountry = rootView.findViewById(id);
      if (flCountry == null) {
        break missingId;
      }

      id = R.id.line_no;
      LinearLayout lineNo = rootView.findViewById(id);
      if (lineNo == null) {
        break missingId;
      }

      // no_data_icon and no_data_text are required too. If either is absent, bind throws even when
      // all six exposed views are present.
      id = R.id.no_data_icon;
      ImageView noDataIcon = rootView.findViewById(id);
      if (noDataIcon == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      TextView noDataText = rootView.findViewById(id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.refresh_layout_base_list;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_base_list;
      RecyclerView rvBaseList = rootView.findViewById(id);
      if (rvBaseList == null) {
        break missingId;
      }

      id = R.id.rv_country_group;
      RecyclerView rvCountryGroup = rootView.findViewById(id);
      if (rvCountryGroup == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed. A root that is not a RelativeLayout
      // therefore fails with ClassCastException, not with the missing-view message.
      RelativeLayout root = (RelativeLayout) rootView;

      return new HomeVideoListBinding((RelativeLayout) rootView, countMore, flCountry, lineNo,
          noDataIcon, noDataText, refreshLayout, rvBaseList, rvCountryGroup, root);
    }
    // For example, a layout lacking rv_country_group yields "Missing required view with ID:
    // <package>:id/rv_country_group".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
