/*
 * Shows a bottom sheet that lists room themes in a three-column grid and closes when an item is
 * tapped or when another part of the app posts on one of two FlowBus keys. onCreate wires the
 * buttons and the grid, subscribes to those keys, builds request parameters from the signed-in
 * account and fetches the theme list, which fills the shared adapter once the reply arrives. The
 * two FlowBus jobs are kept in fields so that onDismiss can cancel them.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.qualerix.library_utils.log.LogUtil
import com.lxj.xpopup.core.BottomPopupView
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.ext.toastShort
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.utils.DoubleClickUtils
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.auth.AccountInfo
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.auth.TicketInfo
import com.pelridor.xchat_core.bean.ModeThemeBean
import com.pelridor.xchat_core.bean.RoomModeBean
import com.pelridor.xchat_core.flow.FlowBus
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.adapter.RoomModeAdapter
import com.ixrovio.tmxq.utils.ext.res.getString
import app.binding.RoomModeListBinding
import kotlinx.coroutines.Job
import params.CommonParams
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class RoomModeDialog(context: Context) : BottomPopupView(context) {

    /**
     * Bound lazily because the root view only exists after XPopup inflates getImplLayoutId, so
     * first use must come in onCreate or later.
     */
    private val mBinding by lazy { RoomModeListBinding.bind(findViewById(R.id.root_layout)) }
    val adapter = RoomModeAdapter()
    val gson = Gson()

    companion object {
        @JvmStatic
        fun show(context: Context): RoomModeDialog {
            val dialog = RoomModeDialog(context)
            // isDestroyOnDismiss(true) makes XPopup tear the popup down after it closes, so each
            // call to show builds a new instance.
            XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(dialog).show()
            return dialog
        }
    }

    override fun getImplLayoutId(): Int = R.layout.room_mode_list

    override fun onCreate() {
        super.onCreate()
        mBinding.ruleImage.setOnClickListener { RuleModeDialog.show(context) }
        mBinding.backImage.setOnClickListener { dismiss() }
        mBinding.funcList.layoutManager = GridLayoutManager(context, 3)
        mBinding.funcList.adapter = adapter
        // Tapping a theme only closes the popup, and taps that DoubleClickUtils reports as a fast
        // repeat are ignored.
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            if (!DoubleClickUtils.isFastDoubleClickById(100)) {
                dismiss()
            }
        }
        // The inset padding is only installed on API 35 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            dialog.window?.decorView?.let { decorView ->
                // Pad the bottom by the bar inset if no bottom padding is set yet
                ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
                    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    // Padding is only set while the bottom padding is still zero, so later inset
                    // passes leave it unchanged.
                    if (view.paddingBottom == 0 && bars.bottom != 0) {
                        view.setPadding(view.paddingStart, view.paddingTop, view.paddingEnd, bars.bottom)
                    }
                    insets
                }
            }
        }
        // Both subscriptions cast the context to AppCompatActivity, so the popup must be created
        // from one, and either event just dismisses it.
        joh = FlowBus.instance.with<RoomModeBean>("ROOM_MODE_SELECT").observe(context as AppCompatActivity) {
            dismiss()
        }
        joh2 = FlowBus.instance.with<Int>("ROOM_MODE_DISMISS").observe(context as AppCompatActivity) {
            dismiss()
        }

        val map = CommonParams.getDefaultParams()

        // Ticket and uid come from the auth core when it is registered. Otherwise they are read
        // from the cached account, and a ticket is added only if the cache holds at least one,
        // taking the first.
        val authCore = CoreNotifier.getCore(IAuthCore::class.java)
        if (authCore != null) {
            map["ticket"] = CoreNotifier.getCore(IAuthCore::class.java).ticket
            map["uid"] = CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString() + ""
        } else {
            val accountInfo: AccountInfo = DemoCache.readCurrentAccountInfo()
            map["uid"] = accountInfo.uid.toString()
            val ticketList: TicketInfo? = DemoCache.readTicketInfo()
            if (ticketList != null && ticketList.tickets != null && ticketList.tickets.size > 0) {
                map["ticket"] = ticketList.tickets[0].ticket
            }
        }

        HttpManager.getInstance().get(UrlConstants.themeget(),map,object : HttpManager.HttpCallback<ServiceResult<MutableList<ModeThemeBean?>>>() {

            // On failure the grid shows only the default party entry with id 0.
            override fun onError(e: java.lang.Exception?) {
                //设置第一项item数据
                adapter.addData(0, ModeThemeBean( 0,R.string.party_md.getString(), R.string.party_md.getString()))
            }

            override fun onResponse(response: ServiceResult<MutableList<ModeThemeBean?>>?) {
                if (response != null) {
                    // setNewData replaces the list before the fixed entries are added. A reply
                    // with 4 themes therefore yields 6 items: the party entry first, then the four
                    // themes, then the more entry with id -1. A null response changes nothing.
                    if (response.isSuccess && response.data!=null){
                        adapter.setNewData(response.data)
                        //设置第一项item数据
                        adapter.addData(0, ModeThemeBean( 0,R.string.party_md.getString(), R.string.party_md.getString()))
                        adapter.addData( ModeThemeBean( -1,R.string.more.getString(), R.string.more.getString()))
                    }else{
                        toastShort(response.message)
                    }
                }
            }
        })

    }

    /**
     * Set in onCreate and cancelled in onDismiss.
     */
    var joh: Job? = null
    var joh2: Job? = null

    override fun onDismiss() {
        joh?.cancel()
        joh2?.cancel()
        LogUtil.d("onDismiss")
        super.onDismiss()
    }
}
