/*
 * Abstract data-binding holder for the dynamic_topic_list_item layout, exposing a rounded image
 * and three text views as final fields set once by the constructor. The static inflate and bind
 * entry points pass the default binding component on to the ViewDataBinding helpers and return the
 * result as this class, so callers get the child views without any lookups of their own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrovio.tmxq.R;

public abstract class DynamicTopicListItemBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  protected DynamicTopicListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView roundedImage, TextView primaryText, TextView secondaryText,
      TextView tertiaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roundedImage = roundedImage;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  @NonNull
  public static DynamicTopicListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DynamicTopicListItemBinding inflateInternal(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root in
    // a container itself.
    return ViewDataBinding.<DynamicTopicListItemBinding>inflateInternal(inflater, R.layout.dynamic_topic_list_item, null, false, component);
  }

  public static DynamicTopicListItemBinding bind(@NonNull View view) {
    return bindInternal(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DynamicTopicListItemBinding bindInternal(@NonNull View view,
      @Nullable Object component) {
    // The cast expects a view that was inflated from dynamic_topic_list_item.
    return (DynamicTopicListItemBinding)bind(component, view, R.layout.dynamic_topic_list_item);
  }
}
