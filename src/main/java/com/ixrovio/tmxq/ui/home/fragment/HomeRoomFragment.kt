/*
 * Runs the home room screen: a horizontal country group strip above a tab ViewPager, plus a
 * call-up invitation banner that slides in over them. onFindViews builds the views and adapters
 * and asks NewChannelHomePresenter for country groups when the strip is empty; the presenter
 * returns them through showCountryGroups. Choosing a country, by tapping the strip or through the
 * select dialog, moves it into the first slot, points the first tab fragment's categoryTag at that
 * group and refreshes it. showCallUp fills the banner, slides it down and starts a 60 second
 * countdown that hides it again. Accepting enters the room and posts a delayed convene request.
 * countDownTimer and pendingHideRunnable are shared by these paths, and onDestroyView clears both.
 */
package com.ixrovio.tmxq.ui.home.fragment

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qualerix.library_utils.log.LogUtil
import mvp.binding.CreatePresenter
import com.pelridor.erban.libcommon.coremanager.CoreClientMethod
import com.pelridor.erban.libcommon.http.stat.StatAgent
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.erban.libcommon.utils.ToastUtils
import com.pelridor.xchat_core.im.custom.bean.CallUpBean
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.CountryGroupInfo
import com.pelridor.xchat_core.user.IUserClient
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import app.stats.UserStatsHelper
import com.ixrovio.tmxq.base.fragment.BaseMvpFragment
import com.ixrovio.tmxq.binding.HomeRoomBinding
import com.ixrovio.tmxq.ui.home.adapter.HomeTabPagerAdapter
import com.ixrovio.tmxq.ui.home.presenter.NewChannelHomePresenter
import com.ixrovio.tmxq.ui.home.view.CountryGroupListView
import com.ixrovio.tmxq.ui.liveroom.RoomEntryScheduler
import app.callback2.AnimationListenerAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.AlertDialogManger
import com.ixrovio.tmxq.utils.GlideImageUtils
import com.ixrovio.tmxq.utils.Sharedpfereutil
import com.ixrovio.tmxq.utils.ext.clickSkip
import java.util.Locale

/**
 * Implements CountryGroupListView so the presenter can push country groups back into
 * showCountryGroups.
 */
