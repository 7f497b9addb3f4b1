/*
 * Builds, on first access, a fixed list of country entries. Each entry pairs a two-letter region
 * code, a display name read from string resources through XChatApplication, and a dialling prefix.
 * The list is created once and then reused, so all callers share one read-only instance.
 */
package com.ixrovio.tmxq.utils

import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.XChatApplication

/**
 * The Kotlin lazy delegate runs this block on the first read. Its default synchronized mode means
 * concurrent first reads still build the list only once. Names are resolved in whatever language
 * the resources give at that moment and are not refreshed afterwards. XChatApplication must
 * already be able to resolve strings before anything reads this property.
 */
internal val COUNTRY_LIST : List<CountryBean> by lazy {
    // Dial codes are not unique: CA and US both map to +1, so a lookup by prefix can match two
    // entries, while each region code appears once. listOf yields a read-only list of the 34
    // entries in the order written.
    listOf(
            CountryBean("DZ", XChatApplication.getStrResFromId(R.string.country_Algeria), "+213"),
            CountryBean("AU", XChatApplication.getStrResFromId(R.string.country_Australia), "+61"),
            CountryBean("BD", XChatApplication.getStrResFromId(R.string.country_Bangladesh), "+880"),
            CountryBean("BH", XChatApplication.getStrResFromId(R.string.country_Bahrain), "+973"),
            CountryBean("CA", XChatApplication.getStrResFromId(R.string.country_Canada), "+1"),
            CountryBean("EG", XChatApplication.getStrResFromId(R.string.country_Egypt), "+20"),
            CountryBean("FR", XChatApplication.getStrResFromId(R.string.country_France), "+33"),
            CountryBean("IN", XChatApplication.getStrResFromId(R.string.country_India), "+91"),
            CountryBean("ID", XChatApplication.getStrResFromId(R.string.country_Indonesia), "+62"),
            CountryBean("IR", XChatApplication.getStrResFromId(R.string.country_Iran), "+98"),
            CountryBean("IQ", XChatApplication.getStrResFromId(R.string.country_Iraq), "+964"),
            CountryBean("IT", XChatApplication.getStrResFromId(R.string.country_Italy), "+39"),
            CountryBean("JP", XChatApplication.getStrResFromId(R.string.country_Japan), "+81"),
            CountryBean("JO", XChatApplication.getStrResFromId(R.string.country_Jordan), "+962"),
            CountryBean("KW", XChatApplication.getStrResFromId(R.string.country_Kuwait), "+965"),
            CountryBean("LB", XChatApplication.getStrResFromId(R.string.country_Lebanon), "+961"),
            CountryBean("LY", XChatApplication.getStrResFromId(R.string.country_Libya), "+218"),
            CountryBean("MX", XChatApplication.getStrResFromId(R.string.country_Mexico), "+52"),
            CountryBean("MA", XChatApplication.getStrResFromId(R.string.country_Morocco), "+212"),
            CountryBean("NL", XChatApplication.getStrResFromId(R.string.country_Netherlands), "+31"),
            CountryBean("OM", XChatApplication.getStrResFromId(R.string.country_Oman), "+968"),
            CountryBean("PK", XChatApplication.getStrResFromId(R.string.country_Pakistan), "+92"),
            CountryBean("PS", XChatApplication.getStrResFromId(R.string.country_Palestine), "+970"),
            CountryBean("PH", XChatApplication.getStrResFromId(R.string.country_Philippines), "+63"),
            CountryBean("QA", XChatApplication.getStrResFromId(R.string.country_Qatar), "+974"),
            CountryBean("RU", XChatApplication.getStrResFromId(R.string.country_Russia), "+7"),
            CountryBean("SA", XChatApplication.getStrResFromId(R.string.country_KSA), "+966"),
            CountryBean("SD", XChatApplication.getStrResFromId(R.string.country_Sudan), "+249"),
            CountryBean("SY", XChatApplication.getStrResFromId(R.string.country_Syria), "+963"),
            CountryBean("TN", XChatApplication.getStrResFromId(R.string.country_Tunisia), "+216"),
            CountryBean("TR", XChatApplication.getStrResFromId(R.string.country_Turkey), "+90"),
            CountryBean("AE", XChatApplication.getStrResFromId(R.string.country_UAE), "+971"),
            CountryBean("US", XChatApplication.getStrResFromId(R.string.country_USA), "+1"),
            CountryBean("YE", XChatApplication.getStrResFromId(R.string.country_Yemen), "+967")
    )
}
