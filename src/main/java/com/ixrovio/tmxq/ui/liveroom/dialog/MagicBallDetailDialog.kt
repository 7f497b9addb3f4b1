/*
 * A bottom popup that shows the room's magic-ball detonation progress and the prize gifts for each
 * of seven levels. On creation, initViews builds the level strip and wires prize taps to playback
 * or previews. It then observes the view model's gift list and reads the room's additional data to
 * preselect a level and request that level's gifts. Each gift list that arrives is cached per
 * level in levelGiftMap and drawn by setData, so level taps reuse the cache or trigger a load.
 * Observers and the cache are dropped on detach, and the observers are registered again on the
 * next attach.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qualerix.library_utils.log.LogUtil
import com.lxj.xpopup.core.BottomPopupView
import com.tencent.qgame.animplayer.util.ScaleType
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.liveroom.im.control.DealMesgControl
import com.pelridor.xchat_core.liveroom.im.control.OnDownloadListener
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.user.VersionsCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.MagicBallLevelAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.model.MagicBallGiftInfo
import com.ixrovio.tmxq.ui.liveroom.imroom.viewmodel.CommonViewModel
import com.ixrovio.tmxq.ui.me.dialog.HeadPreviewDialog
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.loadValue
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.utils.ext.res.getString
import app.binding.MagicBallDetailDialogBinding
import java.io.File
import crypto.CryptoUtils
import com.lxj.xpopup.XPopup

class MagicBallDetailDialog(context: Context) : BottomPopupView(context) {

    /**
     * Created in initViews; its target level is the level whose gifts are on screen, which may
     * differ from the room's own level.
     */
    private var levelAdapter: MagicBallLevelAdapter? = null
    /**
     * Bound on first access to root_layout, so it must not be read before the popup has inflated
     * its implementation layout.
     */
    private val bindingLazy = lazy { MagicBallDetailDialogBinding.bind(findViewById<View>(R.id.root_layout)) }
    private val binding get() = bindingLazy.value
    private val viewModel = CommonViewModel()
    /**
     * Set only by selectLevel and passed back into setLevels on taps, so browsing other levels
     * keeps the room's own level and state marked.
     */
    private var selectedLevel = 1
    private var selectedState = 0
    /**
     * Highest detonating value already drawn; it starts at 0, so a room still at 0 never redraws
     * the bar.
     */
    private var lastDetonating = 0F
    /**
     * Decides whether a tap on the matching prize downloads and plays an MP4 or plays an SVGA.
     */
    private var prize1IsMp4 = false
    private var prize4IsMp4 = false

    // 存储每个等级对应的礼物数据
    private val levelGiftMap = mutableMapOf<Int, List<MagicBallGiftInfo>>()

    /**
     * The event payload is ignored; any state-change event just rereads the room data.
     */
    private val stateObserver = Observer<Any> { refreshDetonation() }
    /**
     * A list is stored under whichever level is targeted when it arrives, not necessarily the
     * level that was requested.
     */
    private val giftsObserver = Observer<List<MagicBallGiftInfo>?> { gifts ->
        if (gifts == null) return@Observer

        // 更新当前等级的数据到缓存中
        levelGiftMap[levelAdapter?.getTargetLevel()!!] = gifts

        setData(gifts)
    }
    /**
     * Stays false until the first detach, so the first attach does not register the observers a
     * second time.
     */
    private var observersRemoved = false

    // 渐变颜色数组，根据不同等级使用不同颜色
    private val gradientColors = listOf(
        ColorInfo(Color.parseColor("#00FFDE"), Color.parseColor("#00C3E6")),
        ColorInfo(Color.parseColor("#008BFF"), Color.parseColor("#00BFFF")),
        ColorInfo(Color.parseColor("#F13C67"), Color.parseColor("#FF77BB")),
        ColorInfo(Color.parseColor("#FFC439"), Color.parseColor("#FFE46B")),
        ColorInfo(Color.parseColor("#39FF94"), Color.parseColor("#6BFFC6")),
        ColorInfo(Color.parseColor("#D139FF"), Color.parseColor("#EC79FF")),
        ColorInfo(Color.parseColor("#FF743B"), Color.parseColor("#FFAC6E")),
    )

    // 颜色信息数据类
    data class ColorInfo(val startColor: Int, val endColor: Int)

    override fun getImplLayoutId(): Int = R.layout.room_magic_ball_detail_dialog

    private fun initViews() {
        val b = binding
        // Kept hidden while the list, observers and saved data are set up; shown again at the end
        // of this method.
        b.root.invisible()

        // MP4 适应性 FIT_CENTER
        b.mp4Imageview.setScaleType(ScaleType.FIT_CENTER)

        // 初始化 7 级等级列表
        levelAdapter = MagicBallLevelAdapter()
        levelAdapter?.setNewData(listOf(1, 2, 3, 4, 5, 6, 7))
        b.rvMagicBall.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        levelAdapter?.setOnItemClickListener { adapter, _, position ->
            val item = levelAdapter?.getItem(position)
            // 如果点击的是已经选中的项，不做任何操作
            if (item == levelAdapter?.getTargetLevel()) {
                return@setOnItemClickListener
            }

            // Previous target level, used to redraw its now-unselected cell; defaults to 1.
            var letLastActiveItem = levelAdapter?.getTargetLevel() ?: 1
            // Moves only the target to the tapped level (position plus one), keeping the stored
            // own level and state.
            levelAdapter?.setLevels(selectedLevel, position + 1, selectedState)
            levelAdapter?.notifyItemChanged(letLastActiveItem - 1)
            levelAdapter?.notifyItemChanged(position)

            // 检查该等级是否已经有数据缓存
            if (levelGiftMap.containsKey(position + 1)) {
                // 直接使用缓存数据
                setData(levelGiftMap[position + 1]!!)
            } else {
                // 没有缓存则请求新数据
                viewModel.loadDetonatingGifts(levelAdapter?.getItem(position) ?: 1)
            }
        }
        b.rvMagicBall.adapter = levelAdapter

        // 规则跳转
        b.ivRule.clickSkip {
            CommonWebViewActivity.start(context, UrlConstants.getDetonationGiftUrl())
        }
        // 礼物点击
        b.ivPrize1.click {
            // The tag holds the URL that setData stored; while no gift of that type has loaded it
            // is null and the tap does nothing.
            if (!TextUtils.isEmpty(b.ivPrize1.tag?.toString())) {
                if (prize1IsMp4) {
                    val fileUrl = b.ivPrize1.tag.toString()
                    val file = fileUrl.substring(fileUrl.lastIndexOf("/") + 1)
                    downloadAndPlay(fileUrl, file)
                } else {
                    playSvga(b.ivPrize1.tag.toString())
                }
            }
        }
        b.ivPrize2.click {
            if (!TextUtils.isEmpty(b.ivPrize2.tag?.toString())) {
                // The second prize opens its animation URL, with the crypto suffix added, in the
                // head preview dialog.
                HeadPreviewDialog.createDialog(context).showPreview(
                    "",
                    CryptoUtils.appendSuffix(b.ivPrize2.tag.toString(), CryptoUtils.UrlSuffix),
                    false
                )
            }
        }
        b.ivPrize3.click {
            if (!TextUtils.isEmpty(b.ivPrize3.tag?.toString())) {
                // The third prize's tag is its own image URL, shown enlarged in the badge overlay
                // until the overlay is tapped.
                b.ivBadgePreview.loadImage(b.ivPrize3.tag.toString())
                b.clBadge.visible()
            }
        }
        b.clBadge.click {
            b.clBadge.gone()
        }
        b.ivPrize4.click {
            if (!TextUtils.isEmpty(b.ivPrize4.tag?.toString())) {
                if (prize4IsMp4) {
                    val fileUrl = b.ivPrize4.tag.toString()
                    val file = fileUrl.substring(fileUrl.lastIndexOf("/") + 1)
                    downloadAndPlay(fileUrl, file)
                } else {
                    playSvga(b.ivPrize4.tag.toString())
                }
            }
        }
        // 监听礼物数据
        viewModel.magicBallGifts.observe(context as LifecycleOwner, giftsObserver)

        //回显数据
        val additional = RoomDataManager.get().additional
        // With no additional data, no level is preselected and no gifts are requested.
        if (additional != null) {
            // A level of 0 is treated as unset: it becomes 1, and the total is taken from the
            // level totals at index level minus one, here index 0.
            if (additional.detonatingLv == 0) {
                additional.setDetonatingLv(1)
                val detonatings =
                    CoreNotifier.getCore(VersionsCore::class.java).getDetonatingTotals()
                if (additional.detonatingLv > 0 && detonatings != null && detonatings.isNotEmpty()) {
                    RoomDataManager.get().additional.setTotalDetonating(detonatings[additional.detonatingLv - 1])
                }
            }
            // The level is marked before the gifts for it are requested.
            selectLevel(additional.detonatingState, additional.detonatingLv)
            viewModel.loadDetonatingGifts(additional.detonatingLv)
        }
        refreshDetonation()
        registerStateObserver()
        b.root.visible()
    }

    private fun registerStateObserver() {
        LiveEventBus.get<Any>("KEY_MAGIC_BALL_STATE_CHANGE")
            .observe(context as LifecycleOwner, stateObserver)
    }


    /**
     * Redraws the progress bar and the progress and speed-up texts from the room's additional
     * data, and clamps detonating into 0..total.
     */
    private fun refreshDetonation() {
        val b = binding
        val data = RoomDataManager.get().additional ?: return
        val progress = getProgress(data.detonatingState)
        // The bar only moves forward; an equal or smaller value leaves the drawn bar unchanged.
        if (data.detonating > lastDetonating) {
            lastDetonating = data.detonating

            // 根据当前等级选择相应的颜色
            val levelIndex =
                (data.detonatingLv - 1).coerceAtLeast(0).coerceAtMost(gradientColors.size - 1)
            val colors = gradientColors[levelIndex]

            // 设置渐变色
            b.progressBar.startGradientColor = colors.startColor
            b.progressBar.endGradientColor = colors.endColor
            b.progressBar.setStrokeColors(Color.parseColor("#14C7B2"))
            // 更新进度
            b.progressBar.setProgress(progress / 100f)
        }
        // A full state or a value above the total snaps detonating to the total, e.g. 120 of 100
        // shows 100.
        if (progress == 100 || data.detonating > data.totalDetonating) {
            data.setDetonating(data.totalDetonating.toFloat())
        }
        if (data.detonating < 0) {
            data.setDetonating(0F)
        }
        b.tvProgress.text = String.format(
            getString(R.string.level_progress), data.detonating.toInt(), data.totalDetonating
        )
        b.tvAccelerate.text = "*" + data.detonatingAccelerate
    }

    /**
     * Maps gift types to slots: 1 to prize 2, 2 to prize 1, 3 to prize 5, 4 to prize 4, 6 to prize
     * 3; other types are ignored, and slots missing from the list keep the previous level's
     * content.
     */
    private fun setData(gifts: List<MagicBallGiftInfo>) {
        val b = binding
        gifts.forEach { gift ->
            when (gift.type) {
                1 -> {
                    loadImage(gift.detonatingGiftUrl, b.ivPrize2)
                    b.ivPrize2.tag = gift.vggUrl
                    b.tvPrize2.text = getString(R.string.coin, gift.goldCoin)
                }

                2 -> {
                    loadImage(gift.detonatingGiftUrl, b.ivPrize1)
                    prize1IsMp4 = gift.isMp4 == 1
                    // The tag holds the MP4 or SVGA URL to match the flag that the tap handler
                    // checks.
                    if (prize1IsMp4) b.ivPrize1.tag = gift.mp4Url
                    else b.ivPrize1.tag = gift.vggUrl
                    b.tvPrize1.text = getString(R.string.coin, gift.goldCoin)
                }

                3 -> {
                    loadImage(gift.detonatingGiftUrl, b.ivPrize5)
                    b.tvPrize5.text = getString(R.string.coin, gift.goldCoin)
                }

                4 -> {
                    loadImage(gift.detonatingGiftUrl, b.ivPrize4)
                    prize4IsMp4 = gift.isMp4 == 1
                    if (prize4IsMp4) b.ivPrize4.tag = gift.mp4Url
                    else b.ivPrize4.tag = gift.vggUrl
                    b.tvPrize4.text = getString(R.string.coin, gift.goldCoin)
                }

                6 -> {
                    loadImage(gift.detonatingGiftUrl, b.ivPrize3)
                    b.ivPrize3.tag = gift.detonatingGiftUrl
                    b.tvPrize3.text = getString(R.string.coin, gift.goldCoin)
                }
            }
        }
    }

    /**
     * State 0 gives 0; from 10 up it rounds down to a multiple of 10, e.g. 37 gives 30; 1 to 9
     * give 10.
     */
    private fun getProgress(state: Int) = when {
        state == 0 -> 0
        state / 10 != 0 -> (state / 10) * 10
        else -> 10
    }

    /**
     * Marks the level as both the room's own level and the target level, scrolls to it and updates
     * the level label.
     */
    private fun selectLevel(state: Int, level: Int) {
        try {
            // Only levels from 1 up to itemCount are applied. Any other value leaves the
            // selection unchanged.
            if (level >= 1 && level <= (levelAdapter?.itemCount ?: 0)) {
                selectedLevel = level
                selectedState = state // 保存选中状态
                levelAdapter?.setLevels(level, level, state)
                binding.rvMagicBall.smoothScrollToPosition(level - 1)
                binding.tvCurrentLevel.text =
                    String.format(getString(R.string.my_bomb_level), level)
                levelAdapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            // Exceptions here are only logged, so a failed selection leaves the popup open.
            LogUtil.e("MagicBallDetail: ${e.message}")
        }
    }

    /**
     * Downloads the file and, on the main thread, shows and plays it in the MP4 view; on failure
     * the view is hidden.
     */
    private fun downloadAndPlay(fileUrl: String, file: String) {
        DealMesgControl.INSTANCE.download(fileUrl, file, object : OnDownloadListener {
            override fun onDownloadSuccess(path: String) {
                DealMesgControl.INSTANCE.runMainBlock {
                    binding.mp4Imageview?.apply {
                        visibility = VISIBLE
                        startPlay(File(path))
                    }
                }
            }

            // Progress is not shown.
            override fun onDownloading(progress: Long) {}

            override fun onDownloadFailed(error: String) {
                DealMesgControl.INSTANCE.runMainBlock {
                    binding.mp4Imageview?.visibility = GONE
                }
            }
        })
    }

    /**
     * Plays the URL with the crypto suffix in the SVGA view at 100dp by 100dp; failures are only
     * printed.
     */
    private fun playSvga(url: String) {
        try {
            CryptoUtils.appendSuffix(url, CryptoUtils.UrlSuffix).loadValue(
                binding.svgaMagic, 100.dp2px(), 100.dp2px(), false
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restores the observers only after a detach removed them, then refreshes so events missed
     * while detached are reflected.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (observersRemoved) {
            observersRemoved = false
            viewModel.magicBallGifts.observe(context as LifecycleOwner, giftsObserver)
            registerStateObserver()
            refreshDetonation()
        }
    }

    /**
     * Removes both observers, stops any playback and clears the cache, so a reattached popup
     * reloads gifts for each level it shows.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.magicBallGifts.removeObserver(giftsObserver)
        LiveEventBus.get<Any>("KEY_MAGIC_BALL_STATE_CHANGE").removeObserver(stateObserver)
        observersRemoved = true
        binding.mp4Imageview.stopPlay()
        binding.svgaMagic.clear()
        binding.svgaMagic.clearAnimation()
        binding.svgaMagic.stopAnimation()
        levelGiftMap.clear() // 清除缓存数据
    }

    override fun onCreate() {
        super.onCreate()
        initViews()
        // On Android 15 and later the decor view receives bottom padding equal to the system bar
        // inset, but only while its bottom padding is still 0, so later inset changes are not
        // applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val decorView = dialog.window?.decorView
            decorView?.let { v ->
                ViewCompat.setOnApplyWindowInsetsListener(v) { view, insets ->
                    val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    val originalPaddingBottom = view.paddingBottom

                    // 仅在底部内边距为 0 时补上系统栏高度
                    if (originalPaddingBottom == 0 && systemBarsInsets.bottom != 0) {
                        view.setPadding(
                            view.paddingStart,
                            view.paddingTop,
                            view.paddingEnd,
                            systemBarsInsets.bottom
                        )
                    }
                    // The insets are returned unconsumed so that child views still receive them.
                    insets
                }
            }
        }
    }

    companion object {
        /**
         * 展示 MagicBall 礼物详情弹窗
         */
        @JvmStatic
        fun showDialog(context: Context): MagicBallDetailDialog {
            // The popup is destroyed on dismiss, so each call builds a fresh instance, and that
            // instance is returned.
            val dialog = MagicBallDetailDialog(context)
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show()
            return dialog
        }
    }

}
