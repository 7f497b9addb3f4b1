/*
 * Holds the container, name and count views of the fragment_dynamic_list_topic_item layout for
 * items built with data binding. The views reach the final fields through the protected
 * constructor, which the library's concrete subclass calls. Every public factory ends in the
 * library with this layout's id: bind wraps an existing view and inflate creates a detached one,
 * and each one-argument form supplies the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

public abstract class FragmentDynamicListTopicItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView countText;

  protected FragmentDynamicListTopicItemBinding(Object _bindingComponent, View _root,
                                                int _localFieldCount, LinearLayout container, TextView nameText, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.nameText = nameText;
    this.countText = countText;
  }

  @Deprecated
  public static FragmentDynamicListTopicItemBinding bind(@NonNull View view, Object component) {
    // Works on a view that was already inflated from this layout rather than inflating a new one;
    // the library chooses the binding class from the layout id.
    return (FragmentDynamicListTopicItemBinding) ViewDataBinding.bind(component, view, R.layout.fragment_dynamic_list_topic_item);
  }

  @Deprecated
  @NonNull
  public static FragmentDynamicListTopicItemBinding inflate(@NonNull LayoutInflater inflater,
                                                            Object component) {
    // A null parent with attach false gives a root with no layout params from a parent until it is
    // added to one.
    return inflateInternal(inflater, R.layout.fragment_dynamic_list_topic_item, null, false, component);
  }

  public static FragmentDynamicListTopicItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDynamicListTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
