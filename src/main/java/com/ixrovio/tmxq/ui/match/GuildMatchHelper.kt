/*
 * Runs one app-wide matching session. After camera and microphone permission is granted, it
 * fetches match data and checks the wallet, then starts or joins a match. While that runs, a
 * floating countdown window is shown. The state field, the shared view model, the floating window
 * and matchJob together describe the current session, and stopMatch clears all of them.
 * registerActivityCallbacks must be called with the Application so the floating window follows
 * each resumed activity. Calls flow startMatchWithPermission, then requestCameraAudioPermission,
 * then doStartMatch.
 */
package com.ixrovio.tmxq.ui.match

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.pelridor.erban.libcommon.utils.KvStore
import com.hjq.permissions.XXPermissions
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.ActivityStack
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.auth.IAuthCore
import com.ixrovio.tmxq.utils.ext.isNull
import com.pelridor.xchat_core.ext.toast
import com.pelridor.xchat_core.home.MatchCallInfo
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.pay.IPayCore
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.match.dialog.VideoCallMoneyRunOutDialog
import com.ixrovio.tmxq.ui.match.view.MatchFloatWindow
import com.ixrovio.tmxq.ui.match.viewmodel.HomeCommonViewModel
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager
import com.ixrovio.tmxq.utils.ext.res.getString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.hjq.permissions.OnPermissionCallback

class GuildMatchHelper private constructor() {

    /**
     * Parent job launched in the activity's lifecycleScope; cancelling it also cancels the
     * collectors launched inside it, and destroying that activity cancels it too.
     */
    private var matchJob: Job? = null

    /**
     * Created once and shared by every match, because the helper is a singleton.
     */
    private val viewModel: HomeCommonViewModel by lazy {
        HomeCommonViewModel()
    }

    /**
     * Holds the window for the current activity; it is replaced each time a new activity resumes
     * while matching.
     */
    private var floatWindow: MatchFloatWindow? = null

    /**
     * Only two values exist; it becomes MATCHING when doStartMatch's coroutine runs and NONE in
     * stopMatch or resetMatchState.
     */
    private var state = GuildMatchState.GUILD_STATE_NONE

    private var paused = false

    private fun cancelTask() {
        LogUtil.i("GuildMatchHelper", "->cancelTask")
        matchJob?.cancel()
        matchJob = null
    }

    /**
     * 检查用户余额 &直接开始配对
     */
    private fun doStartMatch(activity: FragmentActivity?) {
        // Stops a second start while one is running, so two jobs never overlap.
        if (isMatching()) {
            toast(getString(R.string.you_already_matching))
            return
        }
        // Without a cached login user nothing starts and the state stays NONE.
        val userInfo =
            CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo ?: return
        // A null activity gives a null scope, so matchJob stays null and no request is sent.
        matchJob = activity?.lifecycleScope?.launch {
            launch {
                viewModel.getStartMatch().collect {
                    if (!it.isSuccess) {
                        stopMatch()
                        LogUtil.i("GuildMatchHelper", "->match error")
                    }
                    // Any start result, success or not, cancels matchJob, which also ends the
                    // other two collectors.
                    cancelTask()
                }
            }
            launch {
                viewModel.getJoinMatch().collect {
                    if (!it.isSuccess) {
                        stopMatch()
                        LogUtil.i("GuildMatchHelper", "->joinMatch error")
                    }
                    cancelTask()
                }
            }
            launch {
                // Emissions with null data are ignored and the collector keeps waiting.
                viewModel.getMatchData().collect {
                    val data = it.data
                    if (data != null) {
                        delay(200L)
                        // 没有金币，展示余额不足弹框
                        if (!hasEnoughGold(data.diamond) &&
                            data.freeCount <= 0
                        ) {
                            VideoCallMoneyRunOutDialog.show(activity, data.diamond)
                            stopMatch()
                        } else {
                            VideoCallManager.getInstance().sessionId = data.diamond
                            // Male users start a match; every other gender joins one.
                            if (userInfo.gender == UserInfo.USER_GENDER_MALE) {
                                viewModel.startMatch()
                            } else {
                                viewModel.joinMatch()
                            }
                        }
                        // Cancels only this child collector, so match data is acted on once.
                        cancel()
                    }
                }
            }
            // Records the start time under a key tied to the current user.
            KvStore.putLong(buildMatchCallKey(), System.currentTimeMillis())
            viewModel.fetchMatchData()
            RoomDataManager.get().isShowMatchNext = true
            state = GuildMatchState.GUILD_STATE_MATCHING
            showFloatWindow(activity, null, userInfo)
        }
    }

    /**
     * Example: uid 1234 gives the key "1234matchCall".
     */
    private fun buildMatchCallKey(): String {
        return CoreNotifier.getCore(IAuthCore::class.java).getCurrentUid()
            .toString() + "matchCall"
    }

    /**
     * A null userInfo shows nothing and leaves floatWindow unchanged; staySecond defaults to 45.
     */
    private fun showFloatWindow(
        activity: FragmentActivity,
        positions: IntArray?,
        userInfo: UserInfo?,
        staySecond: Int? = 45
    ) {
        userInfo?.let {
            val matchFloatWindow =
                MatchFloatWindow(staySecond)
            // When the window reports a cancel, the server request is cancelled first and then
            // local state is cleared.
            matchFloatWindow.show(activity, it, false, positions) { _ ->
                LogUtil.i("GuildMatchHelper", "->cancel match")
                viewModel.cancelMatch()
                stopMatch()
            }
            floatWindow = matchFloatWindow
        }
    }

