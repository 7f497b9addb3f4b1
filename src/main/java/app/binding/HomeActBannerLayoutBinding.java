/*
 * Wraps the home_act_banner_layout in a view-binding holder with three Banner widgets and the
 * LinearLayout root. inflate creates the layout detached, adds it to a parent only on request, and
 * passes it to bind. bind looks up the banners by id in the order activity, cp, rank, and throws
 * with the missing id's resource name at the first that is absent. llContainer is not looked up
 * but is the root cast to LinearLayout, so it is the same view getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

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
  public final LinearLayout llContainer;

  @NonNull
  public final Banner rankBanner;

  private HomeActBannerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Banner activityBanner, @NonNull Banner cpBanner, @NonNull LinearLayout llContainer,
      @NonNull Banner rankBanner) {
    this.rootView = rootView;
    this.activityBanner = activityBanner;
    this.cpBanner = cpBanner;
    this.llContainer = llContainer;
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
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that the call returns the layout's own root; adding it to the
    // parent is done separately, so the binding is still built from this root.
    View root = inflater.inflate(R.layout.home_act_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActBannerLayoutBinding bind(@NonNull View rootView) {
    // The id of each view is recorded before its lookup so a missing one can be reported below.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout fails with ClassCastException
      // rather than with the missing-view error.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.activity_banner;
      Banner activityBanner = ViewBindings.findChildViewById(rootView, id);
      if (activityBanner == null) {
        break missingId;
      }

      id = R.id.cp_banner;
      Banner cpBanner = ViewBindings.findChildViewById(rootView, id);
      if (cpBanner == null) {
        break missingId;
      }

      id = R.id.rank_banner;
      Banner rankBanner = ViewBindings.findChildViewById(rootView, id);
      if (rankBanner == null) {
        break missingId;
      }

      return new HomeActBannerLayoutBinding((LinearLayout) rootView, activityBanner, cpBanner,
          llContainer, rankBanner);
    }
    // Reached only through a break, with id holding the first banner id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
