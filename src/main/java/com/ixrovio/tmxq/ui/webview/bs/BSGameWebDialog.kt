/*
 * Shows a game page in a full-window WebView inside a bottom dialog. create puts the game id, page
 * path and icon in the arguments. onReadArguments reads them, and onViewReady asks BSPresenter for
 * a game code. The presenter answers through onResult, which sets up the WebView with that code
 * and the client game config and then opens the path as a file URL. On failure it calls
 * onCallback, which dismisses. A loading overlay with the game icon stays until the page reaches
 * 80% or the user taps it. Wallet updates are pushed into the page as JavaScript. onDestroyView
 * tears down the WebView and fires onGameDismissListener.
 */
package com.ixrovio.tmxq.ui.webview.bs

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.game.bridge.GameCallback
import app.game.bridge.GameJsBridge
import com.qualerix.androidx.international.utils.LanguageUtils
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.auth.IAuthCore
import com.ixrovio.tmxq.utils.ext.isNull
import com.pelridor.xchat_core.pay.IPayCoreClient
import com.pelridor.xchat_core.pay.bean.WalletInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.base.BaseStatusMvpDialogFragment
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.dp2px
import json.GameJsonUtil
import mvp.binding.CreatePresenter

@CreatePresenter(BSPresenter::class)
class BSGameWebDialog : BaseStatusMvpDialogFragment<GameCallback, BSPresenter>(), GameCallback {

    private var webView: WebView? = null
    private var gameUrl: String? = null
    private var gameId: String? = null
    private var loadingLayout: RelativeLayout? = null
    private var gameLogo: ImageView? = null

    /**
     * It may be left unset; onDestroyView checks isInitialized before calling it.
     */
    lateinit var onGameDismissListener: () -> Unit

    private var gameIcon: String = ""

    override fun getLayoutId(): Int = R.layout.dialog_bai_shun_webview

    override fun getGravity(): Int =
        Gravity.BOTTOM

    /**
     * With a dim amount of zero the content behind is not darkened, and the window is stretched to
     * match_parent in both directions.
     */
    override fun setWindowSize(window: Window) {
        window.let {
            val layoutParams: WindowManager.LayoutParams = it.attributes
            layoutParams.dimAmount = 0f
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * A missing key gives an empty string, and onViewReady dismisses the dialog when the id or the
     * URL is empty.
     */
    override fun onReadArguments(bundle: Bundle) {
        gameUrl = bundle.getString("webUrl", "")
        gameId = bundle.getString("gameId", "")
        gameIcon = bundle.getString("gameIcon", "")
    }

    override fun initViews(view: View, state: Bundle?) {
        // Apply the saved app language
        context?.let { LanguageUtils.applySavedLanguage(it) }

        webView = view.findViewById(R.id.webview)
        // Colour 0 is fully transparent, so the WebView shows nothing of its own until the page
        // draws.
        webView?.setBackgroundColor(0)

        loadingLayout = view.findViewById(R.id.rl_loading)
        gameLogo = view.findViewById(R.id.iv_game_logo)
        // A tap hides the overlay before the load threshold in onProgressChanged is reached.
        loadingLayout?.click {
            loadingLayout?.visibility = View.GONE
        }
        ImageLoader.loadSizedImage(context, gameIcon, gameLogo, 0, dp2px(150), dp2px(150))
        loadingLayout?.visibility = View.VISIBLE
        // Only on API 35 and above, the decor view takes bottom padding from the system-bar insets
        // through applyWindowInsets.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            dialog?.window?.decorView?.let { decorView ->
                ViewCompat.setOnApplyWindowInsetsListener(decorView) { insetsView, windowInsets ->
                    applyWindowInsets(insetsView, windowInsets)
                }
            }
        }
    }

