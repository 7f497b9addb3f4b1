/*
 * Inflates the subclass layout into the activity content view at construction, and binds it only
 * on the first start; later start calls return early.
 */
package com.ixrovio.tmxq.ui.liveroom.roomtips.impl

import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity

abstract class BaseRoomTip(val activity: FragmentActivity) {

    var view: View? = null
    private var attached = false

    init {
        initView()
    }

    private fun initView() {
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
        // getLayoutId runs inside the base constructor, before any subclass property is
        // initialised.
        view = activity.layoutInflater.inflate(getLayoutId(), null)
        contentView.addView(view)
    }

    @CallSuper
    open fun start() {
        if (attached) return
        attached = true
        bindView()
    }

    abstract fun getLayoutId(): Int

    abstract fun bindView()
}
