/*
 * Acts as a property delegate that creates a fragment's ViewBinding on first read by calling the
 * binding class's static bind(View) reflectively on the fragment's view. It caches that binding
 * and clears the cache when the view lifecycle is destroyed, so the first read on a newly created
 * view binds again.
 */
package com.ixrovio.tmxq.utils.ext

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * @Description: view bindind delegate for fragment
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    private val clazz: Class<T>
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        if (binding == null) {
            // requireView() means the first read must come after the fragment has a view and
            // before that view is destroyed.
            binding = clazz.getMethod("bind", View::class.java)
                .invoke(null, thisRef.requireView()) as T
            // The observer is registered only when a binding is created, so once per view
            // lifecycle.
            thisRef.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    binding = null
                }
            })
        }
        return binding!!
    }
}
