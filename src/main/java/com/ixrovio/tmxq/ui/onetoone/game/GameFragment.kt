/*
 * Hosts an H5 game page in a WebView and ties it to app events. onFindViews reads the "url" and
 * "gameIcon" arguments, shows a logo overlay, sizes the WebView from the page's w/h query
 * parameters, enables JavaScript with a GameJsBridge registered as "androidJsObj", and loads the
 * page. The overlay is hidden once load progress reaches 60, when it is tapped, or on an SSL
 * error. A main-frame name-lookup or closed-connection error reloads the page from the backup
 * host. onSetListener ties betting-track events to a report call and wallet-change events to a
 * JavaScript refresh inside the page.
 */
package com.ixrovio.tmxq.ui.onetoone.game

import android.graphics.Color
import android.net.http.SslError
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import app.game.ExitListener
import app.game.GameJsBridge

import com.jeremyliao.liveeventbus.LiveEventBus
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.bean.RoomGameInfo
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.UserCoreImpl
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseFragment
import com.ixrovio.tmxq.utils.DisplayUtils
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ReportGameCollection
import com.ixrovio.tmxq.utils.UrlParamUtils
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.dp2px

class GameFragment : BaseFragment() {
    private var webView: WebView? = null
    private var loadingLayout: RelativeLayout? = null
    private var gameLogo: ImageView? = null
    private var gameCallback:ExitListener?=null
    private var gameInfoList: List<RoomGameInfo>? = null // 缓存游戏列表
    /**
     * Current page address; it is rewritten in place when switching to the backup host, so later
     * retries see the swapped host.
     */
    private var url=""

    /**
     * Calls the page's global refreshUserData() function and ignores its result; key is not used.
     */
    fun refreshH5UserData(key: Any?) {
        webView.apply {
            this?.evaluateJavascript("refreshUserData()") {}
        }
    }
    override fun initiate() {
    }
    private fun getLoadingLayout(): RelativeLayout? {
        return loadingLayout
    }

    private fun retryWithBackupHost(webView: WebView?) {
        switchToBackupHost(webView)
    }

    /**
     * 切换网络地址
     */
    private fun switchToBackupHost(webView: WebView?) {
        try {
            // After one swap both JAVA_WEBVIEW_URL and url hold the backup host, so this condition
            // fails and a second error cannot trigger another reload.
            if (url.contains(UrlConstants.JAVA_WEBVIEW_URL) && !url.contains(
                    UrlConstants.h5BackUpHost
                )
            ) {
                //非备用域名的情况下可以进行域名替换转换
                url = url.replace(UrlConstants.JAVA_WEBVIEW_URL, UrlConstants.h5BackUpHost)
                // Changes the shared constant, so any later code that reads JAVA_WEBVIEW_URL also
                // gets the backup host.
                UrlConstants.JAVA_WEBVIEW_URL = UrlConstants.h5BackUpHost
                webView?.loadUrl(url)
            }
        } catch (e: java.lang.Exception) {
            LogUtil.e("net resolve error: " + e.message)
        }
    }

    private fun handleBettingTrackEvent(gameName: String) {
        // 1. 初始化游戏列表
        if (gameInfoList == null) {
            // The user info comes from the registered user core if there is one; otherwise it is
            // read from the cache by the current account's uid.
            val userInfo = if (CoreNotifier.getCore(IUserCore::class.java) != null) {
                CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo
            } else {
                val accountInfo = DemoCache.readCurrentAccountInfo()
                UserCoreImpl().getCacheUserInfoByUid(accountInfo.uid)
            }
            // The list is built once and reused for every later event.
            gameInfoList = DisplayUtils.getSortedGameList(userInfo)
        }

        // 1. 查找匹配的游戏
        val gameItem = gameInfoList?.firstOrNull {
            // Case-insensitive substring match that takes the first hit in sorted order, so "fish"
            // would match a game named "Happy Fishing".
            it.name.lowercase().contains(gameName.toString().lowercase())
        }
        // Example: a matched game with id 5 and a non-empty code is reported with activeId 1005.
        if (gameItem != null&&!TextUtils.isEmpty(gameItem.bettingAdjustCode)) {
            // 2. 使用游戏ID+1000作为新的activeId
            val newActiveId = gameItem.id + 1000
            // 3. 调用reportGame接口,传入newActiveId和bettingAdjustCode
            ReportGameCollection.reportGame(newActiveId, gameItem.bettingAdjustCode)
        }
    }
    fun setGameCallback(callback: ExitListener?){
        this.gameCallback=callback
    }
    /**
     * Forwards the exit request to whatever listener was set through setGameCallback; it does
     * nothing if none was set.
     */
    fun exitFish(){
        LogUtil.d("fish exitFish frag")
        gameCallback?.exit()
    }

