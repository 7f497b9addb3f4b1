/*
 * Shows one user's medals, cars, headwear or gift wall as a four-column grid, chosen by the "type"
 * extra that start() puts in the Intent. onCreate sets up the title bar, then starts one of four
 * loads: medals through the presenter (answered in showMedalList), cars and headwear through
 * HttpManager callbacks, or the gift wall through the user core (answered by the onRequestGiftWall
 * event). Each answer builds its own adapter and attaches it to the same binding.friendList. If
 * the result is empty or fails, no adapter is ever attached.
 */
package com.ixrovio.tmxq.ui.user.other

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ActivityBlackListBinding
import homeui.HomeGiftWallAdapter
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import params.CommonParams
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.bean.UserPropInfo
import com.pelridor.xchat_core.gift.GiftType
import com.pelridor.xchat_core.user.IUserClient
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.GiftWallInfo
import com.pelridor.xchat_core.user.bean.MedalBean
import com.pelridor.xchat_core.user.bean.UserInfo
import com.pelridor.xchat_core.pay.bean.WalletInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.XChatApplication
import com.ixrovio.tmxq.base.activity.BaseMvpActivity
import com.ixrovio.tmxq.ui.me.MePresenter
import com.ixrovio.tmxq.ui.me.MeView
import com.ixrovio.tmxq.ui.me.MeViewUtils
import mvp.binding.CreatePresenter

