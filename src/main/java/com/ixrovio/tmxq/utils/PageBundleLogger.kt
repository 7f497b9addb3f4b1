/*
 * Measures an intent's extras by writing them into a temporary Parcel, then logs the byte size
 * with the current activity and target component names. One lazily created instance is shared
 * through getInstance.
 */
package com.ixrovio.tmxq.utils

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import com.qualerix.library_utils.log.LogUtil

class PageBundleLogger private constructor() {

    // 公开 logBundleSize 方法
    fun logBundleSize(activity: Activity, intent: Intent?) {
        // Nothing is logged when the intent is null or has no extras.
        intent?.let {
            it.extras?.let { bundle ->
                val parcel: Parcel = Parcel.obtain()
                bundle.writeToParcel(parcel, 0)
                val extrasBundleSize = parcel.dataSize()
                // The size is read before recycling, which returns the Parcel to the pool.
                parcel.recycle()

                LogUtil.e("PageBundleDataCollect",
                    "->currentActivity=${activity::class.java.simpleName} targetActivity=${it.component?.className} bundle size=${extrasBundleSize}"
                )
            }
        }
    }

    // 伴生对象用于实现单例
    companion object {
        private val lazyInstance: Lazy<PageBundleLogger> = lazy { PageBundleLogger() }

        // 提供静态方法获取实例
        @JvmStatic
        fun getInstance(): PageBundleLogger {
            return lazyInstance.value
        }
    }
}
