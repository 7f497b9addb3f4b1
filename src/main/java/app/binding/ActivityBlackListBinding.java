/*
 * Holds typed references to the children of the activity_black_list layout so callers skip
 * repeated ID lookups. Both inflate overloads create the layout, optionally attach it to a parent,
 * and pass the new root to bind. bind looks up six required children in a fixed order and builds
 * the holder only when all of them are present. The first absent child stops the lookup and ends
 * in a NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.TitleBar;

public final class ActivityBlackListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lineNo;

  @NonNull
  public final ImageView noDataIcon;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final RecyclerView friendList;

  @NonNull
  public final SwipeRefreshLayout downloadAnimLayout;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so instances come only from bind; the parameters rvFriendList and srlDownLoadAnim are
   * stored in the fields friendList and downloadAnimLayout.
   */
  private ActivityBlackListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lineNo,
      @NonNull ImageView noDataIcon, @NonNull TextView noDataText,
      @NonNull RecyclerView rvFriendList, @NonNull SwipeRefreshLayout srlDownLoadAnim,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.downloadAnimLayout = srlDownLoadAnim;
    this.friendList = rvFriendList;
    this.lineNo = lineNo;
    this.noDataIcon = noDataIcon;
    this.noDataText = noDataText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlackListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the inflated root gets no layout parameters from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlackListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand, so bind always receives the
    // layout root rather than the parent; with attachToParent true, a null parent fails at
    // addView.
    View view = inflater.inflate(R.layout.activity_black_list, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityBlackListBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried, so after a break it names the missing view in the error message.
    int id;
    // Leaving this block means a required child view was not found.
    missingId: {
      id = R.id.line_no;
      LinearLayout lineNo = ViewBindings.findChildViewById(rootView, id);
      if (lineNo == null) {
        break missingId;
      }

      id = R.id.no_data_icon;
      ImageView noDataIcon = ViewBindings.findChildViewById(rootView, id);
      if (noDataIcon == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.rvFriendList;
      RecyclerView rvFriendList = ViewBindings.findChildViewById(rootView, id);
      if (rvFriendList == null) {
        break missingId;
      }

      id = R.id.srlDownLoadAnim;
      SwipeRefreshLayout srlDownLoadAnim = ViewBindings.findChildViewById(rootView, id);
      if (srlDownLoadAnim == null) {
        break missingId;
      }

      id = com.hbb20.R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityBlackListBinding((LinearLayout) rootView, lineNo, noDataIcon, noDataText,
          rvFriendList, srlDownLoadAnim, titleBar);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
