/*
 * Renders one voice-room microphone seat as a layered avatar widget whose size is scaled by an XML
 * attribute. At construction the layout is inflated and bound, then applyAttributes reads a
 * seat-state image and a scale factor and resizes each layered child from fixed dp sizes.
 * updateMic fills the seat from an IMRoomQueueInfo: it labels the seat number and hands mute and
 * lock display to setMicState. It then either draws the occupant's nickname, avatar, halo,
 * headwear and charm or resets the views to an empty seat. stopRipple, showBadge and faceView give
 * callers direct access to parts of the bound layout.
 */
package com.ixrovio.tmxq.ui.roommode

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.binding.ModelMicViewBinding
import app.color.RoomStyleHelper
import com.qualerix.library_utils.log.LogUtil
import com.opensource.svgaplayer.SVGAImageView
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.bean.RoomMicInfo
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.XChatApplication
import com.ixrovio.tmxq.ui.rankfans.RankFansListAdapter
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.playMicViewFromUrl
import com.ixrovio.tmxq.utils.ext.visible

class ModelMicView : RelativeLayout {
    /**
     * Set in the three-argument constructor; every method reads it through a null check, so they
     * do nothing while it is null.
     */
    var modelMicViewLayoutBinding: ModelMicViewBinding? = null
    /**
     * Drawable resource id shown in ivRoomMicroState; read from styleable index 0, falling back to
     * R.color.transparent.
     */
    var customBackground = 0
    /**
     * Scale factor from styleable index 1, default 1; each child size below is a base dp value
     * times this, e.g. 0.8 turns the 55dp container into 44dp and the 40dp avatar into 32dp.
     */
    var percent = 1.0f

