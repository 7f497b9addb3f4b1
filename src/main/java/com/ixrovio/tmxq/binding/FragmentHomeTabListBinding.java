/*
 * Binds the fragment_home_tab_list layout, whose root is a RelativeLayout, and exposes its
 * empty-state row, SmartRefreshLayout and RecyclerView. inflate always inflates detached and then
 * calls bind. bind looks up five ids in order and throws a NullPointerException naming the first
 * one it cannot find.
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

public final class FragmentHomeTabListBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lineNo;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * noDataIcon, noDataText and root are passed in but not kept. root is the same object as
   * rootView.
   */
  private FragmentHomeTabListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lineNo, @NonNull ImageView noDataIcon, @NonNull TextView noDataText,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.lineNo = lineNo;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeTabListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent while
    // bind still receives the layout's own root. addView then attaches it when asked, and a null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_home_tab_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeTabListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A break leaves id at the failing lookup. For example, a layout lacking
    // refresh_layout_base_list reports that name, not the three ids found before it.
    missingId: {
      id = R.id.line_no;
      LinearLayout lineNo = rootView.findViewById(id);
      if (lineNo == null) {
        break missingId;
      }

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
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is only cast, never searched for, so a root of another type raises
      // ClassCastException before the constructor runs.
      RelativeLayout root = (RelativeLayout) rootView;

      return new FragmentHomeTabListBinding((RelativeLayout) rootView, lineNo, noDataIcon,
          noDataText, refreshLayout, recyclerView, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
