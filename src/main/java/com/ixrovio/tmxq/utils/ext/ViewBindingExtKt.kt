/*
 * Creates ViewBinding instances by reflectively calling the static inflate method of the reified
 * binding class T, and exposes them through extensions on Fragment, View, Dialog and BaseActivity.
 * The View, Dialog and BaseActivity variants wrap creation in lazy, so inflation runs on first
 * access and the binding is then reused; the Fragment variant hands T's class to
 * FragmentViewBindingDelegate.
 */
package com.ixrovio.tmxq.utils.ext

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.ixrovio.tmxq.base.activity.BaseActivity

/**
 * 通过反射调用 ViewBinding 的静态 inflate 方法创建实例
 */
public inline fun <reified T : ViewBinding> inflateViewBinding(
    layoutInflater: LayoutInflater,
): T = T::class.java.getMethod("inflate", LayoutInflater::class.java)
    ?.invoke(null, layoutInflater) as T


public inline fun <reified T : ViewBinding> inflateViewBinding(view: View): T {

    val layoutInflater = LayoutInflater.from(view.context)
    // Looks up the inflate(LayoutInflater, ViewGroup) overload and passes the view as parent, so
    // the view must be a ViewGroup at runtime for invoke to accept it.
    return T::class.java.getMethod(
        "inflate",
        LayoutInflater::class.java,
        ViewGroup::class.java,
    )?.invoke(null, layoutInflater, view) as T
}

public inline fun <reified T : ViewBinding> Fragment.inflate(): FragmentViewBindingDelegate<T> = FragmentViewBindingDelegate(T::class.java)

public inline fun <reified T : ViewBinding> View.inflate(): Lazy<T> = lazy { inflateViewBinding<T>(this) }

public inline fun <reified T : ViewBinding> Dialog.inflate(): Lazy<T> = lazy { inflateViewBinding<T>(layoutInflater) }

public inline fun <reified T : ViewBinding> BaseActivity.inflate(): Lazy<T> = lazy { inflateViewBinding<T>(layoutInflater) }
