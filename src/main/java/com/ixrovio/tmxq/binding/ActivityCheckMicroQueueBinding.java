/*
 * Ties the check-micro-queue activity layout to a data-binding object that exposes its title text
 * view and a bindable click listener. The static factories either inflate that layout or wrap a
 * view that is already inflated. Both routes fall back to the process-wide default binding
 * component when none is given.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.TitleBar;

public abstract class ActivityCheckMicroQueueBinding extends ViewDataBinding {
  /**
   * The layout's expressions read this listener. Only the abstract setter below changes it, so
   * storing it and triggering a rebind are left to the concrete subclass.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @NonNull
  public final TextView titleText;

  protected ActivityCheckMicroQueueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TitleBar micQueueTitle, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static ActivityCheckMicroQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCheckMicroQueueBinding inflateWith(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root is detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<ActivityCheckMicroQueueBinding>inflateInternal(inflater, R.layout.activity_check_micro_queue, null, false, component);
  }

  public static ActivityCheckMicroQueueBinding bind(@NonNull View view) {
    return bindWith(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCheckMicroQueueBinding bindWith(@NonNull View view,
                                                 @Nullable Object component) {
    return (ActivityCheckMicroQueueBinding) ViewDataBinding.bind(component, view, R.layout.activity_check_micro_queue);
  }
}
