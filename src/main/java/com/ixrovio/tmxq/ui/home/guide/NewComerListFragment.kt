/*
 * Shows a newcomer-guide screen: a paged list of previously bound users, topped by header views
 * whose content depends on the guide state that NewComerGuideViewModel returns. loadData asks the
 * view model for a page. initAfterViews observes the result, picks one GuidePage subclass on the
 * first non-null result, lets it bind the headers and then hands the list to the adapter.
 * WaitGuidePage runs a 30-second countdown that sets countDownFinished and calls loadData, so that
 * reload fetches page 1 and refreshes only the headers; the observer then clears the flag.
 * goToGuide records guideUid, which the event-bus dialog reads later.
 */
package com.ixrovio.tmxq.ui.home.guide

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.api.NimUIKit
import com.pelridor.erban.libcommon.bean.NewComerTaskInfo
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.utils.DateUtils
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseRvListFragment
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.widget.TitleBar

import app.binding.BaseLoadListBinding
import app.binding.OnlineNewComerUserBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The page views are inflated with a null parent and only later attached as adapter headers, so
 * the inflate-params lint warning is silenced.
 */
@SuppressLint("InflateParams")
class NewComerListFragment : BaseRvListFragment<NewComerGuideTaskInfo.HistoryBindUser>() {

    private val binding: BaseLoadListBinding by FragmentViewBindingDelegate(BaseLoadListBinding::class.java)
    private val viewModel: NewComerGuideViewModel by lazy { NewComerGuideViewModel() }
    /**
     * Stays null until the first non-null result and is never replaced after that, so later state
     * changes are shown through whichever page type was chosen first.
     */
    private var guidePage:GuidePage?=null
    /**
     * Set only when the countdown hits zero. It makes the next loadData ask for page 1 and makes
     * the observer skip setData, and the observer resets it after binding.
     */
    private var countDownFinished = false
    /**
     * Empty until a guide button is tapped; goToGuide overwrites it on every tap.
     */
    private var guideUid = ""

    companion object {

    }

    /**
     * A countdown reload always requests page 1, however far the list has paged, so the header
     * gets fresh newcomer data.
     */
    override fun loadData() {
        if (countDownFinished) {
            viewModel.loadGuideInfo(1)
        } else {
            viewModel.loadGuideInfo(page)
        }
    }

    override fun initAfterViews() {
        viewModel.getGuideInfo().observe(this) {
            // A null result only reports an error; nothing is bound.
            if (it.isNull()) handleError(true)
            it?.apply {
                if (guidePage.isNull()) {
                    // A current guidee (now) wins; otherwise waiting newcomers give WaitGuidePage,
                    // otherwise NoOnlineGuidePage. createPage maps 2 and 0 to the first two, and
                    // any other value, such as 3, to the last.
                    guidePage = if (now.isNotNull()) createPage(2) else {
                        if (!newUserList.isNullOrEmpty()) createPage(0) else createPage(3)
                    }
                }
                guidePage?.bindData(this)
                val list = this.list
                // After a countdown reload the list keeps its current items, because that page-1
                // request only serves the header.
                if (countDownFinished.not()) {
                    setData(list)
                }
                statusView?.showContent()
                countDownFinished = false
            }
        }
    }

    override fun createAdapter(): BaseQuickAdapter<NewComerGuideTaskInfo.HistoryBindUser, *> {
        return NewComerGuideAdapter()
    }

    override fun onFindViews() {
        super.onFindViews()
        with(binding.titleBar) {
            setTitle(getString(R.string.guide_task))
            setLeftClickListener { requireActivity().finish() }
            setLeftImageResource(R.drawable.arrow_left)
            setRightAction(object : TitleBar.RightAction {
                override fun onClick(v: View?) {
                    CommonWebViewActivity.start(
                        requireActivity(),
                        UrlConstants.getDouziLuckyAward(),
                        true,
                    )
                }

                override fun getText(): String {
                    return getString(R.string.exchange)
                }

                override fun getIconRes(): Int {
                    return 0
                }

            })
        }
        refreshLayout?.setEnableLoadMore(true)
        // set bg
        recyclerView?.setBackgroundColor(Color.WHITE)
        // The event carries the Activity that hosts the dialog. guideUid is read when the event
        // arrives, so it is whichever user was last tapped.
        LiveEventBus.get("NEW_COMER_SURE_GUIDE_DIALOG", Activity::class.java)
            .observe(this) {
                SureToGuideDialog.show(it!!, guideUid)
            }
    }

