/*
 * Holder for an image message on the room public screen: it loads the attached image into iv_img,
 * schedules a single delayed reload, opens a viewer on tap and loads the sender's avatar when a
 * member is attached. The pending reload Runnable is stored as the image view's tag, so a rebind
 * cancels it before scheduling a new one.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelridor.xchat_core.im.custom.bean.ImageAttachment
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base.BaseRoomMsgHolder
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.click
import com.pelridor.xchat_core.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.loadImage
import app.imageviewer.ImageViewerHelper
import com.pelridor.erban.libcommon.widget.recycler.HolderLayout

@HolderLayout(R.layout.item_room_image)
@SuppressLint("NonConstantResourceId")
class RoomMsgImageHolder(view: View?) : RoomMsgBaseChatHolder(view) {

    override fun onDataTransformContent(
        holder: BaseRoomMsgHolder<*>,
        message: IMRoomMessage,
        position: Int,
        view: TextView?
    ) {
        val data = message.attachment as ImageAttachment
        val imRoomMember = message.imRoomMember

        val ivImg = holder.getView<ImageView>(R.id.iv_img)
        val ivAvatar: ImageView = holder.itemView.findViewById(R.id.iv_avatar)

        // Load the image once more after 1.5 s
        (ivImg.getTag(R.id.iv_img) as? Runnable)?.let { holder.convertView.removeCallbacks(it) }
        val reload = Runnable { ivImg.loadImage(data.image, R.drawable.image_placeholder) }
        // Keeping the Runnable on the view lets the next bind of this recycled view remove it;
        // without that, an older message's image could load over a newer one after 1.5 s.
        ivImg.setTag(R.id.iv_img, reload)
        holder.convertView.postDelayed(reload, 1500)
        ivImg.loadImage(data.image, R.drawable.image_placeholder)

        ivImg.click {
            ImageViewerHelper.showImage(
                ivImg,
                data.image
            )
        }
        if (imRoomMember.isNotNull()) {
            // Requests the avatar sized to 80 by 80, with the default avatar as placeholder.
            ImageLoader.loadSizedImage(
                ivAvatar.context,
                imRoomMember.avatar,
                ivAvatar,
                R.drawable.ic_default_avatar,
                80,
                80
            )
        }
    }
}
