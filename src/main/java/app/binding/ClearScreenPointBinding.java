/*
 * Declares the abstract data-binding holder for the layout_widget_clear_screen_point layout,
 * exposing its image and text views. The static factories return concrete subclasses that
 * ViewDataBinding picks from the layout id. bind and inflate pass the default binding component,
 * while the deprecated bindWith and inflateWith take one explicitly.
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

public abstract class ClearScreenPointBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView pointImage;

  @NonNull
  public final AppCompatTextView pointText;

  protected ClearScreenPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView pointImage, AppCompatTextView pointText) {
    // _localFieldCount goes to ViewDataBinding, which sizes its tracking of observed local fields
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.pointImage = pointImage;
    this.pointText = pointText;
  }

  @Deprecated
  public static ClearScreenPointBinding bindWith(@NonNull View view, Object bindingComponent) {
    // ViewDataBinding selects the concrete binding from the layout id, so the view passed in
    // should be the root of this layout.
    return (ClearScreenPointBinding)ViewDataBinding.bind(bindingComponent, view,R.layout.layout_widget_clear_screen_point);
  }

  @Deprecated
  @NonNull
  public static ClearScreenPointBinding inflateWith(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // itself.
    return (ClearScreenPointBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_widget_clear_screen_point, null, false, bindingComponent);
  }

  public static ClearScreenPointBinding bind(@NonNull View view) {
    return bindWith(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ClearScreenPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
  }
}
