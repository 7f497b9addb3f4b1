/*
 * Keeps one process-wide list of live activities in push order, with the most recent on top.
 * ActivityLifecycleHandler pushes each activity on creation and removes it on destruction. Callers
 * read the top, look up an activity by class, or finish them all. Nothing here is synchronized
 * beyond creating the instance.
 */
package com.pelridor.erban.libcommon

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import java.util.Stack

class ActivityStack private constructor() {
    private val activityStack = Stack<Activity>()

    fun pushActivity(activity: Activity) {
        activityStack.push(activity)
    }

    fun finishAll() {
        // finish() only requests destruction. The list is cleared right after, so the later
        // removeActivity calls from onActivityDestroyed find nothing and do nothing.
        activityStack.forEach {
            it.finish()
        }
        activityStack.clear()
    }

    fun findActivity(clazz: Class<*>): Activity? {
        activityStack.forEach {
            // Matches on simple name only, so same-named classes in different packages match.
            // Iteration starts at the bottom, so the oldest match wins.
            if (it.javaClass.simpleName == clazz.simpleName) {
                return it
            }
        }
        return null
    }

    val topAppCompatActivity: AppCompatActivity?
        get() {
            if (activityStack.isEmpty()) {
                return null
            }
            var activity: Activity? = activityStack.lastElement()
            if (activity is AppCompatActivity) {
                return activity
            }
            // Search from the top of the stack for the nearest AppCompatActivity
            for (item in activityStack.reversed()) {
                if (item is AppCompatActivity) {
                    activity = item
                    break
                }
            }
            return activity as? AppCompatActivity
        }

    val topActivity: Activity?
        get() {
            if (activityStack.isEmpty()) {
                return null
            }
            return activityStack.lastElement()
        }

    fun removeActivity(activity: Activity) {
        // Removes the first equal entry and is a no-op if the activity is absent.
        activityStack.remove(activity)
    }

    companion object {
        /**
         * lazy uses synchronized initialization by default, so only one instance is created.
         */
        private val instanceLazy = lazy { createInstance() }

        @JvmStatic
        fun getInstance(): ActivityStack {
            return instanceLazy.value
        }

        private fun createInstance(): ActivityStack {
            return ActivityStack()
        }
    }
}
