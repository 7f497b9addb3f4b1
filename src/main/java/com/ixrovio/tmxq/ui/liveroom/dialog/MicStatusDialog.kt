/*
 * Bottom popup that lets the user either pick one of the four mic seat styles in micStyleIcons for
 * the current room or, in vip mode, pick one of the unexpired vip seats returned by the server.
 * Both modes share a two-column grid and one confirm button. An adapter reports each selection
 * through OnMicSelectListener into the dialog's micStyle field, and the confirm click turns that
 * value into a POST (updateMicStyle or setSeatStyle) before dismissing. Vip mode also fetches the
 * seat list during onCreate and switches between the list and an empty-data layout based on the
 * response.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualerix.library_utils.log.LogUtil
import com.lxj.xpopup.core.BottomPopupView
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.room.bean.SeatBean
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.utils.ImageLoadHelper
import params.CommonParams
import com.lxj.xpopup.XPopup

/**
 * 麦位模式等相关信息
 *
 */
class MicStatusDialog(context: Context, private val vipMode: Boolean) : BottomPopupView(context) {

    companion object {
        /**
         * Builds the dialog, shows it through an XPopup builder that dismisses on outside touch,
         * and returns the same instance so the caller can keep a reference.
         */
        fun show(context: Context, vipMode: Boolean): MicStatusDialog {
            val dialog = MicStatusDialog(context, vipMode)
            XPopup.Builder(context)
                    .dismissOnTouchOutside(true)
                    .asCustom(dialog)
                    .show()
            return dialog
        }
    }

    /**
     * Holds the pending choice. In style mode it is the index of the picked icon in micStyleIcons
     * (0 to 3). In vip mode it is the seatId reported by VipSeatAdapter, or -1 after the user
     * deselects.
     */
    private var micStyle = 0

    //当前是否选中座驾
    private var seatSelected = false
    /**
     * These views are cached in onCreate so the asynchronous seat-list callback can toggle them;
     * they stay null before onCreate, hence the safe calls.
     */
    private var listView: RecyclerView? = null
    private var noDataLayout: LinearLayout? = null
    private var confirmView: TextView? = null

    /**
     * Order matters: a style's position in this list is the micStyle value compared with
     * RoomDataManager and sent to the server.
     */
    private val micStyleIcons = listOf(
            R.drawable.icon_classic_seat_normal,
            R.drawable.icon_backup_seat_one_normal,
            R.drawable.icon_backup_seat_two_effect,
            R.drawable.icon_backup_seat_three_effect
    )
    /**
     * Created with the dialog so onCreate can attach its listener before getVipSeatList fills it
     * with data.
     */
    private var vipSeatAdapter = VipSeatAdapter()

    /**
     * 切换麦位模式
     */
    private fun updateMicStyle() {
        // Adds the auth uid and ticket plus the current room's uid and type to the default params;
        // the reply only reaches ChangeMicStatusCallback, and no local room state is changed here.
        val params = CommonParams.getDefaultParam()
        params["micStyle"] = micStyle.toString()
        params["uid"] = CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString()
        params["ticket"] = CoreNotifier.getCore(IAuthCore::class.java).ticket
        params["roomUid"] = BaseRoomServiceScheduler.getCurrentRoomInfo().uid.toString()
        params["roomType"] = BaseRoomServiceScheduler.getCurrentRoomInfo().type.toString()
        HttpManager.getInstance().postCall(
                UrlConstants.updateRoomInfo(),
                params,
                ChangeMicStatusCallback()
        )
    }

