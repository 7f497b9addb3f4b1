/*
 * Binds the home_video_list_fragment layout to typed fields: a list, its refresh layout, and an
 * empty-state group made of a container, an icon and a text. inflate builds the tree and hands its
 * root to bind, which looks up the five child views by ID, throws naming the first one that is
 * absent, and otherwise constructs the binding. rootLayout and the private rootView are the same
 * RelativeLayout, so getRoot() and rootLayout give one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixrovio.tmxq.R;

public final class HomeVideoListBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lineNo;

  @NonNull
  public final ImageView noDataIcon;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final RecyclerView rvBaseList;

  @NonNull
  public final SwipeRefreshLayout srlBaseRefresh;

  /**
   * Same object as rootView: bind fills it from the root itself rather than by an ID lookup, so it
   * can never be the missing view.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private HomeVideoListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout lineNo,
      @NonNull ImageView noDataIcon, @NonNull TextView noDataText,
      @NonNull RecyclerView rvBaseList, @NonNull SwipeRefreshLayout srlBaseRefresh,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.lineNo = lineNo;
    this.noDataIcon = noDataIcon;
    this.noDataText = noDataText;
    this.rvBaseList = rvBaseList;
    this.srlBaseRefresh = srlBaseRefresh;
    this.rootLayout = rootLayout;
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

  /**
   * attachToParent true needs a non-null parent, because the root is added with parent.addView
   * after the inflater is told not to attach it.
   */
  @NonNull
  public static HomeVideoListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_video_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookup runs after the attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static HomeVideoListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.line_no;
      LinearLayout lineNo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lineNo == null) {
        break missingId;
      }

      id = R.id.no_data_icon;
      ImageView noDataIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noDataIcon == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      TextView noDataText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.rv_base_list;
      RecyclerView rvBaseList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvBaseList == null) {
        break missingId;
      }

      id = R.id.srl_base_refresh;
      SwipeRefreshLayout srlBaseRefresh = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (srlBaseRefresh == null) {
        break missingId;
      }

      // No search here; only the five IDs above can lead to the exception.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new HomeVideoListBinding((RelativeLayout) rootView, lineNo, noDataIcon, noDataText,
          rvBaseList, srlBaseRefresh, rootLayout);
    }
    // id holds the last ID assigned, which is the failed one. For example, if no_data_text is
    // missing, its name goes into the message and rv_base_list is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
