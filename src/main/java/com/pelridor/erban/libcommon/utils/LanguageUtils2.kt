/*
 * Exposes the app language under several names, each a one-line call into LocaleUtils. The
 * context-free getter reads the app context held by BasicConfig. isEnglish and isPersian compare
 * the current code directly with "en" and "fa" instead of calling a LocaleUtils predicate.
 */
package com.pelridor.erban.libcommon.utils

import android.content.Context
import com.pelridor.erban.libcommon.utils.config.BasicConfig

/**
 * The app language under the name the screens use; the choosing, storing and applying is
 * LocaleUtils'.
 */
class LanguageUtils2 {
    companion object {

        /** The current language code, e.g. "en", "ar", "in". */
        @JvmStatic
        fun getLanguage2(context: Context): String = LocaleUtils.getCurLanguage(context)

        /**
         * Returns the same value as getLanguage2.
         */
        @JvmStatic
        fun getLanguage3(context: Context): String = LocaleUtils.getCurLanguage(context)

        /**
         * Needs BasicConfig's app context to be set.
         */
        @JvmStatic
        fun getCurrentLanguage(): String = LocaleUtils.getCurLanguage(BasicConfig.INSTANCE.appContext)

        /** The language code the server expects. */
        @JvmStatic
        fun getServerLanguageCode(context: Context): String = LocaleUtils.getLanguageCode(context)

        @JvmStatic
        fun isArabic(context: Context): Boolean = LocaleUtils.isArabic(context)

        @JvmStatic
        fun isIndonesian(context: Context): Boolean = LocaleUtils.isIndonesian(context)

        @JvmStatic
        fun isSpanish(context: Context): Boolean = LocaleUtils.isSpanish(context)

        /**
         * An exact string compare, so only the code "en" counts, not a longer tag.
         */
        @JvmStatic
        fun isEnglish(context: Context): Boolean = LocaleUtils.getCurLanguage(context) == "en"

        @JvmStatic
        fun isPersian(context: Context): Boolean = LocaleUtils.getCurLanguage(context) == "fa"

        @JvmStatic
        fun saveLanguage(context: Context, language: String) = LocaleUtils.putLanguage(context, language)

        @JvmStatic
        fun wrapContext(context: Context): Context = LocaleUtils.wrapContext(context)

        /**
         * Makes the same call as wrapContext, under a second name.
         */
        @JvmStatic
        fun applyLanguage(context: Context): Context = LocaleUtils.wrapContext(context)
    }
}
