/*
 * Provides a property delegate that lazily creates a fragment's view binding by calling the
 * binding class's static bind(View) through reflection on the fragment's root view. The binding is
 * cached and cleared when the view lifecycle is destroyed, so it can only be read while the
 * fragment has a view.
 */
package com.pelridor.xchat_core.ext

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/*
使用方法
    private val binding:
        [YourBinding] by FragmentViewBindingDelegate([YourBinding]::class.java)
 */
class FragmentViewBindingDelegate<T : ViewBinding>(private val clazz: Class<T>) :
    ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null


    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        if (binding == null) {
            binding = clazz.getMethod("bind", View::class.java)
                .invoke(null, thisRef.requireView()) as T
            thisRef.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {

                override fun onDestroy(owner: LifecycleOwner) {
                    // Clearing the cache lets the next read bind the newly created view instead of
                    // the destroyed one.
                    binding = null
                }
            })
        }
        return binding!!
    }
}
