package com.ixrovio.tmxq.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.download.GameDownloadManager
import com.pelridor.erban.libcommon.listener.ResultCallback
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.auth.AccountInfo
import com.pelridor.xchat_core.auth.IAuthClient
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.home.IHomeCore
import com.pelridor.xchat_core.initial.InitInfo
import com.pelridor.xchat_core.liveroom.im.model.AppThemeConfigDTO
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.room.bean.RoomInfo
import com.pelridor.xchat_core.room.IRoomCoreClient
import com.pelridor.xchat_core.user.IUserClient
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseMvpActivity
import com.ixrovio.tmxq.ui.find.FindHomeFragment
import com.ixrovio.tmxq.ui.home.fragment.HomeFragment
import com.ixrovio.tmxq.ui.home.presenter.MainPresenter
import com.ixrovio.tmxq.ui.liveroom.RoomEntryScheduler
import com.ixrovio.tmxq.ui.login.GenderSelectorActivity
import com.ixrovio.tmxq.ui.login.LoginActivity
import com.ixrovio.tmxq.ui.me.MeFragment
import com.ixrovio.tmxq.ui.message.MsgFragment
import com.ixrovio.tmxq.ui.nim.game.GameEnitity
import com.ixrovio.tmxq.ui.signAward.SignDayDialog
import com.ixrovio.tmxq.ui.signAward.model.MainBanBean
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import kotlinx.coroutines.Dispatchers
import com.ixrovio.tmxq.ui.onetoone.global.GlobalNotificationManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvp.binding.CreatePresenter
import room.ui.CreateRoomEnterDialog
import view.MainView

/**
 * The main screen: four tabs (home, discover, messages, me), the room opened from a deep link or
 * the splash ad, and the way back to the login screen when the account is signed out.
 */
@CreatePresenter(MainPresenter::class)
class MainActivity : BaseMvpActivity<MainView, MainPresenter>(), MainView {

    companion object {
        const val TAB_HOME = 0
        const val TAB_FIND = 1
        const val TAB_MESSAGE = 2
        const val TAB_ME = 3

        /** Set while a 1-to-1 voice call is on, so screens don't start another one. */
        @JvmField
        var isInVoiceCall = false

        /** Start time and peer of the running link call; 0 when none. */
        @JvmField
        var linkStartTime = 0L

        @JvmField
        var linkTargetUid = 0L

        private var current: MainActivity? = null

        @JvmStatic
        fun isInVoiceCall(): Boolean = isInVoiceCall

        @JvmStatic
        fun getLinkStartTime(): Long = linkStartTime

        @JvmStatic
        fun getLinkPeerUid(): Long = linkTargetUid

        @JvmStatic
        fun start(context: Context) = start(context, null)

        /** Brings the main screen up with the extras of intent (ROOMID, url, type, roomType, curPage). */
        @JvmStatic
        fun start(context: Context, intent: Intent?) {
            val main = Intent(context, MainActivity::class.java)
            intent?.extras?.let { main.putExtras(it) }
            if (context !is android.app.Activity) main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(main)
        }

        /** Opens the signed-in user's own party room from the main screen. */
        @JvmStatic
        fun openLuckyRoom() {
            val main = current ?: return
            main.onCreateRoomClicked(CoreNotifier.getCore(IAuthCore::class.java).currentUid)
        }
    }

    var gameFrame: FrameLayout? = null
    var gameBgView: View? = null
    var currentGameFragment: Fragment? = null

