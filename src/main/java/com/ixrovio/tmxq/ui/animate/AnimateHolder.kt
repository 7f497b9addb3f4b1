/*
 * Keeps at most one animator per class key, creating the map on first use, and passes attach to
 * every stored animator. release recycles each animator and then empties the map.
 */
package com.ixrovio.tmxq.ui.animate

import androidx.fragment.app.FragmentActivity

/**
 * <p> 动画容器 </p>
 *
 */
class AnimateHolder {
    private var animators: MutableMap<Class<*>, BaseAnimator?>? = null

    private fun ensureAnimators(): MutableMap<Class<*>, BaseAnimator?> {
        // An empty map is also swapped for a new HashMap, so each call on an empty holder returns
        // a fresh instance.
        if (animators.isNullOrEmpty()) {
            animators = HashMap()
        }
        return animators!!
    }

    fun getAnimators(): MutableMap<Class<*>, BaseAnimator?> {
        return ensureAnimators()
    }

    fun attach(activity: FragmentActivity) {
        ensureAnimators().forEach { (_, value) -> value?.attach(activity) }
    }

    fun release() {
        animators?.forEach { (_, value) -> value?.recycle() }
        animators?.clear()
    }
}
