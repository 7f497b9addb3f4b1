/*
 * Measures how many bytes an Intent's extras take when serialized, and logs that size with the
 * current activity and target class names through one lazily created instance.
 */
package com.ixrovio.tmxq.utils

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import com.qualerix.library_utils.log.LogUtil

/**
 *## Page 数据数量信息追踪
 *
 *  [instance] 获取单例实例
 *
 *  [logPageTransition]
 *
 *
 */
class PageBundleDataCollect private constructor() {
    companion object {
        @JvmStatic
        val instance: PageBundleDataCollect by lazy { PageBundleDataCollect() }
    }


    /**
     *
     *  发起页面跳转时记录数据统计
     */
    fun logPageTransition(activity: Activity, targetIntent: Intent?) {
        if (targetIntent == null) return
        // A null intent or one without extras returns before any Parcel is obtained.
        var bundle = targetIntent.extras ?: return

        val parcel: Parcel = Parcel.obtain()
        // Writing the Bundle into a pooled Parcel gives its serialized byte size; recycle comes
        // only after dataSize is read.
        bundle.writeToParcel(parcel, 0)
        var dataSize = parcel.dataSize()
        parcel.recycle()

         LogUtil.e(
                PageBundleDataCollect::class.java.simpleName,
                  "->currentActivity=${activity.javaClass.simpleName} targetActivity=${targetIntent.component?.className} bundle size=$dataSize"
        )
    }
}