@CreatePresenter(NewChannelHomePresenter::class)
class HomeRoomFragment : BaseMvpFragment<CountryGroupListView, NewChannelHomePresenter>(),
    CountryGroupListView {

    private lateinit var binding: HomeRoomBinding
    /**
     * Created in setUpViewPager; its fragment at index 0 receives the country filters and the
     * selection callback.
     */
    var tabAdapter: HomeTabPagerAdapter? = null
    /**
     * Created in onFindViews, so it stays null until the view is built; readable from outside but
     * only assigned here.
     */
    var countAdapter: HomeCountAdapter? = null
        private set
    private var currentPosition = 0
    /**
     * One timer shared by the show and hide animations; at most one runs, because each new start
     * first cancels the previous one.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Holds the delayed convene request posted on binding.container, so that it can be removed
     * before being replaced or when the view is destroyed.
     */
    private var pendingHideRunnable: Runnable? = null

    //region 国家组
    override fun showCountryGroups(countryData: ArrayList<CountryGroupInfo>) {
        // Replaces the whole strip; if called before onFindViews creates the adapter, the data is
        // dropped.
        countAdapter?.setNewData(countryData)
    }
    //endregion

    fun dismissCallUp() {
        // Checks view first because requireView throws when the fragment has no view.
        if (view != null && requireView().findViewById<View>(R.id.llCallUp) != null) {
            hideCallUp(requireView().findViewById(R.id.llCallUp))
        }
    }

    fun hideCallUp(llCallUp: LinearLayout?) {
        // Returns early for a missing or already hidden banner, so the slide-out animation and
        // timer cleanup never run twice.
        if (llCallUp == null || llCallUp.visibility == View.GONE) {
            return
        }
        // Y moves from 0 to -1 of the banner's own height, sliding it up out of sight.
        val animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF,
            0f, TranslateAnimation.RELATIVE_TO_SELF,
            0f, TranslateAnimation.RELATIVE_TO_SELF,
            0f, TranslateAnimation.RELATIVE_TO_SELF,
            -1f
        )
        animation.duration = 1000
        animation.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animation) {
                super.onAnimationEnd(animation)
                llCallUp.visibility = View.GONE
                // Stops the countdown once hidden so its ticks no longer rewrite the reject label,
                // and nulls it so the next show starts fresh.
                if (countDownTimer != null) {
                    countDownTimer!!.cancel()
                    countDownTimer = null
                }
            }
        })
        llCallUp.startAnimation(animation)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun showCallUp(onLineBean: CallUpBean?) {
        if (onLineBean == null) {
            return
        }

        // Uses requireView, so this must only be called while the fragment's view exists.
        val llCallUp = requireView().findViewById<LinearLayout>(R.id.llCallUp)
        val headImg = llCallUp.findViewById<ImageView>(R.id.imvAvatar)
        val title = llCallUp.findViewById<TextView>(R.id.tvName)
        val content = llCallUp.findViewById<TextView>(R.id.tvContent)
        val agree = llCallUp.findViewById<TextView>(R.id.tvAgree)
        val reject = llCallUp.findViewById<TextView>(R.id.tvRefuse)
        llCallUp.setOnClickListener(onLayoutClick(llCallUp))
        GlideImageUtils.loadCircleImage(
            headImg.context,
            onLineBean.getAvatar(),
            headImg,
            R.drawable.ic_default_avatar
        )

        title.text = onLineBean.getTitle()
        content.text = onLineBean.getMessage()
        agree.setOnClickListener(onAcceptClick(llCallUp, onLineBean))
        reject.setOnClickListener(onRefuseClick(llCallUp))

        val ivGender = llCallUp.findViewById<ImageView>(R.id.ivGender)
        // A gender value of 1 picks the man icon; any other value picks the women icon.
        ivGender.setImageDrawable(mContext.resources.getDrawable(if (onLineBean.getGender() == 1) R.drawable.icon_man else R.drawable.icon_women))

        startShowAnimation(llCallUp, reject)
    }

    private fun startShowAnimation(llCallUp: LinearLayout, reject: TextView) {
        // Y moves from -1 to 0 of the banner's height, sliding it down from above into place.
        val animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF,
            0f, TranslateAnimation.RELATIVE_TO_SELF,
            0f, TranslateAnimation.RELATIVE_TO_SELF,
            -1f, TranslateAnimation.RELATIVE_TO_SELF,
            0f
        )
        animation.duration = 1000
        animation.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animation) {
                super.onAnimationEnd(animation)
                // Cancels a countdown left from an earlier banner so two timers never update the
                // same label.
                if (countDownTimer != null) {
                    countDownTimer!!.cancel()
                }
                // Lasts 60000 ms and ticks each 1000 ms; onTick shows whole seconds left via
                // integer division, e.g. 59400 ms gives 59, and onFinish hides the banner.
                countDownTimer = object : CountDownTimer(60000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        val rejectNarrow = String.format(
                            Locale.US,
                            getString(R.string.reject_invite_room),
                            millisUntilFinished / 1000
                        )
                        reject.text = rejectNarrow
                    }

                    override fun onFinish() {
                        hideCallUp(llCallUp)
                    }
                }
                countDownTimer?.start()
            }

            override fun onAnimationStart(animation: Animation) {
                super.onAnimationStart(animation)
                // Made visible at the start, because hideCallUp leaves the banner GONE and the
                // animation would otherwise not be seen.
                llCallUp.visibility = View.VISIBLE
            }
        })
        llCallUp.startAnimation(animation)
    }

    @CoreClientMethod(coreClientClass = IUserClient::class)
    fun onCurrentUserInfoUpdate(userInfo: UserInfo?) {
        LogUtil.d("onCurrentUserInfoUpdate-->loadData")
        // Users with roles flagged isOuterTube get the tab adapter released; everyone else gets it
        // refreshed.
        if (userInfo?.userRoles != null && userInfo.isOuterTube) {
            tabAdapter?.release()
        } else {
            tabAdapter?.refresh()
            binding.viewPager?.currentItem
        }
        refreshTabs()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the timer and pending convene runnable so neither touches the banner or binding
        // views after they are destroyed.
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
        pendingHideRunnable?.let {
            binding.container.removeCallbacks(it)
            pendingHideRunnable = null
        }
    }

    @SuppressLint("InflateParams")
    override fun onFindViews() {
        // Binds from the root view inside the inflated layout; every later step reads views
        // through binding, so this must run first.
        binding = HomeRoomBinding.bind(requireView().findViewById(R.id.root))
        binding.apply {
            //region count列表
            rvCountry.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            countAdapter = HomeCountAdapter(ArrayList())
            rvCountry.adapter = countAdapter
            setUpCountList()
            //endregion

            setUpViewPager()
            setUpData()
            refreshIfEmpty()
            setUpListeners()
            // The observer is bound to this fragment's view lifecycle, so reports are delivered
            // only while the view is active.
            LiveEventBus.get("ACTION_ROOM_REPORT", Long::class.java).observe(viewLifecycleOwner) {
                onRoomReport(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads country groups on each resume only when the stored country list is null or
        // empty.
        val groupList = Sharedpfereutil.instance.getCountryList()
        if (groupList.isNullOrEmpty()) {
            mvpPresenter?.loadCountryGroups()
        }
    }

    override fun onSetListener() {
        // When the first tab is selected, reloads country groups if the strip is still empty.
        tabAdapter?.fragments?.get(0)?.doOnSelected = {
            refreshIfEmpty()
        }
    }

    override fun toast(msg: String?) {
        ToastUtils.showToast(msg)
    }

    fun refreshIfEmpty() {
        // If countAdapter is null, the null item count is not equal to 0, so nothing is loaded.
        if (countAdapter?.itemCount == 0) {
            mvpPresenter?.loadCountryGroups()
        }
    }

    private fun setUpCountList() {

    }

    private fun refreshTabs() {

    }

    private fun setUpListeners() {

    }

    private fun setUpData() {

    }

    fun refreshData() {

    }

    private fun setUpViewPager() {
        binding.viewPager.apply {
            isNestedScrollingEnabled = false
            // Keeps one page on each side of the current one alive.
            offscreenPageLimit = 1
            tabAdapter = HomeTabPagerAdapter(childFragmentManager)
            adapter = tabAdapter
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Tracks the selected page; the "more" button also overwrites it.
                    currentPosition = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                    LogUtil.d("onPageScrollStateChanged==$state")
                }
            })
            setUpTab()
        }
        LogUtil.d("RoomDataManager.get().isOutTube==" + RoomDataManager.get().isOutTube)
    }

    private fun setUpTab() {
        binding.apply {
            countAdapter?.setOnItemClickListener { adapter, _, position ->
                val mList = arrayListOf<CountryGroupInfo>()
                countAdapter?.data?.let {
                    mList.addAll(it)
                }
                // Returns early when there are no groups to reorder.
                if (mList.size == 0 || mList.size < position) return@setOnItemClickListener
                // Moves the tapped group to the front: with [A, B, C], tapping position 2 gives
                // [C, A, B].
                val bean = mList[position]
                mList.removeAt(position)
                mList.add(0, bean)
                countAdapter?.setNewData(mList)
                // Scrolls back to the start so the newly first group is visible.
                rvCountry.scrollToPosition(0)
                // Filters the first tab by the chosen group, clears sortBy and reloads that tab.
                tabAdapter?.fragments?.get(0)?.categoryTag = bean.groupId.toString()
                tabAdapter?.fragments?.get(0)?.sortBy = ""
                tabAdapter?.fragments?.get(0)?.autoRefresh()

            }

            countMore.clickSkip {
                currentPosition = 4
                // Treats the group in slot 0 as the current selection that the country dialog
                // opens with.
                val item = countAdapter?.getItem(0) as CountryGroupInfo?
                item?.let {
                    // On selection, rewrites the first strip child's CountryGroupView in place and
                    // refreshes the first tab with the group's id and its countryShort as sortBy,
                    // unlike a strip tap, which clears sortBy.
                    AlertDialogManger.getInstance().showSelectCountry(requireActivity(), it, countMore) { selectData ->
                        binding.rvCountry.getChildAt(0)
                            .findViewById<CountryGroupView>(R.id.count_group1)
                            .setCountry(selectData)
                        binding.rvCountry.scrollToPosition(0)
                        tabAdapter?.fragments?.get(0)?.categoryTag = selectData.groupId.toString()
                        tabAdapter?.fragments?.get(0)
                            ?.sortBy = selectData.countryShort
                        tabAdapter?.fragments?.get(0)?.autoRefresh()
                    }
                }
            }
        }
    }

    //region private fun
    private fun onRefuseClick(llCallUp: LinearLayout) = View.OnClickListener {
        // Hides the banner, then logs the refuse event only while attached to an activity.
        hideCallUp(llCallUp)
        if (activity != null) {
            StatAgent.getInstance().logEvent(
                activity,
                "home_call_up_invite_refuse",
                UserStatsHelper.getInstance().getStatParams(activity)
            )
        }
    }

    private fun onAcceptClick(llCallUp: LinearLayout, onLineBean: CallUpBean) = View.OnClickListener {
        // Hides the banner before entering the room, so the countdown is stopped when the banner
        // finishes sliding out.
        hideCallUp(llCallUp)
        LogUtil.d("showCallUpDlg-->enterRoom uid:" + onLineBean.getRoomUid() + " type:" + onLineBean.getType())
        if (context != null) {
            RoomEntryScheduler.getInstance()
                .enterRoom(context, onLineBean.getRoomUid(), onLineBean.getType())
            // Removes any earlier pending request so only one convene call is queued at a time.
            pendingHideRunnable?.let {
                binding.container.removeCallbacks(it)
                pendingHideRunnable = null
            }
            val runnable = Runnable {
                enterRoomFromConvene(onLineBean)
            }
            pendingHideRunnable = runnable
            // Runs the convene request 1000 ms after asking RoomEntryScheduler to enter the room.
            binding.container.postDelayed(runnable, 1000)
        }
        if (activity != null) {
            StatAgent.getInstance().logEvent(
                activity,
                "home_call_up_invite_accept",
                UserStatsHelper.getInstance().getStatParams(activity)
            )
        }
    }

    private fun enterRoomFromConvene(onLineBean: CallUpBean) {
        // Sends the room id from the invitation; a success result is ignored and a failure is only
        // logged with its code and message.
        IMRoomModel().inRoomFromConvene(
            onLineBean.getRoomId(),
            object : RequestCallback2<String>() {
                override fun onSuccess(errorMessage: String?, result: String?) {
                }

                override fun onFailure(code: Int, msg: String) {
                    LogUtil.d("showCallUpDlg-->inRoomFromConvene-->onFailure msg:$msg code:$code")
                }
            })
    }

    private fun onLayoutClick(v: View) = View.OnClickListener {
        // 拦截点击，不做处理
    }

    private fun onRoomReport(uid: Long?) {
    }
    //endregion

    override fun dismissDialog() {
    }

    override fun finish() {
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_oppo_game_home
    }

    override fun initiate() {
    }

    override fun toast(resId: Int) {
    }
}
