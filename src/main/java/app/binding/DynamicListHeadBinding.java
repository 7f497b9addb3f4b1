/*
 * Declares the data-binding holder for the dynamic_list_head layout, with a Banner, a
 * BLConstraintLayout and a TextView. inflate and bind go through ViewDataBinding, which returns
 * the concrete subclass. They use DataBindingUtil's default component unless one is passed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLConstraintLayout;
import com.youth.banner.Banner;
import com.ixrovio.tmxq.R;

public abstract class DynamicListHeadBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerText;
  /**
   * Protected; the subclass supplies the views it found, and _localFieldCount is the number of
   * observable fields it tracks.
   */
  protected DynamicListHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, BLConstraintLayout headerLayout, TextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.headerLayout = headerLayout;
    this.headerText = headerText;
  }

  @NonNull
  public static DynamicListHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DynamicListHeadBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates detached, with a null parent and no attachment.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dynamic_list_head, null, false, component);
  }

  public static DynamicListHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DynamicListHeadBinding bind(@NonNull View view, Object component) {
    // The cast relies on the layout ID mapping to this binding type.
    return (DynamicListHeadBinding) ViewDataBinding.bind(component, view, R.layout.dynamic_list_head);
  }

  @NonNull
  public final Banner banner;

  @NonNull
  public final BLConstraintLayout headerLayout;
}
