/*
 * Receives a Glide bitmap load for the effect view's first avatar. A loaded bitmap is stored as
 * avatarBitmap before loadCircleBitmapToSvga runs, so that call can see it, and a failed load goes
 * to onAvatarLoadFailed.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.qualerix.library_utils.log.LogUtil

class GiftEffectTarget1 internal constructor(private val effectView: GiftEffectView) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        effectView.avatarBitmap = resource
        LogUtil.d("simpleTarget1-onResourceReady1")
        effectView.loadCircleBitmapToSvga()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        effectView.onAvatarLoadFailed()
    }
}
