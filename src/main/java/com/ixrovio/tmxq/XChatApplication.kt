package com.ixrovio.tmxq

import com.pelridor.xchat_core.utils.MMKVComponent
import android.app.Application
import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import com.pelridor.erban.libcommon.ActivityLifecycleHandler
import com.pelridor.erban.libcommon.constant.ServerUrls
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager
import com.pelridor.erban.libcommon.coremanager.BaseManager
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.coremanager.CoreManagerRegistry
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.coremanager.CoreService
import com.pelridor.erban.libcommon.im.SocketManager
import com.pelridor.erban.libcommon.utils.KvStore
import com.pelridor.erban.libcommon.utils.UiModeUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.qualerix.library_utils.log.LogUtil
import com.ixrovio.tmxq.ui.nim.SessionHelper
import com.ixrovio.tmxq.utils.AppInitializer

/**
 * The Application: sets up the common library's context, registers the core services, the chat's
 * custom messages and actions (SessionHelper) and the activity callbacks, and restores the chosen
 * night mode. Networking and the cores' first fetch run later, from SplashActivity through
 * AppInitializer.initIfNeeded.
 */
class XChatApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        BasicConfig.INSTANCE.setAppContext(this)
        CoreNotifier.setContext(this)
        // the key-value store (MMKV) the screens read and write from their first view on
        MMKVComponent.initialize(this)
        // A debug host, such as the backend stand-in on this machine, is given as -Dtmxq.host=http://host:port.
        System.getProperty("tmxq.host")?.let {
            UrlConstants.initDevUri(it)
            ServerUrls.initDevUri(it)
            UrlConstants.JAVA_WEBVIEW_URL = it // the H5 pages come from the same host
            UrlConstants.JAVA_GAME_URL = it // and the game API (planting beans)
        }
        // and its room socket as -Dtmxq.ws=ws://host:port (every socket host, the first one tried included)
        System.getProperty("tmxq.ws")?.let { SocketManager.initDevUri(it) }
        // Every activity's base makes the call manager, whose view model creates its service at once.
        AppInitializer.initRxNet(this, UrlConstants.JAVA_WEB_URL)
        AppCompatDelegate.setDefaultNightMode(KvStore.getIntOrDefault(KEY_MODE_NIGHT, AppCompatDelegate.MODE_NIGHT_NO))
        registerCores()
        SessionHelper.init(this)
        registerActivityLifecycleCallbacks(ActivityLifecycleHandler())
    }

    companion object {
        /**
         * The implementation of each core service: CoreNotifier.getCore and CoreManager.getCore find them here
         * (each registry also answers for the cores registered with the other).
         */
        private fun registerCores() {
            for ((core, impl) in CORES) {
                try {
                    CoreManagerRegistry.registerImplementation(
                        Class.forName(core).asSubclass(CoreService::class.java),
                        Class.forName(impl).asSubclass(BaseCoreManager::class.java))
                } catch (e: ClassNotFoundException) {
                    LogUtil.e("XChatApplication", "core not in this build: $impl")
                }
            }
            try {
                // The cores written on the other registry's base class.
                CoreManager.register(Class.forName("com.pelridor.xchat_core.room.IRoomCore").asSubclass(CoreService::class.java),
                    Class.forName("com.pelridor.xchat_core.room.RoomCoreImpl").asSubclass(BaseManager::class.java))
            } catch (e: ClassNotFoundException) {
                LogUtil.e("XChatApplication", "core not in this build: RoomCoreImpl")
            }
            try {
                CoreManager.register(Class.forName("com.pelridor.xchat_core.im.state.IPhoneCallStateCore").asSubclass(CoreService::class.java),
                    Class.forName("com.pelridor.xchat_core.im.state.PhoneCallStateCoreImpl").asSubclass(BaseManager::class.java))
            } catch (e: ClassNotFoundException) {
                LogUtil.e("XChatApplication", "core not in this build: PhoneCallStateCoreImpl")
            }
        }

        /** Each core service and its implementation, by name: a core left out of the build stays unregistered. */
        private val CORES = listOf(
            "com.pelridor.xchat_core.auth.IAuthCore" to "com.pelridor.xchat_core.auth.AuthCoreImpl",
            "com.pelridor.xchat_core.user.IUserCore" to "com.pelridor.xchat_core.user.UserCoreImpl",
            "com.pelridor.erban.libcommon.coremanager.UserCore" to "com.pelridor.xchat_core.user.UserCoreImpl",
            "com.pelridor.xchat_core.user.IUserDbCore" to "com.pelridor.xchat_core.user.UserDbCoreImpl",
            "com.pelridor.xchat_core.user.VersionsCore" to "com.pelridor.xchat_core.user.VersionsCoreImpl",
            "com.pelridor.xchat_core.realm.IRealmCore" to "com.pelridor.xchat_core.realm.RealmCoreImpl",
            "com.pelridor.xchat_core.gift.IGiftCore" to "com.pelridor.xchat_core.gift.GiftCoreImpl",
            "com.pelridor.xchat_core.room.face.IFaceCore" to "com.pelridor.xchat_core.room.face.FaceCoreImpl",
            "com.pelridor.xchat_core.pay.IPayCore" to "com.pelridor.xchat_core.pay.PayCoreImpl",
            "com.pelridor.xchat_core.home.IHomeCore" to "com.pelridor.xchat_core.home.HomeCoreImpl",
            "com.pelridor.xchat_core.file.IFileCore" to "com.pelridor.xchat_core.file.FileCoreImpl",
            "com.pelridor.xchat_core.praise.IPraiseCore" to "com.pelridor.xchat_core.praise.PraiseCoreImpl",
            "com.pelridor.xchat_core.player.IPlayerCore" to "com.pelridor.xchat_core.player.PlayerCoreImpl",
            "com.pelridor.xchat_core.player.IPlayerDbCore" to "com.pelridor.xchat_core.player.PlayerDbCoreImpl",
            "com.pelridor.xchat_core.music.IMusicDownloaderCore" to "com.pelridor.xchat_core.music.MusicDownloaderCoreImpl",
            "com.pelridor.xchat_core.im.login.IIMLoginCore" to "com.pelridor.xchat_core.im.login.IMLoginCoreImpl",
            "com.pelridor.xchat_core.im.friend.IIMFriendCore" to "com.pelridor.xchat_core.im.friend.IMFriendCoreImpl",
            "com.pelridor.xchat_core.im.message.IIMMessageCore" to "com.pelridor.xchat_core.im.message.IMMessageCoreImpl",
            "com.pelridor.xchat_core.im.sysmsg.ISysMsgCore" to "com.pelridor.xchat_core.im.sysmsg.SysMsgCoreImpl",
            "com.pelridor.xchat_core.im.notification.INotificationCore" to "com.pelridor.xchat_core.im.notification.NotificationCoreImpl",
            "com.pelridor.xchat_core.im.avroom.IAVRoomCore" to "com.pelridor.xchat_core.im.avroom.AVRoomCoreImpl",
            "com.pelridor.xchat_core.legion.ILegionCore" to "com.pelridor.xchat_core.legion.LegionCoreImpl",
            "com.pelridor.xchat_core.pair.IPairCore" to "com.pelridor.xchat_core.pair.PairImpl",
            "com.pelridor.xchat_core.withdraw.IWithdrawCore" to "com.pelridor.xchat_core.withdraw.WithdrawCoreImpl",
            "com.pelridor.xchat_core.bills.IBillsCore" to "com.pelridor.xchat_core.bills.BillsCoreImpl",
            "com.pelridor.xchat_core.user.AttentionCore" to "com.pelridor.xchat_core.user.AttentionCoreImpl",
            "com.pelridor.xchat_core.pk.IPkCore" to "com.pelridor.xchat_core.pk.PkCoreImpl",
            "com.pelridor.erban.libcommon.coremanager.SecurityCore" to "com.pelridor.xchat_core.security.SecurityCoreImpl"
        )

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

        /** Not static on the class for Java: Context.getString(int, Object...) has that signature there. */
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
