/*
 * Resolves language codes to Locale objects and applies them to the app's resources.
 * applySavedLanguage reads the stored code through LanguagePrefs, localeOf turns it into a Locale,
 * and setLocale writes that Locale into the default locale and into both the given and the
 * application resource configurations. setLocale then derives a key from the Locale and passes it
 * to SavedLanguage.save. A code that is null, empty or not in the map resolves to the device
 * locale, and a device language that is not in the map resolves to Locale.ENGLISH.
 */
package com.qualerix.androidx.international.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.LocaleList
import language.SavedLanguage
import app.locale.LanguageCode
import java.util.Locale

@Suppress("DEPRECATION")
object LanguageUtils {

    /**
     * Built on first use. The Taiwan and HongKong codes both resolve to
     * Locale.TRADITIONAL_CHINESE, so the two cannot be told apart once resolved.
     */
    private val supportLocaleMap by lazy {
        hashMapOf<String, Locale>().also {
            it[LanguageCode.English.code] = Locale.US
            it[LanguageCode.Chinese.code] = Locale.SIMPLIFIED_CHINESE
            it[LanguageCode.Taiwan.code] = Locale.TRADITIONAL_CHINESE
            it[LanguageCode.HongKong.code] = Locale.TRADITIONAL_CHINESE
            it[LanguageCode.Turkish.code] = Locale(LanguageCode.Turkish.code, "TR")
            it[LanguageCode.Arabic.code] = Locale(LanguageCode.Arabic.code, "SA")
            it[LanguageCode.Vietnamese.code] = Locale(LanguageCode.Vietnamese.code, "VN")
            it[LanguageCode.Indonesian.code] = Locale(LanguageCode.Indonesian.code, "ID")
            it[LanguageCode.Spanish.code] = Locale(LanguageCode.Spanish.code, "ES")
            it[LanguageCode.Portuguese.code] = Locale(LanguageCode.Portuguese.code, "PT")
            it[LanguageCode.Thai.code] = Locale(LanguageCode.Thai.code, "TH")
        }
    }

    @JvmStatic
    fun applySavedLanguage(context: Context) {
        setLocale(context, getSavedLocale(context))
    }

    private fun fallbackLocale(): Locale = Locale.ENGLISH

    @JvmStatic
    fun getSavedLocale(context: Context): Locale {
        return localeOf(LanguagePrefs.getSavedLanguage(context))
    }

    @JvmStatic
    fun localeOf(languageCode: String?): Locale {
        // A null, empty or unknown code gives systemLocale, and a known code gives the mapped
        // Locale; for example, the English code gives Locale.US, not the Locale.ENGLISH fallback.
        return languageCode
            ?.takeIf { it.isNotEmpty() }
            ?.let { supportLocaleMap[it] ?: systemLocale }
            ?: systemLocale
    }

    private val systemLocale: Locale
        get() {
            // On API 24 and later the first entry of the default LocaleList is read, and earlier
            // versions use Locale.getDefault.
            val currentLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList.getDefault()[0]
            } else {
                Locale.getDefault()
            }
            val locale = currentLocale.language
            // For Chinese, the region picks the key: CN gives the Chinese code, TW gives "tw", and any other
            // region, including none, gives "hk".
            val lang = if (locale == "zh") {
                when (currentLocale.country) {
                    "CN" -> LanguageCode.Chinese.code
                    "TW" -> "tw"
                    else -> "hk"
                }
            } else {
                locale
            }
            return supportLocaleMap[lang] ?: fallbackLocale()
        }

    @SuppressLint("AppBundleLocaleChanges")
    @JvmStatic
    fun setLocale(context: Context?, locale: Locale?) {
        // With null input the method returns before anything changes, so nothing is saved either.
        if (null == locale || null == context) {
            return
        }
        val applicationResources = context.applicationContext.resources
        val resources = context.resources
        val dm = resources.displayMetrics
        val config = resources.configuration

        // Layout direction follows the locale, so an Arabic locale switches views to
        // right-to-left, which RtlUtils.isRtl then reports.
        config.setLayoutDirection(locale)


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Only the DISPLAY category default changes here, while older versions replace the
            // whole default locale.
            Locale.setDefault(Locale.Category.DISPLAY, locale)
            config.setLocale(locale)
            config.setLocales(LocaleList(locale))
        } else {
            Locale.setDefault(locale)
            config.locale = locale
        }
        // Both the given context's resources and the application's resources are updated, so
        // strings loaded through either one pick up the new locale.
        resources.updateConfiguration(config, dm)
        applicationResources.updateConfiguration(config, resources.displayMetrics)
        context.applicationContext.createConfigurationContext(config)
        context.createConfigurationContext(config)
        // The saved Chinese code depends on region: CN saves the Chinese code, TW saves "tw", and others save
        // "hk". For example, Locale.TRADITIONAL_CHINESE (zh_TW) saves "tw".
        SavedLanguage.save(
            if (locale.language == "zh") {
                when (locale.country) {
                    "CN" -> LanguageCode.Chinese.code
                    "TW" -> "tw"
                    else -> "hk"
                }
            } else {
                locale.language
            }
        )
    }
}
