/*
 * Abstract data-binding base for a layout holding a single image view. Its static bind and inflate
 * methods resolve the concrete binding class through the data binding library from the layout id
 * and the default binding component, then cast the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

public abstract class LayoutDynamicNinePictureBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ninePicture;

  /**
   * Subclasses supply the already located image view; the local field count goes straight to
   * ViewDataBinding for its observable-field tracking.
   */
  protected LayoutDynamicNinePictureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ninePicture) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ninePicture = ninePicture;
  }

  public static LayoutDynamicNinePictureBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDynamicNinePictureBinding bindWithComponent(@NonNull View view,
      Object component) {
    // The layout id tells the library which binding class to create for this view; the cast
    // assumes the view came from this layout.
    return (LayoutDynamicNinePictureBinding)bind(component, view, R.layout.layout_dynamic_nine_picture);
  }

  @NonNull
  public static LayoutDynamicNinePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDynamicNinePictureBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, Object component) {
    // Inflates with no parent and no attachment, returning a detached tree.
    return (LayoutDynamicNinePictureBinding)inflateInternal(inflater, R.layout.layout_dynamic_nine_picture, null, false, component);
  }
}
