/*
 * Binds ExchangeVerificationDialog's code input field, get-SMS button and submit button from an
 * inflated view tree, and later clears them. The constructor casts each view found by id into the
 * dialog's fields. unbind nulls those three fields and drops the target, so it works only once.
 */
package com.ixrovio.tmxq.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.tmxq.R;

public class ExchangeVerificationDialog_ViewBinding implements Unbinder {
  private ExchangeVerificationDialog target;

  @UiThread
  public ExchangeVerificationDialog_ViewBinding(ExchangeVerificationDialog target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes binding fail, and the quoted field text shows up in
    // the error.
    target.edtExchangeVerification = Utils.findRequiredViewAsType(source, R.id.edt_exchange_verification, "field 'edtExchangeVerification'", EditText.class);
    target.buExchangeVerificationGetSms = Utils.findRequiredViewAsType(source, R.id.bu_exchange_verification_get_sms, "field 'buExchangeVerificationGetSms'", Button.class);
    target.buExchangeVerificationSubmit = Utils.findRequiredViewAsType(source, R.id.bu_exchange_verification_submit, "field 'buExchangeVerificationSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeVerificationDialog target = this.target;
    // Clearing the target here means a second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtExchangeVerification = null;
    target.buExchangeVerificationGetSms = null;
    target.buExchangeVerificationSubmit = null;
  }
}
