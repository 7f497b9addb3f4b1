/*
 * Holds typed references to eleven views of the fragment_home_discover layout and declares no
 * bindable variables, so a binding of it only exposes views. The static bind and inflate helpers
 * go through the data binding library with the default component and cast the result to this type.
 * That cast requires the view to come from this layout.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.home.fragment.CountryGroupView;
import com.ixrovio.tmxq.ui.widget.StartMatchView;
import com.ixrovio.tmxq.widget.StatusLayout;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;
import com.zhpan.bannerview.BannerViewPager;

public abstract class FragmentHomeDiscoverBinding extends ViewDataBinding {
  @NonNull
  public final View statusBarView;

  @NonNull
  public final CardView cardSearch;

  /**
   * Four fields of the same CountryGroupView type. They differ only in which constructor argument
   * each one receives.
   */
  @NonNull
  public final CountryGroupView countryGroupHot;

  @NonNull
  public final CountryGroupView countryGroupAsia;

  @NonNull
  public final CountryGroupView countryGroupEurope;

  @NonNull
  public final CountryGroupView countryGroupAmerica;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView ivHeadline;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llTopBar;

  /**
   * Takes every view of the layout in layout order, plus the root and the observed field count.
   * Only the eleven views assigned below are kept, so views such as srlRefresh or statusLayout are
   * not reachable through this type.
   */
  protected FragmentHomeDiscoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager bannerIndicator, View statusBarView, CardView cardSearch,
      CountryGroupView countryGroupHot, CountryGroupView countryGroupAsia,
      CountryGroupView countryGroupEurope, CountryGroupView countryGroupAmerica,
      ImageView ivBanner, FrameLayout layoutTitleContainer, MagicIndicator magicIndicator,
      ImageView ivHeadline, ImageView ivMore, LinearLayout llCardSearch, LinearLayout llTopBar,
      RecyclerView noviceTaskRecyclerView, HorizontalScrollView scrollView2,
      SwipeRefreshLayout srlRefresh, StartMatchView startMatchView, StatusLayout statusLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusBarView = statusBarView;
    this.cardSearch = cardSearch;
    this.countryGroupHot = countryGroupHot;
    this.countryGroupAsia = countryGroupAsia;
    this.countryGroupEurope = countryGroupEurope;
    this.countryGroupAmerica = countryGroupAmerica;
    this.ivBanner = ivBanner;
    this.magicIndicator = magicIndicator;
    this.ivHeadline = ivHeadline;
    this.ivMore = ivMore;
    this.llTopBar = llTopBar;
  }

  /**
   * The library resolves the binding for fragment_home_discover through the given component, and
   * the cast assumes the view is that layout's root.
   */
  @Deprecated
  public static FragmentHomeDiscoverBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (FragmentHomeDiscoverBinding)bind(component, view, R.layout.fragment_home_discover);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the detached root to a
   * container itself.
   */
  @Deprecated
  @NonNull
  public static FragmentHomeDiscoverBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentHomeDiscoverBinding)inflateInternal(inflater, R.layout.fragment_home_discover, null, false, component);
  }

  /**
   * Same as bindWithComponent, with the default component.
   */
  public static FragmentHomeDiscoverBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as inflateWithComponent, with the default component.
   */
  @NonNull
  public static FragmentHomeDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
