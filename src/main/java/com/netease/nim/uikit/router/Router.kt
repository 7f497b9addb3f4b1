/*
 * Maps string keys to Activity classes so screens can be opened without a compile-time dependency
 * on them, and a class must be registered before a start method can find it. Each start method
 * checks its argument, looks up its key and launches an Intent carrying the value as an extra.
 */
package com.netease.nim.uikit.router

import android.content.Context
import android.content.Intent
import android.util.ArrayMap

import com.qualerix.library_utils.log.LogUtil

object Router {
    private const val TAG = "Router"
    const val CommonWebViewClass = "CommonWebViewClass"
    const val UserInfoClass = "UserInfoClass"
    private const val UserId = "userId"
    private const val WebUrl = "url"
    /**
     * Created empty on first use; keys are the public class-key constants.
     */
    private val routerBox: ArrayMap<String, Class<*>> by lazy {
        ArrayMap<String, Class<*>>(0)
    }

    @JvmStatic
    fun register(routerKey: String, clazz: Class<*>) {
        LogUtil.d(TAG, "register clazz params is ${clazz.name}.")
        // A repeated key replaces the earlier class.
        routerBox[routerKey] = clazz
    }

    @JvmStatic
    fun startCommonWebViewActivity(context: Context, url: String?) {
        if (url.isNullOrEmpty()) {
            LogUtil.d(TAG, "startCommonWebViewActivity url params is null.")
            return
        }
        // If nothing is registered under the key, this logs and returns without launching
        // anything.
        val clazz = routerBox[CommonWebViewClass] ?: let {
            LogUtil.d(
                TAG,
                "startCommonWebViewActivity don't hit class, please register first."
            )
            return
        }
        val params = Intent(context, clazz)
        params.putExtra(WebUrl, url)
        context.startActivity(params)
    }

    @JvmStatic
    fun startUserActivity(context: Context, accountStr: String?) {
        if (accountStr.isNullOrEmpty()) {
            LogUtil.d(TAG, "startUserInfoActivity account params is null.")
            return
        }
        val clazz = routerBox[UserInfoClass] ?: let {
            LogUtil.d(TAG, "startUserInfoActivity don't hit class, please register first.")
            return
        }
        val params = Intent(context, clazz)
        // Sent as a Long extra, so a non-numeric string such as "abc" throws NumberFormatException
        // here.
        params.putExtra(UserId, accountStr.toLong())
        context.startActivity(params)
    }
}
