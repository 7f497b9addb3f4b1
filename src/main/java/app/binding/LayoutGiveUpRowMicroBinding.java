/*
 * Abstract data-binding holder for the layout_give_up_row_micro layout, holding two
 * DrawableTextView buttons plus title and subtitle text views set once in the constructor. Its
 * inflate and bind entry points forward to the ViewDataBinding helpers with the default component
 * and return the result as this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

public abstract class LayoutGiveUpRowMicroBinding extends ViewDataBinding {
  @NonNull
  public final DrawableTextView primaryButton;

  @NonNull
  public final DrawableTextView secondaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  protected LayoutGiveUpRowMicroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawableTextView primaryButton, DrawableTextView secondaryButton, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static LayoutGiveUpRowMicroBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is whatever was registered with DataBindingUtil.setDefaultComponent,
    // or null if nothing was.
    return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutGiveUpRowMicroBinding inflateInternal(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller adds the returned root to its container.
    return ViewDataBinding.<LayoutGiveUpRowMicroBinding>inflateInternal(inflater, R.layout.layout_give_up_row_micro, null, false, component);
  }

  public static LayoutGiveUpRowMicroBinding bind(@NonNull View view) {
    return bindInternal(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutGiveUpRowMicroBinding bindInternal(@NonNull View view,
      @Nullable Object component) {
    // The view must come from layout_give_up_row_micro for this cast to hold.
    return (LayoutGiveUpRowMicroBinding)bind(component, view, R.layout.layout_give_up_row_micro);
  }
}
