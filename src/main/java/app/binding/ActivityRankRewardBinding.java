/*
 * View binding for the activity_rank_reward layout, keeping typed references to its magic
 * indicator, toolbar and RTL view pager under a ConstraintLayout root. Both inflate overloads
 * inflate the layout and hand the root to bind. bind looks up each child by id in a fixed order
 * and builds an instance only when all three are found. If a lookup returns null, bind throws a
 * NullPointerException that names the resource of the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerix.androidx.international.widget.viewpager.RtlViewPager;
import com.qualerix.library_ui.widget.AppToolBar;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;

public final class ActivityRankRewardBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final AppToolBar toolbar;

  @NonNull
  public final RtlViewPager viewPager;

  private ActivityRankRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull AppToolBar toolbar,
      @NonNull RtlViewPager viewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRankRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRankRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and calling addView afterwards keeps the returned view
    // as the inflated root rather than the parent. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_rank_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRankRewardBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the error can name the missing view.
    int id;
    // Labeled block: any failed lookup breaks out while id still holds the id that was not found,
    // which skips the constructor and reaches the throw below.
    missingId: {
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // This id is read from a different R class than the other lookups, so the toolbar in the
      // layout must carry that exact resource id.
      id = com.hbb20.R.id.toolbar;
      AppToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root view
      // makes it throw ClassCastException.
      return new ActivityRankRewardBinding((ConstraintLayout) rootView, magicIndicator, toolbar,
          viewPager);
    }
    // Reached only through a break. For example, a layout without the view pager leaves id at
    // R.id.view_pager, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
