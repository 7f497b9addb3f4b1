/*
 * Keeps one shared PK overlay for a room screen. attach stores the message view and its activity,
 * inflates the HousePkView into the activity's content frame and hooks up a keyboard listener. The
 * show overloads set the house PK status to STARTING, make the view visible and bind the
 * attachment. They then push the message view down by the PK view's height and, 100 ms later,
 * place the PK view just above the message view's screen top. Keyboard changes move the PK view
 * above the keyboard and back, and onDestroy drops every view and activity reference.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk.house

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.im.custom.bean.PKInfoAttachment
import com.pelridor.xchat_core.liveroom.im.HousePKStatus
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.widget.HousePkView
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.utils.keyboard.KeyboardChangeListener

/**
 * A single instance for the whole process, so its fields hold the views of one activity at a time;
 * onDestroy nulls them so a destroyed activity is not kept referenced.
 */
class PKHelper private constructor() : DefaultLifecycleObserver {

    companion object {

        @JvmStatic
        val instance by lazy { PKHelper() }

    }

    private var pendingView: View? = null

    /**
     * The view the PK overlay sits on; while the PK is shown, its top margin is pushed down by the
     * PK view's height.
     */
    private var messageView: View? = null
    private var pkView: HousePkView? = null

    private var activity: FragmentActivity? = null
    /**
     * Last measured screen Y of messageView, read again by each positioning method before use.
     */
    private var messageViewTop = 0
    /**
     * Room type read in ensureView; type 7 gets an extra end margin on the PK view.
     */
    private var roomTypeCache = 0

    private var keyboardListener: KeyboardChangeListener? = null
    /**
     * Last keyboard state from the listener, kept so updateTopMargin can replay it after the
     * layout changes.
     */
    private var keyboardShown = false
    private var keyboardHeight = 0

    //attach 时是否需要恢复 pk 倒计时
    private var pendingCountdown = false

    //按结束时间重算倒计时，未结束则显示 pk 界面
    private fun checkCountdown() {
        if(RoomDataManager.get().pkInfoAttachment.isNotNull()){
            // Overwrites countdown with end minus the current time in milliseconds, so the view
            // gets the time left rather than a stale value; an end 30,000 ms from now gives 30000.
            RoomDataManager.get().pkInfoAttachment.info.countdown = RoomDataManager.get().pkInfoAttachment.info.end - System.currentTimeMillis()
            // A PK that has already ended gives a negative value and nothing is shown; exactly
            // zero is still shown.
            if(RoomDataManager.get().pkInfoAttachment.info.countdown < 0){
                return
            }
            show(RoomDataManager.get().pkInfoAttachment)
        }
    }

    private fun updateTopMargin(isShown: Boolean) {
        // Posted so the margin is computed after the pending layout pass, when pkView has a
        // measured height.
        messageView?.post {
            if (messageView?.layoutParams != null) {
                val params = messageView?.layoutParams as ViewGroup.MarginLayoutParams
                // Shown: PK height plus 6dp, e.g. a 120px view at density 3 gives 138; hidden:
                // only the 6dp gap.
                params.topMargin = (if (isShown) pkView!!.height else 0) + 6.dp2px()
                messageView?.layoutParams = params
                messageViewTop = IntArray(2).apply {
                    messageView?.getLocationOnScreen(this)
                }[1]
            }
        }

        // With the keyboard up, the stored keyboard state is replayed in a second post, queued
        // after the margin change, so the PK view is placed again against the new layout.
        if (keyboardShown) {
            messageView?.post {
                notifyKeyboardChange()
            }
        }
    }

    private fun notifyKeyboardChange() {
        // Goes through the listener so the same handler as a real keyboard event runs; it does
        // nothing before setupKeyboardListener has run.
        keyboardListener?.listener?.onKeyboardChange(keyboardShown, keyboardHeight)
    }

    private fun ensureView() {
        // Inflated only once per activity; onDestroy clears pkView, so the next attach builds a
        // new one.
        if (null == pkView) {
            activity?.run {
                val v = View.inflate(this, R.layout.view_room_house_pk_layout, null)
                pkView = v.findViewById<HousePkView>(R.id.house_pk_layout)
                // Added to the activity's content root, so it overlays the room UI instead of
                // living inside the message view's hierarchy.
                findViewById<ViewGroup>(android.R.id.content).addView(v)
                // The view's boolean state report decides whether the message view keeps room for
                // it.
                pkView?.statusChangeBlock = {
                    updateTopMargin(it)
                }
                // After the first layout, the PK view's top margin is set to the message view's
                // screen Y.
                pkView?.post {
                    syncTop()
                }
                //仅消费点击事件
                pkView?.click {
                }
            }
        }
        // Runs on every attach, not only after inflation; in a RoomFrameActivity of room type 7
        // the view gets a 10dp end margin.
        if (activity is RoomFrameActivity) {
            roomTypeCache = RoomDataManager.get().roomType
            if (roomTypeCache == 7) {
                pkView?.run {
                    val layoutParams  = this.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.marginEnd = 10.dp2px()
                    this.layoutParams = layoutParams
                }
            }
        }
        // Called on each attach; the existing listener is reused and only its callback is set
        // again.
        setupKeyboardListener()
    }

