/*
 * Looks up the views of fragment_home_explore by ID and keeps them in final fields: a background
 * image, a list inside a pull-to-refresh container, and two text labels. inflate creates the view
 * tree and hands it to bind, which performs every lookup once. After that the binding only exposes
 * the stored references and needs no binding component or rebinds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;

/**
 * 发现
 */
public final class ExploreFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView matchBg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView matchText;

  @NonNull
  public final TextView matchPriceText;

  private ExploreFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView matchBg,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView matchText,
      @NonNull TextView matchPriceText) {
    this.rootView = rootView;
    this.matchBg = matchBg;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.contentLayout = contentLayout;
    this.matchText = matchText;
    this.matchPriceText = matchPriceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params generated from it, but attaching is done
    // separately below; if attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_home_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here first, so after a break this variable still holds the ID of
    // the view that was not found; only the first missing view in lookup order is reported.
    int id;
    missingId: {
      id = R.id.iv_match_bg;
      ImageView matchBg = ViewBindings.findChildViewById(rootView, id);
      if (matchBg == null) {
        break missingId;
      }

      id = R.id.rv_base_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.srl_base_refresh;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // contentLayout is not looked up: it is the root itself, so it and getRoot return the same
      // view, and a root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tv_match;
      TextView matchText = ViewBindings.findChildViewById(rootView, id);
      if (matchText == null) {
        break missingId;
      }

      id = R.id.tv_match_price;
      TextView matchPriceText = ViewBindings.findChildViewById(rootView, id);
      if (matchPriceText == null) {
        break missingId;
      }

      return new ExploreFragmentBinding((ConstraintLayout) rootView, matchBg, recyclerView,
          refreshLayout, contentLayout, matchText, matchPriceText);
    }
    // getResourceName turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
