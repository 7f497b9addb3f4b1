/*
 * Shows a live-room PK panel: both sides' scores as progress bars, a countdown, avatars, names, up
 * to three supporters per side and a level animation for each side. Data comes in through
 * bindPkInfo. It stores the attachment in RoomDataManager, updates both progress views, starts a
 * countdown coroutine once, and fills the left widgets from infoA and the right widgets from
 * infoB. Level animations are decoded from assets by SVGAParser and kept in videoCache by
 * SvgaLoadListener. Mini/expanded and folded/unfolded layouts report changes through
 * statusChangeBlock, and reset() returns everything to the initial state so a new countdown can
 * start.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.binding.HousePkViewBinding
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.utils.LanguageUtils2
import com.pelridor.xchat_core.im.custom.bean.PKInfoAttachment
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.RoomPkListDialog
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class HousePkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {

    }

    /**
     * Inflates the layout directly into this ConstraintLayout and binds to the result, so all
     * child views exist before init runs.
     */
    private val binding = HousePkViewBinding.bind(inflate(context, R.layout.view_room_house_pk_view, this))

    /**
     * Folded state: set by setFolded and setMinimize, read by isMinimize.
     */
    private var minimized = false
    /**
     * Tracks whether the expanded or the mini layout is showing; the ivVs click reads it to decide
     * which way to toggle.
     */
    private var expanded = false
    /**
     * True from the first startCountDown until reset() or a flow error. It blocks a second
     * countdown and stops setAnimated(true) from being called again.
     */
    private var countingDown = false
    private var countDownJob: Job? = null

    // level animations; left-side ones are keyed by level + 4
    private val videoCache = hashMapOf<Int, SVGAVideoEntity>()
    /**
     * Called with true when the expanded, mini or unfolded layout is shown, and with false when
     * folded or reset.
     */
    var statusChangeBlock:((Boolean)->Unit)? = null

    init {
        bindClickListeners()
        // Right-to-left locale: swap in the left-hand variants of the three backgrounds.
        if (LanguageUtils2.isArabic(context)) {
            binding.ivMiniBg.setBackgroundResource(R.drawable.pk_view_mini_left_bg)
            binding.ivOpenBg.setBackgroundResource(R.drawable.pk_view_left_bg)
            binding.ivCloseBg.setImageResource(R.drawable.pk_view_close_left_bg)
        }
    }

    /**
     * Called for the first PK data and again for each update. Every call overwrites all texts,
     * images, progress values and click listeners.
     */
    fun bindPkInfo(pkInfoAttachment: PKInfoAttachment) {

        RoomDataManager.get().pkInfoAttachment = pkInfoAttachment

        // Only the first bind after a reset reaches this, because startCountDown below sets
        // countingDown to true.
        if (!countingDown) {
            binding.pkViewClose.setAnimated(true)
            binding.pkView.setAnimated(true)
        }
        binding.pkView.setProgressValues(
            pkInfoAttachment.info.infoA.value.toFloat(),
            pkInfoAttachment.info.infoB.value.toFloat()
        )
        binding.pkViewClose.setProgressValues(
            pkInfoAttachment.info.infoA.value.toFloat(),
            pkInfoAttachment.info.infoB.value.toFloat()
        )
        // The countdown is in milliseconds and integer division drops the remainder, e.g. 90500 ms
        // gives 90 s. While a countdown is running, this call returns without restarting it.
        startCountDown((pkInfoAttachment.info.countdown / 1000).toInt())

        binding.apply {
            pkInfoAttachment.info.infoA.apply {
                // avatar
                loadImage(avatar, ivAvatarLeft)
                loadImage(guildUrl, ivGhAvatarLeft)
                loadImage(guildUrl, ivCloseAvatarLeft)
                // name
                tvNameLeft.text = userNo
                tvGhNameLeft.text = guildName
                // level
                if (pkInfoAttachment.info.infoA.value > 500000) {
                    playLevelAnimation(true, 4)
                } else if (pkInfoAttachment.info.infoA.value > 100000) {
                    playLevelAnimation(true, 3)
                } else if (pkInfoAttachment.info.infoA.value > 50000) {
                    playLevelAnimation(true, 2)
                } else if (pkInfoAttachment.info.infoA.value > 20000) {
                    playLevelAnimation(true, 1)

                }
                //rank
                if (!top.isNullOrEmpty()) {
                    // Slots fill from the third position upward: one entry goes to the third slot,
                    // and with three entries top[2] lands in the first slot. Lists longer than
                    // three fill nothing here. Visibility is set separately by showTopRankAvatars.
                    if (top.size == 1) {
                        loadImage(top[0].avatar, ivRankThirdLeft)
                        tvThirdScoreLeft.text = top[0].nick
                    }
                    if (top.size == 2) {
                        loadImage(top[0].avatar, ivRankThirdLeft)
                        tvThirdScoreLeft.text = top[0].nick
                        loadImage(top[1].avatar, ivRankSecondLeft)
                        tvSecondScoreLeft.text = top[1].nick
                    }

                    if (top.size == 3) {
                        loadImage(top[0].avatar, ivRankThirdLeft)
                        tvThirdScoreLeft.text = top[0].nick
                        loadImage(top[1].avatar, ivRankSecondLeft)
                        tvSecondScoreLeft.text = top[1].nick
                        loadImage(top[2].avatar, ivRankFirstLeft)
                        tvFirstScoreLeft.text = top[2].nick
                    }
                }
            }

            // Mirrors the left-side block for infoB, using the right-hand views and the same level
            // thresholds and slot order.
            pkInfoAttachment.info.infoB.apply {
                // avatar
                loadImage(avatar, ivAvatarRight)
                loadImage(guildUrl, ivGhAvatarRight)
                loadImage(guildUrl, ivCloseAvatarRight)
                // name
                tvNameRight.text = userNo
                tvGhNameRight.text = guildName
                if (pkInfoAttachment.info.infoB.value > 500000) {
                    playLevelAnimation(false, 4)
                } else if (pkInfoAttachment.info.infoB.value > 100000) {
                    playLevelAnimation(false, 3)
                } else if (pkInfoAttachment.info.infoB.value > 50000) {
                    playLevelAnimation(false, 2)
                } else if (pkInfoAttachment.info.infoB.value > 20000) {
                    playLevelAnimation(false, 1)

                }
                //rank
                if (!top.isNullOrEmpty()) {
                    if (top.size == 1) {
                        loadImage(top[0].avatar, ivRankThirdRight)
                        tvThirdScoreRight.text = top[0].nick
                    }
                    if (top.size == 2) {
                        loadImage(top[0].avatar, ivRankThirdRight)
                        tvThirdScoreRight.text = top[0].nick
                        loadImage(top[1].avatar, ivRankSecondRight)
                        tvSecondScoreRight.text = top[1].nick
                    }

                    if (top.size == 3) {
                        loadImage(top[0].avatar, ivRankThirdRight)
                        tvThirdScoreRight.text = top[0].nick
                        loadImage(top[1].avatar, ivRankSecondRight)
                        tvSecondScoreRight.text = top[1].nick
                        loadImage(top[2].avatar, ivRankFirstRight)
                        tvFirstScoreRight.text = top[2].nick
                    }
                }
            }

            // Makes the rank avatars filled above visible; resetRankViews hides them again.
            showTopRankAvatars(pkInfoAttachment.info)

            pkViewClose.setTextSize(6)
            pkViewClose.setTestMargin(10)
            tvJoinTimes.text = pkInfoAttachment.info.join.toString()
            tvHouseRank.text = pkInfoAttachment.info.rank.toString()
            tvGhRank.text = pkInfoAttachment.info.guildRank.toString()

            // These listeners are set on every bind, and each assignment replaces the previous
            // one.
            ivRank.clickSkip { RoomPkListDialog.showDialog(context) }
            ivRule.clickSkip {
                CommonWebViewActivity.start(
                    context,
                    UrlConstants.pkRule(),
                    true
                )
            }

            // The close icon on the expanded background folds the panel, and ivCloseBtn unfolds
            // it.
            ivOpenBgClose.click { setFolded(true) }
            ivCloseBtn.click { setFolded(false) }
        }
    }

    /**
     * Cache keys keep both sides apart: left levels 1..4 are stored under 5..8 and right levels
     * under 1..4. A cache hit plays at once from frame 0. A miss decodes asynchronously, and
     * SvgaLoadListener plays the result.
     */
    private fun playLevelAnimation(isLeft: Boolean, level: Int) {
        if (isLeft) {
            getCachedVideo(if (isLeft) level + 4 else level)?.let {
                binding.leftSvgaView.setVideoItem(it)
                binding.leftSvgaView.stepToFrame(0, true)
            } ?: loadLevelSvga(binding.leftSvgaView, level, isLeft)
        } else {
            getCachedVideo(level)?.let {
                binding.rightSvgaView.setVideoItem(it)
                binding.rightSvgaView.stepToFrame(0, true)
            } ?: loadLevelSvga(binding.rightSvgaView, level, isLeft)
        }
    }

    private fun getCachedVideo(level: Int) = videoCache[level]

    private fun loadLevelSvga(view: SVGAImageView, level: Int, isLeft: Boolean) {
        // Any level other than 1, 2 or 3 uses the level-four asset.
        val svgaName = when (level) {
            1 -> {
                if (isLeft) "pk_one_level_left.svga" else "pk_one_level.svga"
            }
            2 -> {
                if (isLeft) "pk_two_level_left.svga" else "pk_two_level.svga"
            }
            3 -> {
                if (isLeft) "pk_three_level_left.svga" else "pk_three_level.svga"
            }
            else -> {
                if (isLeft) "pk_four_level_left.svga" else "pk_four_level.svga"
            }
        }
        // If shareParser() returns null, the safe call skips decoding and the view keeps its
        // current animation.
        SVGAParser.shareParser()?.decodeFromAssets(svgaName, SvgaLoadListener(view, isLeft, level))
    }

    /**
     * Shows the expanded widgets, hides the open button and mini background, and reports true.
     */
    private fun showExpanded() {
        binding.openLayout.visible()
        binding.ivOpenBg.visible()
        binding.ivSwitch.visible()
        binding.ivOpenIcon.visible()

        binding.ivOpen.gone()
        binding.ivMiniBg.gone()
        statusChangeBlock?.invoke(true)
    }

    /**
     * Hides the expanded widgets and shows the mini background. It also reports true, because the
     * panel is still visible.
     */
    private fun showMiniLayout() {
        binding.openLayout.gone()
        binding.ivOpenBg.gone()
        binding.ivSwitch.gone()
        binding.ivOpenIcon.gone()

        binding.ivMiniBg.visible()
        statusChangeBlock?.invoke(true)
    }

    /**
     * Swaps the unfold and fold containers, updates minimized, and reports false when folded and
     * true when unfolded.
     */
    private fun setFolded(folded: Boolean) {
        if (folded) {
            minimized = true
            binding.unfoldLayout.gone()
            binding.foldLayout.visible()
            statusChangeBlock?.invoke(false)
        } else {
            minimized = false
            binding.unfoldLayout.visible()
            binding.foldLayout.gone()
            statusChangeBlock?.invoke(true)
        }
    }

    fun isMinimize() = minimized

    /**
     * Only updates the flag; no views are changed.
     */
    fun setMinimize(minimize: Boolean) {
        minimized = minimize
    }

    inner class SvgaLoadListener(
        private val view: SVGAImageView,
        private val isLeft: Boolean,
        private val level: Int
    ) :
        SVGAParser.ParseCompletion {
        /**
         * Stops whatever the view is playing and caches the result under the same key
         * playLevelAnimation looks up. The next bind at this level therefore skips decoding.
         */
        override fun onComplete(videoItem: SVGAVideoEntity) {
            view.stopAnimation()
            videoCache[if (isLeft) level + 4 else level] = videoItem
            view.setVideoItem(videoItem)
            view.stepToFrame(0, true)
        }

        /**
         * Nothing is cached on failure, so the next bind at this level tries to decode again.
         */
        override fun onError() {

        }
    }

    /**
     * Hides the panel and cancels the countdown job. Clearing countingDown lets the next
     * bindPkInfo start a fresh countdown and turn animation back on.
     */
    fun reset() {
        visibility = View.GONE
        countDownJob?.cancel()
        countDownJob = null
        countingDown = false

        binding.pkView.reset()
        binding.pkViewClose.reset()

        binding.leftSvgaView.stopAnimation()
        binding.rightSvgaView.stopAnimation()

        // Returns the panel to the mini layout, clears the rank views and unfolds it, in that
        // order.
        showMiniLayout()
        resetRankViews()
        // setFolded(false) reports true, so the explicit false on the next line must come after it
        // to leave listeners with the hidden state.
        setFolded(false)
        statusChangeBlock?.invoke(false)
    }

    /**
     * Clears the supporter names and hides the avatars with invisible, which keeps their layout
     * space.
     */
    private fun resetRankViews() {
        binding.tvFirstScoreLeft.text = ""
        binding.tvSecondScoreLeft.text = ""
        binding.tvThirdScoreLeft.text = ""
        binding.tvFirstScoreRight.text = ""
        binding.tvSecondScoreRight.text = ""
        binding.tvThirdScoreRight.text = ""
        binding.ivRankFirstLeft.invisible()
        binding.ivRankSecondLeft.invisible()
        binding.ivRankThirdLeft.invisible()
        binding.ivRankFirstRight.invisible()
        binding.ivRankSecondRight.invisible()
        binding.ivRankThirdRight.invisible()
    }

    /**
     * Only ever makes avatars visible, never hides them. A null info, side or list, or a size of 0
     * or more than 3, changes nothing.
     */
    private fun showTopRankAvatars(info: PKInfoAttachment.Info?) {
        info?.apply {
            infoA?.apply {
                top?.apply {
                    when (size) {
                        1 -> {
                            binding.ivRankThirdLeft.visible()
                        }
                        2 -> {
                            binding.ivRankThirdLeft.visible()
                            binding.ivRankSecondLeft.visible()
                        }
                        3 -> {
                            binding.ivRankThirdLeft.visible()
                            binding.ivRankSecondLeft.visible()
                            binding.ivRankFirstLeft.visible()
                        }
                        else -> {
                        }
                    }
                }
            }
            infoB?.apply {
                top?.apply {
                    when (size) {
                        1 -> {
                            binding.ivRankThirdRight.visible()
                        }
                        2 -> {
                            binding.ivRankThirdRight.visible()
                            binding.ivRankSecondRight.visible()
                        }
                        3 -> {
                            binding.ivRankThirdRight.visible()
                            binding.ivRankSecondRight.visible()
                            binding.ivRankFirstRight.visible()
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * ivVs toggles between the layouts by simulating a click on ivSwitch or ivOpen, so the state
     * changes in one place only.
     */
    private fun bindClickListeners() {
        binding.apply {
            ivSwitch.click {
                expanded = false
                showMiniLayout()
            }
            ivOpen.click {
                expanded = true
                showExpanded()
            }
            ivVs.click {
                if (expanded) {
                    ivSwitch.performClick()
                } else {
                    ivOpen.performClick()
                }
            }
            // Starts in the mini layout. statusChangeBlock is still null during init, so no
            // callback fires here.
            ivSwitch.performClick()
        }
    }

    /**
     * The context must be a FragmentActivity, because the job runs in its lifecycleScope and is
     * cancelled with it. Example: time 3 shows 3 at once, then 2, 1 and 0, each after a one-second
     * delay. With time 0 the range -1 downTo 0 is empty, so only 0 is shown.
     */
    private fun startCountDown(time: Int) {
        if (countingDown) return
        countDownJob = (context as FragmentActivity).lifecycleScope.launch {
            updateRemainTime(time)
            (time - 1 downTo 0).asFlow()
                .onEach {
                    delay(1000L)
                }
                .flowOn(Dispatchers.Main)
                .catch {
                    // An exception in the flow clears the flag, which lets a later bind start a
                    // new countdown.
                    countingDown = false
                }
                .collect {
                    updateRemainTime(it)
                }
        }
        // Set after launch, not inside it. It stays true after the count reaches 0, so further
        // updates cannot restart the timer until reset().
        countingDown = true
    }

    /**
     * Writes the same formatted text to the expanded and folded time labels so they stay in step.
     */
    private fun updateRemainTime(time: Int) {
        binding.tvTime.text = context.getString(R.string.pk_remain_time, time.toString())
        binding.tvTimeClose.text = context.getString(R.string.pk_remain_time, time.toString())
    }
}
