/*
 * Shows a centered popup that lists gifts in a three-column grid, lets the user pick one, and
 * sends it from fromUid to toUid. onCreate builds the grid and adapter before requesting the gift
 * list, because the list callback writes into the lateinit adapter. A non-empty result selects the
 * first gift. The reward button sends the selected gift behind a loading dialog and then closes
 * both dialogs for any returned code, calling onComplete unless that code opened the money-run-out
 * dialog.
 */
package com.ixrovio.tmxq.ui.home.dynamic.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.core.CenterPopupView
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.xchat_core.dynamic.DynamicGiftInfo
import com.pelridor.xchat_core.ext.dp2px
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.match.dialog.VideoCallMoneyRunOutDialog
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.loadImage
import loading.LoadingDialog
import app.moment.DynamicModel
import com.lxj.xpopup.XPopup
import viewbinding.DialogDynamicGiftBinding
import app.binding.DynamicSendGiftItemBinding

@SuppressLint("ViewConstructor")
class DynamicGiftDialog(
    context: Context,
    private val fromUid: Long,
    private val toUid: Long,
    private val onComplete: () -> Unit
) : CenterPopupView(context) {

    companion object {
        /**
         * Each call creates a new dialog instance, which requests the gift list again in its
         * onCreate.
         */
        fun show(context: Context, fromUid: Long, toUid: Long, block: () -> Unit) {
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(DynamicGiftDialog(context, fromUid, toUid, block))
                .show()
        }
    }

    private val successCode = 2103
    /**
     * contentView exists only after the popup has inflated its layout, so binding must not be read
     * before onCreate. NONE skips locking because binding is read only in initViews.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogDynamicGiftBinding.bind(contentView)
    }
    private val repository = DynamicModel()

    private lateinit var adapter: MyAdapter

    fun loadGifts() {
        repository.getGiftList(object : RequestCallback2<List<DynamicGiftInfo>>() {
            override fun onSuccess(message: String?, list: List<DynamicGiftInfo>?) {
                if (list?.isNotEmpty() == true) {
                    adapter.addData(list)
                    adapter.selectItem(0)
                }
            }

            // On failure nothing is shown: the grid stays empty, no gift is selected, and the
            // reward button does nothing.
            override fun onFailure(code: Int, msg: String?) {

            }
        })
    }

    fun initViews() {
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.addItemDecoration(
            SpacingDecoration(15.dp2px(), 15.dp2px(), false)
        )
        adapter = MyAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selectItem(position)
        }
        binding.recyclerView.adapter = adapter

        binding.tvReward.clickSkip {
            // Nothing is sent until a gift is selected, which happens only after a non-empty list
            // has loaded.
            val gift = adapter.getSelectedGift() ?: return@clickSkip
            val loadingDialog = LoadingDialog(context)
            loadingDialog.show()
            repository.sendGift(gift, fromUid, toUid) { code ->
                // This code opens the money-run-out dialog; any other result completes the reward
                val shown = takeIf { code == successCode }?.let {
                    VideoCallMoneyRunOutDialog.show(context, 0, "")
                }
                if (shown.isNull()) {
                    onComplete.invoke()
                }
                // Both dialogs close after every result, including the one that shows the
                // money-run-out dialog.
                loadingDialog.dismiss()
                dismiss()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        initViews()
        loadGifts()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_dynamic_gift
    }


    class MyAdapter :
        BaseQuickAdapter<DynamicGiftInfo, BaseViewHolder>(R.layout.dynamic_send_gift_item) {

        private var selectedGift: DynamicGiftInfo? = null

        /**
         * Clears the old selection's flag and redraws its row before marking the new one; choosing
         * 2 while 0 is selected redraws rows 0 and 2. Choosing the same item again clears it and
         * sets it again. An index outside data throws.
         */
        fun selectItem(i: Int) {
            selectedGift?.let {
                it.isSelected = false
                notifyItemChanged(data.indexOf(it))
            }
            selectedGift = data[i].apply {
                isSelected = true
            }
            notifyItemChanged(i)
        }

        override fun convert(helper: BaseViewHolder, item: DynamicGiftInfo) {
            // Binds the item view again on every call; backgroundView's selected state is what
            // marks the chosen gift.
            val binding = DynamicSendGiftItemBinding.bind(helper.itemView)
            binding.apply {
                giftImage.loadImage(item.picUrl)
                priceText.text = item.goldPrice.toString()
                backgroundView.isSelected = item.isSelected
            }
        }

        fun getSelectedGift() = selectedGift
    }
}
