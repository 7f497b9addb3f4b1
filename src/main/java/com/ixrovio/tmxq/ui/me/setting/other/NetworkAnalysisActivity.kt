/*
 * A screen runs a network diagnosis and shows its text as the diagnosis proceeds. The
 * NetworkDiagnosticTool is obtained lazily with the device id, a log proxy, four URLs to probe and
 * a trace URL. onCreate starts performDiagnosisAsync and appends each stage's result to
 * contentText. A global layout listener keeps the scroll view pinned to the bottom as the text
 * grows. On completion, the diagnostic map without its device and app entries is sent to Bugly as
 * a caught exception. onDestroy releases the tool and removes the listener.
 */
package com.ixrovio.tmxq.ui.me.setting.other

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import app.binding.NetworkAnalysisBinding
import com.blankj.utilcode.util.DeviceUtils
import com.lanvovo.domain.manager.ILogProxy
import com.lanvovo.domain.netdiagnostics.NetworkDiagnosticTool
import com.qualerix.library_utils.log.LogUtil
import com.tencent.bugly.crashreport.CrashReport
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.ixrovio.tmxq.base.activity.BaseActivity
import com.ixrovio.tmxq.utils.ext.visible
import kotlin.LazyThreadSafetyMode
import java.net.URL

class NetworkAnalysisActivity : BaseActivity() {

    val diagnosticTool: NetworkDiagnosticTool by lazy { createDiagnosticTool() }

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        NetworkAnalysisBinding.inflate(this.layoutInflater)
    }

    /**
     * Every layout pass, such as one caused by appended text, posts a scroll to the bottom.
     * Posting runs the scroll after the new height has been applied.
     */
    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            binding.scrollView.post {
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }
        }
    }

    private fun createDiagnosticTool(): NetworkDiagnosticTool {
        return NetworkDiagnosticTool.getOrCreate(
            this,
            DeviceUtils.getUniqueDeviceId(),
            NetworkLogProxy(),
            listOf(
                URL("https://www.google.com"),
                URL(UrlConstants.JAVA_WEB_URL),
                URL(UrlConstants.JAVA_WEBVIEW_URL),
                URL(UrlConstants.JAVA_GAME_URL),
            ),
            URL("https://res.sample-app.example/cdn-cgi/trace"),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        binding.progressBar.visible(true)

        // The user id is read before it might be replaced by the device id, so onComplete can
        // restore the original value, even when that value is null or empty.
        val userId = CrashReport.getUserId()
        if (userId.isNullOrEmpty()) {
            CrashReport.setUserId(DeviceUtils.getUniqueDeviceId())
        }

        diagnosticTool.performDiagnosisAsync(
            onProgress = { stage ->
                LogUtil.d("NetworkDiagnosticTool", stage.toString())
                when (stage.stage) {
                    -1 -> {
                        // Stage -1 appends its text and also hides the progress bar. Stages 1 to 6
                        // only append. Any other stage is logged but never shown.
                        binding.contentText.append(stage.result)
                        binding.progressBar.visible(false)
                    }

                    1, 2, 3, 4, 5 -> {
                        binding.contentText.append(stage.result)
                    }

                    6 -> {
                        binding.contentText.append(stage.result)
                    }
                }
            },
            onComplete = { fullResult, diagnosticMap ->
                val extra = diagnosticMap?.asSequence()
                    ?.filterNot {
                        // Identity entries are dropped from the map before upload. For example,
                        // {"DeviceId": "x", "Ping": "20ms"} becomes the single line "Ping: 20ms".
                        // If the map is null, extra is null and the Throwable has no message.
                        it.key == "DeviceId"
                                || it.key == "App Version"
                                || it.key == "App Name"
                                || it.key == "System Version"
                                || it.key == "System Language"
                                || it.key == "Device Model"
                    }?.associate { Pair(it.key, it.value) }
                    ?.map { item -> "${item.key}: ${item.value}" }
                    ?.joinToString("\n")

                CrashReport.setUserId(userId)
                CrashReport.postCatchedException(Throwable(extra))
                binding.progressBar.visible(false)
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The tool is released before the listener is removed, so no later layout pass can scroll
        // after teardown.
        diagnosticTool.release()
        binding.scrollView.removeCallbacks(null)
        binding.scrollView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    private class NetworkLogProxy : ILogProxy {
        /**
         * The throwable's message is appended to msg with no separator. Because this is string
         * concatenation, a null msg appears as the text "null".
         */
        override fun println(priority: Int, tag: String?, msg: String?, tr: Throwable?) {
            LogUtil.doCustomLog(
                priority,
                tag,
                msg + (tr?.message ?: ""),
                true
            )
        }

        override fun logLevel(): Int {
            return 2
        }
    }
}
