/*
 * Shows server-wide notices as a banner that slides in from the right, holds, then slides out to
 * the left, one message at a time. Callers add messages with enqueue and start playback with
 * startAnimation. startAnimation builds the two slide animators once and calls playNext. playNext
 * takes the oldest queued message, has showMessage fill and reveal the matching sub-layout, and
 * plays the enter and exit slides in order. When the exit slide ends, resetViews hides everything
 * and clears the running flag, and playNext starts the next message, so the queue drains one
 * banner at a time.
 */
package com.ixrovio.tmxq.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.qualerix.library_utils.log.LogUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.netease.nim.uikit.common.util.string.StringUtil
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.LanguageUtils2 as LanguageUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.gift.GiftInfo
import com.pelridor.xchat_core.gift.IGiftCore
import com.pelridor.xchat_core.im.custom.bean.CreateRoomValnoToAttachment
import com.pelridor.xchat_core.im.custom.bean.GiftAttachment
import com.pelridor.xchat_core.im.custom.bean.LuckyGiftAttachment
import com.pelridor.xchat_core.im.custom.bean.WheelWinAttachment
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ScreenLuckyGiftNoticeView
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.res.getString

import java.util.LinkedList

/**
 * 全服飘屏动画wrap
 */
class MainAnimatorWrap : FrameLayout {

    /**
     * Read once from the app context. Used both as the off-screen start of the enter slide and as
     * the distance of the exit slide.
     */
    private val screenWidth = DensityUtils.getScreenWidth(BasicConfig.INSTANCE.appContext).toFloat()
    /**
     * Hold time in milliseconds before the exit slide starts. It is copied into exitAnimator only
     * when that animator is built, so changing it afterwards has no effect.
     */
    private var startDelay: Long = 3888
    /**
     * True while a banner is playing. playNext starts nothing while it is set, and resetViews
     * clears it at the end of each exit slide.
     */
    private var running = false
    /**
     * showMessage sets this and the next two fields from the attachment of the banner being shown.
     * A branch that fails or shows nothing leaves the previous values.
     */
    var mRoomid: Long = 0
    var mRoomtype: Int = 0
    var mRoomtitle: String? = null
    var mTargetView: RelativeLayout? = null
    private var wheelWinContainer: ConstraintLayout? = null
    private var nickView: TextView? = null
    private var coinsView: TextView? = null
    var gift_container: ConstraintLayout? = null
    var img_bg: RecycledImageView? = null
    private var benefactorAvatar: CircleImageView? = null
    private var benefactorNick: TextView? = null
    private var giveContentView: StrokeMarqueeTextView? = null
    private var giftNumberView: StrokeLinkTextView? = null
    private var giftLightContainer: RelativeLayout? = null
    private var giftImage: RecycledImageView? = null
    private var clickJumpRoom: View? = null

    /**
     * 创建房间福袋的飘屏布局
     */
    var luck_rala: RelativeLayout? = null
    private var userLuckyAvatar: RoundedImageView? = null
    private var luckyTipView: AppCompatTextView? = null
    private var enterAnimator: ValueAnimator? = null
    private var exitAnimator: ValueAnimator? = null
    /**
     * First in, first out: enqueue appends and playNext removes index 0.
     */
    private val messageQueue = LinkedList<IMRoomMessage>()
    var svga_lucky_gift_notice: ScreenLuckyGiftNoticeView? = null

    /**
     * The set most recently started by playNext, kept so that cancelAnimation can stop it.
     */
    private var currentAnimator: Animator? = null

    /**
     * Both constructors run initViews, so the child views exist as soon as the view is created.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    /**
     * Hides all banners and moves the root off-screen before the running set is cancelled.
     */
    fun cancelAnimation() {
        resetViews()
        currentAnimator?.cancel()
    }

    private fun initViews(context: Context) {
        // Attaches the layout's children to this FrameLayout. Every findViewById below depends on
        // this happening first.
        View.inflate(context, R.layout.main_animator_layout, this)

        mTargetView = findViewById(R.id.main)

        wheelWinContainer = findViewById(R.id.wheel_win_con)
        nickView = findViewById(R.id.nick_22)
        coinsView = findViewById(R.id.coins_22)

        gift_container = findViewById(R.id.gift_container)
        img_bg = findViewById(R.id.img_bg)
        benefactorAvatar = findViewById(R.id.benefactor_avatar)

        benefactorNick = findViewById(R.id.benefactor_nick)
        giveContentView = findViewById(R.id.tv_give_content)
        giftNumberView = findViewById(R.id.gift_number)
        giftLightContainer = findViewById(R.id.gift_light_container)
        giftImage = findViewById(R.id.gift_img)
        clickJumpRoom = findViewById(R.id.click_jump_room)
        luck_rala = findViewById(R.id.luck_rala)
        userLuckyAvatar = findViewById(R.id.user_lucky_avatar)
        luckyTipView = findViewById(R.id.tv_lucky_tip)
        svga_lucky_gift_notice = findViewById(R.id.svga_lucky_gift_notice)
    }

