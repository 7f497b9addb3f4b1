/*
 * Shows a bottom popup that lists reward gifts in a three-column grid, filled by a BeansPresenter
 * through the WalletView callback showGiftList. create builds and shows the popup. onCreate
 * attaches the presenter, loads the gifts and sets up the grid and close button. onDismiss
 * detaches and destroys the presenter, so it stays attached only while the popup is live.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog.beans

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.lxj.xpopup.core.BottomPopupView
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.adapter.RewardAdapter
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.data.GiftListBeans
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.presenter.BeansPresenter
import app.binding.RoomBeansRecordBinding
import app.view.WalletView
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class BeansRewardDialog(context: Context) : BottomPopupView(context), WalletView {
    companion object {
        /**
         * Builds the popup and hands it to XPopup with destroy-on-dismiss set, then shows it; the
         * returned instance is the one already showing.
         */
        fun create(context: Context): BeansRewardDialog {
            val dialog = BeansRewardDialog(context)
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show()
            return dialog
        }
    }

    /**
     * Bound lazily on first use, which in this class happens in onCreate, once the layout from
     * getImplLayoutId is in place.
     */
    private val binding by lazy {
        RoomBeansRecordBinding.bind(findViewById(R.id.root_layout))
    }

    val beansPresenter = BeansPresenter()

    private val rewardAdapter = RewardAdapter()

    val recordAdapter: RewardAdapter
        get() = rewardAdapter

    /**
     * A null list leaves the current grid untouched; an empty list clears it.
     */
    override fun showGiftList(giftListBeans: List<GiftListBeans.GiftListBean>?) {
        giftListBeans?.let { rewardAdapter.setNewData(it) }
    }

    override fun onCreate() {
        super.onCreate()
        // The view is attached before loading so that results from loadGiftList have a target in
        // showGiftList.
        beansPresenter.attachMvpView(this)
        beansPresenter.loadGiftList()
        binding.titleText.setText(R.string.reward)
        binding.recordsList.layoutManager = GridLayoutManager(context, 3)
        binding.recordsList.adapter = rewardAdapter
        binding.closeImage.setOnClickListener { dismiss() }
        // Only on API 35 and above does the window's decor view get the bottom-inset listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            dialog.window?.decorView?.let { decorView ->
                ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets -> applyBottomInsets(view, insets) }
            }
        }
    }

    // Pads the bottom once with the inset height when no bottom padding is set yet.
    private fun applyBottomInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        if (view.paddingBottom == 0 && bottom != 0) {
            view.setPadding(view.paddingStart, view.paddingTop, view.paddingEnd, bottom)
        }
        return insets
    }

    override fun onDismiss() {
        // The view is detached before the presenter is destroyed, and only then does the base
        // popup finish dismissing.
        beansPresenter.detachMvpView()
        beansPresenter.onDestroyPresenter()
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int = R.layout.room_beans_record_dialog

}
