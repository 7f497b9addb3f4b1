package com.ixrovio.tmxq.ui.liveroom.imroom.room.control

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.yield

class ControlledRunner<T> {

    // Keep a ref to the currently active task
    private val activeTask = AtomicReference<Deferred<*>?>()

    suspend fun cancelPreviousThenRun(block: suspend () -> T) = coroutineScope {

        // Create a new task (but don't start it yet)
        val newTask = async(start = CoroutineStart.LAZY) { block() }

        // Clear the currently active task upon completion
        newTask.invokeOnCompletion {
            // Clears the slot only if this task still holds it, so a finishing task never removes
            // a newer one.
            activeTask.compareAndSet(newTask, null)
        }

        while (true) {

            // Attempt to store the new task as the active task
            if (activeTask.compareAndSet(null, newTask)) {
                // Starts the task (Note: it can be cancelled before even starting, but that's fine)
                return@coroutineScope newTask.await()
            }

            // There is an active task in progress
            val previousTask = activeTask.get()

            if (previousTask != null) {
                // Cancel the active task
                previousTask.cancelAndJoin()
            }

            // Another caller may claim the slot between the cancel and the next attempt, so the
            // loop retries.
            yield()
        }
    }

    suspend fun joinPreviousOrRun(block: suspend () -> T) = coroutineScope {

        // LAZY means block runs only if this task wins the slot; a discarded task never runs it.
        val newTask = async(
                start = CoroutineStart.LAZY
        ) { block() }

        newTask.invokeOnCompletion {
            activeTask.compareAndSet(newTask, null)
        }

        while (true) {

            if (activeTask.compareAndSet(null, newTask)) {
                return@coroutineScope newTask.await()
            }

            val previousTask = activeTask.get()

            if (previousTask != null) {
                // Discard this task in favor of the previous task
                newTask.cancel()
                // If the previous task is cancelled, this await throws instead of returning a
                // value.
                return@coroutineScope previousTask.await()
            }

            // There is no active task in progress
            yield()
        }
    }
}
