/*
 * Abstract data binding for the minimized-room float layout. It holds the avatar, close button,
 * running indicator and two text views as final fields, each set once by the constructor. bind and
 * inflate both use the default DataBindingComponent and cast what ViewDataBinding returns for
 * R.layout.layout_widget_minimize to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

/**
 * Data binding base for R.layout.layout_widget_minimize (the minimized-room float): its
 * implementation is ProfileHeaderBinding, which DataBinderMapperImpl returns for this layout.
 */
public abstract class BaseDataBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final ImageView ivRunning;

  @NonNull
  public final AppCompatTextView tvErbanNo;

  @NonNull
  public final AppCompatTextView tvTitle;

  protected BaseDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView ivAvatar, AppCompatImageView closeView, ImageView ivRunning,
      AppCompatTextView tvErbanNo, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.closeView = closeView;
    this.ivRunning = ivRunning;
    this.tvErbanNo = tvErbanNo;
    this.tvTitle = tvTitle;
  }

  /**
   * view must be the root inflated from layout_widget_minimize, because bind reads its layout tag
   * to choose the implementation.
   */
  public static BaseDataBinding bind(@NonNull View view) {
    return (BaseDataBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_widget_minimize);
  }

  @NonNull
  public static BaseDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller adds getRoot() wherever the float
    // is shown.
    return (BaseDataBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_widget_minimize, null, false, DataBindingUtil.getDefaultComponent());
  }
}
