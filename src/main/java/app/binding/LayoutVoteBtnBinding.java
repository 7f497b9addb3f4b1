/*
 * Gives typed access to the icon and label of the layout_vote_btn layout through the data binding
 * library. A concrete subclass fills both fields in the constructor. The one-argument bind and
 * inflate forward to the deprecated two-argument forms with the default binding component, which
 * resolve the binding class from this layout's id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

public abstract class LayoutVoteBtnBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvLabel;

  protected LayoutVoteBtnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvLabel = tvLabel;
  }

  @Deprecated
  public static LayoutVoteBtnBinding bind(@NonNull View view, Object component) {
    // Binds a view that already exists; the layout id tells the library which binding to build,
    // and the result is cast to this base type.
    return (LayoutVoteBtnBinding) ViewDataBinding.bind(component, view, R.layout.layout_vote_btn);
  }

  @Deprecated
  @NonNull
  public static LayoutVoteBtnBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Creates a detached root with a null parent and no attachment, so the caller places it.
    return inflateInternal(inflater, R.layout.layout_vote_btn, null, false, component);
  }

  public static LayoutVoteBtnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutVoteBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
