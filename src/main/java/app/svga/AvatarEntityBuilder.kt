/*
 * Builds an SVGADynamicEntity that fills the "avatar" image key and the "nick" text key of an SVGA
 * animation. The image comes from a processed remote URL when one is usable, else from a bundled
 * drawable. The text comes from the nickname.
 */
package app.svga

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.Layout
import android.text.TextUtils
import com.opensource.svgaplayer.SVGADynamicEntity
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.pk.ImageFormat
import com.ixrovio.tmxq.ui.onetoone.pk.ImageProcessingMode
import com.ixrovio.tmxq.ui.onetoone.pk.PkDisplayConfig
import com.ixrovio.tmxq.ui.onetoone.pk.RoundPicMode
import com.opensource.svgaplayer.SVGATextStyle

object AvatarEntityBuilder {

    fun createEntity(resources: Resources?, url: String?, nickname: String?): SVGADynamicEntity {
        val dynamicEntity = SVGADynamicEntity()

        // The chain stops and imgData stays null when url is null, empty or lacks an "http"
        // prefix. The URL and display settings are written onto the shared
        // DefaultImageProcessingMode before buildUrl reads them.
        val imgData = url?.takeIf {
            it.isNotEmpty()
        }?.takeIf {
            it.startsWith("http")
        }?.run {
            ImageProcessingMode.DefaultImageProcessingMode.apply {
                this.url = this@run
                imageView2Mode = PkDisplayConfig.DefaultConfig.apply {
                    this.count = 52 * 2
                    this.formatMode = ImageFormat.Png
                }
                this.roundPicMode = RoundPicMode.AutoRoundPicMode
            }
        }?.let {
            dynamicEntity.setDynamicImage(it.buildUrl(), "avatar")
        }

        // Fall back to the bundled default avatar when no usable remote URL was given
        if (imgData.isNull() && resources != null) {
            dynamicEntity.setDynamicImage(
                BitmapFactory.decodeResource(resources, R.drawable.nim_avatar_default)!!,
                "avatar"
            )
        }

        // A null or empty nickname leaves the "nick" key with no dynamic text.
        nickname?.takeIf {
            it.isNotEmpty()
        }?.also {
            dynamicEntity.setDynamicText(
                "nick",
                SVGATextStyle(
                    text = it,
                    textColor = Color.WHITE,
                    maxLines = 1,
                    alignment = Layout.Alignment.ALIGN_CENTER,
                    ellipsize = TextUtils.TruncateAt.MARQUEE,
                    textSize = 18f
                )
            )
        }
        return dynamicEntity
    }

}
