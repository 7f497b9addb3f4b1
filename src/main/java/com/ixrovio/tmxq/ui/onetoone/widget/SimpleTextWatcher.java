/*
 * Abstract TextWatcher that gives empty bodies for beforeTextChanged and afterTextChanged, so a
 * subclass only has to implement onTextChanged.
 */
package com.ixrovio.tmxq.ui.onetoone.widget;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
