/*
 * Abstract data-binding base for the dynamic topic detail screen layout. A concrete subclass hands
 * each view of that layout to the protected constructor once, and callers then reach the app bar,
 * header, indicator, refresh layout, toolbars and pager through final fields. The static inflate
 * and bind methods create or attach such a binding through the ViewDataBinding machinery, and the
 * one-argument forms use the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qualerix.androidx.international.widget.viewpager.RtlViewPager;
import com.qualerix.library_ui.widget.AppToolBar;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.home.dynamic.widget.DynamicTopicHeaderView;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;

public abstract class ActivityDynamicTopicDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final DynamicTopicHeaderView topicHeader;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppToolBar appToolBar;

  @NonNull
  public final RtlViewPager pager;

  /**
   * Passes the component, root and local field count up to ViewDataBinding before storing the
   * views. The fields are final, so each view reference is fixed for the life of the binding.
   */
  protected ActivityDynamicTopicDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, CoordinatorLayout coordinator,
      CollapsingToolbarLayout collapsingToolbar, ConstraintLayout container,
      DynamicTopicHeaderView topicHeader, AppCompatTextView title, MagicIndicator indicator,
      SwipeRefreshLayout refreshLayout, Toolbar toolbar, AppToolBar appToolBar,
      RtlViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.collapsingToolbar = collapsingToolbar;
    this.container = container;
    this.topicHeader = topicHeader;
    this.title = title;
    this.indicator = indicator;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.appToolBar = appToolBar;
    this.pager = pager;
  }

  @NonNull
  public static ActivityDynamicTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view that has already been inflated instead of inflating a new one, again with
   * the default component.
   */
  public static ActivityDynamicTopicDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDynamicTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates with a null parent and attachToParent false, so the returned root is detached and
    // the caller must add it to a view hierarchy itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_dynamic_topic_detail, null, false, component);
  }

  @Deprecated
  public static ActivityDynamicTopicDetailBinding bind(@NonNull View view, Object component) {
    // The cast relies on the binding created for activity_dynamic_topic_detail being of this type.
    return (ActivityDynamicTopicDetailBinding)bind(component, view, R.layout.activity_dynamic_topic_detail);
  }
}
