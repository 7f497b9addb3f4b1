/*
 * Lazily fetches the process Application by reflectively calling
 * ActivityThread.currentApplication, then caches it with double-checked locking so concurrent
 * first callers resolve it once.
 */
package com.faceunity.core.context

import android.annotation.SuppressLint
import android.app.Application

object ApplicationHolder {

    @Volatile
    private var application: Application? = null

    @JvmStatic
    fun getApplication(): Application {
        if (application == null) {
            synchronized(this) {
                // Checked again under the lock so a thread that waited does not load it a second
                // time.
                if (application == null) {
                    application = loadCurrentApplication()
                }
            }
        }
        return application!!
    }

    @SuppressLint("PrivateApi")
    private fun loadCurrentApplication(): Application {
        return Class.forName("android.app.ActivityThread").getMethod("currentApplication")
            .invoke(null) as Application
    }
}
