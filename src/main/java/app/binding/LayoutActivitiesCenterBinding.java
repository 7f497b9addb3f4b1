/*
 * Wraps the layout_activities_center view tree and exposes its back button, title bar, list,
 * refresh container and scroll-back image as fields. Both inflate overloads finish in bind, which
 * finds each view by id in turn and throws a NullPointerException naming the first id that is
 * missing. A binding is only built once all five views are found, and getRoot returns the
 * RelativeLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;

/**
 * Binds the activities center layout, whose root must be a RelativeLayout, to a back button, title
 * bar, refreshable list and scroll-back image.
 */
public final class LayoutActivitiesCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RecyclerView rvBaseList;

  @NonNull
  public final ImageView scrollBack;

  @NonNull
  public final SwipeRefreshLayout srlBaseRefresh;

  /**
   * Private, so instances come only from bind once each view has been found.
   */
  private LayoutActivitiesCenterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlTitleBar, @NonNull RecyclerView rvBaseList,
      @NonNull ImageView scrollBack, @NonNull SwipeRefreshLayout srlBaseRefresh) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlTitleBar = rlTitleBar;
    this.rvBaseList = rvBaseList;
    this.scrollBack = scrollBack;
    this.srlBaseRefresh = srlBaseRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivitiesCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivitiesCenterBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the root takes the parent's layout params; if
    // attachToParent is true, parent must be non-null for addView to work.
    View root = inflater.inflate(R.layout.layout_activities_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivitiesCenterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a view is missing the break leaves id pointing at the
    // view that was not found.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // This id is read from the com.hbb20 R class rather than the app's own R, so the lookup
      // succeeds only if the title bar in the layout carries that same id value.
      id = com.hbb20.R.id.rl_title_bar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.rv_base_list;
      RecyclerView rvBaseList = ViewBindings.findChildViewById(rootView, id);
      if (rvBaseList == null) {
        break missingId;
      }

      id = R.id.scroll_back;
      ImageView scrollBack = ViewBindings.findChildViewById(rootView, id);
      if (scrollBack == null) {
        break missingId;
      }

      id = R.id.srl_base_refresh;
      SwipeRefreshLayout srlBaseRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlBaseRefresh == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException.
      return new LayoutActivitiesCenterBinding((RelativeLayout) rootView, ivBack, rlTitleBar,
          rvBaseList, scrollBack, srlBaseRefresh);
    }
    // Converts the id to its resource name; for example, if srl_base_refresh is absent, the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