    private lateinit var tabs: List<TextView>
    private val fragments = arrayOfNulls<Fragment>(4)
    private var currentTab = -1

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "ACTION_OPEN_FIND" -> selectTab(TAB_FIND)
                "ACTION_SHOW_SIGNAWARDDIALOG" -> SignDayDialog.show(this@MainActivity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        current = this
        GlobalNotificationManager.getInstance()
        gameFrame = findViewById(R.id.game_frame)
        gameBgView = findViewById(R.id.game_bg)
        tabs = listOf(findViewById(R.id.tab_home), findViewById(R.id.tab_find), findViewById(R.id.tab_message), findViewById(R.id.tab_me))
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { selectTab(index) } }
        fragments.indices.forEach { fragments[it] = supportFragmentManager.findFragmentByTag("tab$it") }
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
            IntentFilter("ACTION_OPEN_FIND").apply { addAction("ACTION_SHOW_SIGNAWARDDIALOG") })
        selectTab(TAB_HOME)
        val auth = CoreNotifier.getCore(IAuthCore::class.java)
        if (auth == null || !auth.isLogin) {
            // Nothing stored to sign in with: the auto login of the splash has nothing to try.
            if (auth == null || auth.ticket.isNullOrEmpty()) onNeedLogin()
        }
        mvpPresenter.init(true)
        lifecycleScope.launch { loadGameSources() }
        handleExtras(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleExtras(intent)
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        if (current === this) current = null
        super.onDestroy()
    }

    /** Shows the fragment of a tab, making it the first time it is chosen. */
    fun selectTab(index: Int) {
        if (index == currentTab) return
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, f -> if (i != index) f?.let { transaction.hide(it) } }
        val fragment = fragments[index] ?: when (index) {
            TAB_HOME -> HomeFragment()
            TAB_FIND -> FindHomeFragment()
            TAB_MESSAGE -> MsgFragment()
            else -> MeFragment()
        }.also {
            fragments[index] = it
            transaction.add(R.id.main_container, it, "tab$index")
        }
        transaction.show(fragment).commitAllowingStateLoss()
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
        currentTab = index
    }

    /**
     * ROOMID comes from a room deep link; url, type and roomType from a click on the splash ad
     * (type 2 opens the room whose uid is the link, type 3 the link as a web page); curPage picks a tab.
     */
    private fun handleExtras(intent: Intent) {
        if (intent.hasExtra("curPage")) selectTab(intent.getIntExtra("curPage", TAB_HOME))
        intent.getStringExtra("ROOMID")?.toLongOrNull()?.let { openLinkedRoom(it) }
        val url = intent.getStringExtra("url")
        if (!url.isNullOrEmpty()) {
            when (intent.getIntExtra("type", 0)) {
                2 -> url.toLongOrNull()?.let { RoomEntryScheduler.getInstance().enterRoom(this, it, intent.getIntExtra("roomType", 3)) }
                3 -> CommonWebViewActivity.start(this, url)
            }
        }
        intent.removeExtra("ROOMID")
        intent.removeExtra("url")
    }

    /** A room link names the room only: its type comes from the room's info on the server. */
    private fun openLinkedRoom(roomUid: Long) {
        IMRoomModel().requestRoomInfo(roomUid, 0, object : RequestCallback2<RoomInfo>() {
            override fun onSuccess(message: String?, room: RoomInfo?) {
                room?.let { RoomEntryScheduler.getInstance().enterRoom(this@MainActivity, it.uid, it.type) }
            }

            override fun onFailure(code: Int, msg: String?) {
                toast(msg)
            }
        })
    }

    @CoreEvent(coreClientClass = IAuthClient::class)
    fun onNeedLogin() {
        LoginActivity.start(this, 0)
    }

    @CoreEvent(coreClientClass = IAuthClient::class)
    fun onLogout() {
        LoginActivity.start(this, 0)
    }

    @CoreEvent(coreClientClass = IAuthClient::class)
    fun onKickedOut() {
        LoginActivity.startWithKickFlag(this, true, 0)
    }

    @CoreEvent(coreClientClass = IAuthClient::class)
    fun onLogin(accountInfo: AccountInfo?) {
        mvpPresenter.loadMainBanners()
    }

    /** A new account must give its gender, birthday and nick before it can use the app. */
    @CoreEvent(coreClientClass = IUserClient::class)
    fun onNeedCompleteInfo() {
        startActivity(Intent(this, GenderSelectorActivity::class.java))
    }

    /**
     * The start button of the home tab: back into the user's own room when it is the current one;
     * otherwise the user's room is opened as the type they may create (CreateRoomEnterDialog picks
     * one when there are several) and entered.
     */
    @CoreEvent(coreClientClass = IRoomCoreClient::class)
    fun onCreateRoomClicked(uid: Long) {
        val loginUser = CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo ?: return
        val roomInfo = RoomDataManager.get().currentRoomInfo
        if (roomInfo != null && roomInfo.uid == loginUser.uid) {
            RoomEntryScheduler.getInstance().enterRoom(this, roomInfo.uid, roomInfo.type)
            return
        }
        val powerRoom = loginUser.powerRoom
        if (powerRoom.isNullOrEmpty()) return
        if (powerRoom.size == 1) {
            openMyRoom(powerRoom[0]!!.type)
            return
        }
        val dialog = CreateRoomEnterDialog(this, uid)
        dialog.setListener(object : CreateRoomEnterDialog.OnRoomTypeSelectListener {
            override fun onNormalRoomSelected(roomType: Int, roomUid: Long) = openMyRoom(roomType)

            override fun onVerifiedRoomSelected(roomType: Int, roomUid: Long) = openMyRoom(roomType)
        })
        dialog.show()
    }

    /** Opens the user's room of that type (titled with their nick) and enters it. */
    private fun openMyRoom(roomType: Int) {
        IMRoomModel().operateRoomOpen(roomType, null, null, null, null, object : RequestCallback2<RoomInfo>() {
            override fun onSuccess(message: String?, room: RoomInfo?) {
                room?.let { RoomEntryScheduler.getInstance().enterRoom(this@MainActivity, it.uid, it.type) }
            }

            override fun onFailure(code: Int, msg: String?) {
                toast(msg)
            }
        })
    }

    override fun onRoomOpened(uid: Long) {
        RoomEntryScheduler.getInstance().enterRoom(this, uid, 3)
    }

    override fun onRoomExited() {
    }

    /** The splash screen already acted on the init info (InitViewHelper); the main screen only receives it again. */
    override fun onInitSuccess(initInfo: InitInfo) {
    }

    override fun showBanners(banners: List<MainBanBean>) {
    }

    override fun showHomeNotice(notice: String) {
    }

    override fun showThemeConfig(themeConfig: AppThemeConfigDTO) {
    }

    override fun showError(message: String?) {
        if (!message.isNullOrEmpty()) toast(message)
    }

    // BaseActivity and MvpView both bring these; the screen's own versions answer the presenter.
    override fun toast(string: String?) = super<BaseMvpActivity>.toast(string)

    override fun toast(msgId: Int) = super<BaseMvpActivity>.toast(msgId)

    override fun dismissDialog() = super<BaseMvpActivity>.dismissDialog()

    override fun finish() = super<BaseMvpActivity>.finish()

    /**
     * 资源加载
     */
    private suspend fun loadGameSources() {
        // The config is read on the IO dispatcher. If the result or its loadResource list is null,
        // nothing is downloaded.
        withContext(Dispatchers.IO) {
            DemoCache.readClientConfigure()
        }?.loadResource?.let { it ->
            for (clientConfigure in it) {
                // Entries must be non-null. A null entry throws and ends the loop, so any later
                // entries are not downloaded.
                GameDownloadManager.downloadGame(clientConfigure!!)
            }
        }
    }


    /**
     * 游戏列表回调
     */
    class GameListCallback : OkHttpManager.TypedCallback<ServiceResult<List<GameEnitity>>>() {
        override fun onError(e: Exception) {
        }

        override fun onResponse(response: ServiceResult<List<GameEnitity>>?) {
        }

    }


    /**
     * 意见反馈回调
     */
    class FeedbackCallback(private val feedback: String, private val activity: MainActivity) : ResultCallback<String?> {
        override fun onSuccess(data: String?) {
            // Sends the current user's uid and the feedback text, with the upload result passed as
            // the fourth argument. Nothing is sent if IHomeCore is not available.
            CoreNotifier.getCore(IHomeCore::class.java)?.commitFeedback(CoreNotifier.getCore(IAuthCore::class.java).currentUid,
                    feedback, "", data, "");
        }

        override fun onFail(code: Int, error: String?) {
            // The failure message is shown to the user as a toast.
            activity.toast(error);
        }

    }

    /**
     * 分享活动入口的点击回调
     */
    class ShareFansJoinCallback : RequestCallback2<String?>() {
        override fun onSuccess(message: String?, baseResp: String?) {
            LogUtil.d("onShareFansJoin-->inRoomFromConvene-->onSuccess message:$message");
        }

        override fun onFailure(code: Int, msg: String) {
            LogUtil.d("onShareFansJoin-->inRoomFromConvene-->onFailure msg:$msg code:$code");
        }

    }

    /**
     * 动画隐藏监听
     */
    private class FragmentHideListener(private val activity: MainActivity) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        /**
         * Hides the game container and its background first. Clearing currentGameFragment after
         * removing it stops a later animation end from removing the fragment again.
         */
        override fun onAnimationEnd(animation: Animation) {
            activity.gameFrame?.visibility = View.GONE;
            activity.gameBgView?.visibility = View.GONE;
            activity.currentGameFragment?.let {
                activity.supportFragmentManager.beginTransaction().remove(it).commit();
                activity.currentGameFragment = null;
            }
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    }
}
