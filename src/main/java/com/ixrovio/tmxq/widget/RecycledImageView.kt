/*
 * Image view that catches any RuntimeException thrown while drawing, such as one from a recycled
 * bitmap. The view then draws nothing for that frame instead of crashing. The first failure of
 * each instance is logged and reported to Bugly with the context and view id.
 */
package com.ixrovio.tmxq.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.qualerix.library_utils.log.LogUtil
import com.tencent.bugly.crashreport.CrashReport
import com.pelridor.erban.libcommon.exception.RecycledImageRuntimeException

/**
 * 图片资源被释放了时记录到bugly日志
 */
open class RecycledImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * True until the first report, then false, so later failures on the same instance are
     * swallowed silently.
     */
    private var recycleLogged = true

    override fun onDraw(canvas: Canvas) {
        try {
            // Any RuntimeException is caught, not only one from a recycled bitmap, so the message
            // text may not match the real cause.
            super.onDraw(canvas)
        } catch (e: RuntimeException) {
            if (recycleLogged) {
                LogUtil.d(
                    "RecycledImageView", "recycled image bitmap recycled, " + context
                            + " imageIds: " + id
                )
                recycleLogged = false
                CrashReport.postCatchedException(
                    RecycledImageRuntimeException(
                        "recycled image bitmap recycled, " + context
                                + " imageIds: " + id
                    )
                )
            }
        }
    }

}
