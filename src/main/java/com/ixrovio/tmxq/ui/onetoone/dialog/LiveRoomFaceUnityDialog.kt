/*
 * Runs a bottom-anchored settings sheet with three tabs for face beauty levels, filters and
 * stickers, and persists each choice through FaceBeautySource. Tapping a beauty item makes its key
 * current and loads its stored level into the seek bar, and user drags are scaled to 0..1 and
 * saved under that key. Filter and sticker taps save the item with its position and move the
 * adapter's highlight. Stickers with no local file first start a download through
 * StickerFileManager. The dialog registers as StickerFileManager's delegate to refresh sticker
 * rows, and clears that link and its list callback when the view is destroyed.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import app.binding.DialogLiveRoomFaceunityBinding
import beautyfilter.FilterConfig
import com.pelridor.erban.libcommon.listener.ResultCallback
import com.pelridor.erban.libcommon.utils.NetworkUtils2
import com.pelridor.erban.libcommon.utils.ToastUtils2
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.faceu.repo.FaceBeautySource
import com.pelridor.xchat_core.faceu.repo.StickerInfo
import com.pelridor.xchat_core.faceu.sticker.StickerFileManager
import com.pelridor.xchat_core.faceu.sticker.StickerFileManagerDelegate
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.BaseCustomDialogFragment
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.MeiyanSetAdapter
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.visible
import kotlin.LazyThreadSafetyMode

/**
 * Implements StickerFileManagerDelegate so the shared manager can report sticker state changes
 * back to this sheet.
 */
class LiveRoomFaceUnityDialog : BaseCustomDialogFragment(), StickerFileManagerDelegate {

    companion object {


        @JvmStatic
        fun newInstance() = LiveRoomFaceUnityDialog()

    }

    private val _binding by FragmentViewBindingDelegate<DialogLiveRoomFaceunityBinding>(DialogLiveRoomFaceunityBinding::class.java)


    /**
     * Adapters are created on first use without synchronization (LazyThreadSafetyMode.NONE), and
     * here they are touched from lifecycle and click callbacks.
     */
    private val meiyanAdapter by lazy(LazyThreadSafetyMode.NONE) { MeiyanSetAdapter() }
    private val filterAdapter by lazy(LazyThreadSafetyMode.NONE) { FilterRecyclerAdapter() }
    private val stickerAdapter by lazy(LazyThreadSafetyMode.NONE) { StickerRecyclerAdapter() }

