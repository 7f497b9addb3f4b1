/*
 * A bottom sheet that shows string options in a three-column grid and passes the tapped option's
 * index and text to the caller's callback. The companion show method builds and displays it with
 * destroy-on-dismiss, so each instance serves one display. onCreate binds the layout, wires the
 * close icon, fills ChoiceAdapter, and on Android 15 and later pads the window for the navigation
 * bar. Choosing an option does not dismiss the sheet by itself.
 */
package com.ixrovio.tmxq.ui.me.wallet.bills

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.ixrovio.tmxq.binding.DialogChargeTypeBinding
import com.lxj.xpopup.core.BottomPopupView
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class ChargeTypeDialog(
    context: Context,
    private val list: List<String>,
    private val selectedIndex: Int,
    private val block: (index: Int, item: String) -> Unit
) : BottomPopupView(context) {
    companion object {
        @JvmStatic
        fun show(
            context: Context,
            list: List<String>,
            selectedIndex: Int,
            block: (index: Int, item: String) -> Unit
        ): ChargeTypeDialog {
            val instance = ChargeTypeDialog(context, list, selectedIndex, block)
            XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(instance).show()
            return instance
        }
    }

    /**
     * This is bound lazily from root_layout, so it must not be read before the popup's content
     * exists; onCreate is its first use.
     */
    private val binding by lazy { DialogChargeTypeBinding.bind(findViewById(R.id.root_layout)) }

    private fun dismissDialog() {
        dismiss()
    }

    private fun notifySelection(index: Int, item: String) {
        block.invoke(index, item)
    }

    private fun applyNavigationBarPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // Padding is added only while the bottom padding is still zero, so repeated inset
        // dispatches do not stack: with a 48 px bar and zero padding it becomes 48, and the next
        // dispatch leaves it unchanged.
        if (view.paddingBottom == 0 && navigationBars.bottom != 0) {
            view.setPadding(view.paddingStart, view.paddingTop, view.paddingEnd, navigationBars.bottom)
        }
        return insets
    }

    override fun onCreate() {
        super.onCreate()
        val mBinding = binding

        mBinding.ivClose.click { dismissDialog() }

        mBinding.rvList.layoutManager = GridLayoutManager(context, 3)
        val adapter = ChoiceAdapter(selectedIndex) { itemIndex, item ->
            notifySelection(itemIndex, item)
        }
        mBinding.rvList.adapter = adapter

        adapter.addData(list)

        // Apps targeting Android 15 are drawn edge to edge, so without this padding the sheet's
        // content could sit under the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            dialog.window?.decorView?.let { decorView ->
                ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
                    applyNavigationBarPadding(view, insets)
                }
            }
        }
    }

    class ChoiceAdapter(
        selected: Int,
        private val block: (index: Int, item: String) -> Unit
    ) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_choose_type) {

        /**
         * The adapter starts from the caller's index; if that index matches no position, as 5 in a
         * three-item list would not, no row is highlighted until a tap.
         */
        private var selectedPosition = selected

        private fun selectItem(position: Int, item: String) {
            this.selectedPosition = position
            // Every row is rebound so the previous choice loses its selected state before the
            // callback runs.
            notifyDataSetChanged()
            block.invoke(position, item)
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun convert(helper: BaseViewHolder, item: String, position: Int, isScrolling: Boolean) {
            val tvContent = helper.getView<TextView>(R.id.tv_content)
            tvContent.text = item
            tvContent.isSelected = selectedPosition == position
            tvContent.clickSkip { selectItem(position, item) }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_charge_type
}
