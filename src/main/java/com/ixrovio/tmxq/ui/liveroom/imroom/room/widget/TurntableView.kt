/*
 * Draggable turntable widget that starts hidden and is shown or hidden only through the Int
 * overload of setupTurntableView. The details overload controls the people-count label: it is
 * shown as people/totalPeople with a user icon when the current user started the turntable and it
 * is not running, and hidden otherwise.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.widget.drag.DragLinearLayout
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableDetails
import com.ixrovio.tmxq.R

class TurntableView : DragLinearLayout {

    private var stateTextView: TextView? = null

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER

        inflate(context, R.layout.layout_widget_turntable, this)

        stateTextView = findViewById(R.id.tv_turntable_state)
        // Hidden until a caller passes View.VISIBLE to setupTurntableView.
        visibility = View.GONE
    }

    private fun createUserIcon(context: Context): Drawable? {
        val userIcon = ContextCompat.getDrawable(context, R.drawable.turntable_ic_user)
        // Bounds are set here because setCompoundDrawablesRelative draws with the drawable's own
        // bounds.
        userIcon?.setBounds(0, 0, userIcon.minimumWidth, userIcon.minimumHeight)
        return userIcon
    }

    fun setupTurntableView(visible: Int) {
        visibility = visible
    }

    fun setupTurntableView(details: TurntableDetails?) {
        // A null details skips this block and hides the whole widget; non-null details leave the
        // widget's own visibility as it was.
        details?.let {
            val authCore = CoreNotifier.getCore(IAuthCore::class.java)
            // 只有发起人是当前用户时，才进行展示
            if (authCore != null && it.initiatorUid == authCore.currentUid) {
                // 转盘未启动
                if (!it.isRun) {
                    stateTextView?.visibility = View.VISIBLE
                    // For example, 3 of 8 joined reads 3/8.
                    stateTextView?.text = "${it.people}/${it.totalPeople}"
                    stateTextView?.setCompoundDrawablesRelative(createUserIcon(context), null, null, null)
                } else {
                    // 转盘已经开启，隐藏人数状态
                    stateTextView?.visibility = View.GONE
                }
            } else {
                stateTextView?.visibility = View.GONE
            }
        } ?: setupTurntableView(View.GONE)
    }
}
