/*
 * Decides the app's UI language, stores it and applies it to a Context's resources. getCurLanguage
 * resolves a short language code once, from saved preferences or the system locale, and caches it
 * in currentLanguage; the isX checks, getLanguageCode and getLocale all go through it. putLanguage
 * changes both the cache and the saved value. wrapContext turns the cached code into a Locale with
 * localeOf and hands it to setLanguage, which rewrites the resources' configuration and the
 * process defaults.
 */
package com.pelridor.erban.libcommon.utils

import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import android.webkit.WebView
import com.qualerix.library_utils.log.LogUtil
import java.util.Locale

class LocaleUtils {
    companion object {
        @JvmField
        val localeEn_Us = Locale.US
        @JvmField
        val localeArAe = Locale("ar", "AE")
        @JvmField
        val localeInId = Locale("in", "ID")
        @JvmField
        val localeEsEs = Locale("es", "ES")
        @JvmField
        val localeTrTr = Locale("tr", "TR")
        @JvmField
        val localePtPt = Locale("pt", "PT")
        @JvmField
        val localeFrFr = Locale("fr", "FR")
        @JvmField
        val localeHiHi = Locale("hi", "HI")
        @JvmField
        val localeViVn = Locale("vi", "VN")

        /**
         * Cache of the resolved code; empty means it is not yet resolved. TranslateHelper reads it
         * directly.
         */
        var currentLanguage = ""

        fun getLocale(context: Context): Locale {
            return localeOf(getCurLanguage(context))
        }

        @JvmStatic
        fun getCurLanguage(context: Context): String {
            // Only a call made while the cache is empty touches storage; later calls return the
            // cached code until putLanguage replaces it.
            if (TextUtils.isEmpty(currentLanguage)) {
                var currLanguage = getLanguageFromSp(context)
                // A stored vn is treated as vi, the code that localeViVn and localeOf use.
                if (currLanguage == "vn") {
                    currLanguage = "vi"
                }
                // Nothing saved: use the system language if it is Arabic or Indonesian, otherwise English
                if (currLanguage.isEmpty()) {
                    val systemLanguage = getSystemLanguage(context)
                    if (systemLanguage == localeArAe.language) {
                        currLanguage = systemLanguage
                    } else if (systemLanguage == localeInId.language) {
                        currLanguage = systemLanguage
                    } else {
                        currLanguage = localeEn_Us.language
                    }
                }
                currentLanguage = currLanguage
            }
            LogUtil.d("getCurLanguage currLanguage:" + currentLanguage)
            return currentLanguage
        }

        @JvmStatic
        fun getLanguageCode(context: Context): String {
            val curLanguage = getCurLanguage(context)
            return if (curLanguage == localeArAe.language) {
                "ar"
            } else if (curLanguage == localeInId.language) {
                "in"
            } else if (curLanguage == localeEsEs.language) {
                "es"
            } else if (curLanguage == localeTrTr.language) {
                "tr"
            } else if (curLanguage == localePtPt.language) {
                "pt"
            } else if (curLanguage == localeFrFr.language) {
                "fr"
            } else if (curLanguage == localeHiHi.language) {
                "hi"
            } else if (curLanguage == localeViVn.language) {
                "vi"
            } else {
                "en"
            }
        }

        fun getSystemLanguage(context: Context): String {
            // From API 24 the first entry of the configuration's locale list is used; earlier
            // versions use the JVM default Locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val locale: Locale = context.getResources().getConfiguration().getLocales().get(0)
                return locale.language
            } else {
                val language = Locale.getDefault().language
                return language
            }
        }

        /**
         * Any code not listed maps to Locale.US.
         */
        fun localeOf(lang: String): Locale {
            return when (lang) {
                "ar" -> localeArAe
                "in" -> localeInId
                "es" -> localeEsEs
                "tr" -> localeTrTr
                "pt" -> localePtPt
                "fr" -> localeFrFr
                "hi" -> localeHiHi
                "vi" -> localeViVn
                else -> localeEn_Us
            }
        }

        @JvmStatic
        fun isArabic(context: Context): Boolean {
            return getCurLanguage(context) == localeArAe.language
        }

        @JvmStatic
        fun isIndonesian(context: Context): Boolean {
            return getCurLanguage(context) == "in"
        }

        @JvmStatic
        fun isSpanish(context: Context): Boolean {
            return getCurLanguage(context) == "es"
        }

        fun isTurkish(context: Context): Boolean {
            return getCurLanguage(context) == "tr"
        }

        fun isPortuguese(context: Context): Boolean {
            return getCurLanguage(context) == "pt"
        }

        fun isFrench(context: Context): Boolean {
            return getCurLanguage(context) == "fr"
        }

        fun isHindi(context: Context): Boolean {
            return getCurLanguage(context) == "hi"
        }

        fun isVietnamese(context: Context): Boolean {
            return getCurLanguage(context) == "vi"
        }

        fun putLanguage(context: Context, language: String) {
            LogUtil.d("putLanguageToSP language:$language ...")
            // The cache must be updated here because getCurLanguage skips storage once the cache
            // holds a value.
            currentLanguage = language
            PrefsUtil.put(context, "LOCALE_LANGUAGE", language)
        }

        fun getLanguageFromSp(context: Context): String {
            val storedLanguage = PrefsUtil.get(context, "LOCALE_LANGUAGE", "")
            // A null from PrefsUtil becomes an empty string, which getCurLanguage treats as
            // nothing saved; a stored value that is not a String would throw ClassCastException at
            // the cast.
            if (storedLanguage == null) {
                return ""
            } else {
                return storedLanguage as String
            }
        }

        @JvmStatic
        fun wrapContext(context: Context): Context {
            val curLanguage = getCurLanguage(context)
            return setLanguage(context, curLanguage)
        }


        fun setLanguage(context: Context, language: String): Context {
            LogUtil.d("setLanguage-->language1:$language SDK_INT:${Build.VERSION.SDK_INT}...")
            // A throwaway WebView is created and destroyed before the locale is changed; any
            // Throwable from it is swallowed so the locale update still runs.
            try {
                WebView(context).apply {
                    destroy()
                }
            } catch (e: Throwable) {
            }
            var context = context
            val locale = localeOf(language)
            val resources = context.resources
            val configuration = resources.configuration
            configuration.setLocale(locale)
            configuration.locale = locale
            // updateConfiguration pushes the locale into the existing resources, and
            // Locale.setDefault changes the process-wide default, so both take effect even where
            // the returned context is not used.
            resources.updateConfiguration(configuration, resources.displayMetrics)
            Locale.setDefault(locale)
            // From API 24 the locale list default is also set, and a new context built from the
            // configuration is returned. Below that, the original context is returned with its
            // resources already updated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val localeList = LocaleList(locale)
                LocaleList.setDefault(localeList)
                configuration.setLocales(localeList)
                context = context.createConfigurationContext(configuration)
                LogUtil.d(
                    "setLanguage language2:" + context.getResources().getConfiguration()
                        .getLocales().get(0).language
                )
            } else {
                LogUtil.d("setLanguage language3:" + context.getResources().getConfiguration().locale.language)
            }
            return context
        }
    }
}