    /**
     * 权限检查
     */
    fun startMatchWithPermission(activity: FragmentActivity?) {
        // The block runs only after all requested permissions are granted.
        requestCameraAudioPermission { doStartMatch(activity) }
    }

    fun requestCameraAudioPermission(block: () -> Unit) {
        // The request uses the top activity from ActivityStack, not the activity passed to
        // startMatchWithPermission.
        val activity = ActivityStack.getInstance().topAppCompatActivity as FragmentActivity
        XXPermissions.with(activity)
            .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .request(
                PermissionCallback(block)
            )
    }

    /**
     * Unlike stopMatch, this keeps the floatWindow reference, the running job and isShowMatchNext.
     */
    fun resetMatchState() {
        state = GuildMatchState.GUILD_STATE_NONE
        floatWindow?.release()
        floatWindow?.cancelFloat()
    }

    /**
     * 停止匹配
     */
    fun stopMatch() {
        RoomDataManager.get().isShowMatchNext = false
        state = GuildMatchState.GUILD_STATE_NONE
        floatWindow?.release()
        floatWindow = null
        // This is often called from inside matchJob's own children, so the calling coroutine is
        // cancelled at its next suspension point.
        cancelTask()
    }

    fun isMatching() = state == GuildMatchState.GUILD_STATE_MATCHING

    /**
     * Waits staySecond seconds (45 gives 45000 ms); if the same activity is still on top it
     * collects start results, otherwise it ends the task.
     */
    private suspend fun CoroutineScope.handleStaySecond(info: MatchCallInfo, activity: FragmentActivity) {
        delay(info.staySecond * 1000L)
        LogUtil.i("GuildMatchHelper", "->staySecond->" + info.staySecond)
        if (activity == ActivityStack.getInstance().topAppCompatActivity) {
            launch {
                viewModel.getStartMatch().collect {
                    if (!it.isSuccess) {
                        stopMatch()
                        LogUtil.i("GuildMatchHelper", "->match error")
                    }
                    cancelTask()
                }
            }
        } else {
            LogUtil.i("GuildMatchHelper", "->isSamePage=" + (activity == ActivityStack.getInstance().topAppCompatActivity) + " lastPage=" + activity.javaClass.simpleName + " currentPage=" + ActivityStack.getInstance().topAppCompatActivity?.javaClass?.simpleName)
            cancelTask()
        }
    }

    private suspend fun CoroutineScope.startMatchDelay() {
        delay(2000L)
        var topActivity: FragmentActivity? = ActivityStack.getInstance().topAppCompatActivity as? FragmentActivity
        // Falls back to the plain top activity when the top AppCompat activity is missing,
        // destroyed or finishing.
        if (topActivity.isNull() || null != topActivity && topActivity.isDestroyed || topActivity?.isFinishing == true) {
            topActivity = ActivityStack.getInstance().topActivity as? FragmentActivity
        }
        startMatchWithPermission(topActivity)
        // Cancels the receiver scope after restarting the permission flow.
        cancel()
    }

    fun hasEnoughGold(gold: Int): Boolean {
        val walletInfo =
            CoreNotifier.getCore(IPayCore::class.java).currentWalletInfo
                ?: return false
        // Equal amounts pass: goldNum 100 with gold 100 returns true.
        return walletInfo.goldNum >= gold
    }

    fun registerActivityCallbacks(application: Application) {
        // Each call registers another callback, so this should run once per process.
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                LogUtil.i("GuildMatchHelper", "->onActivityResumed name=" + activity.javaClass.simpleName)
                if (!paused && isMatching()) {
                    // A resumed activity that is not a FragmentActivity keeps the old window.
                    if (activity !is FragmentActivity) return
                    val tempPosition = floatWindow?.getPosition()
                    // Keeps the remaining countdown and position, so the new window continues
                    // where the old one stopped; 45 is used when there is no window.
                    val tempStaySecond = floatWindow?.currentCount ?: 45
                    floatWindow?.release()
                    floatWindow = null
                    val userInfo =
                        CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo
                            ?: return
                    showFloatWindow(activity, tempPosition, userInfo, tempStaySecond)
                }
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

        })
    }

    /**
     * 取消匹配
     */
    fun cancelMatchRequest() {
        // Local state is cleared before the server cancel is sent.
        stopMatch()
        viewModel.cancelMatch()
    }

    companion object {

        /**
         * Without synchronization, first access is expected from a single thread.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.NONE) { GuildMatchHelper() }

        fun getInstance(): GuildMatchHelper = instanceHolder.value
    }

    private class PermissionCallback(private val block: () -> Unit) : OnPermissionCallback {
        override fun onDenied(permissions: List<String>, never: Boolean) {
            toast(getString(R.string.grand_camera_audio_permission))
        }

        override fun onGranted(permissions: List<String>, all: Boolean) {
            // A partial grant is treated like a denial and the block does not run.
            if (!all) {
                toast(getString(R.string.grand_camera_audio_permission))
                return
            }
            block()
        }
    }

    enum class GuildMatchState(val state: Int) {
        //未匹配
        GUILD_STATE_NONE(0),

        //搜索中
        GUILD_STATE_MATCHING(1)
    }
}