    /**
     * 获取座驾位置列表
     */
    private fun getVipSeatList() {
        val params = CommonParams.getDefaultParam()
        params["uid"] = CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString()
        params["ticket"] = CoreNotifier.getCore(IAuthCore::class.java).ticket

        HttpManager.getInstance()
                .get(
                        UrlConstants.getVipSeatsList(),
                        params,
                        object : HttpManager.HttpCallback<ServiceResult<List<SeatBean>>>() {
                            override fun onError(e: Exception?) {
                                LogUtil.e("MicStatusDialog", "changeMicStatus failure: ${e?.message}")
                            }

                            override fun onResponse(result: ServiceResult<List<SeatBean>>?) {
                                // A null result, an unsuccessful one or an empty list all fall
                                // back to the empty-data layout with the confirm button hidden.
                                if (result?.isSuccess == true && result.data.isNotEmpty()) {

                                    val list = ArrayList<SeatBean>()
                                    for (s in result.data) {
                                        // A seat is kept while its endTime is not before the
                                        // current epoch millis, so one ending exactly now still
                                        // counts.
                                        if (s.endTime >= System.currentTimeMillis()) {
                                            //过期时间大于当前时间才添加
                                            list.add(s)
                                        }
                                    }
                                    // If every returned seat has expired, the dialog shows the
                                    // same empty state as a failed request.
                                    if (list.size > 0) {
                                        listView?.visibility = View.VISIBLE
                                        noDataLayout?.visibility = View.GONE
                                        confirmView?.visibility = View.VISIBLE
                                        vipSeatAdapter.setNewData(list)
                                    } else {
                                        noDataLayout?.visibility = View.VISIBLE
                                        confirmView?.visibility = View.GONE
                                        listView?.visibility = View.GONE
                                    }
                                } else {
                                    noDataLayout?.visibility = View.VISIBLE
                                    confirmView?.visibility = View.GONE
                                    listView?.visibility = View.GONE
                                }
                            }
                        }
                )
    }

    /**
     * 设置座驾位置
     * @param seatId 座驾位置id
     */
    private fun setSeatStyle(seatId: Int) {
        val params = CommonParams.getDefaultParam()
        params["uid"] = CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString()
        params["ticket"] = CoreNotifier.getCore(IAuthCore::class.java).ticket
        // seatId is whatever micStyle holds at confirm time, which in vip mode can be -1 after a
        // deselect.
        params["seatId"] = seatId.toString()

        HttpManager.getInstance().postCall(UrlConstants.setSeatStyle(), params, SetSeatStyleCallback())
    }

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////

