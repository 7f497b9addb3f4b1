/*
 * Shows a full-screen, undimmed dialog that ranks singers and lets the user send one configured
 * gift to any listed singer. On setup it reads the client configuration, looks up the gift whose
 * id is given there and shows that gift's image and gold price. It then posts the user's uid,
 * ticket and room id to the singer rank endpoint and fills the adapter with the returned list. A
 * tap on a row's send button sends one of that gift to the row's user through the gift core, and a
 * successful send is recorded as a user property.
 */
package com.ixrovio.tmxq.ui.room.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.gift.GiftInfo
import com.pelridor.xchat_core.gift.IGiftCore
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.BaseCustomDialogFragment
import app.binding.SingerGiftRankBinding
import com.ixrovio.tmxq.ui.me.visitor.VisitorRecordList
import com.ixrovio.tmxq.ui.room.adapter.SingerGiftAdapter
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ImageLoadHelper
import params.CommonParams
import app.analytics.FirebaseEventTracker

class SingerGiftDialog(context: Context) : BaseCustomDialogFragment(),
    BaseQuickAdapter.OnItemChildClickListener {

    private val bindingDelegate = FragmentViewBindingDelegate(SingerGiftRankBinding::class.java)
    private val binding by bindingDelegate
    private val giftAdapter: SingerGiftAdapter = SingerGiftAdapter()
    /**
     * Stays null when there is no client configuration or the configured id matches no gift;
     * onItemChildClick then sends nothing.
     */
    private var selectedGift: GiftInfo? = null

    private fun dismissDialog() = dismiss()

    /**
     * Returns early when no room is current, so no request is made outside a room.
     */
    private fun loadRankList(){
        if (RoomDataManager.get().currentRoomInfo == null) return
        val params =
            CommonParams.getDefaultParam().apply {
                this["uid"] = CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString()
                this["ticket"] = CoreNotifier.getCore(IAuthCore::class.java).ticket
                this["room"] = RoomDataManager.get().currentRoomInfo?.roomId.toString()
            }
        HttpManager.getInstance().postCall(UrlConstants.getSingerRoomRank(),params, object : HttpManager.HttpCallback<ServiceResult<VisitorRecordList>>(){
            override fun onError(e: Exception?) {
                LogUtil.d("SingerGiftDialog onError: ", e?.message)
            }

            override fun onResponse(result: ServiceResult<VisitorRecordList>?) {
                 // Only a successful result with a non-null list replaces the adapter data; on
                 // error or an empty result the previous rows stay on screen.
                 if (result?.isSuccess == true && result.data != null && result.data.list!= null){
                     giftAdapter.setNewData(result.data.list)
                 }
            }

        })
    }

    override fun getLayoutId(): Int = R.layout.dialog_singer_room_gift_rank

    override fun onLoadData() {
        super.onLoadData()
        // Registering here routes row child clicks, including the send button, to
        // onItemChildClick.
        giftAdapter.onItemChildClickListener = this
    }

    override fun initiate() {
        super.initiate()
        binding.apply {
            closeImage.click {
                dismissDialog()
            }
            singerList.adapter = giftAdapter;

            // The rank list loads only when a client configuration exists; it still loads when the
            // gift lookup fails, leaving image and price unset.
            var clientConfigure = DemoCache.readClientConfigure()
            clientConfigure?.let {
                var singerGift = it.singerGift
                selectedGift =
                    CoreNotifier.getCore(IGiftCore::class.java)?.getGiftInfoByGiftId(singerGift)
                selectedGift?.let {
                    ImageLoadHelper.loadImage(requireContext(), it.giftUrl, binding.giftImage, 40.dp2px())
                    binding.priceText.text = "${it?.goldPrice}"
                }
                loadRankList()
            }

        }
    }

    override fun setWindowSize(window: Window?) {
        if (window != null) {
            // A dim amount of zero keeps the content behind the full-screen window undarkened.
            window.attributes.dimAmount = 0.0f
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun isCancelableDialog(): Boolean {
        return true
    }

    override fun isCancelable(): Boolean {
        return true
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = giftAdapter.data
        // Checks the position against the adapter's current data, so with 3 rows a position of 3
        // yields null and nothing is sent.
        var item = if (data.isEmpty() || position !in 0 until data.size) {
            null
        } else {
            data[position]
        }
        if (item != null && view.id == R.id.tv_send && selectedGift != null && RoomDataManager.get().currentRoomInfo != null) {
            // Sends a quantity of 1 at the gift's gold price to the clicked row's uid, passing the
            // current room's uid as the third argument.
            CoreNotifier.getCore(IGiftCore::class.java).sendRoomGift(selectedGift?.giftId!!,
                item.uid, RoomDataManager.get().currentRoomInfo.uid, 1, selectedGift?.goldPrice!!, PurchaseCallback())
        }
    }

    /**
     * Logs failures only; a send that reports true sets the user property, while false or null
     * does nothing.
     */
    class PurchaseCallback : HttpManager.HttpCallback<Boolean>() {
        override fun onError(e: Exception?) {
            LogUtil.d("SingerGiftDialog sendGift error: ", e?.message)
        }

        override fun onResponse(success: Boolean?) {
            if(success == true){
                FirebaseEventTracker().setUserProperty2("purchase_notes", "purchase_notes")
            }
        }

    }


}
