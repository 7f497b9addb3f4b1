/*
 * Queues ValnoToInfo items and shows them one at a time as a banner that slides across the screen.
 * setupValnoToBannerView appends to a FIFO list and calls startAnim, which takes the head only
 * when nothing is playing. showBanner then fills the views and starts the 8-second translation
 * built by createBannerAnim. The animation's end callback resets the playing state and calls
 * startAnim again, so the queue drains item by item. Detaching from the window empties the queue
 * and drops the external listener.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.callback2.AnimationListenerAdapter
import com.qualerix.library_utils.log.LogUtil
import com.tencent.bugly.crashreport.CrashReport
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.utils.ActivityUtils
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.LanguageUtils2
import com.pelridor.xchat_core.lucky.ValnoToInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader

class ValnoToBannerView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    /** 幸运礼物动画监听器，动画结束后清除数据 **/
    private var animationListener: AnimationListenerAdapter? = null
    /** 是否正在播放动画 **/
    private var isPlaying: Boolean = false
    /**
     * Item currently on screen; startAnim sets it, and it is nulled when its animation ends or the
     * view detaches, so getValnoToInfo returns null while idle.
     */
    private var valnoToInfo: ValnoToInfo? = null
    /**
     * FIFO queue of pending items: new ones are appended and index 0 is shown next.
     */
    private val valnoToInfoList: MutableList<ValnoToInfo> by lazy { ArrayList<ValnoToInfo>() }
    /**
     * Computed once on first use; it is the off-screen start or end X of every slide.
     */
    private val screenWidth by lazy { DensityUtils.getScreenWidth(context) }

    private var ivAvatar: ImageView? = null
    private var lucky_tip: AppCompatTextView? = null
    private var tv_nick: TextView? = null
    private var ivAtIcon: ImageView? = null

    init {
        View.inflate(context, R.layout.layout_widget_lucky_bag_banner, this)
        ivAvatar = findViewById(R.id.user_lucky_avatar)
        lucky_tip = findViewById(R.id.tv_lucky_tip)
        tv_nick = findViewById(R.id.tv_nick)
        ivAtIcon = findViewById(R.id.iv_at)
    }

    fun getValnoToInfo() = valnoToInfo

    /**
     * Events are forwarded from the banner's own listener, and onAnimationEnd reaches this
     * listener before the state is reset, so getValnoToInfo still returns the finished item during
     * that callback.
     */
    fun setAnimationListener(animationListener: AnimationListenerAdapter?) {
        this.animationListener = animationListener
    }

    /**
     * If a banner is already playing, the new item waits in the queue until the current one ends.
     */
    fun setupValnoToBannerView(valnoToInfo: ValnoToInfo) {
        valnoToInfoList.add(valnoToInfo)
        startAnim()
    }

    /**
     * 视图从屏幕上移除时被调用
     */
    override fun onDetachedFromWindow() {
        animationListener = null
        clearAnimation()
        valnoToInfoList.clear()
        isPlaying = false
        valnoToInfo = null
        super.onDetachedFromWindow()
    }

    /**
     * 设置动画
     */
    private fun createBannerAnim(): TranslateAnimation {
        // Measures with no size limits, so measuredWidth holds the banner's natural width even
        // before layout has run.
        measure(MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED))
        val animWidth = measuredWidth.toFloat()
        val isArabic = LanguageUtils2.isArabic(context)
        // For Arabic the banner enters from the left at -width and exits right at screenWidth;
        // otherwise it runs from screenWidth to -width.
        val animation = TranslateAnimation(if (isArabic) -animWidth else screenWidth.toFloat(), if (isArabic) screenWidth.toFloat() else -animWidth, 0f, 0f)
        animation.interpolator = Interpolator { t -> getInterpolation(t, isArabic) }
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                animationListener?.onAnimationStart(animation)
            }

            override fun onAnimationRepeat(animation: Animation?) {
                animationListener?.onAnimationRepeat(animation)
            }

            // isPlaying and valnoToInfo must be reset before startAnim, or it returns early and
            // the queue stalls.
            override fun onAnimationEnd(animation: Animation?) {
                animationListener?.onAnimationEnd(animation)
                isPlaying = false
                valnoToInfo = null
                clearAnimation()
                startAnim()
            }
        })
        animation.duration = 8000
        return animation
    }

    /** 插值：进场和离场快，中段慢速移动 **/
    private fun getInterpolation(t: Float, rtl: Boolean): Float {
        // Worked values for RTL: t=0.08 gives 0.3768 from either branch, t=0.8 gives 0.4488 and
        // t=1 gives 1.1788. For LTR, t=0.1 gives 0.471, t=0.8 gives 0.541 and t=1 gives 1.271.
        // Each curve is continuous and finishes beyond 1.
        if (rtl) {
            if (t < 0.08f) return t * 4.71f
            return if (t < 0.8f) {
                (t - 0.08f) * 0.1f + 0.3768f
            } else {
                (t - 0.8f) * 3.65f + 0.4488f
            }
        }

        if (t < 0.1f) return t * 4.71f
        return if (t < 0.8f) {
            (t - 0.1f) * 0.1f + 0.471f
        } else {
            (t - 0.8f) * 3.65f + 0.541f
        }
    }

    /**
     * 显示动画
     */
    private fun showBanner() {
        // With no current item this only clears isPlaying, so a later startAnim can begin the next
        // item.
        valnoToInfo?.let {
            isPlaying = true

            lucky_tip?.text =
                "${context.getString(R.string.room_lucky_bag_banner)}${it.totalGold}"

            tv_nick?.text = "ID:${it.erbanNo}"
            // The level icon is loaded only for a positive experLevel.
            if (it.experLevel > 0) {
                ImageLoader.loadUrl(context, UrlConstants.getCFImgUrl(it.experLevel), ivAtIcon)
            }
            ivAvatar?.let { avatar ->
                ImageLoader.loadImageSafely(avatar.context, it.avatar,
                    avatar, R.drawable.default_user_head)
            }
            startAnimation(createBannerAnim())
        } ?: run { isPlaying = false }
    }

    private fun startAnim() {
        // Keeps one banner at a time; the end callback clears isPlaying and calls back here to
        // continue the queue.
        if (isPlaying || valnoToInfoList.isEmpty()) return
        valnoToInfo = valnoToInfoList[0]
        // The item leaves the queue before the Activity check, so if the Activity is no longer
        // alive it is dropped without being shown.
        valnoToInfoList.removeAt(0)

        // Failures while filling the views or starting the animation are logged and reported
        // instead of propagating.
        try {
            this.context?.let {
                if (it is Activity && !ActivityUtils.isActivityAlive(it)) return
                showBanner()
            }
        } catch (e: Exception) {
            LogUtil.d("startPlay error==${e.message}")
            CrashReport.postCatchedException(e)
        }
    }

}
