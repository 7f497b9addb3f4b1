/*
 * Exposes the views of layout_widget_pk_connect through the data binding library: an action
 * button, two icons and a status text. The constructor is called by the binding machinery with
 * views already resolved. inflate and bind pass the layout id to ViewDataBinding, which creates or
 * finds the concrete binding. The one-argument overloads supply the default binding component.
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

public abstract class PkConnectBinding extends ViewDataBinding {
  @NonNull
  public final DrawableTextView actionButton;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final AppCompatTextView statusText;

  protected PkConnectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawableTextView actionButton, AppCompatImageView leftIcon, AppCompatImageView rightIcon,
      AppCompatTextView statusText) {
    // The superclass keeps the root and component needed for later binding work.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.statusText = statusText;
  }

  @NonNull
  public static PkConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // getDefaultComponent yields the app's default binding component or null when none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PkConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach create the widget standalone; the caller adds the root to a
    // container.
    return ViewDataBinding.<PkConnectBinding>inflateInternal(inflater, R.layout.layout_widget_pk_connect, null, false, component);
  }

  public static PkConnectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PkConnectBinding bind(@NonNull View view, @Nullable Object component) {
    // The view and layout id are handed to the library's bind and the result is cast to this type.
    return (PkConnectBinding)bind(component, view, R.layout.layout_widget_pk_connect);
  }
}
