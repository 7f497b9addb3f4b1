/*
 * Holder for a PK result message: it binds the item through ItemRoomPkResultBinding and, when the
 * attachment carries info, wires a detail link and shows up to three reward avatars. It also loads
 * the gift icon through GiftBitmapTarget and fills each side's guild image, name, avatar and
 * progress value. The holder is marked non-recyclable before binding, and nothing is bound when
 * info is null.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.pelridor.xchat_core.im.custom.bean.PKInfoAttachment
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.PKValnoToActivity
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base.BaseRoomMsgHolder
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible
import app.binding.ItemRoomPkResultBinding
import com.pelridor.erban.libcommon.widget.recycler.HolderLayout

@HolderLayout(R.layout.item_room_pk_result)
@SuppressLint("NonConstantResourceId")
class RoomMsgPKResultHolder(view: View?) : RoomMsgBaseChatHolder(view) {

    override fun onDataTransformContent(
        holder: BaseRoomMsgHolder<*>,
        message: IMRoomMessage,
        position: Int,
        view: TextView?
    ) {
        // Marking the holder non-recyclable keeps RecyclerView from reusing this view for other
        // items while it is in use.
        holder.setIsRecyclable(false)
        val data = message.attachment as PKInfoAttachment
        val binding: ItemRoomPkResultBinding = ItemRoomPkResultBinding.bind(holder.itemView)

        val pkInfo = data.info

        if (pkInfo != null) {
            val context = itemView.context
            binding.tvDetail.clickSkip {
                // tvDetail's context is cast to Activity for the start call, and pkId is passed as
                // text.
                PKValnoToActivity.start(
                    binding.tvDetail.context as Activity,
                    pkInfo.pkId.toString()
                )
            }
            if (pkInfo.rewardList != null) {
                binding.ivAvatar1.visible()
                binding.ivAvatar2.visible()
                binding.ivAvatar3.visible()
                // Lists of three or more entries fill all three slots; an empty list leaves the
                // slots visible without loading.
                when (pkInfo.rewardList?.size) {
                    // With one reward, only the first slot stays visible; for example, a size of 2
                    // loads slots one and two and hides the third.
                    1 -> {
                        val vm = pkInfo.rewardList[0]
                        loadImage(vm.avatar, binding.ivAvatar1)
                        binding.ivAvatar3.gone()
                        binding.ivAvatar2.gone()
                    }
                    2 -> {
                        val vm = pkInfo.rewardList[0]
                        loadImage(vm.avatar, binding.ivAvatar1)
                        val vm1 = pkInfo.rewardList[1]
                        loadImage(vm1.avatar, binding.ivAvatar2)
                        binding.ivAvatar3.gone()
                    }
                    else -> if ((pkInfo.rewardList?.size ?: 0) >= 3) {
                        val vm = pkInfo.rewardList[0]
                        loadImage(vm.avatar, binding.ivAvatar1)
                        val vm1 = pkInfo.rewardList[1]
                        loadImage(vm1.avatar, binding.ivAvatar2)
                        val vm2 = pkInfo.rewardList[2]
                        loadImage(vm2.avatar, binding.ivAvatar3)
                    }
                }
            }
            // The bottom layout is shown only when at least one reward exists, independent of how
            // the avatar slots were set above.
            if (pkInfo.rewardList == null || pkInfo.rewardList?.isEmpty() == true) {
                binding.bottomLayout.gone()
            } else {
                binding.bottomLayout.visible()
            }
            // The gift icon loads asynchronously as a circle bitmap and is set into ivGift when
            // ready.
            ImageLoader.loadCircleBitmap(context, pkInfo.giftUrl, GiftBitmapTarget(binding))
            // Each side's fields are filled only when that side is present; a missing side keeps
            // whatever the views already held.
            pkInfo.infoA?.let {
                loadImage(it.guildUrl, binding.ivGhAvatarLeft)
                binding.tvGhNameLeft.text = it.nick
                loadImage(it.avatar, binding.ivAvatarLeft)
            }
            pkInfo.infoB?.let {
                loadImage(it.guildUrl, binding.ivGhAvatarRight)
                binding.tvGhNameRight.text = it.nick
                loadImage(it.avatar, binding.ivAvatarRight)

            }
            // Progress is set only when both sides are present, since it needs a value from each.
            if (pkInfo.infoA != null && pkInfo.infoB != null) {
                binding.pkView.setProgressValues(pkInfo.infoA.value, pkInfo.infoB.value)
            }
        }
    }

}
