/*
 * Shows a draggable floating window with the given user's avatar and a cancel button, and runs a
 * once-per-second countdown that closes it at zero. show() builds the view and window on the first
 * call only and reuses them afterwards, but refreshes the avatar and restarts the countdown on
 * every call. The block passed to show() is called with true when the cancel button is clicked,
 * when the countdown reaches zero, or through cancelFloat(). onGlobalLayout reads the window
 * position through getPosition() to choose a background, and release() undoes the listener, the
 * window and the countdown.
 */
package com.ixrovio.tmxq.ui.match.view

import android.app.Application
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.pelridor.erban.libcommon.ActivityStack
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.ext.dp2px
import com.pelridor.xchat_core.ext.isNull
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.loadImage
import floatwindow.NotificationWindowManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import windowlistener.WindowEventListener

class MatchFloatWindow(val initialCount: Int?) : DefaultLifecycleObserver,
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Starts at 30, but the running countdown overwrites it with each value it emits, starting
     * from initialCount or 45.
     */
    var currentCount = 30
        private set

    private var floatView: View? = null
    private var floatWindow: NotificationWindowManager<NotificationWindowManager<*>>? = null
    private var callback: ((Boolean) -> Unit)? = null
    private var rootLayout: ConstraintLayout? = null
    private var job: Job? = null
    /**
     * getPosition() refills and returns this same array on every call, so a caller that keeps it
     * sees later values.
     */
    private val position = intArrayOf(0, 0)

    private fun attachLayoutListener() {
        floatView?.viewTreeObserver?.addOnGlobalLayoutListener(this)
    }

    fun release() {
        floatView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        floatWindow?.dismiss()
        job?.cancel()
    }

    /**
     * Notifies the callback and stops the countdown but does not dismiss the window.
     */
    fun cancelFloat() {
        callback?.invoke(true)
        job?.cancel()
    }

    fun getPosition(): IntArray {
        // Falls back to 0 for each coordinate when no window or layout params exist yet.
        position[0] = floatWindow?.layoutParams?.x ?: 0
        position[1] = floatWindow?.layoutParams?.y ?: 0
        return position
    }

    fun show(
        fragmentActivity: FragmentActivity,
        userInfo: UserInfo,
        isGlobal: Boolean,
        offset: IntArray?,
        block: (Boolean) -> Unit
    ) {
        this.callback = block
        val activity =
            if (isGlobal) ActivityStack.getInstance().topActivity else fragmentActivity
        // The callback is already stored before this check, so an early return still replaces the
        // previous block.
        if (activity.isNull ||
            activity!!.isFinishing ||
            activity.isDestroyed
        ) {
            return
        }
        // Only the non-global case registers as a lifecycle observer.
        if (!isGlobal) {
            (activity as? FragmentActivity)?.lifecycle?.addObserver(this)
        }
        if (floatView.isNull) {
            // A global window uses the application context so its view is not bound to the current
            // top activity.
            val context = if (isGlobal) activity.applicationContext else activity
            floatView = View.inflate(context, R.layout.layout_match_float, null)
            floatView?.run {
                this@MatchFloatWindow.rootLayout = findViewById(R.id.cl_root)
                attachLayoutListener()
                val application = BasicConfig.INSTANCE.appContext as Application
                floatWindow = if (isGlobal) NotificationWindowManager(application)
                else NotificationWindowManager(activity)
                floatWindow?.run {
                    setView(floatView)
                    setGravity(Gravity.START or Gravity.TOP)
                    val offsetResult = offset?.let {
                        setOffsetY(it[1])
                        setOffsetX(it[0])
                    }
                    // Default vertical offset when no position was given
                    if (offsetResult.isNull) {
                        setOffsetY(46.dp2px())
                    }
                    setEventListener(WindowEventListener())
                    setDraggable(true)
                    // Clicking cancel dismisses the window, reports true and stops the countdown.
                    setOnClickListener(R.id.iv_cancel) { toast, _: ImageView? ->
                        toast.dismiss()
                        block.invoke(true)
                        job?.cancel()
                    }
                    show()
                }
            }
        } else {
            // Later calls reuse the existing view and window and only show it again.
            floatWindow?.show()
        }
        floatView?.run {
            //主人头像
            val ivLeft = findViewById<ImageView>(R.id.iv_left_avatar)
            ivLeft.loadImage(userInfo.avatar)
            ivLeft.invalidate()
            requestLayout()
        }
        // Counts down once per second and closes the window when it reaches zero
        job?.cancel()
        // With initialCount 10 the flow emits 10 down to 0, each after a 1 s delay, so zero
        // arrives after 11 seconds. The job lives in the activity's lifecycleScope, and if the
        // activity is not a LifecycleOwner no countdown runs.
        job = (activity as? LifecycleOwner)?.lifecycleScope?.launch {
            ((initialCount ?: 45) downTo 0).asFlow()
                .onEach { delay(1000) }
                .collect {
                    currentCount = it
                    if (it == 0) {
                        floatWindow?.dismiss()
                        block.invoke(true)
                        job?.cancel()
                    }
                }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onGlobalLayout() {
        // With a screen width of 1080 the threshold is 540, so x = 600 picks match_float_art_bg
        // and x = 300 picks match_float_bg.
        if (getPosition()[0] > (DensityUtils.getScreenWidth(BasicConfig.INSTANCE.appContext) / 2)) {
            rootLayout?.setBackgroundResource(R.drawable.match_float_art_bg)
        } else {
            rootLayout?.setBackgroundResource(R.drawable.match_float_bg)
        }
    }
}
