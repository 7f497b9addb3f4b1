package com.ixrovio.tmxq

import android.app.Application
import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import com.pelridor.erban.libcommon.ActivityLifecycleHandler
import com.pelridor.erban.libcommon.constant.ServerUrls
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.KvStore
import com.pelridor.erban.libcommon.utils.UiModeUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.ixrovio.tmxq.utils.AppInitializer

/**
 * The Application: sets up the common library's context, registers the core services and the
 * activity callbacks, and restores the chosen night mode. Networking and the cores' first fetch
 * run later, from SplashActivity through AppInitializer.initIfNeeded.
 */
class XChatApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        BasicConfig.INSTANCE.setAppContext(this)
        CoreNotifier.setContext(this)
        // A debug host, such as the backend stand-in on this machine, is given as -Dtmxq.host=http://host:port.
        System.getProperty("tmxq.host")?.let {
            UrlConstants.initDevUri(it)
            ServerUrls.initDevUri(it)
        }
        AppCompatDelegate.setDefaultNightMode(KvStore.getIntOrDefault(KEY_MODE_NIGHT, AppCompatDelegate.MODE_NIGHT_NO))
        AppInitializer.initCore()
        registerActivityLifecycleCallbacks(ActivityLifecycleHandler())
    }

    companion object {
        /** Key of the night mode chosen in ThemeSelectDialog, which reads it back. */
        private const val KEY_MODE_NIGHT = "KEY_MODE_NIGHT_STATES"

        private lateinit var app: XChatApplication

        /** The web host set by LabActivity after it switches the environment. */
        @JvmStatic
        var webUrl: String? = null
            private set

        @JvmField
        val instance = this

        @JvmField
        val companion = this

        @JvmStatic
        fun getInstance(): XChatApplication = app

        @JvmStatic
        fun getContext(): Context = app

        @JvmStatic
        fun appContext(): Context = app

        @JvmStatic
        fun getAppContext(): Context = app

        @JvmStatic
        fun getString(@StringRes resId: Int, vararg args: Any?): String = app.getString(resId, *args)

        @JvmStatic
        fun getString2(@StringRes resId: Int): String = app.getString(resId)

        @JvmStatic
        fun getStringRes(@StringRes resId: Int): String = app.getString(resId)

        @JvmStatic
        fun getResString(@StringRes resId: Int): String = app.getString(resId)

        @JvmStatic
        fun getStrResFromId(@StringRes resId: Int): String = app.getString(resId)

        @JvmStatic
        fun getFormattedString(@StringRes resId: Int, vararg args: Any?): String = app.getString(resId, *args)

        @JvmStatic
        fun setWebUrl(context: Context, url: String?) {
            webUrl = url
        }

        /** Stores the mode for the next start and applies it to every activity now. */
        @JvmStatic
        fun setNightMode(mode: Int) {
            KvStore.putInt(KEY_MODE_NIGHT, mode)
            AppCompatDelegate.setDefaultNightMode(mode)
        }

        @JvmStatic
        fun isNightMode(): Boolean = UiModeUtils.isNightMode()

        @JvmStatic
        fun isNightModeOn(): Boolean = UiModeUtils.isNightMode()

        @JvmStatic
        fun isDarkMode(): Boolean = UiModeUtils.isNightMode()

        /** True when the user chose the dark theme, not when it only follows the system. */
        @JvmStatic
        fun isNightModeSet(): Boolean = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES

        /** The moment's decoration icon and the home skin have no setting in this version: both stay off. */
        @JvmStatic
        fun shouldShowXian(): Boolean = false

        @JvmStatic
        fun isHomeSkinEnabled(): Boolean = false
    }
}
