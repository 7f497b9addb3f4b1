/*
 * Holds typed references to the six views of the interactive_list_item layout and produces
 * instances by inflating that layout or by binding an existing view from it. Both paths defer to
 * ViewDataBinding with the default component, and the concrete subclass registered for the layout
 * is what is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrovio.tmxq.R;

/**
 * Abstract, so inflate and bind return the concrete binding the library maps to
 * interactive_list_item.
 */
public abstract class InteractiveListItemBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView roundedImage;
  @NonNull
  public final ImageView firstImage;
  @NonNull
  public final ImageView secondImage;
  @NonNull
  public final TextView firstText;
  @NonNull
  public final TextView secondText;
  @NonNull
  public final TextView thirdText;

  /**
   * The views arrive already resolved and are stored once in final fields.
   */
  protected InteractiveListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView roundedImage, ImageView firstImage, ImageView secondImage,
      TextView firstText, TextView secondText, TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roundedImage = roundedImage;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @NonNull
  public static InteractiveListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which is whatever was set through DataBindingUtil and may be
    // null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static InteractiveListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InteractiveListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root to a list or
    // container.
    return (InteractiveListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.interactive_list_item, null, false, component);
  }

  @Deprecated
  public static InteractiveListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from interactive_list_item for the library to
    // return this type.
    return (InteractiveListItemBinding)ViewDataBinding.bind(component, view, R.layout.interactive_list_item);
  }
}
