/*
 * Wraps the base_load_list_fragment layout, whose root view is a StatusView, and exposes that root
 * and its title bar to callers. Both inflate overloads end in bind, which looks up the refresh
 * layout, the list and the title bar in a fixed order and throws as soon as one is absent. getRoot
 * hands back the StatusView for attaching or setting as content.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.TitleBar;
import com.ixrovio.tmxq.widget.stateview.StatusView;

public final class BaseLoadListBinding implements ViewBinding {
  @NonNull
  private final StatusView rootView;

  @NonNull
  public final TitleBar titleBar;

  private BaseLoadListBinding(@NonNull StatusView rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView listView,
      @NonNull StatusView statusView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public StatusView getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseLoadListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout parameters from a container
    // and the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseLoadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters; the
    // inflater therefore returns the layout root rather than the parent, and any attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.base_load_list_fragment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseLoadListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the view that
    // could not be found, so the code after the block reports exactly that one.
    missingId: {
      id = R.id.refresh_layout_base_list;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_base_list;
      RecyclerView listView = (RecyclerView) rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // The root itself serves as the status view; this cast throws ClassCastException if the
      // layout root is not a StatusView.
      StatusView statusView = (StatusView) rootView;

      id = R.id.title_bar;
      TitleBar titleBar = (TitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new BaseLoadListBinding((StatusView) rootView, refreshLayout, listView, statusView,
          titleBar);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
