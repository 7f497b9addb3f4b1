/*
 * Holds typed references to the views of the activity_forget_psw layout through the data binding
 * library. Callers get an instance from inflate, which builds the view tree without attaching it,
 * or from bind on a root that already exists. They then pass a click listener through
 * setClickListener, whose concrete subclass decides how the listener reaches the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.TitleBar;

public abstract class ActivityForgetPswBinding extends ViewDataBinding {
  @NonNull
  public final BLTextView getCodeButton;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final BLEditText codeInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final BLTextView submitButton;

  @NonNull
  public final TextView tipText;

  /**
   * Slot for the subclass's setClickListener implementation to keep the listener; nothing in this
   * class reads or writes it.
   */
  protected View.OnClickListener clickListener;

  protected ActivityForgetPswBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLTextView getCodeButton, CountryCodePicker countryCodePicker, EditText phoneInput,
      BLEditText codeInput, EditText passwordInput, TitleBar titleBar, BLTextView submitButton,
      TextView tipText) {
    // The local field count goes to ViewDataBinding, which sizes its tracking of observable fields
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.getCodeButton = getCodeButton;
    this.countryCodePicker = countryCodePicker;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.passwordInput = passwordInput;
    this.titleBar = titleBar;
    this.submitButton = submitButton;
    this.tipText = tipText;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);

  @NonNull
  public static ActivityForgetPswBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityForgetPswBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Null parent and false mean the root is not added anywhere; the caller attaches it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_forget_psw, null, false, component);
  }

  public static ActivityForgetPswBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForgetPswBinding bind(@NonNull View view, Object component) {
    // The cast holds only when the view's layout maps to this binding, since ViewDataBinding.bind
    // looks the binding up by the given layout id.
    return (ActivityForgetPswBinding) ViewDataBinding.bind(component, view, R.layout.activity_forget_psw);
  }
}
