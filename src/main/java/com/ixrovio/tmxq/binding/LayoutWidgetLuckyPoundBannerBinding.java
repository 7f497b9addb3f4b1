/*
 * Data-binding holder for the lucky pound banner widget layout, exposing its left and right
 * images, a drawable-capable text button and a text label. It declares no bindable variables, so
 * callers set content directly on the views. Instances come from inflating the layout or binding
 * an already inflated view, with the default binding component unless one is supplied.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

public abstract class LayoutWidgetLuckyPoundBannerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageLeft;

  @NonNull
  public final AppCompatImageView imageRight;

  @NonNull
  public final DrawableTextView textButton;

  @NonNull
  public final AppCompatTextView textLabel;

  /**
   * _localFieldCount is passed through to ViewDataBinding, which sizes its tracking of observed
   * fields from it.
   */
  protected LayoutWidgetLuckyPoundBannerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imageLeft, AppCompatImageView imageRight,
      DrawableTextView textButton, AppCompatTextView textLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.textButton = textButton;
    this.textLabel = textLabel;
  }

  @NonNull
  public static LayoutWidgetLuckyPoundBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutWidgetLuckyPoundBannerBinding inflateWith(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root, since no parent is given and attach is false.
    return ViewDataBinding.<LayoutWidgetLuckyPoundBannerBinding>inflateInternal(inflater, R.layout.layout_widget_lucky_pound_banner, null, false, component);
  }

  public static LayoutWidgetLuckyPoundBannerBinding bind(@NonNull View view) {
    return bindWith(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutWidgetLuckyPoundBannerBinding bindWith(@NonNull View view,
                                                      @Nullable Object component) {
    // The view must come from layout_widget_lucky_pound_banner for the cast to hold.
    return (LayoutWidgetLuckyPoundBannerBinding) ViewDataBinding.bind(component, view, R.layout.layout_widget_lucky_pound_banner);
  }
}
