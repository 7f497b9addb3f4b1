/*
 * Provides a process-wide event bus keyed by string. The singleton instance hands out one Event
 * per key, kept in either a plain or a sticky map. Each Event wraps a SharedFlow: senders emit
 * into it, and observers tied to a lifecycle owner collect from it. Observers collect in the
 * owner's lifecycleScope, so collection ends when the owner is destroyed. At that point a destroy
 * observer drops the key from its map if the flow has no subscribers left, and a later with(key)
 * then creates a fresh Event.
 */
package com.pelridor.xchat_core.flow

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import com.qualerix.library_utils.log.LogUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.buffer
import kotlin.LazyThreadSafetyMode

/**
 * Flow Event Bus
 */
class FlowBus private constructor() : ViewModel() {

    /**
     * Keys here map to non-sticky Events; the same key may also exist in stickyEvents as a
     * separate, unrelated Event.
     */
    private val events: MutableMap<String, Event<*>> = LinkedHashMap()
    private val stickyEvents: MutableMap<String, Event<*>> = LinkedHashMap()

    fun <T> with(key: String): Event<T> {
        return with(key, false)
    }

    /**
     * Synchronized so that two first calls for one key share a single Event. The cast is
     * unchecked: the same Event comes back whatever T the caller names, so all users of a key must
     * agree on its type.
     */
    @Synchronized
    fun <T> with(key: String, sticky: Boolean): Event<T> {
        val map = if (sticky) stickyEvents else events
        if (!map.containsKey(key)) {
            map[key] = Event<T>(key, sticky)
        }
        return map[key] as Event<T>
    }

    /**
     * Because extraBufferCapacity is unbounded, emit never suspends. With replay 0, a value sent
     * while nothing collects is dropped, whereas a sticky Event keeps the latest value for the
     * next collector.
     */
    class Event<T>(private val key: String, private val sticky: Boolean) {
        // Sticky events replay the last value to new collectors
        private val _events = MutableSharedFlow<T>(
            replay = if (sticky) 1 else 0,
            extraBufferCapacity = Int.MAX_VALUE
        )
        val events = _events.asSharedFlow()

        @JvmName("observeTyped")
        fun observe(
            lifecycleOwner: LifecycleOwner,
            action: (t: T) -> Unit
        ) =
            observe(
                lifecycleOwner,
                Dispatchers.Main.immediate,
                Lifecycle.State.CREATED,
                action
            )

        /**
         * The same for Java callers: the action takes T (FlowBus.getInstance().<T>with(key)), or
         * names the event type itself when with(key) is called without one; that type must be the
         * type the key's senders send.
         */
        @JvmName("observe")
        @Suppress("UNCHECKED_CAST")
        fun <R : T> observeAs(
            lifecycleOwner: LifecycleOwner,
            action: (t: R) -> Unit
        ) = observe(lifecycleOwner) { action(it as R) }

        /**
         * Collects in every lifecycle state, not only while started, until lifecycleScope is
         * cancelled on destroy.
         */
        fun observeForever(
            lifecycleOwner: LifecycleOwner,
            dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
            action: (t: T) -> Unit
        ) {
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    LogUtil.d(TAG, "EventBus.onDestroy:remove key=$key")
                    if (_events.subscriptionCount.value <= 0) {
                        (if (sticky) instance.stickyEvents else instance.events).remove(key)
                    }
                }
            })

            lifecycleOwner.lifecycleScope.launch(dispatcher) {
                events.buffer().collect {
                    try {
                        // An Exception from action is logged and skipped so that later events
                        // still arrive; Errors are not caught.
                        action(it)
                    } catch (e: Exception) {
                        LogUtil.d(TAG, "ker=$key , error=${e.message}")
                    }
                }
            }
        }

        fun observe(
            lifecycleOwner: LifecycleOwner,
            dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
            minActiveState: Lifecycle.State = Lifecycle.State.CREATED,
            action: (t: T) -> Unit
        ): Job {
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    LogUtil.d(TAG, "EventBus.onDestroy:remove key=$key")
                    if (_events.subscriptionCount.value <= 0) {
                        (if (sticky) instance.stickyEvents else instance.events).remove(key)
                    }
                }
            })
            // The returned Job lets a caller stop this one observer before the owner is destroyed.
            return lifecycleOwner.lifecycleScope.launch(dispatcher) {
                // Pauses collection while the owner is below minActiveState and resumes it when
                // the state rises again. With the default CREATED, collection runs from creation
                // until destroy.
                lifecycleOwner.lifecycle.whenStateAtLeast(minActiveState) {
                    events.buffer().collect {
                        try {
                            action(it)
                        } catch (e: Exception) {
                            LogUtil.d(TAG, "ker=$key , error=${e.message}")
                        }
                    }
                }
            }
        }

        fun send(
            event: T,
            lifecycleCoroutineScope: LifecycleCoroutineScope
        ) {
            // The emit runs only if this scope is still active; if the scope was already
            // cancelled, the event is not sent.
            lifecycleCoroutineScope.launch {
                _events.emit(event)
            }
        }

        fun send(event: T, lifecycleOwner: LifecycleOwner) {
            lifecycleOwner.lifecycleScope.launch {
                _events.emit(event)
            }
        }

        /**
         * Suspends only to switch dispatcher, since emitting into the unbounded buffer never waits
         * for collectors.
         */
        suspend fun send(
            event: T,
            dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate
        ) = withContext(dispatcher) {
            _events.emit(event)
        }

    }

    companion object {
        fun <T> with(key: String): Event<T> {
            return instance.with(key)
        }

        /**
         * Returns Event<Any?>, so callers either cast the values themselves or use observeAs.
         */
        fun with(key: String, sticky: Boolean = false): Event<Any?> {
            return instance.with(key, sticky)
        }

        /**
         * Created once, on first access, under a lock, so every caller shares one bus and its
         * maps.
         */
        @get:JvmName("instance")
        val instance: FlowBus by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FlowBus() }

        /** The same bus, in the form most callers (Java and Kotlin) ask for it. */
        @JvmStatic
        fun getInstance(): FlowBus = instance

        private const val TAG = "FlowBus"
    }
}
