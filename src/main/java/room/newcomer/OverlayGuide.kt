/*
 * Base for overlays attached to the activity's content view: the constructor inflates
 * getLayoutId() and adds it, and only the first show call runs onViewCreated.
 */
package room.newcomer

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity

abstract class OverlayGuide(val activity: FragmentActivity) {

    var overlayView: View? = null
        private set
    private var started = false

    /**
     * getLayoutId runs here, before subclass fields are initialized.
     */
    init {
        inflateView()
    }

    private fun inflateView() {
        val container = activity.findViewById<ViewGroup>(android.R.id.content)
        overlayView = activity.layoutInflater.inflate(getLayoutId(), null)
        container.addView(overlayView)
    }

    open fun show() {
        if (!started) {
            started = true
            onViewCreated()
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun onViewCreated()

}