    override fun onCreate() {
        super.onCreate()
        // Starts from the room's stored style so the style adapter marks it and the confirm click
        // can tell whether the choice changed.
        micStyle = RoomDataManager.get().micStyle
        val view = findViewById<RecyclerView>(R.id.rv_list)
        view.layoutManager = GridLayoutManager(view.context, 2)
        if (vipMode) {
            //座驾设置模式
            view.adapter = vipSeatAdapter
            // Every report marks seatSelected, including -1 for a deselect and the automatic pick
            // made while rows bind, so confirm will then post setSeatStyle.
            vipSeatAdapter.setListener(object : OnMicSelectListener {
                override fun onSelected(micStyle: Int) {
                    this@MicStatusDialog.micStyle = micStyle
                    this@MicStatusDialog.seatSelected = true
                }
            })
        } else {
            // Passing the starting style lets the matching icon show its selection mark on the
            // first bind.
            val micStyleAdapter = MicStyleAdapter(micStyle)
            view.adapter = micStyleAdapter
            micStyleAdapter.setListener(object : OnMicSelectListener {
                override fun onSelected(micStyle: Int) {
                    this@MicStatusDialog.micStyle = micStyle
                }
            })
            micStyleAdapter.setNewData(micStyleIcons)
        }

        listView = view

        noDataLayout = findViewById(R.id.ll_no_data)

        val confirmView = findViewById<TextView>(R.id.tv_confirm)
        // In vip mode the seat is posted only after at least one selection report. In style mode
        // the update is posted only when the choice differs from the room's stored style. The
        // dialog closes in every case.
        confirmView.clickSkip {
            if (vipMode) {
                if (seatSelected) {
                    setSeatStyle(micStyle)
                }
            } else if (micStyle != RoomDataManager.get().micStyle) {
                updateMicStyle()
            }
            dismiss()
        }

        this.confirmView = confirmView
        // On API 35 and later the decor view gets bottom padding equal to the system bar inset, so
        // the sheet's bottom edge stays clear of the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            dialog.window?.decorView?.let { contentView ->
                // 底部内边距为 0 时，用窗口插入的底部值补齐
                ViewCompat.setOnApplyWindowInsetsListener(contentView) { view, insets ->
                    val barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    // Only padding that is still zero is filled, so padding from the layout is
                    // kept and repeated inset dispatches do not add up; the insets are returned
                    // unconsumed.
                    if (view.paddingBottom == 0 && barInsets.bottom != 0) {
                        view.setPadding(view.paddingStart, view.paddingTop, view.paddingEnd, barInsets.bottom)
                    }
                    insets
                }
            }
        }

        // Vip mode starts in the empty state with the confirm button hidden; the seat-list
        // response shows the list and the confirm button once unexpired seats arrive.
        if (vipMode){
            getVipSeatList()
            listView?.visibility = View.GONE
            noDataLayout?.visibility = View.VISIBLE
            confirmView.visibility = View.GONE
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_mic_status
    }

    /**
     * 选择麦位或座驾的回调
     */
    interface OnMicSelectListener {
        fun onSelected(micStyle: Int)
    }

    /**
     * 普通麦位的adapter
     */
    class MicStyleAdapter(
            private var selectedStyle: Int
    ) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_mic_status) {
        private var listener: OnMicSelectListener? = null

        override fun convert(holder: BaseViewHolder, item: Int, position: Int, isScrolling: Boolean) {
            holder.setImageResource(R.id.iv_mic, item)
            // The selection mark follows the row position, not the drawable id, so selectedStyle
            // works as an index into the icon list.
            if (selectedStyle == position) {
                holder.getView<View>(R.id.tv_select).visible()
            } else {
                holder.getView<View>(R.id.tv_select).gone()
            }

            // A tap reports the position as the new style, moves the mark and rebinds every row so
            // the previous mark disappears.
            holder.itemView.clickSkip {
                listener?.onSelected(position)
                selectedStyle = position
                notifyDataSetChanged()
            }
        }

        fun setListener(listener: OnMicSelectListener?) {
            this.listener = listener
        }
    }

    /**
     * 座驾麦位adapter
     */
    class VipSeatAdapter : BaseQuickAdapter<SeatBean, BaseViewHolder>(R.layout.item_mic_status) {
        private var listener: OnMicSelectListener? = null

        /**
         * Adapter position of the marked seat, or -1 when none is marked.
         */
        private var selectedPosition = -1
        /**
         * Set when the user taps the marked seat; until another seat is tapped, binding no longer
         * re-marks the seat flagged isUse.
         */
        private var cleared = false

        override fun convert(helper: BaseViewHolder, item: SeatBean, position: Int, isScrolling: Boolean) {
            val icon = helper.getView<ImageView>(R.id.iv_mic)
            ImageLoadHelper.loadImage(mContext, item.picUrl, icon, 25.dp2px())

            // && binds tighter than ||, so unless cleared is set a row is marked when it is the
            // selected position, or when nothing is selected and the seat is in use. With isUse
            // values 0, 1, 1 and no selection, position 1 is marked and claims selectedPosition,
            // so position 2 is not. Marking a row also reports its seatId, which is how both taps
            // and the initial in-use seat reach the dialog.
            if (!cleared && (item.isUse == 1 && selectedPosition == -1 || selectedPosition == position)) {
                selectedPosition = position
                helper.getView<View>(R.id.tv_select).visible()
                listener?.onSelected(item.seatId)
            } else {
                helper.getView<View>(R.id.tv_select).gone()
            }

            helper.itemView.clickSkip {
                // Tapping the marked seat reports -1 and clears the selection. Tapping another
                // seat only stores its position, and the rebind then reports that seat's seatId
                // through the marking branch above.
                if (selectedPosition == position) {
                    //取消选中状态
                    listener?.onSelected(-1)
                    selectedPosition = -1
                    cleared = true
                    notifyDataSetChanged()
                } else {
                    selectedPosition = position
                    cleared = false
                    notifyDataSetChanged()
                }
            }
        }

        fun setListener(listener: OnMicSelectListener?) {
            this.listener = listener
        }
    }
}