    /**
     * Only the branch matching the attachment type makes its container visible; resetViews has
     * already hidden the others. Any exception is only logged, and playNext still runs the slide
     * animation, so a failing message plays as an empty or partly filled banner.
     */
    private fun showMessage(message: IMRoomMessage) {
        try {
            if (message.attachment != null) {
                if (message.attachment is WheelWinAttachment) {//幸运转盘中奖
                    val winAttachment = message.attachment as WheelWinAttachment
                    wheelWinContainer?.visibility = View.VISIBLE
                    nickView?.text = winAttachment.nick.toString()
                    coinsView?.apply {
                        // Formats the gold amount into the win_coin string resource and renders
                        // that string as HTML.
                        text = Html.fromHtml(context?.getString(R.string.win_coin, winAttachment.gold.toString()))
                    }
                    mRoomid = winAttachment.roomUid.toLong()
                    mRoomtype = winAttachment.roomType
                    mRoomtitle = winAttachment.roomTitle

                } else if (message.attachment is GiftAttachment) {//全服礼物
                    gift_container?.visibility = View.VISIBLE
                    val att = message.attachment as GiftAttachment
                    var goldPrice = 0
                    val info = att.giftRecieveInfo
                    // The real gift id wins when it is positive; otherwise the plain gift id is
                    // used for the lookup in the local gift catalogue.
                    val giftInfo: GiftInfo? = if (info.realGiftId > 0) {
                        CoreNotifier.getCore(IGiftCore::class.java).findGiftInfoById(info.realGiftId)
                    } else {
                        CoreNotifier.getCore(IGiftCore::class.java).findGiftInfoById(info.giftId)
                    }
                    val sb = StringBuilder()
                    // If the target avatar or the sender nick is empty, the recipient text becomes
                    // the all_mic string instead of the target nick.
                    if (StringUtil.isEmpty(info.targetAvatar) || StringUtil.isEmpty(info.nick)) {
                        sb.apply {
                            append(getString(R.string.all_mic))
                        }
                    } else sb.apply {
                            append(info.targetNick)
                        }
                    // The gift name and the per-unit price come from the catalogue entry when one
                    // is found, and otherwise from the message itself.
                    if (null == giftInfo) {
                        // Total price is the unit price times the count, times the number of
                        // recipients when that number is positive. Example: unit 100, count 3, two
                        // recipients gives 600. toInt truncates any fraction.
                        goldPrice = (info.goldPrice * info.giftNum).toInt()
                        if (info.personCount > 0) {
                            goldPrice = (info.goldPrice * info.giftNum * info.personCount).toInt()
                        }
                        ImageLoader.loadSizedImage(
                            gift_container?.context, info.giftUrl, giftImage,
                            R.drawable.avatar_default, dp2px(30), dp2px(30)
                        )
                        // The Arabic gift name is used only when the locale is Arabic and that
                        // name is non-empty; otherwise the default name is appended.
                        if (LanguageUtils.isArabic(context) && !TextUtils.isEmpty(info.giftArName)) {
                            sb.append(" ")
                                .append(info.giftArName)
                        } else {
                            sb.append(" ")
                                .append(info.giftName)
                        }

                    } else {
                        goldPrice = (giftInfo.goldPrice * info.giftNum).toInt()
                        if (info.personCount > 0) {
                            goldPrice = (giftInfo.goldPrice * info.giftNum * info.personCount).toInt()
                        }
                        ImageLoader.loadSizedImage(
                            gift_container?.context, giftInfo.giftUrl, giftImage,
                            R.drawable.avatar_default, dp2px(20), dp2px(20)
                        )
                        if (LanguageUtils.isArabic(context) && !TextUtils.isEmpty(giftInfo.giftArName)) {
                            sb.append(" ")
                                .append(giftInfo.giftArName)
                        } else {
                            sb.append(" ")
                                .append(giftInfo.giftName)
                        }
                    }

                    benefactorNick?.text = info.nick
                    ImageLoader.loadSizedImage(
                        gift_container?.context, info.avatar,
                        benefactorAvatar, R.drawable.ic_default_avatar, dp2px(40), dp2px(40)
                    )
                    giftNumberView?.text = "x${info.giftNum}"
                    giveContentView?.setText(sb.toString())
                    mRoomid = info.roomId.toLong()
                    mRoomtype = info.roomType
                    mRoomtitle = info.roomName
                    // With a banner URL, the price tier picks the number gradient and the drawable
                    // used as the placeholder while the URL loads. Example: 12000 falls in 9999 to
                    // 29999 and gets lv2.
                    if (!info.bannerUrl.isNullOrEmpty()) {
                        val background: Int
                        when {
                            // The tier thresholds are 30000 and up (lv1), 9999 to 29999 (lv2),
                            // 4999 to 9998 (lv3), and everything lower (lv4).
                            goldPrice >= 30000 -> {
                                giftNumberView?.setGradientColors(
                                    Color.parseColor("#FFDE3A"),
                                    Color.parseColor("#FFFFFF"), Color.parseColor("#FFF003")
                                )
                                background = R.drawable.gift_back_lv1
                            }
                            9999 <= goldPrice && goldPrice < 30000 -> {
                                giftNumberView?.setGradientColors(
                                    Color.parseColor("#FFEDF9"),
                                    Color.parseColor("#FFFFFF"), Color.parseColor("#FF2BAF")
                                )
                                background = R.drawable.gift_back_lv2

                            }
                            4999 <= goldPrice && goldPrice < 9999 -> {
                                giftNumberView?.setGradientColors(
                                    Color.parseColor("#FDF4FF"),
                                    Color.parseColor("#FFFFFF"), Color.parseColor("#7B00FF")
                                )
                                background = R.drawable.gift_back_lv3

                            }
                            else -> {
                                giftNumberView?.setGradientColors(
                                    Color.parseColor("#FFEEE2"),
                                    Color.parseColor("#FFFFFF"), Color.parseColor("#FF8D00")
                                )
                                background = R.drawable.gift_back_lv4
                            }
                        }
                        ImageLoader.loadUrlWithPlaceholder(context, info.bannerUrl, img_bg, background)
                    } else if (goldPrice >= 30000) {
                        setLevelLayoutParams(1)
                    } else {
                        // With a room id, only prices from 4999 to 29999 get a tier. Without one,
                        // 520 to 4998 also gets tier 4. Prices matching no case keep the colours
                        // and background set for an earlier banner.
                        if (!TextUtils.isEmpty(info.roomId)) {
                            if (4999 <= goldPrice && goldPrice < 9999)
                                setLevelLayoutParams(3)
                            else if (9999 <= goldPrice && goldPrice < 30000) {
                                setLevelLayoutParams(2)
                            }
                        } else {
                            if (520 <= goldPrice && goldPrice < 4999)
                                setLevelLayoutParams(4)
                            else if (4999 <= goldPrice && goldPrice < 9999)
                                setLevelLayoutParams(3)
                            else if (9999 <= goldPrice && goldPrice < 30000) {
                                setLevelLayoutParams(2)
                            }
                        }
                    }
                    // Below 4999, the gift banner is hidden when the room limits gift effects.
                    // Below 520 it is always hidden. The slide animation still runs for its full
                    // length.
                    if (goldPrice < 4999 && RoomDataManager.get().isLimitGiftEffect) {
                        gift_container?.visibility = View.GONE
                    }
                    if (goldPrice < 520) {
                        gift_container?.visibility = View.GONE
                    }

                } else if (message.attachment is CreateRoomValnoToAttachment) {
                    luck_rala?.visibility = View.VISIBLE
                    val attachment = message.attachment as CreateRoomValnoToAttachment
                    val valnoToInfo = attachment.valnoToInfo

                    // The tip text joins the number, the banner string and the total gold. A null
                    // valnoToInfo turns the first and last parts into the text "null".
                    luckyTipView?.text = valnoToInfo?.erbanNo.toString() +
                            context.getString(R.string.room_lucky_bag_banner) +
                            valnoToInfo?.totalGold.toString()
                    ImageLoader.loadAvatarWithStyle(userLuckyAvatar?.context, valnoToInfo?.avatar, userLuckyAvatar, true)
                    // A null valnoToInfo fails at this line and goes to the catch below. The tip
                    // text has already been set, and the room fields keep their previous values.
                    mRoomid = valnoToInfo?.roomUid!!
                    mRoomtype = valnoToInfo?.roomType!!
                    mRoomtitle = valnoToInfo?.roomTitle

                } else if (message.attachment is LuckyGiftAttachment) {
                    val luckyGiftAttachment = message.attachment as LuckyGiftAttachment
                    // A negative proportion shows nothing and leaves the room fields unchanged,
                    // but the slide still plays.
                    if (luckyGiftAttachment.proportion >= 0.0) {
                        svga_lucky_gift_notice?.x = 0f
                        svga_lucky_gift_notice?.visibility = View.VISIBLE
                        svga_lucky_gift_notice?.addNotice(context, luckyGiftAttachment)
                        // No room title comes with this attachment, so the title is set to an
                        // empty string.
                        mRoomid = luckyGiftAttachment.roomUid
                        mRoomtype = luckyGiftAttachment.roomType
                        mRoomtitle = ""
                    }
                }
            }
        } catch (e: Exception) {
            // Logs only the exception message; the caller is not told the message failed.
            LogUtil.e("全服飘屏报错：${e.message}")
        }
    }

