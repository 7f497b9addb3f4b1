/*
 * Shows a wallet screen for buying coins: a three-column grid of charge options, an optional image
 * banner, a charge-rank strip and an embedded payment web page behind a two-tab switch. The host
 * pushes data in through setBanners, setChargeList and setBalanceText. It gets taps and refreshes
 * back through the two lateinit callbacks, each checked with isInitialized, so an unset callback
 * is simply skipped. onFindViews builds the grid, web view and tabs and asks viewModel for the
 * rank, onSetListener collects that rank into the top strip and changeRankBean, and initiate loads
 * the payment URL. User info events refresh the weekly discount label and fire the wallet refresh
 * callback.
 */
package com.ixrovio.tmxq.ui.me.wallet.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.xchat_core.home.TabInfo
import com.pelridor.xchat_core.liveroom.im.model.bean.GameBannerEnitity
import com.pelridor.xchat_core.pay.bean.ChargeBean
import com.pelridor.xchat_core.user.IUserClient
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.UserInfo
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.XChatApplication
import com.ixrovio.tmxq.base.fragment.BaseFragment
import app.binding.FragmentCoinsBinding
import com.ixrovio.tmxq.ui.match.viewmodel.HomeCommonViewModel
import com.ixrovio.tmxq.ui.me.ChangeRankBean
import com.ixrovio.tmxq.ui.me.charge.EvlaVikActivity
import com.ixrovio.tmxq.ui.me.charge.NewChargeAdapter
import com.ixrovio.tmxq.ui.me.wallet.ChargeRankDialog
import com.ixrovio.tmxq.ui.room.adapter.RoomTabAdapter
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.ui.webview.VoiceAuthCardWebViewActivity
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import app.web.WebJsBridge
import kotlinx.coroutines.launch
import room.ui.RoomEntryService
import screen.ScreenUtils2

class CoinsFragment : BaseFragment(){
    private val viewBindingDelegate = FragmentViewBindingDelegate(FragmentCoinsBinding::class.java)
    private val binding: FragmentCoinsBinding by viewBindingDelegate
    /**
     * Created in onFindViews; before that it is null, so a list passed to setChargeList earlier is
     * dropped by the safe call.
     */
    private var chargeAdapter: NewChargeAdapter? = null
    /**
     * Receives the adapter's whole current list plus the tapped position; if the host never
     * assigns it, taps on charge items are ignored.
     */
    lateinit var onRechargeItemClickListener: (List<ChargeBean>, Int) -> Unit
    /**
     * Bridge that page scripts reach as androidJsObj; created in initWebView.
     */
    private var jsBridge: WebJsBridge? = null
    /**
     * Invoked after every user info event, only when the host has assigned it.
     */
    lateinit var onRefreshWalletListener: () -> Unit
    /**
     * Last non-empty rank received in onSetListener; it stays null until then, so tapping bgImage
     * earlier does nothing.
     */
    var changeRankBean : ChangeRankBean? = null

    /** Switches the payment page to the backup host when the current host cannot be reached. */
    private fun switchToBackupHost(view: WebView) {
        try {
            // The switch happens only while the payment URL contains the current host and not yet
            // the backup host; once the backup host is in the URL the check fails, so repeated
            // errors do not keep reloading.
            if (UrlConstants.onlinePayment(XChatApplication.isNightModeOn()).contains(UrlConstants.JAVA_WEBVIEW_URL) && !UrlConstants.onlinePayment(XChatApplication.isNightModeOn()).contains(UrlConstants.h5BackUpHost)) {
                // Reassigns the shared host field, so any later read of JAVA_WEBVIEW_URL gets the
                // backup host.
                UrlConstants.JAVA_WEBVIEW_URL = UrlConstants.h5BackUpHost
                view.loadUrl(UrlConstants.onlinePayment(XChatApplication.isNightModeOn()))
            }
        } catch (e: Exception) {
            // Any exception while building the URL or reloading is logged and swallowed, leaving
            // the page as it is.
            LogUtil.i("CoinsFragment", " error->" + e.message)
        }
    }

