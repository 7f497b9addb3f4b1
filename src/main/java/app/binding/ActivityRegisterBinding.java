/*
 * Holds typed references to the views of the registration layout, plus a click-listener slot, and
 * produces instances either by inflating activity_register or by binding a view already inflated
 * from it. Both static paths go through ViewDataBinding with the default binding component. The
 * concrete subclass behind this abstract type supplies setClickListener and the rebinding logic.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.TitleBar;

/**
 * Abstract, so inflate and bind return the concrete class that the data binding library registers
 * for this layout, cast to this type.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final Button firstButton;
  @NonNull
  public final Button secondButton;
  @NonNull
  public final LinearLayout inputContainer;
  @NonNull
  public final EditText firstEditText;
  @NonNull
  public final EditText secondEditText;
  @NonNull
  public final EditText thirdEditText;
  @NonNull
  public final RelativeLayout firstLayout;
  @NonNull
  public final RelativeLayout secondLayout;
  @NonNull
  public final TitleBar titleBar;
  @NonNull
  public final RelativeLayout thirdLayout;
  @NonNull
  public final TextView firstText;
  @NonNull
  public final TextView secondText;
  @NonNull
  public final View divider;

  /**
   * Holds the listener last handed to the binding and is read when bindings run; it stays null
   * until a listener is supplied.
   */
  protected View.OnClickListener mClickListener;

  /**
   * The thirteen views come already resolved from the inflated tree and are stored in final
   * fields, so each reference is fixed for the life of the binding.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button firstButton, Button secondButton, LinearLayout inputContainer,
      EditText firstEditText, EditText secondEditText, EditText thirdEditText,
      RelativeLayout firstLayout, RelativeLayout secondLayout, TitleBar titleBar,
      RelativeLayout thirdLayout, TextView firstText, TextView secondText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.inputContainer = inputContainer;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.thirdEditText = thirdEditText;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.titleBar = titleBar;
    this.thirdLayout = thirdLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.divider = divider;
  }

  /**
   * Null is permitted by the annotation; how the listener reaches the views is left to the
   * concrete subclass.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToParent false, so the returned root is detached and
    // the caller must place it in a window or container.
    return (ActivityRegisterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The library matches the view against activity_register, so the view must be the root of a
    // tree inflated from that layout for this cast to hold.
    return (ActivityRegisterBinding)ViewDataBinding.bind(component, view, R.layout.activity_register);
  }
}
