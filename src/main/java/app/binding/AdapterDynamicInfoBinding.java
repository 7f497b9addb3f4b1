/*
 * Abstract data-binding holder for the adapter_dynamic_info_item_topic layout, exposing a title
 * text, a content text and a RecyclerView that a subclass passes to the protected constructor. The
 * static inflate and bind methods delegate to the data binding library with the default component
 * and cast the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

public abstract class AdapterDynamicInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  protected AdapterDynamicInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView titleText, TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.contentText = contentText;
  }

  @NonNull
  public static AdapterDynamicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterDynamicInfoBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and no attachment, so the returned root carries no parent layout
    // params.
    return (AdapterDynamicInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_dynamic_info_item_topic, null, false, component);
  }

  public static AdapterDynamicInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterDynamicInfoBinding bind(@NonNull View view, Object component) {
    // The library chooses the binding registered for this layout id; the cast expects an instance
    // of this class or a subclass.
    return (AdapterDynamicInfoBinding)bind(component, view, R.layout.adapter_dynamic_info_item_topic);
  }
}
