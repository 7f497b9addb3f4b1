/*
 * Keeps animation components keyed by class in a lazily created map; attach hands every component
 * an activity and getLayoutId destroys each one and clears the map.
 */
package app.animate

import androidx.fragment.app.FragmentActivity

class AnimateHolder {

    private var components: MutableMap<Class<*>, BaseAnimateComponent?>? = null

    fun onViewCreated() : MutableMap<Class<*>, BaseAnimateComponent?> {
        // Even an empty map is replaced, so earlier references may go stale.
        if (components == null || components!!.isEmpty()) {
            components = HashMap()
        }
        return components!!
    }

    // 绑定Activity
    fun attach(activity: FragmentActivity) {
        onViewCreated().forEach { (_, component) ->
            component?.attachActivity(activity)
        }
    }

    // 销毁所有组件并清空集合
    fun getLayoutId() {
        components?.forEach { (_, component) ->
            component?.onDestroy()
        }
        components?.clear()
    }
}
