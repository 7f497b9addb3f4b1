/*
 * Single-method callback receiving the selected CountryInfo.
 */
package com.ixrovio.tmxq.ui.home.adapter;

import com.pelridor.xchat_core.user.bean.CountryInfo;

public interface OnCountrySelectListener {
    void onCountrySelected(CountryInfo country);
}
