/*
 * Gives typed access to the buttons, text inputs and containers of the activity_register layout as
 * a data-binding class, and its concrete subclass supplies setClickHandler. Callers get an
 * instance from the static bind or inflate methods, which pass the layout id to ViewDataBinding so
 * the library creates the matching subclass. The one-argument overloads use DataBindingUtil's
 * default component, and the overloads that take a component are marked deprecated. The click
 * handler is a bindable variable kept in a protected field, so it is set through setClickHandler.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.TitleBar;

public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final Button registerButton;

  @NonNull
  public final Button sendCodeButton;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final View divider;

  @Bindable
  protected View.OnClickListener clickHandler;

  /**
   * The constructor takes more views than it stores. layoutCode, layoutPhone, titleView, rootView,
   * tvTitle and tvConfirmPassword are accepted and dropped, and layoutContent is filled from the
   * layoutPassword argument.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button registerButton, Button sendCodeButton, LinearLayout layoutCode, EditText phoneInput,
      EditText codeInput, EditText passwordInput, RelativeLayout layoutPassword,
      RelativeLayout layoutPhone, TitleBar titleView, RelativeLayout rootView, TextView tvTitle,
      TextView tvConfirmPassword, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.registerButton = registerButton;
    this.sendCodeButton = sendCodeButton;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.passwordInput = passwordInput;
    this.layoutContent = layoutPassword;
    this.divider = divider;
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRegisterBinding) ViewDataBinding.bind(component, view, R.layout.activity_register);
  }

  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal gets a null parent and attach set to false, so the returned root has no
    // parent layout params and is attached nowhere until the caller adds it.
    return (ActivityRegisterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setClickHandler(
      @Nullable View.OnClickListener clickHandler);
}
