/*
 * Holder that renders a game attachment's HTML content into the tv_content view; both binding
 * hooks end in the same rendering, and the view argument is ignored.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder

import android.annotation.SuppressLint
import android.text.Html
import android.view.View
import android.widget.TextView
import com.pelridor.xchat_core.im.custom.bean.GameAttachment
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base.BaseRoomMsgHolder
import com.pelridor.erban.libcommon.widget.recycler.HolderLayout

@HolderLayout(R.layout.item_room_game_tip)
@SuppressLint("NonConstantResourceId")
class RoomMsgGameTipHolder(view: View?) : RoomMsgBaseChatHolder(view) {

    override fun onDataTransformContent(
        holder: BaseRoomMsgHolder<*>,
        message: IMRoomMessage,
        position: Int,
        view: TextView?
    ) {
        val item = message.attachment as GameAttachment
        // The passed-in view is not used and the text view is always looked up from the holder,
        // which is why the null passed below still works.
        val tvContent = holder.getView<TextView>(R.id.tv_content)

        tvContent.text = Html.fromHtml(item.content)
    }

    override fun onDataTransformView(holder: BaseRoomMsgHolder<*>, message: IMRoomMessage, position: Int) {
        onDataTransformContent(holder, message, position, null)
    }

}
