/*
 * Reads the saved user language code from private shared preferences, giving an empty string when
 * none is stored.
 */
package com.qualerix.androidx.international.utils

import android.content.Context

object LanguagePrefs {
    @JvmStatic
    fun getSavedLanguage(context: Context): String {
        return context.applicationContext.getSharedPreferences(
            "internal_share_data",
            Context.MODE_PRIVATE
        ).getString("userLanguage", "") ?: ""
    }
}