    override fun getRootLayoutId(): Int {
        return R.layout.base_load_list_fragment
    }

    private fun createPage(type: Int): GuidePage {
        return when (type) {
            0 -> WaitGuidePage()
            2 -> NowGuidePage()
            else -> NoOnlineGuidePage()
        }
    }

    /**
     * Base for the three header states. Each instance inflates its own content layout once. The
     * first bindData call adds it, the history title with the total bind count and, if the list is
     * empty, a no-data view as adapter headers, guarded by headerAdded.
     */
    abstract inner class GuidePage {
        // only add headerView once
        var headerAdded = false

        val contentBinding =
            OnlineNewComerUserBinding.bind(
                layoutInflater.inflate(
                    R.layout.online_new_comer_user,
                    null
                )
            )
        private val searchingView = contentBinding.tvSearching
        val onlineLayout = contentBinding.llOnlineLayout

        /**
         * This runs from the base constructor, so a subclass override runs before that subclass's
         * own properties exist. WaitGuidePage's override only touches searchingView and
         * onlineLayout, which are declared above and already set.
         */
        init {
            showSearching()
        }

        abstract fun bindData(data: NewComerGuideTaskInfo)

        fun createNoDataView(): View = layoutInflater.inflate(
            R.layout.item_guide_task_no_data, null
        )

        fun createHistoryTitleView(): View = layoutInflater.inflate(
            R.layout.item_bind_history_title, null
        )

        /**
         * The chat session opens with a bundle that either marks a plain guide start or carries
         * the task info. NowGuidePage passes its current task; WaitGuidePage passes none.
         */
        fun goToGuide(uid:String,info:NewComerTaskInfo? = null) {
            guideUid = uid
            val b = Bundle()
            if (info.isNull()) {
                b.putString("KEY_GUIDE", "KEY_GUIDE")
            } else {
                b.putSerializable("KEY_GUIDE_TASK_INFO", info)
            }
            NimUIKit.startP2PSession(requireContext(),uid,b)
        }

        fun hideSearching() {
            searchingView.gone()
        }

        open fun showSearching() {
            searchingView.visible()
        }
    }

    inner class NoOnlineGuidePage : GuidePage() {
        override fun bindData(data: NewComerGuideTaskInfo) {
            contentBinding.apply {
                if (!headerAdded) {
                    getAdapterData().addHeaderView(root)
                    getAdapterData().addHeaderView(createHistoryTitleView()
                        .apply {
                            findViewById<TextView>(R.id.tv_total_bind).text =
                                requireContext().getString(R.string.total_count,data.tolBind.toString())
                        })
                    // The no-data header reflects only the list seen on the first bind; later
                    // binds never add or remove it.
                    if (data.list.isNullOrEmpty()) {
                        getAdapterData().addHeaderView(createNoDataView())
                    }
                    headerAdded = true
                }
                // This state never shows a countdown and always shows the searching text.
                tvCountDown.gone()
                tvSearching.visible()
            }
        }
    }

    inner class NowGuidePage : GuidePage() {
        override fun bindData(data: NewComerGuideTaskInfo) {
            contentBinding.apply {
                if (!headerAdded) {
                    getAdapterData().addHeaderView(root)
                    getAdapterData().addHeaderView(createHistoryTitleView()
                        .apply {
                            findViewById<TextView>(R.id.tv_total_bind).text =
                                requireContext().getString(R.string.total_count,data.tolBind.toString())
                        })
                    if (data.list.isNullOrEmpty()) {
                        getAdapterData().addHeaderView(createNoDataView())
                    }
                    headerAdded = true
                }

                // It defaults to showing the continue card with no countdown. The null check below
                // falls back to the searching text and skips the user fields.
                hideSearching()
                clContinue.visible()
                // gone
                tvCountDown.gone()
                val now = data.now
                if (now == null) {
                    clContinue.gone()
                    showSearching()
                    return
                }
                // 当前引导中的用户头像
                loadImage(now.avatar, guideAvatar)
                // 当前引导中的用户昵称
                guideName.text = now.nick
                // Tapping continue reopens the chat with the current user and passes now as the
                // task info.
                guideContinue.clickSkip {
                    goToGuide(now.uid.toString(),now)
                }
            }
        }
    }

