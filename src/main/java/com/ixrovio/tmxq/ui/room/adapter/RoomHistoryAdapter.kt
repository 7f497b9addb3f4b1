/*
 * Lists previously visited rooms with the owner's avatar, room title, online count and country
 * flag. A tap on the info area calls enterRoom. enterRoom clears the cached room data and then
 * broadcasts a room-switch request to IAVRoomCoreClient listeners.
 */
package com.ixrovio.tmxq.ui.room.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.HomeTabModel
import com.qualerix.library_utils.ThreadUtil
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.loadImage

class RoomHistoryAdapter : BaseQuickAdapter<HomeTabModel, BaseViewHolder>(
        R.layout.item_room_recommend_dark
) {


    private fun enterRoom(model: HomeTabModel) {
        // clearRoomCache is handed to ThreadUtil.runInThread. The switch notification below is
        // sent as soon as that call returns, and nothing here orders it after the clearing.
        ThreadUtil.runInThread {
            clearRoomCache()
        }
        // The method name and the argument order uid, type, title must match what the listening
        // clients expect.
        CoreNotifier.notifyClients(
                IAVRoomCoreClient::class.java,
                "switchOtherRoom",
                model.uid,
                model.type,
                model.title
        )
    }

    private fun clearRoomCache() {
        RoomDataManager.get().setCover("")
        RoomDataManager.get().joinLives?.clear()
        DemoCache.saveHistoryRoom(null)
        DemoCache.saveRecommendRoom(null)
    }

    override fun convert(helper: BaseViewHolder, item: HomeTabModel?) {
        item?.let {
            ImageLoader.loadSizedImage(
                    mContext,
                    item.avatar,
                    helper.getView<ImageView>(R.id.iv_ownerAvator),
                    R.drawable.ic_default_avatar,
                    80,
                    80
            )
            helper.setText(R.id.tv_roomName, item.title)
                    .setText(R.id.tv_onlineNum, item.onlineNum.toString())
            helper.getView<ImageView>(R.id.iv_flag).loadImage(item.countryIcon)

            // The listener is bound on every convert, so a recycled row captures the item it
            // currently shows.
            helper.getView<View>(R.id.rl_roomInfo).click {
                enterRoom(item)
            }
        }
    }
}
