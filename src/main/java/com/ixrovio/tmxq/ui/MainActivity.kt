package com.ixrovio.tmxq.ui

import android.view.View
import android.view.animation.Animation
import app.download.GameDownloadManager
import com.pelridor.erban.libcommon.listener.ResultCallback
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.home.IHomeCore
import com.ixrovio.tmxq.ui.nim.game.GameEnitity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainActivity {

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
    class GameListCallback : OkHttpManager.MyCallBack<ServiceResult<List<GameEnitity>>>() {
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
