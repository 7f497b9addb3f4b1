/*
 * Binds the fragment_rank_reward_list layout to typed fields for a background image, a tab
 * indicator, a toolbar and a right-to-left aware pager. inflate creates the tree, adds it to the
 * parent only when asked, and passes the root to bind. bind resolves the four children in order
 * and throws NullPointerException naming the first missing ID. getRoot returns the
 * ConstraintLayout root held by the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerix.androidx.international.widget.viewpager.RtlViewPager;
import com.qualerix.library_ui.widget.AppToolBar;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;

public final class RankRewardListBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView bgImage;

  @NonNull public final MagicIndicator magicIndicator;

  @NonNull public final AppToolBar toolBar;

  @NonNull public final RtlViewPager viewPager;

  private RankRewardListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImage,
      @NonNull MagicIndicator magicIndicator, @NonNull AppToolBar toolBar,
      @NonNull RtlViewPager viewPager) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.magicIndicator = magicIndicator;
    this.toolBar = toolBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankRewardListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no container layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankRewardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false; the following addView does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_rank_reward_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankRewardListBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is assigned before its lookup, so a break leaves id on the first view that was not
    // found and later lookups never run.
    missingId: {
      id = R.id.iv_bg;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // The toolbar ID is read from the com.hbb20 R class instead of the app's R; the search still
      // covers only rootView's subtree.
      id = com.hbb20.R.id.toolbar;
      AppToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new RankRewardListBinding((ConstraintLayout) rootView, bgImage, magicIndicator,
          toolBar, viewPager);
    }
    // getResourceName renders the failing ID as package:type/name for the exception message.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
