/*
 * Base for overlay animators drawn over the activity's content. attach stores the activity and
 * resolves rootView. inflateLayout must come after attach because it reads both lateinit fields.
 * It adds the subclass layout at most once, then calls onLayoutInflated so subclasses can look up
 * their views.
 */
package com.ixrovio.tmxq.ui.animate

import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity

import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.toast

/**
 * <p> 房主中动画播放器基类 </p>
 *
 */
open class BaseAnimator {
    lateinit var activity: FragmentActivity
    lateinit var rootView: ViewGroup
    var layoutView: View? = null
        private set

    open fun attach(activity: FragmentActivity) {
        if (isNull(activity)) {
            "activity cant be null".toast()
            return
        }
        this.activity = activity
        initRootView()
    }

    @CallSuper
    open fun initRootView() {
        // rootView is the activity's content frame, so the added layout overlays the whole screen
        // content.
        rootView = activity.findViewById<View>(android.R.id.content) as ViewGroup
    }

    /**
     * 用于获取布局后的View
     */
    open fun onLayoutInflated() {}

    @LayoutRes
    open fun getLayoutRes(): Int = 0

    open fun inflateLayout() {
        // A layout id of 0 means no layout. A non-null layoutView keeps repeat calls from adding
        // the view twice.
        if (getLayoutRes() != 0 && isNull(layoutView)) {
            layoutView = activity.layoutInflater.inflate(getLayoutRes(), rootView, false)
            rootView.addView(layoutView)
            onLayoutInflated()
        }
    }

    open fun recycle() {}
}
