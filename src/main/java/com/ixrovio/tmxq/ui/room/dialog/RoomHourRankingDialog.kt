/*
 * Shows a bottom-anchored, full-screen dialog with the room's hourly ranking. One request fills
 * the current-hour list, the previous hour's list and the viewer's own row, and starts a
 * countdown. initiate creates the adapters, then reloadRank sends the request; its callback feeds
 * the adapters, binds the own-rank row and hands the remaining time to timeCountDown. The
 * countdown ticks once a second in the view's lifecycle scope and, when it finishes normally,
 * calls reloadRank again, so the dialog refreshes itself each period while it is open.
 * countDownJob is the shared state that keeps only one countdown running; it is cleared on
 * completion and in onDestroyView.
 */
package com.ixrovio.tmxq.ui.room.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.binding.DialogRoomHoursRankBinding
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.utils.StringUtils3
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.bean.RoomHourRankInfo
import com.pelridor.xchat_core.flow.FlowContext
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.BaseCustomDialogFragment
import com.ixrovio.tmxq.ui.ranklist.HourRankRewardActivity
import com.ixrovio.tmxq.ui.room.adapter.LastHourRankAdapter
import com.ixrovio.tmxq.ui.room.adapter.RoomHourRankAdapter
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ImageLoader
import com.pelridor.erban.libcommon.constant.UrlConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class RoomHourRankingDialog(context: Context) : BaseCustomDialogFragment() {

    /**
     * Bound to the fragment's view, so it may only be read while a view exists; the network
     * callbacks check view first for this reason.
     */
    private val binding: DialogRoomHoursRankBinding by FragmentViewBindingDelegate(DialogRoomHoursRankBinding::class.java)

    /**
     * Holds the running countdown, or null when there is none; timeCountDown refuses to start a
     * second one while this is set.
     */
    private var countDownJob: Job? = null

    /**
     * Set once in initAdapters, before the first request is sent, and refilled through setNewData
     * on each successful response.
     */
    private var rankAdapter: RoomHourRankAdapter? = null
    private var lastRankAdapter: LastHourRankAdapter? = null

    override fun getLayoutId(): Int = R.layout.dialog_room_hours_rank

    override fun getGravity(): Int = Gravity.BOTTOM

    /**
     * Only wires the two taps; data loading begins in initiate.
     */
    override fun onLoadData() {
        binding.shadow.click { dismissDialog() }
        binding.questionIcon.click { openRewardPage() }
    }

    /**
     * The adapters must be attached before reloadRank, whose callback fills them.
     */
    override fun initiate() {
        super.initiate()
        initAdapters()
        reloadRank()
    }

    override fun isCancelableDialog() = true

    override fun isCancelable() = true

    /**
     * Cancelling here stops the ticks, and because a cancelled flow skips the reload in
     * onCompletion, no request is sent after the view is gone. Nulling the field lets a new view
     * start a fresh countdown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownJob?.cancel()
        countDownJob = null
    }

    /**
     * Drops the usual background dim and stretches the window over the whole screen, while
     * getGravity keeps the content at the bottom.
     */
    override fun setWindowSize(window: Window?) {
        window?.let {
            val layoutParams = it.attributes
            layoutParams.dimAmount = 0f
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private fun initAdapters() {
        rankAdapter = RoomHourRankAdapter()
        binding.hourRankList.adapter = rankAdapter

        lastRankAdapter = LastHourRankAdapter()
        binding.lastRankList.adapter = lastRankAdapter

        // The own-rank row stays hidden until a response carries myRankVo.
        binding.selfRank.root.visibility = View.GONE
    }

    private fun dismissDialog() {
        dismiss()
    }

    /**
     * Asks for the first page of 30 entries, sending the current user's uid and ticket from the
     * auth core. The answer comes back through the callback below, which only writes to views.
     */
    private fun reloadRank() {
        val params = HttpManager.commonParams().apply {
            this["uid"] = CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString()
            this["ticket"] = CoreNotifier.getCore(IAuthCore::class.java).ticket
            this["pageNum"] = "1"
            this["pageSize"] = "30"
        }
        HttpManager.getInstance().get(
            UrlConstants.getRoomHourRank(),
            params,
            object : HttpManager.HttpCallback<ServiceResult<RoomHourRankInfo>>() {
                // A failed request hides the own-rank row and leaves the lists and the countdown
                // as they were.
                override fun onError(e: Exception?) {
                    // An answer arriving after the dialog was closed has no view to fill.
                    if (view == null) return
                    binding.selfRank.root.visibility = View.GONE
                }

                override fun onResponse(result: ServiceResult<RoomHourRankInfo>?) {
                    if (view == null) return
                    // A failed result or one with no data changes nothing on screen.
                    if (result?.isSuccess == true && null != result.data) {
                        // countdown is passed on as an Int. A value of 0 or less starts no
                        // countdown, and a countdown that is already running is kept.
                        timeCountDown(binding.countDownText, result.data.countdown.toInt())

                        // Collects up to five avatars in list order and publishes them under
                        // HOURLY_RANK_TOP for other listeners. For example, a list of 12 sends its
                        // first 5, and a list of 3 sends all 3.
                        if (result.data.rankVoList != null) {
                            val topAvatars = ArrayList<String>()
                            for (enitity in result.data.rankVoList) {
                                if (topAvatars.size >= 5) break
                                topAvatars.add(enitity.avatar)
                            }
                            FlowContext.send("HOURLY_RANK_TOP", topAvatars)
                        }
                        rankAdapter?.setNewData(result.data.rankVoList)

                        // The previous-hour section is shown only when lastTop holds at least one
                        // entry; otherwise it is hidden and its adapter keeps its old contents.
                        val lastRank: List<*>? = result.data.lastTop?.rankVoList
                        if (lastRank == null || lastRank.isEmpty()) {
                            binding.lastHourLayout.visibility = View.GONE
                        } else {
                            binding.lastHourLayout.visibility = View.VISIBLE
                            lastRankAdapter?.setNewData(result.data.lastTop.rankVoList)
                        }

                        // Without myRankVo the own-rank row is hidden, as the final else below
                        // shows.
                        if (result.data.myRankVo != null) {
                            val selfRankRes = result.data.myRankVo
                            binding.selfRank.nickName.text = selfRankRes.nick
                            ImageLoader.loadThumbnail(
                                context,
                                selfRankRes.avatar,
                                binding.selfRank.avatar,
                                25.dp2px()
                            )
                            binding.selfRank.background.setBackgroundColor(Color.parseColor("#1F1F1F"))
                            // Ranks of 3 or less get a medal icon, headwear and a matching
                            // background. The when maps 1 and 2 directly and sends every other
                            // such value, 0 and negatives included, to the third-place styling.
                            // First place hides the gap to the next rank.
                            if (selfRankRes.rank <= 3) {
                                binding.selfRank.rankIcon.visibility = View.VISIBLE
                                binding.selfRank.rankNumber.visibility = View.INVISIBLE
                                binding.selfRank.headwear.visibility = View.VISIBLE
                                binding.selfRank.background.setImageResource(
                                    when (selfRankRes.rank) {
                                        1 -> {
                                            binding.selfRank.rankIcon.setImageResource(R.mipmap.icon_rank_first)
                                            binding.selfRank.toNextLabel.visibility = View.INVISIBLE
                                            binding.selfRank.levelBadge.visibility = View.INVISIBLE
                                            binding.selfRank.headwear.setImageResource(R.drawable.icon_hour_rank_headwear_first)
                                            R.drawable.bg_room_hour_rank_top1
                                        }
                                        2 -> {
                                            binding.selfRank.rankIcon.setImageResource(R.mipmap.icon_rank_second)
                                            binding.selfRank.toNextLabel.visibility = View.VISIBLE
                                            binding.selfRank.levelBadge.visibility = View.VISIBLE
                                            binding.selfRank.toNextLabel.text =
                                                StringUtils3.formatCount(selfRankRes.toNext)
                                            binding.selfRank.headwear.setImageResource(R.drawable.icon_hour_rank_headwear_second)
                                            R.drawable.bg_room_hour_rank_top2
                                        }
                                        else -> {
                                            binding.selfRank.rankIcon.setImageResource(R.mipmap.icon_rank_third)
                                            binding.selfRank.toNextLabel.visibility = View.VISIBLE
                                            binding.selfRank.levelBadge.visibility = View.VISIBLE
                                            binding.selfRank.toNextLabel.text =
                                                StringUtils3.formatCount(selfRankRes.toNext)
                                            binding.selfRank.headwear.setImageResource(R.drawable.icon_hour_rank_headwear_third)
                                            R.drawable.bg_room_hour_rank_top3
                                        }
                                    }
                                )
                            } else if (selfRankRes.rank > 30) {
                                // Places beyond the 30 entries requested show as 30+, and the
                                // label uses toRankNext rather than toNext.
                                binding.selfRank.rankNumber.visibility = View.VISIBLE
                                binding.selfRank.rankIcon.visibility = View.INVISIBLE
                                binding.selfRank.rankNumber.text = "30+"
                                binding.selfRank.toNextLabel.visibility = View.VISIBLE
                                binding.selfRank.levelBadge.visibility = View.VISIBLE
                                binding.selfRank.headwear.visibility = View.GONE
                                binding.selfRank.toNextLabel.text =
                                    StringUtils3.formatCount(selfRankRes.toRankNext)
                            } else {
                                // Ranks 4 to 30 show the plain number and the gap to the next
                                // rank.
                                binding.selfRank.rankNumber.visibility = View.VISIBLE
                                binding.selfRank.rankIcon.visibility = View.INVISIBLE
                                binding.selfRank.rankNumber.text = selfRankRes.rank.toString() + ""
                                binding.selfRank.headwear.visibility = View.GONE
                                binding.selfRank.toNextLabel.visibility = View.VISIBLE
                                binding.selfRank.levelBadge.visibility = View.VISIBLE
                                binding.selfRank.toNextLabel.text =
                                    StringUtils3.formatCount(selfRankRes.toNext)
                            }

                            // A charm image URL is built only for a positive level, so level 0
                            // adds no charm icon.
                            val charmLevel = selfRankRes.experLevel
                            val charmUrl = if (charmLevel > 0) {
                                UrlConstants.getCFImgUrl(charmLevel)
                            } else ""

                            // Medal icons are assembled only when icons is empty, in this order:
                            // VIP medal, charm image, then each worn title's picture, skipping
                            // empty strings. The list is stored back into icons so the same object
                            // is not rebuilt. For example, a VIP medal, level 0 and two titles
                            // give three icons.
                            if (CollectionUtils2.isEmpty(selfRankRes.icons)) {
                                val icons = ArrayList<String>()
                                if (!TextUtils.isEmpty(selfRankRes.vipMedal)) {
                                    icons.add(selfRankRes.vipMedal)
                                }
                                if (!TextUtils.isEmpty(charmUrl)) {
                                    icons.add(charmUrl)
                                }
                                if (selfRankRes.wearUserTitleList != null && selfRankRes.wearUserTitleList.size > 0)
                                    selfRankRes.wearUserTitleList.forEach {
                                        icons.add(it.picture)
                                    }
                                binding.selfRank.medalList.setMedalList(icons)
                                selfRankRes.icons = icons
                            } else {
                                binding.selfRank.medalList.setMedalList(selfRankRes.icons)
                            }

                            // A null or empty title hides the label.
                            if (selfRankRes.exclusiveTitle.isNullOrEmpty()) {
                                binding.selfRank.exclusiveTitle.visibility = View.GONE
                            } else {
                                binding.selfRank.exclusiveTitle.text = selfRankRes.exclusiveTitle
                                binding.selfRank.exclusiveTitle.visibility = View.VISIBLE
                            }
                            // The row becomes visible only after all its fields are bound.
                            binding.selfRank.root.visibility = View.VISIBLE
                        } else {
                            binding.selfRank.root.visibility = View.GONE
                        }
                    }
                }
            })
    }

    private fun openRewardPage() {
        // context is null once the fragment is detached, and then the tap does nothing.
        context?.let { it.startActivity(Intent(it, HourRankRewardActivity::class.java)) }
    }

    /**
     * Shows the remaining time at once, then counts down one second per tick and reloads the
     * ranking at zero. The tick delays run upstream on Dispatchers.IO, while collect, in the
     * view's lifecycle scope, sets the text. Example: i = 125000 shows 2:05, then 2:04 and so on
     * down to 0:00 about 125 seconds later, and then reloadRank runs.
     */
    fun timeCountDown(textview: TextView, i: Int) {
        // A zero or negative time starts nothing, so it never triggers the automatic reload.
        if (i <= 0) return
        // Only one countdown runs at a time; a response that arrives mid-countdown leaves the
        // running one in place.
        if (countDownJob != null) return
        // the countdown arrives in milliseconds
        val time = i / 1000
        // Launching in the view's lifecycle scope cancels the job when the view is destroyed.
        countDownJob = viewLifecycleOwner.lifecycleScope.launch {
            TickCollector(
                view = textview,
                dialog = this@RoomHourRankingDialog
            ).formatAndShow(time)
            (time - 1 downTo 0).asFlow()
                .onEach { delay(1000) }
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // A cancelled countdown (the view destroyed) reloads nothing.
                    if (it != null) return@onCompletion
                    val seconds = StringBuilder().append("0").append(0).toString()
                    StringBuilder().append(0).append(":").append(seconds)
                    // Reached only after all ticks have run, so each finished period fetches fresh
                    // data, and that response may start the next countdown.
                    reloadRank()
                    countDownJob?.cancel()
                    // Clearing the field lets that next countdown pass the guard in timeCountDown.
                    countDownJob = null
                }
                .collect { t ->
                    TickCollector(
                        view = textview,
                        dialog = this@RoomHourRankingDialog
                    ).formatAndShow(t)
                }
        }
    }

    /**
     * Formats a count of seconds as m:ss into the dialog's countdown string; a new instance is
     * created for each tick.
     */
    private class TickCollector(private val view: TextView, private val dialog: RoomHourRankingDialog) {

        fun formatAndShow(time: Int) {
            // The % 3600 drops whole hours, so 3725 seconds shows as 2:05. Minutes are not
            // zero-padded.
            val minutes = (time % 3600) / 60
            val seconds = time % 60

            val secondsStr = if (seconds < 10) {
                "0$seconds"
            } else seconds.toString() + ""

            val timeStr = "$minutes:${secondsStr}"
            // The string resource takes the time as its argument and the result is parsed as HTML,
            // so markup in the resource styles the text.
            view.text = android.text.Html.fromHtml(dialog.getString(R.string.hour_rank_countdown_time, timeStr))
        }

    }

}
