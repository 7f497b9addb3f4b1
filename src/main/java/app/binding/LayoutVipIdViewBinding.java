/*
 * Gives typed access to the layout_vip_id_view views: a guideline, two images, two spaces and a
 * drawable text view. A subclass passes these views in through the protected constructor, and the
 * static bind and inflate methods leave the choice of that subclass to the data binding runtime.
 * Unlike the shorter overloads, the root-aware inflate lets callers choose a parent and whether to
 * attach to it. Each overload without a component argument uses DataBindingUtil's default
 * component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

/**
 * Holds the views of the VIP id layout, with the subclass passing them in through the constructor.
 */
public abstract class LayoutVipIdViewBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView imageViewOne;

  @NonNull
  public final AppCompatImageView imageViewTwo;

  @NonNull
  public final DrawableTextView drawableTextView;

  @NonNull
  public final Space spaceOne;

  @NonNull
  public final Space spaceTwo;

  /**
   * The two spaces come before the drawable text view here, unlike the field order, so subclasses
   * must pass arguments in this parameter order.
   */
  protected LayoutVipIdViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, AppCompatImageView imageViewOne, AppCompatImageView imageViewTwo,
      Space spaceOne, Space spaceTwo, DrawableTextView drawableTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.imageViewOne = imageViewOne;
    this.imageViewTwo = imageViewTwo;
    this.spaceOne = spaceOne;
    this.spaceTwo = spaceTwo;
    this.drawableTextView = drawableTextView;
  }

  @Deprecated
  public static LayoutVipIdViewBinding bind(@NonNull View view, Object component) {
    // The runtime matches the view to this layout id and returns its binding, and the cast narrows
    // it to this type.
    return (LayoutVipIdViewBinding)bind(component, view, R.layout.layout_vip_id_view);
  }

  @NonNull
  public static LayoutVipIdViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutVipIdViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passing a parent lets the root get layout params from it; attachToRoot decides whether the
    // root is also added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVipIdViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_vip_id_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutVipIdViewBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // No parent and no attaching, so the caller must add the returned root to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_vip_id_view, null, false, component);
  }

  @NonNull
  public static LayoutVipIdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
