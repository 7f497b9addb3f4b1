/*
 * Holds typed references to the host bottom bar's views, found once by id in the container the
 * layout is inflated into.
 */
package com.ixrovio.tmxq.ui.onetoone.micro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.opensource.svgaplayer.SVGAImageView
import com.ixrovio.tmxq.R

/**
 * The views of the host's bottom bar (layout_video_master_bottom), merged into VideoMasterBottomView.
 */
class VideoMasterBottomBinding private constructor(private val rootView: ViewGroup) : ViewBinding {
    /**
     * All lookups run while the binding is built. An id missing from the inflated views makes the
     * non-null property throw at that point.
     */
    val llVideoCall: LinearLayout = rootView.findViewById(R.id.ll_video_call)
    val imgBtnMsgList: ImageView = rootView.findViewById(R.id.img_btn_msg_list)
    val tvLinkMicro: TextView = rootView.findViewById(R.id.tv_link_micro)
    val tvCloseVideo: TextView = rootView.findViewById(R.id.tv_close_video)
    val imgBtnShowInputMsg: ImageView = rootView.findViewById(R.id.img_btn_show_input_msg)
    val imgBtnSwitchMic: ImageView = rootView.findViewById(R.id.img_btn_switch_mic)
    val tvMsgCount: TextView = rootView.findViewById(R.id.tv_msg_count)
    val tvVoiceLv: SVGAImageView = rootView.findViewById(R.id.tv_voice_lv)
    val imgMicState: ImageView = rootView.findViewById(R.id.img_mic_state)
    val imgLinkState: ImageView = rootView.findViewById(R.id.img_link_state)

    /**
     * The root is the parent given to inflate, not the bar's own top view, because the layout is
     * attached to it.
     */
    override fun getRoot(): View = rootView

    companion object {
        /** Inflates the bar's views into parent, which becomes the root. */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): VideoMasterBottomBinding {
            // attachToRoot true adds the layout's views straight into parent, so the lookups above
            // search parent.
            inflater.inflate(R.layout.layout_video_master_bottom, parent, true)
            return VideoMasterBottomBinding(parent)
        }
    }
}
