/*
 * Gives typed access to a LottieAnimationView and a DrawableTextView in the
 * layout_widget_lucky_pound layout, obtained through the data binding library with the default or
 * a supplied component.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

/**
 * Declares no variables or setters, so an instance carries only the two view references and the
 * root kept by ViewDataBinding.
 */
public abstract class LayoutWidgetLuckyPoundBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animView;

  @NonNull
  public final DrawableTextView actionText;

  protected LayoutWidgetLuckyPoundBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView animView, DrawableTextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animView = animView;
    this.actionText = actionText;
  }

  @NonNull
  public static LayoutWidgetLuckyPoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutWidgetLuckyPoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view comes back detached and the caller must attach getRoot()
    // itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_widget_lucky_pound, null, false, component);
  }

  public static LayoutWidgetLuckyPoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutWidgetLuckyPoundBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only if the view is the root of layout_widget_lucky_pound.
    return (LayoutWidgetLuckyPoundBinding)bind(component, view, R.layout.layout_widget_lucky_pound);
  }
}