    /**
     * Key of the beauty parameter the seek bar currently edits, set by updateProgress; while it is
     * empty, seek bar moves update only the label and save nothing.
     */
    private var currentKey: String = ""
    /**
     * Colors resolve lazily because requireContext() throws until the fragment is attached; they
     * are first read in selectTab.
     */
    private val normalColor by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getColor(requireContext(), R.color.color_ffababab)
    }
    private val selectedColor by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getColor(requireContext(), R.color.white)
    }

    // 保存美颜参数
    private fun saveBeautyValue(key: String, std: Double) {
        // Values at or above 1000 are stored as 0.0; seek bar input arrives as progress/100, so 75
        // is saved as 0.75 unchanged.
        val std = if (std >= 1000) 0.0 else std
        // A key not matched below falls through without saving anything.
        when (key) {
            "face_threed" -> FaceBeautySource.saveBeautyFaceThreed(std) //立体
            "color_level" -> FaceBeautySource.saveBeautyColorLevel(std) //美白
            "blur_level" -> FaceBeautySource.saveBeautyBlurLevel(std) //磨皮
            "cheek_thinning" -> FaceBeautySource.saveBeautyCheekThin(std) //瘦脸
            "eye_enlarging" -> FaceBeautySource.saveBeautyEnlargeEye(std) //大眼
            "red_level" -> FaceBeautySource.saveBeautyRedIntensity(std) //红润
            "sharpen" -> FaceBeautySource.saveBeautySharpenIntensity(std) //锐化
            "eye_bright" -> FaceBeautySource.saveBeautyEyeBrightIntensity(std) //亮眼
            "tooth_whiten" -> FaceBeautySource.saveBeautyToothWhitenIntensity(std) //美牙
            "remove_pouch_strength" -> FaceBeautySource.saveBeautyRemovePouchIntensity(std) //去眼袋
            "remove_nasolabial_folds_strength" -> FaceBeautySource.saveBeautyRemoveNasolabialFoldsIntensity(std) //去法令纹
        }

    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_live_room_faceunity
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onLoadData() {
        _binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The label mirrors every change, including programmatic setProgress from
                // updateProgress, which arrives with fromUser false and so is not written back.
                _binding.titleText.text = "$progress%"
                if (!fromUser) return
                if (currentKey.isEmpty()) return
                // Progress 0..100 is saved as a fraction, e.g. 42 becomes 0.42, under the
                // currently selected beauty key.
                saveBeautyValue(currentKey, progress.toDouble() / 100)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        })
        // Labels map to tabs: textViewOne is Beauty, textViewTwo is Filter, textViewFour is
        // Sticker.
        _binding.textViewFour.setOnClickListener {
            selectTab(BeautyType.Sticker)
        }
        _binding.textViewOne.setOnClickListener {
            selectTab((BeautyType.Beauty))
        }
        _binding.textViewTwo.setOnClickListener {
            selectTab(BeautyType.Filter)
        }
        // Cleared again in onDestroyView, after which the manager's _delegate no longer refers to
        // this dialog.
        StickerFileManager._delegate = this
    }

    override fun initiate() {
        // 美颜
        with(_binding.recyclerViewOne) {
            // Item animations are turned off on all three lists, so highlight changes redraw rows
            // in place.
            itemAnimator = null
            adapter = meiyanAdapter
        }
        // Selecting a beauty item switches the seek bar to that item's key and stored level.
        meiyanAdapter.setOnSelectListener {
            updateProgress(it.key)
        }
        meiyanAdapter.setNewData(FaceBeautySource.buildSkinParams())
        // 滤镜
        with(_binding.recyclerViewTwo) {
            itemAnimator = null
            adapter = filterAdapter
        }
        filterAdapter.setOnItemClickListener { _, _, position ->
            val item = filterAdapter.data.getOrNull(position) ?: return@setOnItemClickListener
            FaceBeautySource.saveFilterConfig(item, position)
            filterAdapter.setSelectedPosition(position)
        }
        filterAdapter.setNewData(FilterConfig.filterItems)
        // 贴纸
        with(_binding.recyclerViewThree) {
            itemAnimator = null
            adapter = stickerAdapter
        }
        stickerAdapter.setOnItemClickListener { _, _, position ->
            val item = stickerAdapter.data.getOrNull(position) ?: return@setOnItemClickListener
            // A sticker needs downloading when it has no local file and its id is not -1; id -1 or
            // an existing file selects it at once with no network check.
            if (item.localFilePath.isNullOrEmpty() && item.id != -1) {
                if (item.stickerUrl.isNullOrEmpty()) {
                    ToastUtils2.showLongToastText(getString(R.string.data_error))
                } else {
                    // When the network is available, the download is requested and its return
                    // value marks the item as downloading; the choice is saved right away, not
                    // after the download ends.
                    if (NetworkUtils2.isNetworkStrictlyAvailable(BasicConfig.INSTANCE.appContext)) {
                        // 没有下载
                        item.isDownloading = StickerFileManager.doRequestSticker(item)
                        FaceBeautySource.saveStickerConfig(item, position)
                        stickerAdapter.setSelectedPosition(position)
                    } else {
                        // Offline, the row is highlighted but saveStickerConfig is not called, so
                        // the stored sticker choice stays as it was.
                        ToastUtils2.showLongToastText(getString(R.string.network_abnormal_tip))
                        stickerAdapter.setSelectedPosition(position)
                    }
                }
            } else {
                // A ready sticker is marked not downloading before it is saved and highlighted.
                item.isDownloading = false
                FaceBeautySource.saveStickerConfig(item, position)
                stickerAdapter.setSelectedPosition(position)
            }
        }
        // 贴纸列表
        val stickers = DemoCache.readRoomStickerList()
        // A null or empty cached list leads to a network request, with the callback assigned
        // before doRequestStickers is called.
        if (stickers.isNullOrEmpty()) {
            // 请求贴纸列表
            StickerFileManager._requestCallbackListener =
                object : ResultCallback<MutableList<StickerInfo>> {
                    override fun onSuccess(result: MutableList<StickerInfo>?) {
                        // A null result leaves the sticker list as it was.
                        val res = result ?: return
                        // Cached and fetched lists both pass through bundleTransform before they
                        // reach the adapter.
                        StickerFileManager.bundleTransform(res)
                        stickerAdapter.setNewData(res)
                    }

                    // Failure is ignored, with no message or retry.
                    override fun onFail(code: Int, msg: String?) {

                    }
                }
            StickerFileManager.doRequestStickers()
        } else {
            stickers.let {
                StickerFileManager.bundleTransform(it)
                stickerAdapter.setNewData(it)
            }
        }
        // Opens on the Beauty tab and loads the first beauty item's key and level, so the seek bar
        // is live before any tap; with an empty list currentKey stays empty.
        selectTab(BeautyType.Beauty)
        meiyanAdapter.data.firstOrNull()?.let {
            updateProgress(it.key)
        }
        // 显示上次选择的滤镜
        val filterPostion = FaceBeautySource.readFilterPosition()
        // Restores the saved highlight indexes of the filter and sticker lists.
        filterAdapter.setSelectedPosition(filterPostion)
        // 显示上次选择的贴纸
        val stickerPostion = FaceBeautySource.readStickerPosition()
        stickerAdapter.setSelectedPosition(stickerPostion)
    }

    override fun isCancelableDialog(): Boolean {
        return true
    }

    override fun onDestroyView() {
        // Detaches the list callback and delegate from StickerFileManager and calls
        // saveFaceUnityConfigure before the base teardown.
        StickerFileManager._requestCallbackListener = null
        FaceBeautySource.saveFaceUnityConfigure()
        StickerFileManager._delegate = null
        super.onDestroyView()
    }

    override fun setWindowSize(window: Window?) {
        // The window is not dimmed behind the sheet; it spans the full width and wraps its content
        // height.
        window?.attributes?.dimAmount = 0f
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun stickerFileManagerDelegateItemStateChanged() {
        // Rows are refreshed only while the sticker list is visible; state changes reported while
        // another tab is shown skip the refresh.
        if (_binding.recyclerViewThree.visibility == View.VISIBLE) {
            stickerAdapter.refresh()
        }
    }


    /**
     * The labels and panels of all three tabs, and the Beauty and Filter indicators, are toggled here.
     */
    private fun selectTab(type: BeautyType) {
        // Exactly one label gets selectedColor, the one matching type.
        _binding.textViewOne.setTextColor(if (type == BeautyType.Beauty) selectedColor else normalColor)
        _binding.textViewTwo.setTextColor(if (type == BeautyType.Filter) selectedColor else normalColor)
        _binding.textViewFour.setTextColor(if (type == BeautyType.Sticker) selectedColor else normalColor)

        _binding.imageViewOne.invisible(type == BeautyType.Beauty)
        _binding.imageViewTwo.invisible(type == BeautyType.Filter)

        // The Beauty tab toggles a group of views, while Filter and Sticker each toggle a single
        // list.
        _binding.group.visible(type == BeautyType.Beauty)
        _binding.recyclerViewTwo.visible(type == BeautyType.Filter)
        _binding.recyclerViewThree.visible(type == BeautyType.Sticker)
    }

    private fun updateProgress(key: String) {
        // Makes key the target of later seek bar saves before reading its stored value; unknown
        // keys read as 0.0.
        currentKey = key
        val std = when (key) {
            "face_threed" -> FaceBeautySource.readBeautyFaceThreed() //立体
            "color_level" -> FaceBeautySource.readBeautyColorLevel() //美白
            "blur_level" -> FaceBeautySource.readBeautyBlurLevel() //磨皮
            "cheek_thinning" -> FaceBeautySource.readBeautyCheekThin() //瘦脸
            "eye_enlarging" -> FaceBeautySource.readBeautyEnlargeEye() //大眼
            "red_level" -> FaceBeautySource.readBeautyRedIntensity() //红润
            "sharpen" -> FaceBeautySource.readBeautySharpenIntensity() //锐化
            "eye_bright" -> FaceBeautySource.readEyeBrightIntensity() //亮眼
            "tooth_whiten" -> FaceBeautySource.readToothWhitenIntensity() //美牙
            "remove_pouch_strength" -> FaceBeautySource.readRemovePouchIntensity() //去眼袋
            "remove_nasolabial_folds_strength" -> FaceBeautySource.readRemoveNasolabialFoldsIntensity() //去法令纹
            else -> 0.0
        }
        // The stored fraction becomes a whole percent by truncation, e.g. 0.357 gives 35.
        val progress = (std * 100).toInt()
        _binding.titleText.text = "$progress%"
        _binding.seekBar.setProgress(progress)
    }
}
