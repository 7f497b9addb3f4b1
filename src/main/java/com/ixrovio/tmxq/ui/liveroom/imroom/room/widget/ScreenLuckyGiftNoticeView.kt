/*
 * Shows lucky-gift win notices one at a time as a banner that slides in, stays, and slides out.
 * addNotice queues each attachment and calls showNotice only when nothing is waiting or playing.
 * showNotice fills the text, avatar, room fields and banner, then startAnimation runs the shared
 * AnimatorSet, whose end listener hides the view and pulls the next queued item. A notice that
 * fails to fill is skipped and the next one is tried. clearAll, which also runs on detach, empties
 * the queue and stops every animation.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.DoubleClickUtils
import com.pelridor.erban.libcommon.utils.StringUtils3
import com.pelridor.xchat_core.im.custom.bean.LuckyGiftAttachment
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader
import screen.ScreenUtils2
import java.util.LinkedList

class ScreenLuckyGiftNoticeView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    // 屏幕通知标题View
    private var titleView: TextView? = null
    // 屏幕通知头像View
    private var avatarView: ImageView? = null
    private var bsTextView: TextView? = null
    // 幸运礼物图片背景
    private var bannerView: ImageView? = null
    // 动画：进入屏幕
    private var slideInAnimator: ObjectAnimator? = null
    // 动画：出屏幕
    private var slideOutAnimator: ObjectAnimator? = null
    // 直播间房间ID
    private var roomId : Long = 0
    // 直播间房间type
    private var roomType : Int = 0

    // 礼物队列
    private val queue = LinkedList<LuckyGiftAttachment>()
    /**
     * Shared by every notice; its running state is what addNotice and the error path check before
     * dequeuing.
     */
    val animatorSet: AnimatorSet = AnimatorSet()

    // 直播间房间名称
    private var roomName: String = ""


    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        inflate(context, R.layout.layout_screen_notice_lucky, this)
        titleView = findViewById(R.id.text)
        avatarView = findViewById(R.id.avatar)
        bsTextView = findViewById(R.id.tv_bs)
        bannerView = findViewById(R.id.iv1)
    }

    fun addNotice(context: Context, luckyGiftAttachment: LuckyGiftAttachment) {
        // Calls for which isFastDoubleClickById(200) returns true are dropped and never queued.
        if (DoubleClickUtils.isFastDoubleClickById(200))
            return
        queue.addLast(luckyGiftAttachment)
        // A size of 1 means the queue was empty before this call; otherwise the item waits for the
        // animation's end listener.
        if (queue.size == 1 && !animatorSet.isRunning) {
            val data = queue.removeAt(0)
            showNotice(context, data)
        }
    }

    private fun showNotice(context: Context, data: LuckyGiftAttachment) {
        try {
            visibility = View.VISIBLE
            val nick = StringUtils3.ellipsize(data.nick, 6)
            val outGold = data.outputGold.toInt().toString()
            val proportion = data.proportion.toInt().toString()
            try {
                val text = resources.getString(R.string.lucky_coins_win_back)
                val ss = String.format(text, nick, outGold, proportion)
                val builder = SpannableStringBuilder(ss)
                // Highlights are located in order: the nick from the start, the proportion after
                // the nick, then the output gold after the proportion. A null nick or a value that
                // is not found (indexOf gives -1) makes !! or setSpan throw, and the catch falls
                // back to the plain lucky_coins_win_hint text.
                val startIndex = ss.indexOf(nick!!, 0, false)
                val proportionIndex = ss.indexOf(proportion, startIndex + nick.length, false)
                val sausageIndex = ss.indexOf(outGold, proportionIndex + proportion.length, false)
                setColorSpan(context, builder, startIndex, startIndex + nick.length, R.color.color_FFFFF600)
                setColorSpan(context, builder, proportionIndex, proportionIndex + proportion.length, R.color.color_FFFFF600)
                setColorSpan(context, builder, sausageIndex, sausageIndex + outGold.length, R.color.color_FFFFF600)
                titleView?.text = builder
            } catch (e: Exception) {
                titleView?.text = Html.fromHtml(String.format(resources.getString(R.string.lucky_coins_win_hint), nick, outGold, proportion))
            }
            // 设置用户头像
            ImageLoader.loadSizedImage(context, data.avatar, avatarView,
                    R.drawable.ic_default_avatar, 50, 50)
            // A null roomUid or roomType throws here and lands in the outer catch, which hides the
            // view.
            roomId = data.roomUid!!
            roomType = data.roomType!!
            roomName = data.roomTitle.toString()
            //设置倍数显示背景
            if (data.proportion > 1000) {
                // Tiers are checked from the top on the raw proportion, so 600 picks
                // luck_banner_bg_1000 and 50 picks luck_banner_bg_100; zero or a negative value
                // keeps the previous image.
                this.bannerView?.setImageResource(R.drawable.luck_banner_bg_plus)
            } else if (data.proportion > 500) {
                this.bannerView?.setImageResource(R.drawable.luck_banner_bg_1000)
            } else if (data.proportion > 100) {
                this.bannerView?.setImageResource(R.drawable.luck_banner_bg_500)
            } else if (data.proportion > 0) {
                this.bannerView?.setImageResource(R.drawable.luck_banner_bg_100)
            }
            startAnimation()
        } catch (e: Exception) {
            visibility = View.GONE
            LogUtil.e("ScreenLuckyGiftNotice play: ${e.message} error info: ${data.nick}")
            // Tries the next queued item directly, and that attempt again drops any item that
            // fails.
            if (queue.size > 0 && !animatorSet.isRunning) {
                showNotice(context, queue.removeAt(0))
            }
        }
    }

    fun clearAll() {
        // The queue is emptied before cancelling, so the set's end listener, which also runs on
        // cancel, finds nothing to show.
        queue.clear()
        animatorSet.cancel()
        slideInAnimator?.cancel()
        slideOutAnimator?.cancel()
    }

    fun startAnimation() {
        // 400 dp in pixels, negated, so the banner enters from the left and leaves toward the
        // right.
        val distance = -ScreenUtils2.dpToPx(context, 400.0)

        if (slideInAnimator == null) {
            slideInAnimator = ObjectAnimator.ofFloat(this, "translationX", distance.toFloat(), 0f)
                    .setDuration(400)
            slideInAnimator?.interpolator = AccelerateDecelerateInterpolator()
        }
        if (slideOutAnimator == null) {
            slideOutAnimator = ObjectAnimator.ofFloat(this, "translationX", 0f, (-distance).toFloat())
                    .setDuration(400)
            slideOutAnimator?.interpolator = AccelerateDecelerateInterpolator()
            // The listener is attached in the same block that first builds slideOutAnimator, so it
            // is added once.
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.GONE
                    if (queue.size > 0) {
                        val data = queue.removeAt(0)
                        showNotice(context, data)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }
            })
        }
        animatorSet.play(slideInAnimator)
        // slideOut starts 5000 ms after the set starts; with a 400 ms slide-in, the banner rests
        // for about 4.6 seconds and the whole run lasts 5400 ms.
        animatorSet.play(slideOutAnimator).after(5000)
        animatorSet.start()
    }

    protected fun setColorSpan(context: Context?, builder: SpannableStringBuilder, start: Int, end: Int, colorId: Int) {
        // context must be non-null; the span covers characters start to end - 1 and does not grow
        // when text is inserted at either edge.
        val color = ContextCompat.getColor(context!!, colorId)
        builder.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAll()
    }

    fun getClickView(): View {
        // Looks up luck_b in the inflated layout on each call.
        return findViewById<View>(R.id.luck_b)
    }

    fun getObjectAnimator2(): ObjectAnimator? {
        return slideInAnimator
    }

    fun setObjectAnimator2(animator: ObjectAnimator?) {
        slideInAnimator = animator
    }

    fun getObjectAnimator3(): ObjectAnimator? {
        return slideOutAnimator
    }

    fun setObjectAnimator3(animator: ObjectAnimator?) {
        slideOutAnimator = animator
    }

    /**
     * Room id, name and type hold the values of the most recently shown notice unless they are
     * overwritten through these setters.
     */
    fun getRoomid(): Long {
        return roomId
    }

    fun setRoomid(roomId: Long) {
        this.roomId = roomId
    }

    fun getRoomname(): String {
        return roomName
    }

    fun setRoomname(roomName: String) {
        this.roomName = roomName
    }

    fun getRoomtype(): Int {
        return roomType
    }

    fun setRoomtype(roomType: Int) {
        this.roomType = roomType
    }


}
