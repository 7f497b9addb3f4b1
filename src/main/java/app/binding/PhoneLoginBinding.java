/*
 * Declares typed access to the views of activity_phone_login: phone and code inputs, a
 * country-code picker, a login button, a send-code text, clear and eye icons, and several labels
 * and layouts. A concrete subclass supplies the views to the protected constructor. Callers get an
 * instance through bind or inflate, which use DataBindingUtil's default component and cast the
 * base-class result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;
import com.noober.background.view.BLTextView;
import com.ixrovio.tmxq.R;

public abstract class PhoneLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button loginButton;

  @NonNull
  public final CountryCodePicker countryPicker;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final ImageView eyeImage;

  @NonNull
  public final LinearLayout countryLayout;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final BLTextView sendCodeText;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView protocolText;

  /**
   * Click-handling variable held for subclasses; it is not final and nothing in this class assigns
   * it, so it stays null until a subclass sets it.
   */
  protected View.OnClickListener clickListener;

  protected PhoneLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loginButton, CountryCodePicker countryPicker, EditText phoneEdit, EditText inputEdit,
      ImageView logoImage, ImageView bgImage, ImageView clearImage, ImageView eyeImage,
      LinearLayout countryLayout, LinearLayout phoneLayout, LinearLayout codeLayout,
      TextView titleText, BLTextView sendCodeText, TextView agreementText, TextView hintText,
      TextView protocolText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.countryPicker = countryPicker;
    this.phoneEdit = phoneEdit;
    this.inputEdit = inputEdit;
    this.logoImage = logoImage;
    this.bgImage = bgImage;
    this.clearImage = clearImage;
    this.eyeImage = eyeImage;
    this.countryLayout = countryLayout;
    this.phoneLayout = phoneLayout;
    this.codeLayout = codeLayout;
    this.titleText = titleText;
    this.sendCodeText = sendCodeText;
    this.agreementText = agreementText;
    this.hintText = hintText;
    this.protocolText = protocolText;
  }

  @Deprecated
  public static PhoneLoginBinding bindWith(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout ID selects which binding the library produces for the view, and the cast narrows
    // that result to this type.
    return (PhoneLoginBinding)bind(bindingComponent, view, R.layout.activity_phone_login);
  }

  @Deprecated
  @NonNull
  public static PhoneLoginBinding inflateWith(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (PhoneLoginBinding)inflateInternal(inflater, R.layout.activity_phone_login, null, false, bindingComponent);
  }

  public static PhoneLoginBinding bind(@NonNull View view) {
    return bindWith(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // inflate fetches the default component, which is null if none was ever set, and routes
    // through inflateWith.
    return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
  }
}
