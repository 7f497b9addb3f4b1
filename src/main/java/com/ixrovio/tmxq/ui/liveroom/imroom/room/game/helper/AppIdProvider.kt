/*
 * Chooses an AppCredentials pair from a country code. Debug builds always get debugCredentials and
 * never build the maps. Otherwise the code is looked up in countryGroups to get a group name, and
 * that name is looked up in groupCredentials. Both maps are filled on first use.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.game.helper

import com.pelridor.erban.libcommon.utils.config.BasicConfig

object AppIdProvider {
    class AppCredentials(val appId: String, val appKey: String)

    private val ybCountryCodes = listOf(
        "IN", "PK"
    )
    /**
     * Lookup is an exact, case-sensitive match, so Turkey and Cyprus are listed under both their
     * two-letter ("TR", "CY") and three-letter ("TUR", "CYP") codes.
     */
    private val zdbCountryCodes = listOf(
        "SA", "IR", "IQ", "KW", "AE", "OM", "QA", "BH", "TUR", "TR", "IL", "PS", "SY", "LB", "JO", "YE",
        "CYP", "CY", "EG", "LY", "TN", "DZ", "MA"
    )
    private val dnyCountryCodes = listOf(
        "VN", "LA", "KH", "TH", "MM", "MY", "SG", "ID", "BN", "PH", "TL"
    )
    private val debugCredentials = AppCredentials(
        "YOUR_APP_ID_1",
        "YOUR_APP_KEY_1"
    )

    private val ybCredentials = AppCredentials(
        "YOUR_APP_ID_2",
        "YOUR_APP_KEY_2"
    )
    private val zdbCredentials = AppCredentials(
        "YOUR_APP_ID_3",
        "YOUR_APP_KEY_3"
    )

    private val dnyCredentials = AppCredentials(
        "YOUR_APP_ID_1",
        "YOUR_APP_KEY_1"
    )

    /**
     * Maps each listed country code to "YB", "ZDB" or "DNY". groupCredentials uses those same
     * names as keys.
     */
    private val countryGroups: HashMap<String, String> = HashMap<String, String>()
    private val groupCredentials: HashMap<String, AppCredentials> = HashMap<String, AppCredentials>()

    /**
     * Each map is filled only while it is empty, so later calls skip the loops. If a code appeared
     * in two lists, the later loop's group would win.
     */
    private fun initMaps() {
        if (countryGroups.isEmpty()) {
            for (code in ybCountryCodes) {
                countryGroups[code] = "YB"
            }
            for (code in zdbCountryCodes) {
                countryGroups[code] = "ZDB"
            }
            for (code in dnyCountryCodes) {
                countryGroups[code] = "DNY"
            }
        }
        if (groupCredentials.isEmpty()) {
            groupCredentials["YB"] = ybCredentials
            groupCredentials["ZDB"] = zdbCredentials
            groupCredentials["DNY"] = dnyCredentials
        }
    }

    /**
     * For example, "AE" maps to ZDB and returns zdbCredentials. "US" or null finds no group, so it
     * falls to DNY and returns dnyCredentials. A HashMap lookup with a null key simply returns
     * null.
     */
    fun getCredentials(countryCode: String?): AppCredentials {
        if (BasicConfig.isDebug) {
            return debugCredentials
        }
        initMaps()
        val group = countryGroups[countryCode]
        // Unknown countries fall back to the DNY group
        return groupCredentials[group ?: "DNY"] ?: dnyCredentials
    }
}
