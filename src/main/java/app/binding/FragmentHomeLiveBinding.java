/*
 * View binding for the fragment_home_live layout. It exposes fourteen child views under a
 * ConstraintLayout root: five DrawableTextView backgrounds, two nested ConstraintLayouts, four
 * ImageViews, two TextViews and an RTL view pager. Each inflate call goes through bind, which
 * resolves the children by id in declaration order and builds the binding only once every one is
 * non-null. The first missing view ends the search and bind throws a NullPointerException naming
 * that id, so the views after it are never looked up.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerix.androidx.international.widget.viewpager.RtlViewPager;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

public final class FragmentHomeLiveBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableTextView bgCard;

  @NonNull
  public final DrawableTextView bgFreeCard;

  @NonNull
  public final DrawableTextView bgGrid;

  @NonNull
  public final DrawableTextView bgTab;

  @NonNull
  public final DrawableTextView bgWallet;

  @NonNull
  public final ConstraintLayout clTab;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivGrid;

  @NonNull
  public final ImageView ivLiveRank;

  @NonNull
  public final ImageView  ivRecharge;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvFreeCard;

  @NonNull
  public final RtlViewPager vpVideo;

  private FragmentHomeLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableTextView bgCard, @NonNull DrawableTextView bgFreeCard,
      @NonNull DrawableTextView bgGrid, @NonNull DrawableTextView bgTab,
      @NonNull DrawableTextView bgWallet, @NonNull ConstraintLayout clTab,
      @NonNull ConstraintLayout clTop, @NonNull ImageView ivCard, @NonNull ImageView ivGrid,
      @NonNull ImageView ivLiveRank, @NonNull ImageView ivRecharge, @NonNull TextView tvCoins,
      @NonNull TextView tvFreeCard, @NonNull RtlViewPager vpVideo) {
    this.rootView = rootView;
    this.bgCard = bgCard;
    this.bgFreeCard = bgFreeCard;
    this.bgGrid = bgGrid;
    this.bgTab = bgTab;
    this.bgWallet = bgWallet;
    this.clTab = clTab;
    this.clTop = clTop;
    this.ivCard = ivCard;
    this.ivGrid = ivGrid;
    this.ivLiveRank = ivLiveRank;
    this.ivRecharge = ivRecharge;
    this.tvCoins = tvCoins;
    this.tvFreeCard = tvFreeCard;
    this.vpVideo = vpVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, so a parent's layout params are not
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build the root's layout
    // params from that parent, yet still returns the root itself; the addView below does the
    // attaching when it is requested.
    View root = inflater.inflate(R.layout.fragment_home_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeLiveBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the error can name the missing view.
    int id;
    // Each step stores its id before the lookup, so a null result breaks out of this block with id
    // still naming the view that failed.
    missingId: {
      // The lookups run in a fixed order, so when several views are missing only the first one is
      // reported, starting with bg_card.
      id = R.id.bg_card;
      DrawableTextView bgCard = ViewBindings.findChildViewById(rootView, id);
      if (bgCard == null) {
        break missingId;
      }

      id = R.id.bg_free_card;
      DrawableTextView bgFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (bgFreeCard == null) {
        break missingId;
      }

      id = R.id.bg_grid;
      DrawableTextView bgGrid = ViewBindings.findChildViewById(rootView, id);
      if (bgGrid == null) {
        break missingId;
      }

      id = R.id.bg_tab;
      DrawableTextView bgTab = ViewBindings.findChildViewById(rootView, id);
      if (bgTab == null) {
        break missingId;
      }

      id = R.id.bg_wallet;
      DrawableTextView bgWallet = ViewBindings.findChildViewById(rootView, id);
      if (bgWallet == null) {
        break missingId;
      }

      id = R.id.cl_tab;
      // findChildViewById searches below the root, not just its direct children, so views nested
      // inside cl_tab or cl_top are still found from rootView.
      ConstraintLayout clTab = ViewBindings.findChildViewById(rootView, id);
      if (clTab == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.iv_card;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.iv_grid;
      ImageView ivGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivGrid == null) {
        break missingId;
      }

      id = R.id.iv_live_rank;
      ImageView ivLiveRank = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveRank == null) {
        break missingId;
      }

      id = R.id.iv_recharge;
      ImageView ivRecharge = ViewBindings.findChildViewById(rootView, id);
      if (ivRecharge == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_free_card;
      TextView tvFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCard == null) {
        break missingId;
      }

      id = R.id.vp_video;
      RtlViewPager vpVideo = ViewBindings.findChildViewById(rootView, id);
      if (vpVideo == null) {
        break missingId;
      }

      // Casting the root requires the layout's outermost element to be a ConstraintLayout.
      return new FragmentHomeLiveBinding((ConstraintLayout) rootView, bgCard, bgFreeCard, bgGrid,
          bgTab, bgWallet, clTab, clTop, ivCard, ivGrid, ivLiveRank, ivRecharge, tvCoins,
          tvFreeCard, vpVideo);
    }
    // Only reached through a break; getResourceName turns the int id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
