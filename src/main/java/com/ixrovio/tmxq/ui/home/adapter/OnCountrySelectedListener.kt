/*
 * Callback that receives the chosen country; the info passed may be null.
 */
package com.ixrovio.tmxq.ui.home.adapter

import com.pelridor.xchat_core.user.bean.CountryInfo

interface OnCountrySelectedListener {
    fun onCountrySelected(info: CountryInfo?)
}
