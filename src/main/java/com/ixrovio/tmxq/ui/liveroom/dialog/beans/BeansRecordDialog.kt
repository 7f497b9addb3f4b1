/*
 * Shows a bottom popup listing gift purse records and serves as the WalletView for its own
 * BeansPresenter. onCreate attaches the presenter, requests the records and wires the list and
 * close button. Results come back through showRecordList, which fills the RecordAdapter and shows
 * a placeholder when the list is empty. onDismiss detaches and destroys the presenter, so the
 * presenter is used only while the popup is open.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog.beans

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RoomBeansRecordBinding
import app.view.WalletView
import com.lxj.xpopup.core.BottomPopupView
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.adapter.RecordAdapter
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.data.RecordBean
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.presenter.BeansPresenter
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class BeansRecordDialog(context: Context) :
    BottomPopupView(context), WalletView {

    companion object Launcher {

        fun show(context: Context): BeansRecordDialog {

            val dialog = BeansRecordDialog(context)
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show()
            return dialog
        }
    }

    val beansPresenter = BeansPresenter()

    val recordAdapter: RecordAdapter = RecordAdapter()

    private val mBinding: RoomBeansRecordBinding by lazy {
        RoomBeansRecordBinding.bind(findViewById(R.id.root_layout))
    }

    /**
     * A null list is ignored. Otherwise the adapter is refilled first and the placeholder follows
     * its resulting item count, so an empty list shows lineNoLayout and any other list hides it.
     */
    override fun showRecordList(list: MutableList<RecordBean>?) {
        if (null != list) {
            recordAdapter.setNewData(list)
            if (recordAdapter.itemCount == 0) {
                mBinding.lineNoLayout.visible()
            } else {
                mBinding.lineNoLayout.gone()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        // The view is attached before the load request so the presenter has a view to deliver the
        // records to.
        beansPresenter.attachMvpView(this)

        beansPresenter.loadGiftPurseRecord()

        mBinding.recordsList.layoutManager = LinearLayoutManager(context)

        mBinding.recordsList.adapter = recordAdapter
        mBinding.closeImage.setOnClickListener { dismiss() }

        // Bottom padding is set only while it is still zero, taking the bottom system bar inset,
        // and the insets are returned unconsumed.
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

    /**
     * Releases the presenter attached in onCreate before the base dismiss handling runs.
     */
    override fun onDismiss() {
        beansPresenter.detachMvpView()
        beansPresenter.onDestroyPresenter()
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int = R.layout.room_beans_record_dialog

}