    /**
     * Posting to the WebView queues the call on its thread, so callers on other threads can use
     * it. The javascript: URL runs the code in the current page, and nothing happens once webView
     * has been set to null.
     */
    private fun postJavascript(js: String) {
        webView?.post {
            webView?.loadUrl("javascript:$js")
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(code: String, appId: Long, channel: String, gsp: Int) {
        webView?.apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            settings.defaultTextEncodingName = "UTF-8"
            settings.allowFileAccess = true
            settings.allowUniversalAccessFromFileURLs = true
            settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            settings.apply {
                allowFileAccess = true
                allowUniversalAccessFromFileURLs = true
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                domStorageEnabled = true
                databaseEnabled = true
                databasePath = context.filesDir.absolutePath
                mediaPlaybackRequiresUserGesture = false
                // Let HTTP and HTTPS resources load on pages opened from file://
                mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
            // JS interface for the game page
            addJavascriptInterface(
                    GameJsBridge(
                            webView = this,
                            code = code,
                            appId = appId,
                            channel = channel,
                            gsp = gsp,
                            callback = { dismiss() }
                    ),
                    "NativeBridge"
            )

            // Hide the loading overlay once the page is mostly loaded
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // e.g. progress 79 keeps the overlay, and 80 or more hides it.
                    if (newProgress >= 80) {
                        loadingLayout?.visibility = View.GONE
                    }
                }
            }
        }
    }


    override fun onViewReady() {
        // An empty or missing id or URL ends the dialog before any network request.
        if (gameId.isNullOrEmpty() || gameUrl.isNullOrEmpty()) {
            dismiss()
            return
        }

        // The !! is reached only after the null-or-empty check above.
        mvpPresenter?.fetchGameCode(gameId!!)
    }


    /**
     * Called by BSPresenter after it gets a non-null code.
     */
    override fun onResult(code: String) {
        val url = gameUrl?.takeIf { it.isNotEmpty() }
        // valid is null only when gameUrl is null or empty. If the URL is present, the block
        // returns Unit in both branches, so the missing-config branch dismisses just once.
        val valid = url?.let {
            val clientConfigure = DemoCache.readClientConfigure()

            if (clientConfigure?.gameConfig != null) {
                setupWebView(
                        code,
                        clientConfigure.gameConfig.appid,
                        clientConfigure.gameConfig.channel,
                        clientConfigure.gameConfig.gsp
                )
                webView?.loadUrl("file://$it")
            } else {
                dismiss()
            }
        }
        if (isNull(valid)) {
            dismiss()
        }
    }


    override fun initData() {
    }

    /**
     * Left empty, so the message that onCallback passes here is not shown.
     */
    override fun toast(msg: String?) {
    }

    override fun allowCancel(): Boolean {
        return true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Padding is set only while the bottom padding is still 0 and the bar inset is non-zero, so
     * later inset passes keep the first value. The insets are returned as they came, so child
     * views still receive them.
     */
    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        if (view.paddingBottom == 0 && systemBars.bottom != 0) {
            view.setPadding(view.paddingStart, view.paddingTop, view.paddingEnd, systemBars.bottom)
        }
        return windowInsets
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view stops loading and moves to a blank page before destroy, and the field is nulled
        // afterwards, so a later postJavascript does nothing.
        webView?.apply {
            stopLoading()
            loadUrl("about:blank")
            removeAllViews()
            visibility = View.GONE
            destroy()
        }
        webView = null
        // Reapply the saved app language
        context?.let { LanguageUtils.applySavedLanguage(it) }
        if (this::onGameDismissListener.isInitialized) {
            onGameDismissListener.invoke()
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Runs on a wallet update from the pay core. The WalletInfo itself is not read: the page's
     * walletUpdate function gets only the current user id, as JSON such as {"userId":123}. Nothing
     * is sent if the auth core is null.
     */
    @CoreEvent(coreClientClass = IPayCoreClient::class)
    fun onWalletInfoUpdate(info: WalletInfo?) {
        CoreNotifier.getCore(IAuthCore::class.java)?.let { authCore ->
            val userId = authCore.currentUid
            val map = HashMap<String, Any>()
            map["userId"] = userId
            postJavascript(
                    "walletUpdate(${GameJsonUtil.toJson(map)})"
            )
        }
    }

    /**
     * The presenter calls this on a failed request or an empty response, so the dialog closes.
     */
    override fun onCallback(msg: String?) {
        toast(msg)
        dismiss()
    }

    companion object Factory {
        /**
         * Builds the dialog with its three arguments in a Bundle; webUrl may be null, which
         * onViewReady treats like empty.
         */
        @JvmStatic
        fun create(gameId: String, webUrl: String?, gameIcon: String): BSGameWebDialog {
            val args = Bundle().apply {
                putString("gameId", gameId)
                putString("webUrl", webUrl)
                putString("gameIcon", gameIcon)
            }
            return BSGameWebDialog().apply { arguments = args }
        }
    }

}