@CreatePresenter(MePresenter::class)
class UserGiftDetailActivity : BaseMvpActivity<MeView, MePresenter>(), MeView {
    companion object Starter {
        /**
         * Puts the extras under the keys "userId" and "type". onCreate reads them back with a
         * default of 0, so a missing type behaves like type 0 (medals).
         */
        fun start(context: Context, userId: Long, type: Int) {
            val intent = Intent(context, UserGiftDetailActivity::class.java)
            intent.putExtra("userId", userId)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    private var userId: Long = 0
    private var type = 0
    /**
     * On first access, the static inflate(LayoutInflater) is called reflectively and its root
     * becomes the content view. That first access comes in onCreate after
     * setContentView(R.layout.activity_black_list), so the binding's root is the hierarchy left on
     * screen.
     */
    private val binding: ActivityBlackListBinding by lazy {
        // Inflate the binding reflectively and make its root the content view
        val inflated = ActivityBlackListBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityBlackListBinding
        setContentView(inflated.root)
        inflated
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_black_list)
        userId = intent.getLongExtra("userId", 0)
        type = intent.getIntExtra("type", 0)
        binding.titleBar.let {
            // Types 2 and below, including negatives, get the gallery title. Higher types get the
            // gift wall title.
            it.setTitle(if (type <= 2) getString(R.string.gallery) else getString(R.string.gift_wall))
            it.setImmersive(false)
            it.setTitleColor(it.resources.getColor(R.color.back_font))
            it.setLeftImageResource(R.drawable.icon_view_arrow_left)
            it.setLeftClickListener {
                onLeftClickListener()
            }
            setDarkTitle()
        }
        // The refresh layout stays idle and disabled, because nothing here reloads on a pull
        // gesture.
        binding.downloadAnimLayout.isRefreshing = false
        binding.downloadAnimLayout.isEnabled = false
        // Any value other than 0, 1 or 2, such as 3 or -1, requests the gift wall with order type
        // 2. That result arrives later through onRequestGiftWall.
        when (type) {
            0 -> {
                mvpPresenter?.loadMedalList(userId)
            }
            1 -> {
                requestCarList()
            }
            2 -> {
                requestHeadWearList()
            }
            else -> {
                CoreNotifier.getCore(IUserCore::class.java).requestUserGiftWall(userId, 2);
            }
        }
    }

    /**
     * Dispatched to this activity through the CoreEvent annotation for IUserClient. The uid and
     * orderType are only logged, never checked against userId. A null or empty list leaves the
     * grid without an adapter.
     */
    @CoreEvent(coreClientClass = IUserClient::class)
    fun onRequestGiftWall(uid: Long, orderType: Int, giftWallInfoList: List<GiftWallInfo>?) {
        LogUtil.d("onRequestGiftWall-uid:" + uid + " orderType:" + orderType)
        if (giftWallInfoList != null) {
            LogUtil.d("onRequestGiftWall-giftWallInfoList.length:" + giftWallInfoList.size)
        }
        if (!giftWallInfoList.isNullOrEmpty()) {
            val adapter = HomeGiftWallAdapter(this, true)
            binding.friendList.adapter = adapter
            binding.friendList.layoutManager = GridLayoutManager(this, 4)
            // Type 3 shows every entry. Any other type reaching here, such as 4 or -1, ends with
            // the filtered list as the last data passed. That list drops null entries and keeps
            // only those whose giftType equals GiftType.Celebrity.ordinal.
            if (type == 3) {
                adapter.setData(giftWallInfoList)
            } else {
                adapter.setData(giftWallInfoList)
                adapter.setData(giftWallInfoList.filterTo(ArrayList()) {
                    it != null && it.giftType == GiftType.Celebrity.ordinal
                })
            }
        }
    }

    override fun showUserInfo(info: UserInfo?) {
        MeViewUtils.bindUserInfo(this, info)
    }

    override fun showWalletInfo(walletInfo: WalletInfo?) {
        MeViewUtils.bindWalletInfo(this, walletInfo)
    }

    /**
     * A null result throws at the !! check. A null or empty data list leaves the grid untouched.
     */
    override fun showMedalList(result: ServiceResult<List<MedalBean>>?) {
        if (!result!!.data.isNullOrEmpty()) {
            val listT = ArrayList<MedalBean>()
            result.data?.forEach {
                // A medal is skipped only when both alias and svgUrl are empty. For example, an
                // empty alias with a non-empty svgUrl is still shown.
                if (!(TextUtils.isEmpty(it.alias) && TextUtils.isEmpty(it.svgUrl))) {
                    listT.add(it)
                }
            }
            val adapter = UserInfoMedalAdapter(this)
            binding.friendList.adapter = adapter
            binding.friendList.layoutManager = GridLayoutManager(this, 4)
            adapter.addData(listT)
        }

    }

    /**
     * Changes the title bar only in night mode, applying a dark background and white title. In day
     * mode the colors set in onCreate remain.
     */
    override fun setDarkTitle() {
        if (XChatApplication.isNightMode()) {
            binding.titleBar.setCommonBackgroundColor(Color.parseColor("#12121F"))
            binding.titleBar.setTitleColor(Color.parseColor("#ffffff"))
        }
    }

    /**
     * Sends uid, sort "2" and the auth core's ticket to the headwear list URL. On failure, onError
     * only logs, and the grid stays hidden or empty.
     */
    private fun requestHeadWearList() {

        val params = CommonParams.getParams()!!
        params.put("uid", userId!!.toString())
        params.put("sort", "2")
        params.put("ticket", CoreNotifier.getCore(IAuthCore::class.java).ticket)
        HttpManager.getInstance().get(UrlConstants.getHeadWearListUrl(), params, object : HttpManager.HttpCallback<ServiceResult<List<UserPropInfo>>>() {
            override fun onError(e: Exception) {
                LogUtil.d("requestPropData getHeadWearListUrl onError:" + e.message)
                e.printStackTrace()
            }

            override fun onResponse(result: ServiceResult<List<UserPropInfo>>?) {
                // The grid is made visible and filled only when isSuccess is true and the data is
                // non-empty. PropWallAdapter is built with mode 1 for headwear, where the car list
                // uses 2.
                if (result?.isSuccess == true && result.data != null) {
                    val propWallAdapter = PropWallAdapter(this@UserGiftDetailActivity, 1, true)
                    if (!CollectionUtils2.isEmpty(result.data)) {
                        binding.friendList.visibility = View.VISIBLE
                        propWallAdapter.setPropList(result.data)
                        binding.friendList.adapter = propWallAdapter
                        binding.friendList.layoutManager = GridLayoutManager(this@UserGiftDetailActivity, 4)
                    }
                }
            }
        })
    }

    /**
     * Same parameters and flow as requestHeadWearList, but against the car list URL.
     */
    private fun requestCarList() {

        val params = CommonParams.getParams()!!
        params.put("uid", userId!!.toString())
        params.put("sort", "2")
        params.put("ticket", CoreNotifier.getCore(IAuthCore::class.java).ticket)
        HttpManager.getInstance().get(UrlConstants.getCarListUrl(), params, object : HttpManager.HttpCallback<ServiceResult<List<UserPropInfo>>>() {
            override fun onError(e: Exception) {
                LogUtil.d("requestPropData getCarListUrl onError:" + e.message)
                e.printStackTrace()
            }

            override fun onResponse(result: ServiceResult<List<UserPropInfo>>?) {
                // A successful, non-empty answer fills the grid through a PropWallAdapter in mode
                // 2. Any other answer leaves the grid as it was.
                if (result?.isSuccess == true && result.data != null) {
                    val propWallAdapter = PropWallAdapter(this@UserGiftDetailActivity, 2, true)
                    if (!CollectionUtils2.isEmpty(result.data)) {
                        binding.friendList.visibility = View.VISIBLE
                        propWallAdapter.setPropList(result.data)
                        binding.friendList.adapter = propWallAdapter
                        binding.friendList.layoutManager = GridLayoutManager(this@UserGiftDetailActivity, 4)
                    }
                }
            }
        })
    }
}
