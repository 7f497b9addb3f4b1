/*
 * Shows a bottom-anchored, undimmed, full-width dialog with two swipeable tabs, each holding a
 * PkPreparedStartFriendItemFragment. The first tab's fragment is created with autoLoad true and
 * the second's with false. A room chosen on either page goes to the internal dialogListener, which
 * forwards it to the listener set by setListener and then dismisses the dialog. The back button
 * instead reports onShown to that listener and dismisses. Views are looked up in onBindViews and
 * wired up in initiate, where the tab navigator and the pager are bound so taps and swipes stay in
 * step.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import app.onetoone.FragmentListPagerAdapter
import app.onetoone.TabNavigatorAdapter
import com.pelridor.erban.libcommon.listener.DebouncedClickListener
import com.netease.nim.uikit.common.media.imagepicker.view.ViewPagerFixed
import com.pelridor.xchat_core.bean.HomeRoom
import com.pelridor.xchat_core.home.TabInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.BaseCustomDialogFragment
import com.ixrovio.tmxq.ui.onetoone.other.RoomListener
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import ui.indicator2.ViewPagerBinder

class PkPreparedStartFriendDialog : BaseCustomDialogFragment(), TabNavigatorAdapter.OnItemClickListener {
    companion object {
        /**
         * Tab order must match createFragments, because the pager position equals the tab index:
         * position 0 is the friend list and position 1 is the agency list.
         */
        private fun createTabInfos(dialog: PkPreparedStartFriendDialog): ArrayList<TabInfo> {
            val list = ArrayList<TabInfo>(2)
            list.add(TabInfo(1, dialog.getString(R.string.friend)))
            list.add(TabInfo(2, dialog.getString(R.string.agency)))
            return list
        }

        private fun createFragments(dialog: PkPreparedStartFriendDialog): ArrayList<Fragment> {
            val list = ArrayList<Fragment>(2)
            // Each page gets the dialogListener held when the fragments list is first built, not
            // the outer listener. A selection therefore dismisses this dialog as well as notifying
            // the caller.
            list.add(PkPreparedStartFriendItemFragment.newInstance(true).apply {
                setListener(dialog.dialogListener)
            })
            list.add(PkPreparedStartFriendItemFragment.newInstance(false).apply {
                setListener(dialog.dialogListener)
            })
            return list
        }

        @JvmStatic
        fun newInstance(): PkPreparedStartFriendDialog = PkPreparedStartFriendDialog()
    }

    /**
     * Forwards the selected room before dismissing, so the caller receives it whenever listener is
     * set. If listener is null, the selection just closes the dialog.
     */
    private var dialogListener: RoomListener? = object : RoomListener {
        override fun onRoomSelected(homeRoom: HomeRoom) {
            listener?.onRoomSelected(homeRoom)
            dismiss()
        }
    }
    private var listener: RoomListener? = null
    private var ivBack: AppCompatImageView? = null
    private var magicIndicator: MagicIndicator? = null
    private var viewPager: ViewPagerFixed? = null
    /**
     * These lazy lists are not synchronized. Both are built on first access in initiate, and
     * getString there needs the fragment to be attached at that point.
     */
    private val tabInfos: List<TabInfo> by lazy(LazyThreadSafetyMode.NONE) { createTabInfos(this) }
    private val fragments: ArrayList<Fragment> by lazy(LazyThreadSafetyMode.NONE) { createFragments(this) }

    override fun onBindViews(view: View?) {
        ivBack = view?.findViewById(R.id.iv_back)
        magicIndicator = view?.findViewById(R.id.magic_indicator)
        viewPager = view?.findViewById(R.id.viewpager)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_layout_pk_prepared_start_friend
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * The tab navigator calls this with the tapped tab's index, and the pager smooth-scrolls to
     * the page at that same index.
     */
    override fun onItemClick(index: Int) {
        viewPager?.setCurrentItem(index, true)
    }

    override fun initiate() {
        magicIndicator?.apply {
            val commonNavigator = CommonNavigator(this@PkPreparedStartFriendDialog.context)
            commonNavigator.adapter = TabNavigatorAdapter(tabInfos).apply {
                setOnItemClickListener(this@PkPreparedStartFriendDialog)
                setNormalColorRes(R.color.white_alpha_50)
                setIndicatorColorRes(R.color.white)
                setSelectedColorRes(R.color.white)
                setPagerTitleTextSize(20F)
                setLineWidth(13F)
            }
            navigator = commonNavigator
        }

        viewPager?.apply {
            adapter = FragmentListPagerAdapter(childFragmentManager, fragments)
            // With two tabs, this keeps both pages alive, so switching tabs does not destroy a
            // page and reload its list.
            offscreenPageLimit = tabInfos.size
        }

        ViewPagerBinder.bindViewPager(magicIndicator, viewPager)
    }

    override fun onLoadData() {
        // Debounced so that quick repeated taps do not report onShown more than once before the
        // dismissal takes effect.
        ivBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                listener?.onShown()
                dismiss()
            }
        })
    }

    override fun isCancelableDialog(): Boolean {
        return true
    }

    /**
     * A dimAmount of 0 leaves the screen behind undimmed. The window spans the full width and is
     * only as tall as its content.
     */
    override fun setWindowSize(window: Window?) {
        window?.also {
            it.attributes.run {
                dimAmount = 0.0F
            }
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setListener(listener: RoomListener?) {
        this.listener = listener
    }

    override fun onDestroyView() {
        // Clears both references so the dialog stops forwarding selections and back events once
        // its view is gone.
        dialogListener = null
        listener = null
        super.onDestroyView()

    }
}
