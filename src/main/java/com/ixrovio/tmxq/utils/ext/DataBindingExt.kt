/*
 * Provides inflation helpers for a ViewGroup, an activity or a fragment. Each one calls the
 * matching DataBindingUtil or LayoutInflater method and returns the typed binding or plain view.
 */
package com.ixrovio.tmxq.utils.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

inline fun <reified T : ViewDataBinding> ViewGroup.binder(
    @LayoutRes layoutRes: Int,
    attachToParent: Boolean = true
): T =
    DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, this, attachToParent)


/**
 * Sets the layout direction on the returned view. When attachToParent is true, inflate returns the
 * parent, so the direction lands on this ViewGroup rather than on the inflated layout.
 */
fun ViewGroup.inflate(
    @LayoutRes layoutRes: Int,
    attachToParent: Boolean = true,
    layoutDirection: Int = View.LAYOUT_DIRECTION_LOCALE
): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToParent).apply {
        this.layoutDirection = layoutDirection
    }


inline fun <reified T : ViewDataBinding> FragmentActivity.binder(
    @LayoutRes layoutRes: Int
): T = DataBindingUtil.setContentView(this, layoutRes)

/**
 * Never attaches to the container, because a fragment's view is attached by the FragmentManager
 * itself.
 */
inline fun <reified T : ViewDataBinding> Fragment.binder(
    @LayoutRes layoutRes: Int,
    container: ViewGroup?
): T = DataBindingUtil.inflate(this.layoutInflater, layoutRes, container, false)