    /**
     * Delegates to the three-argument constructor with defStyleAttr 0, which inflates, binds and
     * applies attributes; the same attribute set is then read and applied once more here.
     */
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0) {
        applyAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // Inflates into this view so the binding below can find root_layout; must run before
        // applyAttributes, which resizes views through the binding.
        inflate(this.context, R.layout.model_mic_view_layout, this)
        modelMicViewLayoutBinding = ModelMicViewBinding.bind(findViewById(R.id.root_layout))
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // Values are read by index, so the order of attributes in the ModelMicView styleable
        // decides which value lands in customBackground and which in percent.
        val type = context.obtainStyledAttributes(attrs, R.styleable.ModelMicView)
        customBackground = type.getResourceId(0, R.color.transparent)
        percent = type.getFloat(1, 1f)
        type.recycle()

        val binding = modelMicViewLayoutBinding
        if (binding != null) {
            binding.ivRoomMicroState.setImageResource(customBackground)
            // The casts rely on the inflated layout: the container must sit in a LinearLayout and
            // the inner layers in a FrameLayout, or a ClassCastException is thrown.
            val params = binding.flRoomMicroContainer.layoutParams as LinearLayout.LayoutParams
            params.height = DensityUtils.dpToPx(
                XChatApplication.appContext(), percent * 55f
            )
            params.width = DensityUtils.dpToPx(
                XChatApplication.appContext(), percent * 55f
            )

            var wparam = binding.waveView.layoutParams as FrameLayout.LayoutParams
            wparam.height = DensityUtils.dpToPx(
                XChatApplication.appContext(), percent * 55f
            )
            wparam.width = DensityUtils.dpToPx(
                XChatApplication.appContext(), percent * 55f
            )

            // The ripple size is set on its own at 20dp times percent, not derived from the
            // container size.
            binding.waveView.setSize(DensityUtils.dpToPx(context, 20 * percent))

            wparam = binding.ivRoomMicroState.layoutParams as FrameLayout.LayoutParams
            wparam.height = DensityUtils.dpToPx(XChatApplication.appContext(), percent * 45f)
            wparam.width = DensityUtils.dpToPx(XChatApplication.appContext(), percent * 45f)

            wparam = binding.ivRoomMicroAvatar.layoutParams as FrameLayout.LayoutParams
            wparam.height = DensityUtils.dpToPx(XChatApplication.appContext(), percent * 40f)
            wparam.width = DensityUtils.dpToPx(XChatApplication.appContext(), percent * 40f)

            wparam = binding.ivRoomMicroHeadwear.layoutParams as FrameLayout.LayoutParams
            wparam.height = DensityUtils.dpToPx(XChatApplication.appContext(), percent * 55f)
            wparam.width = DensityUtils.dpToPx(XChatApplication.appContext(), percent * 55f)

            wparam = binding.sivHeadWear.layoutParams as FrameLayout.LayoutParams
            wparam.height = DensityUtils.dpToPx(XChatApplication.appContext(), percent * 55f)
            wparam.width = DensityUtils.dpToPx(XChatApplication.appContext(), percent * 55f)

            wparam = binding.ivFace.layoutParams as FrameLayout.LayoutParams
            wparam.height = DensityUtils.dpToPx(XChatApplication.appContext(), percent * 50f)
            wparam.width = DensityUtils.dpToPx(XChatApplication.appContext(), percent * 50f)

            wparam = binding.ivRoomMicroMute.layoutParams as FrameLayout.LayoutParams
            wparam.height = DensityUtils.dpToPx(XChatApplication.appContext(), percent * 35f)
            wparam.width = DensityUtils.dpToPx(XChatApplication.appContext(), percent * 35f)

            wparam = binding.ivRoomMicroCharmHat.layoutParams as FrameLayout.LayoutParams
            wparam.height = DensityUtils.dpToPx(XChatApplication.appContext(), percent * 49f)
            wparam.width = DensityUtils.dpToPx(XChatApplication.appContext(), percent * 49f)
        }

    }

    /**
     * Stops and clears the SVGA animation before hiding the view.
     */
    fun hideHeadWear(view: SVGAImageView) {
        view.stopAnimation()
        view.clearAnimation()
        gone(view)
    }

    fun updateMic(info: IMRoomQueueInfo?, position: Int) {

        // Only logged; the seat label below uses the position argument, not this value.
        val index = info?.mRoomMicInfo?.position

        LogUtil.d("IMRoomQueueInfo position:$index")

        val binding = modelMicViewLayoutBinding
        if (binding != null) {
            // Seats are shown one-based: position 0 displays "1".
            binding.tvRoomMicroPosition.text = (position + 1).toString()
            visible(binding.tvRoomMicroPosition)
            // Runs even when info or its mic info is null, in which case setMicState changes
            // nothing.
            setMicState(info?.mRoomMicInfo)
            if (info != null) {
                // run returns Unit when a member exists and null otherwise, so shown tells the
                // empty-seat branch below whether an occupant was drawn. When info itself is null
                // neither branch runs and the views keep their previous content.
                val shown = info.mChatRoomMember?.run run@{
                    binding.tvRoomMicroTitle.text = nick
                    binding.tvRoomMicroTitle.setTextColor(
                        RoomStyleHelper.getNickColor(
                            this.vipId,
                            this.vipDate,
                            this.isInvisible,
                            Color.WHITE
                        )
                    )
                    binding.ivRoomMicroState.visibility = View.GONE
                    visible(binding.ivRoomMicroAvatar)
                    ImageLoader.loadSizedImageNoCache(
                        context,
                        this.avatar,
                        binding.ivRoomMicroAvatar,
                        R.drawable.ic_default_avatar,
                        80,
                        80
                    )
                    // Color.parseColor throws IllegalArgumentException for a non-empty halo it
                    // cannot parse; an empty halo falls back to a fixed default color.
                    if (!TextUtils.isEmpty(this.halo)) {
                        binding.waveView.setColor(Color.parseColor(this.halo))
                    } else {
                        binding.waveView.setColor(0x55FFFFFF)
                    }
                    // Three cases: no URL hides both headwear views; isHasVggPic plays an SVGA
                    // from the URL after passing it through RankFansListAdapter.decrypt and hides
                    // the static image; otherwise the static image is loaded and the SVGA view is
                    // stopped and hidden.
                    if (TextUtils.isEmpty(this.headwearUrl)) {
                        hideHeadWear(binding.sivHeadWear)
                        binding.ivRoomMicroHeadwear.visibility = View.GONE
                    } else if (this.isHasVggPic) {
                        binding.ivRoomMicroHeadwear.visibility = View.GONE
                        visible(binding.sivHeadWear)
                        val url = RankFansListAdapter.decrypt(this.headwearUrl)
                        // Passes 22dp times percent as both size arguments.
                        playMicViewFromUrl(
                            url,
                            binding.sivHeadWear,
                            DensityUtils.dpToPx(context, percent * 22f),
                            DensityUtils.dpToPx(context, percent * 22f)
                        )
                    } else {
                        hideHeadWear(binding.sivHeadWear)
                        binding.ivRoomMicroHeadwear.visibility = View.VISIBLE
                        ImageLoader.loadImageSafely(
                            context,
                            this.headwearUrl,
                            binding.ivRoomMicroHeadwear,
                            R.drawable.ic_default_avatar
                        )
                    }

                    // Gender 1 gets the blue circle behind the seat number; every other value,
                    // including 0, gets the red one.
                    binding.tvRoomMicroPosition.setBackgroundResource(if (1 == this.gender) R.drawable.shape_circle_blue else R.drawable.shape_circle_red_f72732)


                    // Charm is shown only when a current room exists and its charmSwitch is
                    // exactly 1.
                    if (RoomDataManager.get().currentRoomInfo != null && RoomDataManager.get().currentRoomInfo.charmSwitch == 1) {
                        visible(binding.tvRoomMicCharm)
                        binding.tvRoomMicCharm.text = this.charmValue.toString()
                    } else {
                        invisible(binding.tvRoomMicCharm)
                    }
                    Unit
                }
                // No member on this seat: show the empty seat
                if (isNull(shown)) {
                    binding.ivRoomMicroState.visibility = View.VISIBLE
                    binding.ivRoomMicroAvatar.visibility = View.GONE
                    binding.ivRoomMicroHeadwear.visibility = View.GONE
                    // Undoes the occupant branch: state image back, avatar and headwear hidden,
                    // neutral number background, nickname cleared, so a seat that loses its member
                    // shows nothing left over.
                    binding.tvRoomMicroPosition.setBackgroundResource(R.drawable.shape_circle_whire14)
                    binding.tvRoomMicroTitle.text = null
                    binding.tvRoomMicroTitle.setTextColor(Color.parseColor("#80ffffff"))
                    hideHeadWear(binding.sivHeadWear)
                    invisible(binding.tvRoomMicCharm)
                }
            }

        }

    }

    /**
     * Reveals llRoot; nothing in this class hides it again.
     */
    fun showBadge() {
        if (modelMicViewLayoutBinding != null) {
            modelMicViewLayoutBinding!!.llRoot.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Stops the wave ripple; this class never starts it.
     */
    fun stopRipple() {
        val binding = modelMicViewLayoutBinding
        if (binding != null) {
            binding.waveView.stop()
        }
    }

    /**
     * Null while the binding is null; exposes the ivFace layer, sized at 50dp times percent.
     */
    val faceView: ImageView?
        get() = modelMicViewLayoutBinding?.ivFace

    // 麦位状态
    fun setMicState(mRoomMicInfo: RoomMicInfo?) {
        // Does nothing when either the binding or mRoomMicInfo is null, leaving mute and lock
        // display as they were.
        LogUtil.d("setMicState micinfo111")
        val binding = modelMicViewLayoutBinding
        if (binding != null && mRoomMicInfo != null) {

            LogUtil.d("setMicState micinfo2222")
            if (mRoomMicInfo.isMicMute) {
                visible(binding.ivRoomMicroMute)
                LogUtil.d("setMicState  visible")
            } else {
                gone(binding.ivRoomMicroMute)
                LogUtil.d("setMicState  gone")
            }
            // Lock is shown through the selected state of ivRoomMicroState, so the drawable set
            // from customBackground decides how a locked seat looks.
            binding.ivRoomMicroState.setSelected(mRoomMicInfo.isMicLock)
        }
    }
}