    /**
     * Hides every banner type so that the next message shows only its own layout. It also parks
     * the root at screenWidth, which is where the enter slide starts, so the root does not flash
     * at its old position.
     */
    private fun resetViews() {
        this.running = false
        this.wheelWinContainer?.visibility = View.GONE
        this.gift_container?.visibility = View.GONE
        this.luck_rala?.visibility = View.GONE
        this.svga_lucky_gift_notice?.visibility = View.GONE
        this.mTargetView?.translationX = screenWidth
    }

    /**
     * Each animator is built only once and is reused for every message. Both animators drive
     * translationX of the root view.
     */
    private fun prepareAnimators() {
        if (enterAnimator == null) {
            // Slides the root from screenWidth to 0 over 600 ms.
            enterAnimator = ValueAnimator.ofFloat(screenWidth, 0f).apply {
                addUpdateListener {
                    mTargetView?.translationX = it.animatedValue as Float
                }
                duration = 600
            }
        }
        if (exitAnimator == null) {
            // Slides the root from 0 to -screenWidth over 600 ms. Its start delay runs after the
            // enter slide, so each banner lasts about 600 + 3888 + 600 = 5088 ms.
            exitAnimator = ValueAnimator.ofFloat(0f, -screenWidth).apply {
                addUpdateListener {
                    mTargetView?.translationX = it.animatedValue as Float
                }
                addListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            resetViews()
                            // Messages queued while this banner was showing play next, in order.
                            playNext()
                        }
                    }
                )
                startDelay = this@MainAnimatorWrap.startDelay
                duration = 600
            }
        }
    }

    /**
     * Needs prepareAnimators to have run first. startAnimation guarantees this for the first call,
     * and later calls come from the exit listener. A new AnimatorSet wraps the same two shared
     * animators each time.
     */
    private fun playNext() {
        if (!running && !messageQueue.isEmpty()) {
            running = true
            // Fills the views before the set starts, so the banner's content is in place when it
            // enters.
            showMessage(messageQueue.removeAt(0))
            val set = AnimatorSet()
            set.playSequentially(enterAnimator, exitAnimator)
            set.start()
            currentAnimator = set
        }
    }

    /**
     * Tiers 1 to 4 use the same gradients and drawables as the banner-URL branch of showMessage,
     * but set the drawable on img_bg directly. Any other value changes nothing.
     */
    private fun setLevelLayoutParams(levels: Int) {
        when (levels) {
            1 -> {
                giftNumberView?.setGradientColors(
                    Color.parseColor("#FFDE3A"),
                    Color.parseColor("#FFFFFF"), Color.parseColor("#FFF003")
                )
                img_bg?.setImageResource(R.drawable.gift_back_lv1)
            }

            2 -> {
                giftNumberView?.setGradientColors(
                    Color.parseColor("#FFEDF9"),
                    Color.parseColor("#FFFFFF"), Color.parseColor("#FF2BAF")
                )
                img_bg?.setImageResource(R.drawable.gift_back_lv2)
            }
            3 -> {
                giftNumberView?.setGradientColors(
                    Color.parseColor("#FDF4FF"),
                    Color.parseColor("#FFFFFF"), Color.parseColor("#7B00FF")
                )
                img_bg?.setImageResource(R.drawable.gift_back_lv3)
            }
            4 -> {
                giftNumberView?.setGradientColors(
                    Color.parseColor("#FFEEE2"),
                    Color.parseColor("#FFFFFF"), Color.parseColor("#FF8D00")
                )
                img_bg?.setImageResource(R.drawable.gift_back_lv4)
            }
            else -> {
            }
        }
    }

    /**
     * 加入消息队列
     */
    fun enqueue(message: IMRoomMessage) {
        // Adding a message does not start playback. If nothing is playing, startAnimation must be
        // called. If a banner is playing, the exit listener picks this message up when the banner
        // ends.
        messageQueue.add(message)
    }

    /**
     * 全服飘屏
     */
    fun startAnimation() {
        // The animators are built before playNext needs them. A call made while a banner is
        // playing only adds a no-op playNext, because running is set.
        prepareAnimators()
        playNext()
    }


}
