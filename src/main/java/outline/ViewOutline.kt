package outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Clips a view to a rounded rectangle through its outline, so it also rounds surfaces such as a
 * video SurfaceView.
 */
object ViewOutline {

    /** Rounds the corners of view by radius (px). */
    @JvmStatic
    fun clipToRoundRect(view: View, radius: Int) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        view.clipToOutline = true
    }
}
