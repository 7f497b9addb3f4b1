/*
 * Abstract data-binding class for the layout_widget_hour_rank layout, holding its drawable text
 * view, app-compat image view and text view. The static inflate and bind methods either create
 * that layout or attach to an existing view, using DataBindingUtil's default component when none
 * is given. A concrete subclass supplies the binding logic.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

public abstract class WidgetHourRankBinding extends ViewDataBinding {
  @NonNull
  public final DrawableTextView drawableText;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Protected, so only a subclass calls it, passing the views it has already found in the tree.
   */
  protected WidgetHourRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawableTextView drawableText, AppCompatImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawableText = drawableText;
    this.imageView = imageView;
    this.textView = textView;
  }

  @NonNull
  public static WidgetHourRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WidgetHourRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflated without a parent and without attaching, so the caller must add getRoot() to a
    // container, and no parent's layout params are applied to the root.
    return ViewDataBinding.<WidgetHourRankBinding>inflateInternal(inflater, R.layout.layout_widget_hour_rank, null, false, _bindingComponent);
  }

  public static WidgetHourRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetHourRankBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The layout id lets the lookup pick the binding for this layout, and the cast assumes the
    // view was inflated from layout_widget_hour_rank.
    return (WidgetHourRankBinding)bind(_bindingComponent, view, R.layout.layout_widget_hour_rank);
  }
}
