/*
 * Declares the abstract data-binding holder for the checkbox_faceu layout, exposing one text view
 * and two image views. Its static factories return a concrete subclass that ViewDataBinding
 * selects from the layout id. bind and inflate pass the default binding component; the deprecated
 * bindWith and inflateWith accept one from the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

public abstract class FaceuCheckboxBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatImageView iconLeft;

  @NonNull
  public final AppCompatImageView iconRight;

  protected FaceuCheckboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView labelText, AppCompatImageView iconLeft, AppCompatImageView iconRight) {
    // _localFieldCount is passed through to ViewDataBinding, which sets up its tracking of
    // observed local fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.labelText = labelText;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
  }

  @Deprecated
  public static FaceuCheckboxBinding bindWith(@NonNull View view, Object bindingComponent) {
    // ViewDataBinding chooses the concrete binding by the layout id, so the view given should be
    // the root of this layout.
    return (FaceuCheckboxBinding)ViewDataBinding.bind(bindingComponent, view,R.layout.checkbox_faceu);
  }

  @Deprecated
  @NonNull
  public static FaceuCheckboxBinding inflateWith(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with no parent and without attaching, so the returned root is detached until the
    // caller adds it.
    return (FaceuCheckboxBinding)ViewDataBinding.inflateInternal(inflater, R.layout.checkbox_faceu, null, false, bindingComponent);
  }

  public static FaceuCheckboxBinding bind(@NonNull View view) {
    return bindWith(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FaceuCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
  }
}
