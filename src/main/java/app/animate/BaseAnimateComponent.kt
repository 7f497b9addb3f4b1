/*
 * Base animation component: attachActivity stores the activity and uses its content view as root,
 * then inflateLayout adds the subclass layout there and calls onViewCreated.
 */
package app.animate

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.toast

open class BaseAnimateComponent {
    var contentView: View? = null
        private set
    lateinit var activity: FragmentActivity
    lateinit var rootView: ViewGroup
    open fun attachActivity(activity: FragmentActivity) {
        if (activity.isNull()) {
            toast("activity cant be null")
            return
        }
        this.activity = activity
        initRootView()
    }

    open fun initRootView() {
        // Needs activity set first; calling this before attachActivity fails on the lateinit
        // property.
        rootView = activity.findViewById(android.R.id.content)
    }

    open fun onViewCreated() {}

    open fun getLayoutId(): Int {
        return 0
    }

    open fun onDestroy() {

    }

    open fun inflateLayout() {
        // A layout id of 0 skips inflation, and an existing contentView stops a second inflate.
        if (getLayoutId() != 0 && contentView.isNull()) {
            contentView = activity.layoutInflater.inflate(getLayoutId(), rootView, false)
            rootView.addView(contentView)
            this.onViewCreated()
        }
    }
}
