/*
 * Creates ViewBinding instances through reflection, by calling the generated static
 * inflate(LayoutInflater) or bind(View) method of the binding class. The Activity, Dialog and View
 * versions wrap this in lazy, so the binding is built on first access. The Activity and Dialog
 * versions also set it as the content view, and the Fragment version hands the class to
 * FragmentViewBindingDelegate.
 */
package com.ixrovio.tmxq.utils.ext

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.ixrovio.tmxq.base.activity.BaseActivity

/**
 * description :    viewBinding 扩展
 */

inline fun <reified T : ViewBinding> BaseActivity.inflate(): Lazy<T> = lazy {
    // setContentView runs before initDefaultTitleBar, so the title bar is set up after the
    // binding's root is in place.
    inflateViewBinding<T>(layoutInflater)
            .apply { setContentView(root) }.apply {
                // 初始化titleBar
                initDefaultTitleBar()
            }
}

inline fun <reified T : ViewBinding> Dialog.inflate(): Lazy<T> = lazy {
    inflateViewBinding<T>(layoutInflater)
            .apply { setContentView(root) }
}

inline fun <reified T : ViewBinding> View.inflate(): Lazy<T> = lazy {
    // This binds to the existing view and does not inflate a new one.
    inflateViewBinding<T>(this)
}

inline fun <reified T : ViewBinding> Fragment.inflate():
        FragmentViewBindingDelegate<T> = FragmentViewBindingDelegate(T::class.java)

/**
 * The reified T makes the class available at runtime. invoke gets null as its receiver because
 * inflate is static.
 */
inline fun <reified T : ViewBinding> inflateViewBinding(layoutInflater: LayoutInflater): T =
        T::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, layoutInflater) as T

inline fun <reified T : ViewBinding> inflateViewBinding(view: View): T =
        T::class.java.getMethod("bind", View::class.java)
                .invoke(null, view) as T
