/*
 * Glide target that, once a bitmap finishes loading, places it in the gift image of a PK result
 * item binding and ignores the transition argument.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import app.binding.ItemRoomPkResultBinding

class GiftBitmapTarget(private val binding: ItemRoomPkResultBinding) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        binding.ivGift.setImageBitmap(resource)
    }
}
