package com.ixrovio.tmxq

import android.app.Application
import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import com.pelridor.erban.libcommon.ActivityLifecycleHandler
import com.pelridor.erban.libcommon.constant.ServerUrls
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.coremanager.CoreManagerRegistry
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.KvStore
import com.pelridor.erban.libcommon.utils.UiModeUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig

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
        registerCores()
        registerActivityLifecycleCallbacks(ActivityLifecycleHandler())
    }

    companion object {
        /**
         * The implementation of each core service: CoreNotifier.getCore and CoreManager.getCore find them here
         * (each registry also answers for the cores registered with the other).
         */
        private fun registerCores() {
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.auth.IAuthCore::class.java, com.pelridor.xchat_core.auth.AuthCoreImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.user.IUserCore::class.java, com.pelridor.xchat_core.user.UserCoreImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.user.IUserDbCore::class.java, com.pelridor.xchat_core.user.UserDbCoreImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.user.VersionsCore::class.java, com.pelridor.xchat_core.user.VersionsCoreImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.realm.IRealmCore::class.java, com.pelridor.xchat_core.realm.RealmCoreImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.gift.IGiftCore::class.java, com.pelridor.xchat_core.gift.GiftCoreImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.room.face.IFaceCore::class.java, com.pelridor.xchat_core.room.face.FaceCoreImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.pay.IPayCore::class.java, com.pelridor.xchat_core.pay.PayCoreImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.home.IHomeCore::class.java, com.pelridor.xchat_core.home.HomeCoreImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.file.IFileCore::class.java, com.pelridor.xchat_core.file.FileCoreImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.praise.IPraiseCore::class.java, com.pelridor.xchat_core.praise.PraiseCoreImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.player.IPlayerCore::class.java, com.pelridor.xchat_core.player.PlayerCoreImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.player.IPlayerDbCore::class.java, com.pelridor.xchat_core.player.PlayerDbCoreImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.music.IMusicDownloaderCore::class.java, com.pelridor.xchat_core.music.MusicDownloaderCoreImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.im.login.IIMLoginCore::class.java, com.pelridor.xchat_core.im.login.IMLoginCoreImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.im.friend.IIMFriendCore::class.java, com.pelridor.xchat_core.im.friend.IMFriendCoreImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.im.message.IIMMessageCore::class.java, com.pelridor.xchat_core.im.message.IMMessageCoreImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.im.sysmsg.ISysMsgCore::class.java, com.pelridor.xchat_core.im.sysmsg.SysMsgCoreImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.im.notification.INotificationCore::class.java, com.pelridor.xchat_core.im.notification.NotificationCoreImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.im.avroom.IAVRoomCore::class.java, com.pelridor.xchat_core.im.avroom.AVRoomCoreImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.legion.ILegionCore::class.java, com.pelridor.xchat_core.legion.LegionCoreImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.pair.IPairCore::class.java, com.pelridor.xchat_core.pair.PairImpl::class.java)
            CoreManagerRegistry.registerImplementation(com.pelridor.xchat_core.withdraw.IWithdrawCore::class.java, com.pelridor.xchat_core.withdraw.WithdrawCoreImpl::class.java)
            CoreManager.register(com.pelridor.xchat_core.room.IRoomCore::class.java, com.pelridor.xchat_core.room.RoomCoreImpl::class.java)
        }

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