    /**
     * Lines the PK view's top up with the message view's top without subtracting its height;
     * adjustTop later lifts it by that height.
     */
    private fun syncTop() {
        if (pkView?.layoutParams.isNotNull() && pkView?.layoutParams is ViewGroup.MarginLayoutParams) {
            messageViewTop = IntArray(2).apply {
                messageView?.getLocationOnScreen(this)
            }[1]

            val layoutParams = pkView?.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = messageViewTop
        }
    }

    private fun adjustTop() {
        if (pkView?.layoutParams.isNotNull() && pkView?.layoutParams is ViewGroup.MarginLayoutParams) {
            messageViewTop = IntArray(2).apply {
                messageView?.getLocationOnScreen(this)
            }[1]

            val layoutParams = pkView?.layoutParams as ViewGroup.MarginLayoutParams
            // A minimized view overlaps the message top; an expanded one is lifted by its full
            // height, e.g. message top 800 and height 300 give topMargin 500.
            val reverseOffset = if (pkView!!.isMinimize()) 0 else pkView!!.height

            layoutParams.topMargin = messageViewTop - reverseOffset
            pkView?.layoutParams = layoutParams
        }
    }

    private fun setupKeyboardListener() {
        if (keyboardListener.isNull()) {
            keyboardListener = KeyboardChangeListener(activity)
        }
        keyboardListener?.apply {
            setListener { keyboardShown, keyboardHeight ->
                onKeyboardChange(keyboardShown, keyboardHeight)
            }
        }
    }

    private fun onKeyboardChange(keyboardShown: Boolean, keyboardHeight: Int) {
        // Events that arrive before the PK view exists or has layout params are dropped, and the
        // stored keyboard state is not updated.
        if (pkView == null || pkView!!.layoutParams == null) return

        this@PKHelper.keyboardShown = keyboardShown
        this@PKHelper.keyboardHeight = keyboardHeight

        val top = IntArray(2).apply {
            messageView?.getLocationOnScreen(this)
        }[1].also {
            this@PKHelper.messageViewTop = it
        }


        // With the keyboard up, the view's bottom stays 56dp above the keyboard: screen 2000,
        // keyboard 700, 56dp = 168 at density 3 and height 300 give 832; down, it uses the same
        // rule as adjustTop.
        val targetTop = if (keyboardShown) {
            DensityUtils.SCREEN_HEIGHT - keyboardHeight - 56.dp2px() - pkView!!.height
        } else {
            top - if (pkView!!.isMinimize()) 0 else pkView!!.height
        }

        val params = pkView?.layoutParams as FrameLayout.LayoutParams
        params.topMargin = targetTop

        pkView?.layoutParams = params
    }

    fun show() {
        // The status is set even when no PK view has been attached yet.
        RoomDataManager.get().setHousePkStatus(HousePKStatus.STARTING)
        pkView?.visible()
        // The delayed adjust lets the now visible view be laid out before its height is used.
        scheduleAdjust()
        updateTopMargin(true)
    }

    /**
     * Wraps a bare info object in a new attachment so the view's single bind method can be used.
     */
    fun show(pkInfoAttachment: PKInfoAttachment.Info) {
        show()
        pkView?.bindPkInfo(PKInfoAttachment().apply {
            this.info = pkInfoAttachment
        })
    }
    fun show(pkInfoAttachment: PKInfoAttachment) {
        show()
        pkView?.bindPkInfo(pkInfoAttachment)
    }

    /**
     * An opponent was found: the room leaves the matching state before the PK starts.
     */
    fun finishMatching() {
        if (RoomDataManager.get().housePkStatus == HousePKStatus.MATCHING) {
            RoomDataManager.get().setHousePkStatus(HousePKStatus.END)
        }
    }

    /**
     * Starts the PK the match produced: the PK view shows both rooms of the attachment.
     */
    fun startPk(pkInfoAttachment: PKInfoAttachment) {
        show(pkInfoAttachment)
    }

    /**
     * Must be called with the room's message view before show has a view to act on.
     */
    fun attach(messageView: View) {
        this.messageView = messageView
        // A context that is not a FragmentActivity leaves the previous activity in place.
        if (this.messageView!!.context is FragmentActivity) {
            this.activity = this.messageView!!.context as FragmentActivity
        }
        ensureView()
        // Restores a running PK on re-entry when setPendingCountdown(true) was called beforehand.
        if (pendingCountdown){
            checkCountdown()
        }
    }

    /**
     * Runs only while the helper is registered on a lifecycle.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        pkView?.reset()
        this.messageView = null
        this.pendingView = null
        this.pkView = null
        this.activity = null
        this.keyboardListener = null
        this.pendingCountdown = false
        RoomDataManager.get().setHousePkStatus(HousePKStatus.END)
        // The attachment is kept while the room is minimized, so a later attach with
        // pendingCountdown can show the PK again.
        if (!RoomDataManager.get().isMinimize) {
            RoomDataManager.get().pkInfoAttachment = null
        }
    }

    fun reset() {
        this.pkView?.reset()
        // Requires an attached message view with MarginLayoutParams; this cast has no null check.
        val params = messageView?.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = 0
        messageView?.layoutParams = params
    }

    fun scheduleAdjust(){
        // Each call queues another adjust 100 ms later; nothing is posted when no PK view exists.
        pkView?.postDelayed(
            {
                adjustTop()
            },100
        )
    }

    fun setPendingCountdown(pendingCountdown: Boolean) {
        // Only onDestroy clears this, so once it is set every later attach checks the countdown
        // again.
        this.pendingCountdown = pendingCountdown
    }
}
