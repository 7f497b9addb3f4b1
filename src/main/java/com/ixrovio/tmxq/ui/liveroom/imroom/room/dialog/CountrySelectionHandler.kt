/*
 * Country-pick callback that closes the popup window first and then forwards the chosen country to
 * the wrapped selection callback.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.widget.PopupWindow
import com.pelridor.xchat_core.liveroom.im.model.bean.CountryGroupInfo

internal class CountrySelectionHandler(
    private val popupWindow: PopupWindow,
    private val selected: (CountryGroupInfo.CountryListDTO) -> Unit
) : (CountryGroupInfo.CountryListDTO) -> Unit {

    override fun invoke(country: CountryGroupInfo.CountryListDTO) {
        popupWindow.dismiss()
        selected.invoke(country)
    }
}
