/*
 * Abstract data binding base for the dialog_micro_apply_list layout. Its only exposed field is
 * constraintLayout24. Its static inflate and bind methods delegate to ViewDataBinding with the
 * default component and cast the result for this layout id.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

public abstract class DialogMicroApplyListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout24;

  /**
   * Takes six view arguments after the base ones, in a fixed positional order, and stores only the
   * second of them.
   */
  protected DialogMicroApplyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeImg, ConstraintLayout constraintLayout24, RecyclerView list,
      SwitchCompat switchCompat, AppCompatTextView tvTitle, AppCompatTextView txtTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout24 = constraintLayout24;
  }

  @NonNull
  public static DialogMicroApplyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMicroApplyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root to a container
    // itself.
    return ViewDataBinding.<DialogMicroApplyListBinding>inflateInternal(inflater, R.layout.dialog_micro_apply_list, null, false, component);
  }

  public static DialogMicroApplyListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMicroApplyListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires that view was inflated from dialog_micro_apply_list.
    return (DialogMicroApplyListBinding)bind(component, view, R.layout.dialog_micro_apply_list);
  }
}
