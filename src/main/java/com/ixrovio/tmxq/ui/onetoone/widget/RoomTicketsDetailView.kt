/*
 * Tickets panel that inflates its layout through data binding when built, shows a count in its
 * title text and switches its own visibility. On detach it drops its background and releases the
 * binding.
 */
package com.ixrovio.tmxq.ui.onetoone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.ixrovio.tmxq.R
import app.binding.LayoutWidgetRoomTicketsDetailBinding

class RoomTicketsDetailView @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Nullable because detaching unbinds and clears it. After that, setTicketsInfo changes only
     * visibility, and nothing inflates the layout again on re-attach.
     */
    private var binding: LayoutWidgetRoomTicketsDetailBinding? =
        DataBindingUtil.inflate<LayoutWidgetRoomTicketsDetailBinding>(
            LayoutInflater.from(context), R.layout.layout_widget_room_tickets_detail, this, true
        )

    init {
        setBackgroundResource(R.mipmap.ic_room_tickets_bg)
    }

    fun setTicketsInfo(count: Int, visible: Boolean) {
        // The text is the localized total label with the count.
        binding?.titleText?.text = context.getString(R.string.total_count, count.toString())
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onDetachedFromWindow() {
        setBackgroundResource(0)
        binding?.unbind()
        binding = null
        super.onDetachedFromWindow()
    }
}