    // Shows up to two online newcomers with a 30-second countdown, then reloads
    inner class WaitGuidePage : GuidePage() {

        /**
         * Cancelled and replaced each time a countdown starts, so repeated binds never leave two
         * timers running.
         */
        private var countDownJob: Job? = null

        /**
         * This also hides the two-user block, so only the searching text remains.
         */
        override fun showSearching() {
            super.showSearching()
            onlineLayout.gone()
        }

        override fun bindData(data: NewComerGuideTaskInfo) {
            contentBinding.apply {
                if (!headerAdded) {
                    getAdapterData().addHeaderView(root)
                    getAdapterData().addHeaderView(createHistoryTitleView()
                        .apply {
                            findViewById<TextView>(R.id.tv_total_bind).text =
                                requireContext().getString(R.string.total_count,data.tolBind.toString())
                        })
                    if (data.list.isNullOrEmpty()) {
                        getAdapterData().addHeaderView(createNoDataView())
                    }
                    headerAdded = true

                }
                if (headerAdded) {
                    // With no waiting newcomers the countdown is hidden, no timer is started and
                    // the user slots are not bound.
                    if (data.newUserList.isNullOrEmpty()) {
                        tvCountDown.gone()
                        showSearching()
                        return
                    }
                }
                llOnlineLayout.visible()
                tvCountDown.visible()
                hideSearching()
                startCountDown()

                val newUsers = data.newUserList
                // Index 0 exists here because the empty case returned above.
                val userOne = newUsers[0]
                // With three newcomers only the first two are shown. With one, slot two is made
                // invisible rather than gone, so it keeps its space.
                val userTwo = if (newUsers.size >= 2) newUsers[1] else null

                loadImage(userOne.avatar, onlineAvatarOne)
                onlineNameOne.text = userOne.nick
                onlineTimeOne.text =
                    context?.getString(
                        R.string.register_time, DateUtils.formatYearMonthDay(userOne.createTime)
                    )
                onlineGuideOne.clickSkip {
                    goToGuide(userOne.uid.toString())
                }
                if (userTwo.isNotNull()) {
                    onlineGuideTwo.clickSkip {
                        goToGuide(userTwo?.uid.toString())
                    }
                    onlineLayoutTwo.visible()

                    loadImage(userTwo!!.avatar, onlineAvatarTwo)
                    onlineNameTwo.text = userTwo.nick
                    onlineTimeTwo.text =
                        context?.getString(
                            R.string.register_time,
                            DateUtils.formatYearMonthDay(userTwo.createTime)
                        )
                } else {
                    onlineLayoutTwo.invisible()
                }
            }
        }

        /**
         * Worked example: the text shows 30 at once. The flow then emits 29 down to 0 with a
         * one-second delay before each value, so 0 appears after 30 s. At 0 the flag is set, the
         * searching text shows and page 1 reloads; if that bind has newcomers, another cycle
         * starts.
         */
        private fun startCountDown() {
            countDownJob?.cancel()
            // Launched in the view lifecycle scope, so the timer is cancelled when the fragment's
            // view is destroyed.
            countDownJob = viewLifecycleOwner.lifecycleScope.launch {
                var countTime = 30

                contentBinding.tvCountDown.text =
                    getString(R.string.pk_remain_time, countTime.toString())
                if (countTime == 0){
                    countDownFinished = true
                    showSearching()
                    loadData()
                }
                (--countTime downTo 0).asFlow().onEach { delay(1000) }
                    .flowOn(Dispatchers.Main)
                    .collect {
                        contentBinding.tvCountDown.text =
                            getString(R.string.pk_remain_time, it.toString())
                        if (it == 0) {
                            countDownFinished = true
                            showSearching()
                            loadData()
                        }
                    }
            }
        }
    }
}
