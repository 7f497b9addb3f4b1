/*
 * Loads the string as an image source through Glide and reports the decoded Drawable to a callback
 * instead of a view. On failure the callback receives null.
 */
package com.ixrovio.tmxq.utils.ext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * submit() returns a future that is discarded here, which the suppression covers; results reach
 * the caller only through the listener.
 */
@SuppressLint("CheckResult")
fun String.loadImageToDrawable(context: Context, block: (Drawable?) -> Unit) {
    Glide.with(context)
        .load(this)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                block(null)
                // Returning false lets Glide continue its usual failure handling after the
                // callback; the success path below does the same.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                block(resource)
                return false
            }
        })
        .submit()
}
