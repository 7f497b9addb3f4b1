/*
 * Builds ViewBinding objects by reflectively calling the binding class's static inflate or bind
 * method; the view, activity and dialog helpers wrap this in lazy delegates, the latter two also
 * setting the content view on first access.
 */
package com.pelridor.xchat_core.ext

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * 反射基类ViewBinding 并填充
 */
inline fun <reified T : ViewBinding> inflateViewBinding(inflater: LayoutInflater): T {
    // Passing null as receiver relies on the method being static; getMethod throws
    // NoSuchMethodException if the class lacks it.
    return T::class.java.getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, inflater) as T
}

/**
 * 反射基类ViewBinding 并填充
 */
inline fun <reified T : ViewBinding> inflateViewBinding(layoutView: View): T {
    return T::class.java.getMethod("bind", View::class.java)
        .invoke(null, layoutView) as T
}

/**
 * 获取当前view view binding
 */
inline fun <reified T : ViewBinding> View.inflate(): Lazy<T> = lazy {
    inflateViewBinding(this)
}

/**
 * 填充当前 activity layout
 */
inline fun <reified T : ViewBinding> Activity.inflate(): Lazy<T> = lazy {
    // The content view is set only when the property is first read.
    inflateViewBinding<T>(layoutInflater).also {
        setContentView(it.root)
    }
}

/**
 * Fragment layout
 */
inline fun <reified T : ViewBinding> Fragment.inflate(): FragmentViewBindingDelegate<T> {
    return FragmentViewBindingDelegate(T::class.java)
}

/**
 * dialog layout
 */
inline fun <reified T : ViewBinding> Dialog.inflate(): Lazy<T> = lazy {
    inflateViewBinding<T>(layoutInflater).also {
        setContentView(it.root)
    }
}