    /** Asks the user whether to continue loading the page despite the SSL error. */
    private fun showSslErrorDialog(view: WebView, handler: SslErrorHandler, e: SslError) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage(R.string.notification_error_ssl_cert_invalid)
        // Proceed continues the load despite the certificate problem; cancel stops it.
        builder.setPositiveButton(
            view.context.resources.getString(R.string.continue_to)
        ) { dialog, which ->
            handler.proceed()
        }
        builder.setNegativeButton(view.context.resources.getString(R.string.cancel)) { dialog, which ->
            handler.cancel()
        }
        val dialog = builder.create()
        if (checkActivityValid()) {
            dialog.show()
        }
    }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    private fun initWebView() {
        val webview = binding.webView
        val webSettings = webview.settings
        // JavaScript must be on for the bridge object added below to be callable from the page.
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        // Pins text at 100% so the system font scale does not resize the page text.
        webSettings.textZoom = 100
        jsBridge = WebJsBridge(webview, activity).apply {
            setStartFromWallet(true)

        }
        webview.addJavascriptInterface(jsBridge!!, "androidJsObj")
        webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
                super.onPageStarted(view, url, bitmap)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                val errorDescription = error?.description?.toString()
                // Only a DNS failure or a closed connection triggers the backup host; other load
                // errors keep the default handling.
                if (errorDescription != null && (errorDescription.contains("ERR_NAME_NOT_RESOLVED") || errorDescription.contains("ERR_CONNECTION_CLOSED"))) {
                    switchToBackupHost(view!!)
                }
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Any SSL error cancels the load outright, with no prompt.
                handler.cancel()
            }

            // Payment app and WhatsApp links are swallowed instead of being loaded in the page
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String
            ): Boolean {
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi/startApp?")|| url.startsWith("https://wa.me")) {
                    return true
                } else {
                    return super.shouldOverrideUrlLoading(view, url)
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Same prefix checks as the String overload; a null request or URL becomes an
                // empty string, which matches no prefix and falls through to the default.
                val url = request?.url?.toString() ?: ""
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi/startApp?")|| url.startsWith("https://wa.me")) {
                    return true
                } else {
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
        }
        webview.webChromeClient = WebChromeClient()
        // Appends a fixed token to the existing user agent, keeping the default part intact.
        webview.settings.userAgentString = webview.settings.userAgentString+ " CoccoAppAndroid"
    }

    fun setBanners(banners: List<GameBannerEnitity>?) {
        // A null or empty list returns at once, so the banner keeps its earlier visibility and
        // adapter.
        if(banners.isNullOrEmpty()) return
        binding.banner.visibility = View.VISIBLE
        binding.banner.adapter = object : BannerImageAdapter<GameBannerEnitity>(banners) {
            override fun onBindView(holder: BannerImageHolder?, data: GameBannerEnitity?, position: Int, size: Int) {
                data?.bannerPic.loadImage(holder!!.imageView, R.drawable.bg_default_cover_round_placehold_12)
                holder.imageView.setOnClickListener {
                    // skipType picks the action: 5 opens EvlaVikActivity, 3 opens a web page (the
                    // voice auth card screen when skipUri ends with its banner URL), and 2 enters
                    // a room. Any other value, or a null item, makes the tap do nothing.
                    if (data != null && data.skipType == 5) {
                        EvlaVikActivity.start(mContext)
                    } else if (data != null && data.skipType == 3) {
                        if (data.skipUri.endsWith(UrlConstants.getRecordAuthCardVoiceBannerUrl())) {
                            VoiceAuthCardWebViewActivity.launch(mContext, false)
                        } else {
                            CommonWebViewActivity.start(mContext, data.skipUri)
                        }
                    } else if (data != null && data.skipType == 2) {
                        try {
                            // skipUri must parse as a Long room id; a non-numeric value throws
                            // NumberFormatException, which is caught and printed, so the tap is
                            // ignored.
                            RoomEntryService.getInstance().enterRoom(mContext, data.skipUri.toLong(), data.roomType)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        binding.banner.indicator = CircleIndicator(mContext)
        binding.banner.setStartPosition(0)
    }
    fun setChargeList(chargeBeanList: List<ChargeBean>) {
        chargeAdapter?.setNewData(chargeBeanList)
        // Every call reloads the payment page, even when the list is unchanged.
        binding.webView.reload()
    }

    fun setBalanceText(s: String?) {
        // A null argument shows the text "null", because toString on a nullable String returns
        // that.
        binding.walletGoldText.text = s.toString()
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_coins
    }

    override fun initiate() {
        // The URL is chosen by the night mode in effect at load time.
        binding.webView.loadUrl(UrlConstants.onlinePayment(XChatApplication.isNightModeOn()))
        // Without a cached login user the method returns here, and weeklyDiscountText keeps its
        // layout visibility.
        val userInfo = CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo ?: return
        if (userInfo.isWeekFirstCharge) {
            binding.weeklyDiscountText.visible()
        } else {
            binding.weeklyDiscountText.gone()
        }
    }
    private val tabInfos = ArrayList<TabInfo>()

    override fun onFindViews() {
        // Three charge options per row.
        binding.recycler.layoutManager = GridLayoutManager(mContext, 3)
        chargeAdapter = NewChargeAdapter()
        binding.recycler.adapter = chargeAdapter
        chargeAdapter?.setOnItemClickListener { adapter, view, position ->
            val datas = chargeAdapter!!.data
            // With no data there is nothing to pass on, so the tap is dropped.
            if (CollectionUtils2.isEmpty(datas)) {
                return@setOnItemClickListener
            }
            if (::onRechargeItemClickListener.isInitialized) {
                onRechargeItemClickListener.invoke(datas, position)
            }
        }
        initWebView()

        // These become tab index 0 (id 1) and index 1 (id 2); the listener below keys off the
        // index, not the id.
        tabInfos.add(TabInfo(1, getString(R.string.google)))
        tabInfos.add(TabInfo(2, getString(R.string.recommend)))

        val commonNavigator = CommonNavigator(context)
        commonNavigator.isSmoothScroll = false
        commonNavigator.isAdjustMode = true
        val mTabAdapter = RoomTabAdapter(
            context, tabInfos,
            ScreenUtils2.dpToPx(context, 0.0), ScreenUtils2.dpToPx(context, 12.0)
        )
        // Night mode uses white for the indicator and selected text and grey for unselected tabs;
        // day mode uses the darker set.
        if (XChatApplication.isNightModeOn()){
            mTabAdapter.setIndicatorColor(R.color.white)
            mTabAdapter.setSelectedColor(R.color.white)
            mTabAdapter.setNormalColor(R.color.color_grey_ababab)
        }else{
            mTabAdapter.setIndicatorColor(R.color.color_4d000000)
            mTabAdapter.setSelectedColor(R.color.color_5c471a)
            mTabAdapter.setNormalColor(R.color.color_adadad)
        }
        mTabAdapter.setLineWidth(16f)
        mTabAdapter.setListener {
            binding.tabIndicator.onPageSelected(it)
            binding.tabIndicator.navigator.notifyDataSetChanged()
            // Tab 0 hides the web page and tab 1 shows it; for example, tapping the second tab
            // passes 1, making webView visible. The grid is not toggled here.
            if (it > 0) {
                binding.webView.visibility = View.VISIBLE
            } else {
                binding.webView.visibility = View.GONE
            }
        }
        commonNavigator.adapter = mTabAdapter
        binding.tabIndicator.navigator = commonNavigator
        // Starts the rank request; the result arrives through the flow collected in onSetListener.
        viewModel.loadChargeRank()

        binding.bgImage.click {
            // Does nothing until a rank has been received.
            changeRankBean?.let{
                ChargeRankDialog.show(requireContext(),it).show()
            }
        }

    }

    /**
     * Built directly with no arguments, so each fragment instance holds its own copy.
     */
    val viewModel = HomeCommonViewModel()

    /**
     * Called by the core notifier for IUserClient events; it repeats the discount-label logic from
     * initiate, using the fresh user info.
     */
    @CoreEvent(coreClientClass = IUserClient::class)
    fun onRequestUserInfo(userInfo: UserInfo) {
        if (userInfo.isWeekFirstCharge) {
            binding.weeklyDiscountText.visible()
        } else {
            binding.weeklyDiscountText.gone()
        }
        if (::onRefreshWalletListener.isInitialized) {
            onRefreshWalletListener.invoke()
        }
    }

    override fun onSetListener() {
        // The collector runs in the fragment's lifecycle scope and stops when that scope is
        // cancelled.
        lifecycleScope.launch {
            viewModel.getChargeRank().collect {
              it.data?.let{
                  // A null or empty list leaves topBanner, argeText and changeRankBean untouched.
                  if (it.list==null||it.list.size == 0){
                      return@let
                  }
                  binding.topBanner.visible()
                  var result = getString(R.string.go_to_ch_title)
                  // Appends one entry per rank, numbered from 1. For two nicks A and B the text
                  // becomes the title followed by " Top1.A    Top2.B   ".
                  for( index in 0 until it.list.size){
                      result += " Top${index+1}.${it.list[index].nick}   "
                  }
                  binding.argeText.text = result
                  changeRankBean = it
                }
            }
        }
    }
}
