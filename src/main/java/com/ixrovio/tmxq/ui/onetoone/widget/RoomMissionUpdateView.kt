/*
 * Plays a language-specific SVGA asset on a view that extends SVGAImageView. Calling
 * setupRoomMissionUpdateView(true) picks the asset, makes the view visible and decodes it through
 * SVGADecodeDsl. On success the decoded entity is assigned to videoItem and then t() is called.
 * Calling it with false hides the view and runs the same teardown that detaching does.
 */
package com.ixrovio.tmxq.ui.onetoone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.LocaleUtils
import com.pelridor.xchat_core.utils.StringUtils
import com.ixrovio.tmxq.XChatApplication
import com.ixrovio.tmxq.utils.svg.SVGADecodeDsl

class RoomMissionUpdateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SVGAImageView(context, attrs) {

    private fun getLocalAssertSvga(): String {
        val language = LocaleUtils.getCurLanguage(XChatApplication.getAppContext())
        // Any language code other than "ar" or "in" falls back to the English file, so an asset
        // name is always returned.
        return when (language) {
            "ar" -> "star_level_up_ar.svga"
            "in" -> "star_level_up_in.svga"
            else -> "star_level_up_en.svga"
        }
    }

    override fun onDetachedFromWindow() {
        // Uses the same h(), x(), clearAnimation() sequence as the hide branch, before the
        // superclass detaches.
        h()
        x()
        clearAnimation()
        super.onDetachedFromWindow()
    }

    fun setupRoomMissionUpdateView(isOpen: Boolean) {
        if (isOpen) {
            val localAssertSvga = getLocalAssertSvga()
            if (StringUtils.isEmpty(localAssertSvga)) {
                return
            }
            visibility = View.VISIBLE
            SVGADecodeDsl.decode {
                assetsName = localAssertSvga
                completeCallback = { SVGAVideoEntity ->
                    videoItem = SVGAVideoEntity
                    t()
                }
                // A decode failure is only logged, so the view stays VISIBLE without a new item.
                errorCallback = { msg ->
                    LogUtil.d("EnterTransitionView", msg)
                }
            }
        } else {
            visibility = View.GONE
            h()
            x()
            clearAnimation()
        }
    }

}
