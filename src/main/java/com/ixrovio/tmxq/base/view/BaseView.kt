/*
 * Base FrameLayout that, while it is being built, inflates the layout named by getLayoutId, adds
 * it as a wrap-content child and passes it to bindView, so each subclass supplies only the layout
 * id and the view binding.
 */
package com.ixrovio.tmxq.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class BaseView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    init {
        // Runs during superclass construction, before subclass property initializers, so
        // getLayoutId and bindView must not rely on subclass fields.
        inflateLayout()
    }

    protected fun inflateLayout() {
        val layout = LayoutInflater.from(context).inflate(getLayoutId(), null, false)
        addView(layout, LP)
        bindView(layout)
    }


    abstract fun bindView(view: View)

    protected abstract fun getLayoutId(): Int

    // A new instance on every access
    val LP: ViewGroup.LayoutParams
        get() = FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )

}
