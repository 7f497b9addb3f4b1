/*
 * Binds or inflates the layout dynamic_detail_item_empty through the data-binding library, and has
 * no view fields of its own. The four static factories form two pairs: bind and inflate fetch
 * DataBindingUtil's default component and delegate to bindWith and inflateWith, which pass that
 * component to the base class and cast the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

public abstract class EmptyDetailItemBinding extends ViewDataBinding {
  protected EmptyDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Deprecated
  public static EmptyDetailItemBinding bindWith(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (EmptyDetailItemBinding)bind(bindingComponent, view, R.layout.dynamic_detail_item_empty);
  }

  @Deprecated
  @NonNull
  public static EmptyDetailItemBinding inflateWith(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The layout is inflated with no parent and is not attached, so the caller must add the
    // returned root view itself.
    return (EmptyDetailItemBinding)inflateInternal(inflater, R.layout.dynamic_detail_item_empty, null, false, bindingComponent);
  }

  public static EmptyDetailItemBinding bind(@NonNull View view) {
    return bindWith(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EmptyDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
  }
}