    override fun onDestroyView() {
        LogUtil.d("fish onDestroyView")
        super.onDestroyView()
        if (webView != null) {
            webView?.destroy()
        }
    }

    override fun onFindViews() {
        webView = mView.findViewById<WebView>(R.id.web_view)
        loadingLayout = mView.findViewById<RelativeLayout>(R.id.rl_loading)
        gameLogo = mView.findViewById<ImageView>(R.id.iv_game_logo)
        // Lets the user dismiss the loading overlay by tapping it before the page reaches 60%
        // progress.
        loadingLayout?.click { loadingLayout?.visibility = View.GONE }
        val gameIcon = arguments?.getString("gameIcon")
        ImageLoader.loadSizedImage(mContext, gameIcon, gameLogo, 0, 150.dp2px(), 150.dp2px())
        loadingLayout?.visibility = View.VISIBLE

        url = arguments?.getString("url") ?: ""
        LogUtil.d("fishingGame url:${url}")
        val queryParams = UrlParamUtils.parseQueryParams(url)
        var gameW = 0
        var gameH = 0
        if (queryParams.containsKey("w")) {
            val widthStr = queryParams["w"]!!
            if (widthStr != null && widthStr.isNotEmpty() && TextUtils.isDigitsOnly(widthStr)) {
                gameW = widthStr.toInt()
            }
        }
        if (queryParams.containsKey("h")) {
            val highStr = queryParams["h"]!!
            if (highStr != null && highStr.isNotEmpty() && TextUtils.isDigitsOnly(highStr)) {
                gameH = highStr.toInt()
            }
        }


        // The WebView fills the screen width and keeps the game's aspect ratio using integer math.
        // Example: w=750, h=1334 on a 1080-pixel-wide screen gives a height of 1080*1334/750 =
        // 1920, because the fraction is dropped.
        if (gameW > 0 && gameH > 0) {
            val layoutParams = webView?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = DensityUtils.getScreenWidth(mContext) * gameH / gameW
            layoutParams.width = DensityUtils.getScreenWidth(mContext)
            webView?.layoutParams = layoutParams
            webView?.requestLayout()
        }
        webView?.visibility = View.VISIBLE
        webView?.settings!!.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            setTextZoom(100)
            domStorageEnabled = true
            databaseEnabled = true
        }

        // The bridge is registered before loadUrl, so scripts on the first page load can already
        // reach androidJsObj.
        val jsInterface = GameJsBridge(this@GameFragment)
        webView?.addJavascriptInterface(jsInterface, "androidJsObj");
        webView?.settings!!.run {
            this.setLoadWithOverviewMode(true)
        }


        webView?.setWebViewClient(object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                if (error?.description != null) {
                    LogUtil.e("onReceivedError: " + error.description)
                    // Only a failed name lookup or a closed connection of the main page switches
                    // to the backup host. Other errors are just logged.
                    if (request?.isForMainFrame == true &&
                        (error.description.contains("ERR_NAME_NOT_RESOLVED") ||
                        error.description.contains("ERR_CONNECTION_CLOSED"))
                    ) {
                        // The view passed in is the same WebView, which reloads the rewritten url.
                        retryWithBackupHost(view)
                    }
                }
            }

            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError,
            ) {
                getLoadingLayout()?.setVisibility(View.GONE)
            }
        })

        webView?.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                // The overlay is hidden at 60% progress, before the page has finished loading.
                if (newProgress >= 60) {
                    getLoadingLayout()?.setVisibility(View.GONE)
                }
            }
        })


        webView?.settings?.run {
            // Adds the app marker directly to the end of the default user agent, with no
            // separator, so pages can detect the app.
            userAgentString += "CoccoAppAndroid"
        }
        webView?.loadUrl(url)
        // A transparent background lets the fragment's layout show through any area the game page
        // leaves unpainted.
        webView?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onSetListener() {
        // Both observers are bound to the fragment's lifecycle, so events stop arriving once it is
        // destroyed.
        LiveEventBus.get<String>("TRACK_BETTING_EVENT").observe(this, { gameName ->
            handleBettingTrackEvent(gameName)
        })
        FlowBus.instance.with<Any>("KEY_NOTIFY_H5_USER_WALLET_CHANGE").observe(this, {
            refreshH5UserData(it)
        })
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_game
    }

}
