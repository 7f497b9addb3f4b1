/*
 * Declares the data-binding base for the dynamic detail item layout, exposing its image, radio
 * button, emoji text, content text and time text views. ViewDataBinding.inflateInternal and bind
 * choose the concrete implementation from the layout ID. Every factory method ends up passing the
 * dynamic_detail_item layout ID with either an explicit or the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualerix.library_ui.widget.EmojiTextView;
import com.ixrovio.tmxq.R;

public abstract class DynamicDetailItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final EmojiTextView emojiText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView timeText;

  protected DynamicDetailItemBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView imageView, RadioButton radioButton, EmojiTextView emojiText, TextView contentText,
      TextView timeText) {
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.radioButton = radioButton;
    this.emojiText = emojiText;
    this.contentText = contentText;
    this.timeText = timeText;
  }

  @Deprecated
  @NonNull
  public static DynamicDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with no parent and without attaching, so no container supplies layout params for
    // the root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dynamic_detail_item, null, false, bindingComponent);
  }

  public static DynamicDetailItemBinding bind(@NonNull View view) {
    // The one-argument overloads route through the deprecated ones, passing DataBindingUtil.getDefaultComponent() as
    // the component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DynamicDetailItemBinding bind(@NonNull View view, Object bindingComponent) {
    // The cast relies on the framework returning a binding of this type for dynamic_detail_item; a
    // view inflated from another layout would not match.
    return (DynamicDetailItemBinding) bind(bindingComponent, view, R.layout.dynamic_detail_item);
  }

  @NonNull
  public static DynamicDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
