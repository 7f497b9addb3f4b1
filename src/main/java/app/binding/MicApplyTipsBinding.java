/*
 * Abstract data-binding base exposing the image and text views of the layout_mic_apply_tips
 * layout. Its static helpers pass through ViewDataBinding with the default DataBindingComponent,
 * and the data-binding library picks the concrete instance from the layout ID. The two-argument
 * overloads take an explicit component and are marked deprecated.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrovio.tmxq.R;

public abstract class MicApplyTipsBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView tipImage;

  @NonNull
  public final AppCompatTextView tipText;

  protected MicApplyTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView tipImage, AppCompatTextView tipText) {
    // The fields are final and are set here, once, by whichever subclass the library creates.
    super(_bindingComponent, _root, _localFieldCount);
    this.tipImage = tipImage;
    this.tipText = tipText;
  }

  @NonNull
  public static MicApplyTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return MicApplyTipsBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MicApplyTipsBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // No parent and no attach, so the inflated root has no parent layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_mic_apply_tips, null, false, component);
  }

  public static MicApplyTipsBinding bind(@NonNull View view) {
    return MicApplyTipsBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MicApplyTipsBinding bind(@NonNull View view, Object component) {
    // The cast assumes the view comes from layout_mic_apply_tips; ViewDataBinding.bind resolves
    // the binding from that layout ID.
    return (MicApplyTipsBinding) ViewDataBinding.bind(component, view, R.layout.layout_mic_apply_tips);
  }
}
