/*
 * Exposes the single count TextView of the dynamic_detail_count_item layout and offers static
 * inflate and bind entry points through the data binding library. The one-argument forms supply
 * the default binding component and delegate to the deprecated forms, which resolve the binding
 * class by layout id and cast it to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DynamicDetailCountItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView countView;

  protected DynamicDetailCountItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          TextView countView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countView = countView;
  }

  @Deprecated
  public static DynamicDetailCountItemBinding bind(@NonNull View view, Object component) {
    // The cast assumes the view's layout maps to a subclass of this binding; the same layout id is
    // used by inflate below.
    return   (DynamicDetailCountItemBinding) ViewDataBinding.bind(component, view, com.ixrovio.tmxq.R.layout.dynamic_detail_count_item);
  }

  @Deprecated
  @NonNull
  public static DynamicDetailCountItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      Object component) {
    // No parent and no attachment, so the caller must add the returned root to a view tree.
    return inflateInternal(inflater, com.ixrovio.tmxq.R.layout.dynamic_detail_count_item, null, false, component);
  }

  public static DynamicDetailCountItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DynamicDetailCountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
