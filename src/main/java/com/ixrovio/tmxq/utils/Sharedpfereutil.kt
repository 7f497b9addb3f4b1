/*
 * Gathers app-wide persistent settings and a few UI and logging helpers behind one lazily built
 * singleton. The open count, cached country-list JSON and splash random go through KvStore. The
 * live-room guide flag lives in a private SharedPreferences file opened once in the constructor,
 * so XChatApplication must already be initialised before `instance` is first read. The country
 * list is stored as raw JSON, and an empty string means absent. loadAnimAsync and logH5 move heavy
 * work onto IO coroutines, returning to Main only to touch the view.
 */
package com.ixrovio.tmxq.utils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.qualerix.library_utils.log.LogLevel
import com.qualerix.library_utils.log.LogUtil
import com.tencent.bugly.crashreport.CrashReport
import com.pelridor.erban.libcommon.utils.KvStore
import com.pelridor.xchat_core.liveroom.im.model.bean.CountryGroupInfo
import com.pelridor.xchat_core.room.face.FaceReceiveInfo
import com.ixrovio.tmxq.XChatApplication
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.GiftDialog
import app.face.AnimFaceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so the only object is the one built by the companion's `instance`.
 */
class Sharedpfereutil private constructor() {

    private val prefs: SharedPreferences = XChatApplication.getInstance().getSharedPreferences("CCK", Context.MODE_PRIVATE)
    /**
     * This single editor is reused for every write made through `prefs`.
     */
    private val editor: SharedPreferences.Editor = prefs.edit()
    /**
     * 自增 App 打开次数
     */
    fun incrementOpenCount() {
        // A missing key counts as 0, so the first call stores 1.
        KvStore.putInt("OpenCount", KvStore.getIntOrDefault("OpenCount", 0) + 1)
    }

    fun loadAnimAsync(
        faceReceiveInfo: FaceReceiveInfo,
        imageView: ImageView,
        context: Context,
        screenWidth: Int,
        screenHeight: Int,
    ) {
        // The drawable is built on IO so the caller's thread is not blocked, and each call makes
        // its own MainScope.
        MainScope().launch(Dispatchers.IO) {
            val animationDrawable = AnimFaceFactory.createAnimationDrawable(
                faceReceiveInfo,
                context,
                screenWidth,
                screenHeight,
            )
            // Setting and starting the drawable touches the view, so it switches back to Main.
            withContext(Dispatchers.Main) {
                // When the factory returns null, nothing is set on the view.
                animationDrawable?.let { drawable ->
                    imageView?.apply {
                        setImageDrawable(drawable)
                        scaleType = ImageView.ScaleType.CENTER_INSIDE
                        // One-shot means the animation plays once and stops on its last frame.
                        drawable.isOneShot = true
                        drawable.start()
                    }
                }
            }
        }
    }

    /**
     * 清除国家列表
     */
    fun clearCountryList() {
        // This writes an empty string rather than removing the key, and getCountryList reads that
        // back as null.
        KvStore.putString("CountryList", "")
    }

    /**
     * 获取国家列表
     *
     * @return 国家列表
     */
    fun getCountryList(): List<CountryGroupInfo>? {
        var json = KvStore.getStringOrDefault("CountryList", "")
        if (TextUtils.isEmpty(json)) {
            return null
        }
        // Fastjson turns the JSON array into CountryGroupInfo items.
        return JSON.parseArray(json, CountryGroupInfo::class.java)
    }

    fun getCountryListString(): String? {
        // Returns the raw JSON, or an empty string when it is unset or cleared.
        return KvStore.getStringOrDefault("CountryList", "")
    }

    /*****
     * 展示进直播间的引导小手问题
     */
    fun showLiveRoomGuide(activity: Activity) {
        // Defaults to true, so the tip shows on every call until markFirstLiveDone stores false.
        val isFirst = prefs.getBoolean("IsFristLive", true)
        if (isFirst) {
            GiftDialog.getInstance().showDoubleClickTip(activity)
        }
    }

    /** The live-room guide has been shown: showLiveRoomGuide stops showing it. */
    fun markFirstLiveDone() {
        // apply() updates the in-memory value at once and writes to disk in the background.
        editor.putBoolean("IsFristLive", false).apply()
    }

    /**
     * 获取闪屏随机数
     */
    fun getSplashRandom(): Int {
        return KvStore.getIntOrDefault("SplashRandom", 0)
    }

    /**
     *  设置闪屏随机数
     */
    fun setSplashRandom(splashRandom: Int) {
        KvStore.putInt("SplashRandom", splashRandom)
    }

    companion object {

        /**
         * SYNCHRONIZED makes concurrent first reads share one constructed instance.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Sharedpfereutil() }
    }

    /**
     * Writes an H5 log line at the given level and optionally reports it to Bugly.
     */
    fun logH5(activity: FragmentActivity,level:Int, tag: String?, msg: String?, stack: String?,isNeedReport: Boolean) {
        // Runs on IO within the activity's lifecycleScope, so pending work is cancelled when the
        // activity is destroyed.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                // A null msg becomes empty, and a blank stack is dropped. Otherwise the stack is
                // cut to its first 3000 characters, e.g. msg "a", stack "s" gives "[H5][msg=a
                // stack=s".
                val message =
                    "[H5][${"msg=${msg.orEmpty()}"}${
                        stack.orEmpty().takeIf { it.isNotBlank() }
                            ?.let { " stack=${it.take(3000)}" } ?: ""
                    }"

                // Unrecognised level values fall through to info.
                if (level == LogLevel.LEVEL_DEBUG.levelInt) {
                    LogUtil.d(tag, message)
                } else if (level == LogLevel.LEVEL_INFO.levelInt) {
                    LogUtil.i(tag, message)
                } else if (level == LogLevel.LEVEL_WARNING.levelInt) {
                    LogUtil.w(tag, message)
                } else if (level == LogLevel.LEVEL_ERROR.levelInt) {
                    LogUtil.e(tag, message)
                } else {
                    LogUtil.i(tag, message)
                }
                if (isNeedReport) {
                    CrashReport.postCatchedException(Throwable("$message"))
                }
            } catch (e: Throwable) {
                // Any failure while formatting or logging is logged and reported rather than
                // rethrown.
                LogUtil.e("H5LogError","h5 log record failure: ${e.message}")
                CrashReport.postCatchedException(Throwable(e))
            }
        }
    }
}
