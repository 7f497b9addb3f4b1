/*
 * Maps a country group to its countries' icons in list order. A null country list gives null, not
 * an empty list.
 */
package com.ixrovio.tmxq.ui.home

import com.pelridor.xchat_core.liveroom.im.model.bean.CountryGroupInfo

class CountryIconUtil {


    companion object{
        @JvmStatic
        fun getCountryIcons(countryGroupInfo: CountryGroupInfo):List<String>?{
            return countryGroupInfo.countryList?.map {
                it.countryIcon
            }
        }
    }


}
