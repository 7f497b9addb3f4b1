/*
 * Lets fragments, activities and views observe and post values on a FlowBus channel chosen by a
 * string key. Each call launches a coroutine, mostly in a lifecycleScope, and only there fetches
 * the channel with FlowBus.with and observes or sends. Fragments bind observers to their view
 * lifecycle, activities to themselves, and views to their host activity. The top-level send is the
 * only call not run in any lifecycle scope.
 */
package com.pelridor.xchat_core.flow

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.pelridor.xchat_core.ext.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * viewLifecycleOwner is read when the coroutine runs, so the fragment must have a view by then, or
 * the getter throws IllegalStateException.
 */
fun <T> Fragment.observe(key: String, action: (T) -> Unit) {
    lifecycleScope.launch {
        FlowBus.with<T>(key).observe(viewLifecycleOwner, action)
    }
}

/**
 * A call giving only key and lambda resolves to the overload above, because Kotlin prefers
 * candidates that need no default arguments; this one runs only when a dispatcher is passed.
 */
fun <T> Fragment.observe(key: String, dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate, action: (T) -> Unit) {
    lifecycleScope.launch {
        FlowBus.with<T>(key).observe(viewLifecycleOwner, dispatcher, action = action)
    }
}

fun <T> Fragment.observeForever(key: String, action: (T) -> Unit) {
    lifecycleScope.launch {
        FlowBus.with<T>(key).observeForever(viewLifecycleOwner, action = action)
    }
}

/**
 * A new MainScope is made per call, so this send works outside any Fragment or Activity and is not
 * cancelled with one.
 */
fun <T> send(key: String, o: T) {
    MainScope().launch {
        FlowBus.with<T>(key).send(o)
    }
}



/**
 * The activity itself is the lifecycle owner here, unlike fragments, which use their view
 * lifecycle.
 */
fun <T> FragmentActivity.observe(key: String, action: (T) -> Unit) {
    lifecycleScope.launch {
        FlowBus.with<T>(key).observe(this@observe, action)
    }
}

fun <T> FragmentActivity.observe(key: String, dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate, action: (T) -> Unit) {
    lifecycleScope.launch {
        FlowBus.with<T>(key).observe(this@observe, dispatcher, action = action)
    }
}

fun <T> FragmentActivity.observeForever(key: String, action: (T) -> Unit) {
    lifecycleScope.launch {
        FlowBus.with<T>(key).observeForever(this@observeForever, action = action)
    }
}

fun <T> FragmentActivity.send(key: String, o: T) {
    lifecycleScope.launch {
        FlowBus.with<T>(key).send(o)
    }
}

/**
 * As with observe, omitting the dispatcher picks the two-argument send above.
 */
fun <T> FragmentActivity.send(key: String, o: T, dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate) {
    lifecycleScope.launch {
        FlowBus.with<T>(key).send(o, dispatcher)
    }
}

fun <T> Fragment.send(key: String, o: T) {
    lifecycleScope.launch {
        FlowBus.with<T>(key).send(o)
    }
}

fun <T> Fragment.send(key: String, o: T, dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate) {
    lifecycleScope.launch {
        FlowBus.with<T>(key).send(o, dispatcher)
    }
}

fun <T> View.observe(key: String, action: (T) -> Unit) {
    try {
        // Only a context that is itself a FragmentActivity passes; a wrapper around one yields
        // null.
        val activity = context as? FragmentActivity
        if (activity != null) {
            activity.lifecycleScope.launch {
                FlowBus.with<T>(key).observe(activity, action)
            }
        } else {
            toast("context is not a FragmentActivity")
        }
    } catch (e: Exception) {
        // This catches only exceptions thrown before launch returns, not those thrown inside the
        // launched coroutine.
        e.printStackTrace()
    }
}

fun <T> View.observe(key: String, dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate, action: (T) -> Unit) {
    try {
        val activity = context as? FragmentActivity
        if (activity != null) {
            activity.lifecycleScope.launch {
                FlowBus.with<T>(key).observe(activity, dispatcher, action = action)
            }
        } else {
            toast("context is not a FragmentActivity")
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun <T> View.observeForever(key: String, action: (T) -> Unit) {
    try {
        val activity = context as? FragmentActivity
        if (activity != null) {
            activity.lifecycleScope.launch {
                FlowBus.with<T>(key).observeForever(activity, action = action)
            }
        } else {
            toast("context is not a FragmentActivity")
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


/**
 * There is a single View.send, so every call takes this path, with Dispatchers.Main.immediate as
 * the default dispatcher.
 */
fun <T> View.send(key: String, o: T, dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate) {
    try {
        val activity = context as? FragmentActivity
        if (activity != null) {
            activity.lifecycleScope.launch {
                FlowBus.with<T>(key).send(o, dispatcher)
            }
        } else {
            toast("context is not a FragmentActivity")
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

}
