/*
 * Keeps a replaceable, possibly null list of country groups and looks up a group id by position;
 * the companion helper pulls the icon of each country in a group.
 */
package com.ixrovio.tmxq.ui.home

import com.pelridor.xchat_core.liveroom.im.model.bean.CountryGroupInfo

class CountryGroupHelper {

    private var countryGroups: List<CountryGroupInfo>? = null

    fun getGroupIdAt(index: Int): String {
        // Returns "0" when no list is set or the group's id is null; an index outside the list
        // throws.
        return countryGroups?.get(index)?.groupId ?: "0"
    }

    fun getCountryGroups(): List<CountryGroupInfo>? {
        return countryGroups
    }

    fun setCountryGroups(countryGroups: List<CountryGroupInfo>?) {
        this.countryGroups = countryGroups
    }

    companion object {

        @JvmStatic
        fun getCountryIcons(countryGroupInfo: CountryGroupInfo): List<String?>? {
            // Null when the group has no country list; otherwise one icon per country, in list
            // order.
            return countryGroupInfo.countryList?.let { list ->
                list.map { dto ->
                    dto.countryIcon
                }
            }
        }
    }
}
