/*
 * Holds typed references to the five views of layout_dynamic_recommend_list and creates instances
 * through the data binding library, either by inflating the layout or by binding a view already
 * inflated from it. The one-argument factories pass the default component to the deprecated
 * two-argument forms, which do the actual work.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixrovio.tmxq.R;

/**
 * Abstract: the concrete subclass registered for this layout is what the factories return after
 * the cast.
 */
public abstract class LayoutDynamicRecommendListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final SwipeRefreshLayout refreshLayout;
  @NonNull
  public final TextView emptyText;

  /**
   * Stores the five views handed over by the subclass constructor in final fields that never
   * change afterwards.
   */
  protected LayoutDynamicRecommendListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backImage, LinearLayout container,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.container = container;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyText;
  }

  @NonNull
  public static LayoutDynamicRecommendListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which may be null if none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutDynamicRecommendListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDynamicRecommendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToParent false mean the root comes back detached, with no
    // container-derived layout params.
    return (LayoutDynamicRecommendListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_dynamic_recommend_list, null, false, component);
  }

  @Deprecated
  public static LayoutDynamicRecommendListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library checks the view against layout_dynamic_recommend_list, so the view must be the
    // root of such a tree.
    return (LayoutDynamicRecommendListBinding)ViewDataBinding.bind(component, view, R.layout.layout_dynamic_recommend_list);
  }
}
