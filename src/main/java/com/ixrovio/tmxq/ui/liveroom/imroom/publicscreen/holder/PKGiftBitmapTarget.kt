/*
 * Glide target that puts a loaded bitmap into the PK result item's gift image view.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import app.binding.ItemRoomPkResultBinding

class PKGiftBitmapTarget(private val binding: ItemRoomPkResultBinding): SimpleTarget<Bitmap>(){

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The transition is ignored, so the bitmap is set directly without animation.
        binding.ivGift.setImageBitmap(resource)
    }
}
