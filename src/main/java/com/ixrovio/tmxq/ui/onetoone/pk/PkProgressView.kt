/*
 * Non-interactive bar comparing two diamond values, the owner's on one side and the guest's on the
 * other. Construction inflates the layout, then looks up the seek bar and both labels and sets
 * them to a centred bar and zero values. updateProgress either shows the view with values from a
 * PkValueInfo or hides it and restores that neutral state.
 */
package com.ixrovio.tmxq.ui.onetoone.pk

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.xchat_core.bean.PkValueInfo
import com.ixrovio.tmxq.R
import java.util.Locale

@SuppressLint("ClickableViewAccessibility")
class PkProgressView @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_widget_video_pk_progress, this, true)
    }

    private var seekBar: AppCompatSeekBar? = null
    private var ownerText: AppCompatTextView? = null
    private var guestText: AppCompatTextView? = null


    /**
     * Kotlin runs initializers in declaration order, so this block sees the inflated layout and
     * runs after the fields' null initializers; placed above those fields, its lookups would be
     * overwritten with null.
     */
    init {
        seekBar = findViewById<AppCompatSeekBar>(R.id.seekBar).apply {
            // display only: swallow touches so the user cannot drag it
            setOnTouchListener { _, _ -> true }
            progress = 50
        }
        ownerText = findViewById<AppCompatTextView>(R.id.tv_owner_value).apply {
            // Locale.US keeps the decimal separator a dot whatever the device locale.
            text = String.format(Locale.US, context.getString(R.string.pk_progress_owner_tip), 0.0)
        }
        guestText = findViewById<AppCompatTextView>(R.id.tv_guest_value).apply {
            text = String.format(Locale.US, context.getString(R.string.pk_progress_guest_tip), 0.0)
        }
    }

    fun updateProgress(visible: Boolean, info: PkValueInfo? = null) {
        if (visible) {
            LogUtil.d("pkProgress=== VISIBLE")
            visibility = VISIBLE
            // Without info the bar falls back to 50, the same start value set in init.
            seekBar?.progress = info?.conversionPercentage() ?: 50
            ownerText?.text = String.format(Locale.US, context.getString(R.string.pk_progress_owner_tip), info?.getDiamondNum() ?: .0)
            guestText?.text = String.format(Locale.US, context.getString(R.string.pk_progress_guest_tip), info?.getOtherDiamondNum() ?: .0)
        } else {
            // Any info passed with visible false is ignored.
            seekBar?.progress = 50
            visibility = GONE
            ownerText?.text = String.format(Locale.US, context.getString(R.string.pk_progress_owner_tip), .0)
            guestText?.text = String.format(Locale.US, context.getString(R.string.pk_progress_guest_tip), .0)
        }
    }

}
