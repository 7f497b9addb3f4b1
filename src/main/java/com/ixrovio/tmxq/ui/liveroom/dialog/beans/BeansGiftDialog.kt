/*
 * Shows a bottom popup listing a batch of GiftPurseBean items in a four-column grid, with an OK
 * button that closes it and a continue button whose label and action depend on type. Launcher.show
 * builds the dialog and hands it to XPopup, which inflates the getImplLayoutId layout and then
 * calls onCreate, where the binding, adapter, labels and click handlers are all wired. The
 * continue button publishes type through FlowContext under the "AGAINBEANS" key before closing, so
 * anything listening on that key receives the same type the dialog was opened with.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog.beans

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.Gravity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.RoomGiftDialogBinding
import com.lxj.xpopup.core.BottomPopupView
import com.pelridor.erban.libcommon.utils.LanguageUtils2
import com.pelridor.xchat_core.bean.GiftPurseBean
import com.pelridor.xchat_core.flow.FlowContext
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.adapter.GiftAdapter
import com.ixrovio.tmxq.utils.ext.res.getString
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class BeansGiftDialog(
    context: Context,
    val datas: List<GiftPurseBean>,
    val type: Int
) :
    BottomPopupView(context) {

    companion object Launcher {

        /**
         * Returns the dialog once show() has been requested; isDestroyOnDismiss(true) asks XPopup
         * to tear the popup down when it is dismissed.
         */
        fun show(context: Context, datas: List<GiftPurseBean>, type: Int): BeansGiftDialog {

            val dialog = BeansGiftDialog(context, datas, type)
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show()
            return dialog
        }
    }

    val recordAdapter: GiftAdapter = GiftAdapter()

    /**
     * Bound lazily because the first access is in onCreate, so the root_layout lookup runs then
     * and not while the constructor is running.
     */
    private val mBinding: RoomGiftDialogBinding by lazy {
        RoomGiftDialogBinding.bind(findViewById(R.id.root_layout))
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.rvRecords.layoutManager = GridLayoutManager(context, 4)
        mBinding.rvRecords.adapter = recordAdapter

        recordAdapter.setNewData(datas)
        mBinding.btnOk.setOnClickListener { dismiss() }

        if (LanguageUtils2.isArabic(context)) {
            mBinding.btnContinue.setGravity(Gravity.CENTER)
        } else if (LanguageUtils2.isPersian(context)) {
            mBinding.btnContinue.setGravity(Gravity.CENTER)
        }

        // Only types 1, 2 and 4 set a label, giving "1", "10" and "50" followed by the times
        // string; any other type leaves the text from the layout unchanged.
        when (type) {
            1 -> {
                mBinding.btnContinue.text = "1 ${getString(R.string.times)}"
            }

            2 -> {
                mBinding.btnContinue.text = "10 ${getString(R.string.times)}"
            }

            4 -> {
                mBinding.btnContinue.text = "50 ${getString(R.string.times)}"
            }
        }

        mBinding.btnContinue.setOnClickListener {
            FlowContext.send("AGAINBEANS", type)
            dismiss()
        }

        // Bottom padding is written only while it is still zero, so a bottom bar inset of 48px
        // gives a padding of 48px once and later insets leave it as is; the insets are returned
        // unconsumed so child views still receive them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Keep the content above the bottom inset when the decor view has no bottom padding yet
            dialog.window?.decorView?.let { v ->
                ViewCompat.setOnApplyWindowInsetsListener(v) { view, insets ->
                    val barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    if (view.paddingBottom == 0 && barInsets.bottom != 0) {
                        view.setPadding(
                            view.paddingStart,
                            view.paddingTop,
                            view.paddingEnd,
                            barInsets.bottom
                        )
                    }
                    insets
                }
            }
        }
    }


    override fun getImplLayoutId(): Int = R.layout.room_gift_dialog

}
