/*
 * Hosts a web game in a WebView that slides up and down by animation, with a floating icon that
 * brings a hidden game back. setupLudoGameView builds a URL with user and room parameters, then
 * loads it and slides the WebView in. Tapping the background slides the game out and leaves the
 * icon showing, and tapping the icon slides the game back in. Changes in visibility are posted to
 * a main-thread handler, and the end callback of each animation sets the WebView's visibility and
 * the icon's state from currentUrl. The teardown on detach runs only if the layout was inflated.
 */
package com.ixrovio.tmxq.ui.onetoone.game

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.net.http.SslError
import androidx.constraintlayout.widget.ConstraintLayout
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreEventBus
import com.pelridor.erban.libcommon.utils.StringUtils2
import com.pelridor.erban.libcommon.utils.crypto.HashUtils
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.url.WebUrls
import com.ixrovio.tmxq.utils.ext.inflate

class LudoGameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Set only when the lazy root is first read, so onDetachedFromWindow tears down the WebView
     * only if the layout was actually inflated.
     */
    private var cleanupOnDetach = false

    private val root by lazy {
        this.cleanupOnDetach = true
        inflate(R.layout.layout_widget_ludo_game)
    }

    /**
     * The first access configures the settings, registers the script bridge and installs the
     * clients; every later access returns the same instance.
     */
    private val webView by lazy {
        root?.findViewById<WebView>(R.id.webview)?.apply {
            with(context) {
                settings.apply {
                    javaScriptEnabled = true
                    useWideViewPort = true
                    setCacheMode(WebSettings.LOAD_DEFAULT)
                    domStorageEnabled = true
                    setDatabaseEnabled(true)
                    databasePath = applicationContext.filesDir.absolutePath
                    cacheMode = WebSettings.LOAD_DEFAULT
                    textZoom = 100
                    userAgentString += "yumengAppAndroid"
                }
                // The bridge gets this view, so page script can call back into it.
                addJavascriptInterface(LudoGameJsBridge(this@LudoGameView), "LigoLiveAndroid")
                webChromeClient = WebChromeClient()
                webViewClient = object : WebViewClient() {
                    override fun onReceivedSslError(
                        view: WebView?,
                        handler: SslErrorHandler?,
                        error: SslError?,
                    ) {
                        super.onReceivedSslError(view, handler, error)
                    }
                }
            }
        }
    }

    /**
     * 悬浮图标，点击可以显示游戏界面。
     */
    private val ivGame by lazy {
        // Clicking the icon makes the background clickable again and slides the game in.
        root?.findViewById<LudoGameFloatView>(R.id.iv_game)?.apply {
            setOnLudoGameFloatClickListener {
                updateClickable(true)
            }
        }
    }

    /**
     * 播放动画的当前展示布局，通过设置是否可点击来确保点击效果无误。
     */
    private val rootLayout by lazy {
        // Starts out not clickable; once a game is shown it becomes clickable, and a tap on it
        // hides the game but keeps the icon.
        root?.findViewById<ConstraintLayout>(R.id.root_layout)?.apply {
            setOnClickListener {
                updateClickable(false)
            }
            isClickable = false
        }
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private var currentUrl: String? = null

    /**
     * The clickable flag changes at once while the animation is posted, so a second tap before the
     * post runs already sees the new state.
     */
    private fun updateClickable(newStatus: Boolean) {
        rootLayout?.isClickable = newStatus
        mainHandler.post {
            applyVisibility(newStatus)
        }
    }

    private fun applyVisibility(visibility: Boolean) {
        if (visibility) {
            animateIn()
        } else {
            // Passing true leaves the floating icon showing after the game slides away.
            animateOut(true)
        }
    }

    fun getLudoGameFloatView(): LudoGameFloatView {
        // Throws if the layout or the icon view is missing.
        return ivGame!!
    }

    fun closeGame(keepGame: Boolean = false) {
        rootLayout?.isClickable = false
        // currentUrl is cleared before the posted hide runs, so a later setup with the same URL
        // loads the page again instead of reusing it.
        currentUrl = null
        mainHandler.post {
            hideLater(keepGame)
        }
    }

    private fun hideLater(
        keepGame: Boolean,
    ) {
        // With keepGame true the page is not blanked, so the WebView keeps its content.
        if (!keepGame) {
            webView?.loadUrl("about:blank")
        }
        animateOut(false)
    }

    /**
     * newAnim becomes the icon's show flag when the slide-out ends: true from a background tap
     * leaves the icon visible, while false from closeGame hides it.
     */
    private fun animateOut(newAnim: Boolean) {
        webView?.let { mWebView ->
            val anim = AnimationUtils.loadAnimation(mWebView.context, R.anim.anim_bottom_out)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    ivGame?.updateGame(newAnim, currentUrl)
                    mWebView.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            mWebView.startAnimation(anim)
        }
    }

    private fun loadUrlAndShow(url: String) {
        // The same URL is not loaded again, so a game reopened from the icon keeps its state.
        if (url != currentUrl) {
            webView?.loadUrl(url)
        }
        animateIn()
        // Set after the animation starts; the end callback runs later and reads this value.
        this.currentUrl = url
    }

    private fun animateIn() {
        webView?.let { mWebView ->
            val anim = AnimationUtils.loadAnimation(mWebView.context, R.anim.anim_bottom_in)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    // The icon is always hidden while the game is shown.
                    ivGame?.updateGame(false, currentUrl)
                    mWebView.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
            mWebView.startAnimation(anim)
        }
    }

    override fun onDetachedFromWindow() {
        // Skipping this when root was never read avoids inflating the layout and creating a
        // WebView only to destroy it.
        if (cleanupOnDetach) {
            try {
                webView?.clearAnimation()
                // closeGame posts a hide, and removeCallbacksAndMessages right after drops it
                // along with any pending show, so only the cleared state and the destroy take
                // effect.
                closeGame(true)
                mainHandler.removeCallbacksAndMessages(null)
                webView?.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else LogUtil.d(
            "LudoGameView",
            "onDetachedFromWindow do not clear.",
        )
        super.onDetachedFromWindow()
    }

    /**
     * 输入网址和房间内的相关数据，设置并显示LudoGameView
     */
    fun setupLudoGameView(url: String?) {
        // Does nothing when there is no current room or the URL is empty.
        RoomDataManager.get().currentRoomInfo?.let { roomInfo ->
            url.takeIf { !StringUtils2.isEmpty(it) }?.let {
                val uid: String = CoreEventBus.getCore(IAuthCore::class.java).currentUid.toString()
                // The token is a hash of the uid joined with the room id; an empty hash returns
                // without changing the view.
                val token = HashUtils.hash(uid + roomInfo.roomId)
                if (StringUtils2.isEmpty(token)) return
                val finalUrl = WebUrls.appendUserParams(it, uid, roomInfo.roomId, token)
                // An empty built URL closes any game that is open.
                if (StringUtils2.isEmpty(finalUrl)) {
                    closeGame()
                } else {
                    // The background becomes clickable at once, so a tap can dismiss the game once
                    // it is shown.
                    rootLayout?.isClickable = true
                    mainHandler.post {
                        loadUrlAndShow(finalUrl)
                    }
                }
            }
        }
    }

}
