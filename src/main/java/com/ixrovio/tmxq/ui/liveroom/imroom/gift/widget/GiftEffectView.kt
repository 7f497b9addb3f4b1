/*
 * Shows live-room gift effects in one layout: a banner that slides in with the sender, count and a
 * background tier chosen from the gift's total price, plus full-screen SVGA or MP4 animations,
 * room-car effects and a queue of two-avatar pair animations. startGiftEffect fills the banner,
 * picks sound, tries an MP4 or SVGA effect, and posts message 0 to EffectHandler, which later runs
 * playExitAnimation. SVGA requests go through playSvgaGift or playSvgaById, then loadSvgaAnim, and
 * end in the SVGACallback onFinished, which resets shared state and pulls the next queued pair.
 * The flags isAnim, queuing and fromCarEffect decide which requests are dropped.
 * onDetachedFromWindow, which clearEffect also calls, drops the queue, releases both players and
 * cancels animators.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.qualerix.library_utils.log.LogUtil
import com.netease.nim.uikit.common.util.string.StringUtil
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.ex.SVGPlayException
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.LanguageUtils2
import com.pelridor.erban.libcommon.utils.NumberFormatUtils
import com.pelridor.erban.libcommon.utils.StringUtils3
import com.pelridor.erban.libcommon.utils.ThreadManager
import com.pelridor.erban.libcommon.utils.file.FileUtil
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.ext.dp2px
import com.pelridor.xchat_core.gift.GiftReceiveInfo
import com.pelridor.xchat_core.gift.IGiftCore
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient
import com.pelridor.xchat_core.liveroom.im.control.DealMesgControl
import com.pelridor.xchat_core.liveroom.im.control.OnDownloadListener
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.room.blinddate.BlindDateResultBean
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.widget.CircleImageView
import com.ixrovio.tmxq.widget.RecycledImageView
import com.ixrovio.tmxq.widget.StrokeLinkTextView
import com.ixrovio.tmxq.widget.StrokeMarqueeTextView

import effect.EffectPlayState

import app.config2.ContextUtils
import app.svga.AvatarEntityBuilder
import screen.ScreenUtils2
import media.Mp3MediaPlayerManager

import java.io.File
import java.lang.ref.WeakReference
import java.net.URL
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * ## 礼物特效
 *
 * 礼物类型有2种，SVGA 和 MP4
 *
 * 礼物有关的View分别如下:
 * - [container]
 * > 礼物含倍数、图片、说明等
 *
 * - [mp4View]
 * > MP4 礼物动效
 *
 * - [svgaImageView]
 * > SVGA 礼物动效
 *
 */
class GiftEffectView(
        context: Context,
        attrs: AttributeSet?
) : RelativeLayout(context, attrs), SVGACallback {

    // SVGA解析器
    private var svgaParser: SVGAParser? = null

    // 礼物背景图循环动画
    private var lightAnimation: Animation? = null

    /**
     * Room id, type and title are written only when a gift carries a room id, and they are never
     * cleared, so they keep the values from the last cross-room gift.
     */
    var mRoomid: Long = 0
    var mRoomtype: Int = 0
    var mRoomtitle: String? = null

    /**
     * Set just before decodeFromURL; onComplete subtracts it from the current time, so a later
     * request started before the first one completes overwrites the start time both use.
     */
    private var requestStartTime: Long = 0

    /**
     * True while a room-car effect is being started; it lets the car pass the isLimitGiftEffect
     * checks in playMp4Download and playSvgaGift, and each of those methods clears it once its
     * checks are done.
     */
    private var fromCarEffect: Boolean = false

    /**
     * Delay in milliseconds before message 0 starts the banner exit; 7000 keeps a banner on screen
     * for about seven seconds plus the 500 ms slide-in.
     */
    private val displayDuration = 7000

    /**
     * Set to null by loadSvgaAnim and onFinished; loadCircleBitmapToSvga plays only once both this
     * and targetAvatarBitmap hold a bitmap.
     */
    internal var avatarBitmap: Bitmap? = null

    internal var targetAvatarBitmap: Bitmap? = null

    /**
     * Nicknames for the pair animation; they are drawn only when both are non-empty, otherwise
     * only the avatars change.
     */
    private var avatarText: String? = null

    private var targetAvatarText: String? = null


    /**
     * Load target handed to ImageLoader for the first avatar; it is created once per view and
     * reused for every pair.
     */
    private val avatarTarget = com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget.GiftEffectTarget1(
            this
    )


    /**
     * Load target for the second avatar, reused the same way as avatarTarget.
     */
    private val targetAvatarTarget = com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget.GiftEffectTarget2(
            this
    )


    /**
     * Parsed SVGA held between loadSvgaAnim and onFinished; loadCircleBitmapToSvga needs it
     * non-null to play, and onAvatarLoadFailed uses it to tell whether the pair is still pending.
     */
    private var videoEntity: SVGAVideoEntity? = null

    /**
     * Last frame index reported by onStep; loadSvgaAnim and clearEffect reset it to 0.
     */
    private var currentFrame: Int = 0

    /**
     * 表示是否正在处理排队消息
     */
    private var queuing = false

    /**
     * 待播放队列
     */
    private var pendingQueue: ConcurrentLinkedQueue<BlindDateResultBean>? = null

    /**
     * 礼物 view
     */
    var container: ConstraintLayout? = null

    /**
     * 动效播放 view
     */
    private var svgaImageView: SVGAImageView? = null

    /**
     * 动效是否支持换色
     */
    private var customColor: Boolean = false

    /**
     * Plays MP4 effects; its listener, registered in initViews, hides it again on failure or
     * completion.
     */
    private var mp4View: AnimView? = null

    /**
     * Gate for startGiftEffect, which drops any gift while this is true. It is set by
     * startGiftEffect, startLotteryBoxEffect and MP4 start, and cleared by the banner fade-out,
     * MP4 completion or failure, and the early returns of startGiftEffect.
     */
    var isAnim: Boolean = false

    /**
     * 点击跳转房间的view
     */
    private var clickJumpView: View? = null

    /**
     * SVGA特效背景View
     */
    private var svgaBgView: View? = null

    /**
     * 礼物主图标view
     */
    private var giftImage: RecycledImageView? = null

    /**
     * 礼物背景图片view
     */
    var imgBg: RecycledImageView? = null

    /**
     * 送礼者头像
     */
    private var benefactorAvatar: CircleImageView? = null

    /**
     * 送礼者昵称
     */
    private var benefactorNick: TextView? = null

    /**
     * 送礼数量文字
     */
    private var giftNumber: StrokeLinkTextView? = null

    /**
     * Gets onEffectStart when an MP4 or non-pair SVGA begins, onEffectEnd(false) after the banner
     * fade-out, and onEffectEnd(true) from onFinished.
     */
    private var effectListener: GiftEffectListener? = null

    /**
     * 处理礼物横幅退场和座驾动效的延时消息
     */
    private lateinit var handler: EffectHandler

    /**
     * Receives the target name followed by a space and the gift name, built in startGiftEffect.
     */
    private var giveContent: StrokeMarqueeTextView? = null

    /**
     * Its click listener is the single close path; taps on mp4View and svgaImageView are forwarded
     * to it, and it is hidden when an effect ends.
     */
    private var closeView: TextView? = null

    /**
     * playSvgaGift drops requests while this is false; they are not kept for later. It is only
     * read here and must be set by the owner of this view.
     */
    var isForeground: Boolean = false

    private val tag = GiftEffectView::class.java.simpleName

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so initViews runs
     * before the animator fields, mp3MediaPlayerManager, bgFrameUrl, bgFrameColor and
     * queueMp3Manager below are initialised, and it must not use them.
     */
    init {
        initViews(context)
    }

    /**
     * SVGA背景淡入，横幅入场平移、淡入，退场平移、淡出
     */
    private var alphaAnim: ObjectAnimator? = null
    /**
     * Each animator is built on first use and then restarted on later plays, so its target, values
     * and duration stay as they were at creation.
     */
    private var translateInAnim: ObjectAnimator? = null
    private var fadeInAnim: ObjectAnimator? = null
    private var translateOutAnim: ObjectAnimator? = null
    private var fadeOutAnim: ObjectAnimator? = null

    /**
     * 礼物音效播放
     */
    var mp3MediaPlayerManager: Mp3MediaPlayerManager? = Mp3MediaPlayerManager()


    /**
     * 自定义动效相关参数
     */
    private var bgFrameUrl: String? = ""
    /**
     * Together with bgFrameUrl, passed to AvatarEntityBuilder.createEntity when customColor is
     * true; error, finish and exit paths reset both to empty strings.
     */
    private var bgFrameColor: String? = ""


    /**
     * Holds the audio files the parser reports for a URL-decoded SVGA. onPlay replaces it each
     * time, onFinished stops it and detaching releases it.
     */
    private var queueMp3Manager: Mp3MediaPlayerManager? = null

    /**
     * 下载MP4动效后播放
     */
    private fun playMp4Download(mp4Url: String) {
        // Only gift MP4s check the gift-effect limit and the room sound setting; car MP4s skip
        // both here because playRoomCarMp4 has already checked its own limit.
        if (!fromCarEffect) {
            if (RoomDataManager.get().isLimitGiftEffect) {
                return
            }
            // In rooms of type 5, sound follows roomGiftSound, with 1 unmuting and any other value
            // muting; in other room types the mute state left by the previous play stays.
            if (BaseRoomServiceScheduler.getCurrentRoomInfo() != null && BaseRoomServiceScheduler.getCurrentRoomInfo().type == 5) {
                if (BaseRoomServiceScheduler.getCurrentRoomInfo().roomGiftSound == 1) {
                    mp4View?.setMute(false)
                } else {
                    mp4View?.setMute(true)
                }
            }
        }
        // Cleared after the checks so the exemption covers only this one call.
        fromCarEffect = false
        try {
            // The file name taken from the URL is the download key. Both listener callbacks route
            // view changes through runMainBlock.
            val fileName = DealMesgControl.INSTANCE.extractFileName(mp4Url)
            DealMesgControl.INSTANCE.download(mp4Url, fileName, object : OnDownloadListener {
                override fun onDownloadSuccess(filePath: String) {
                    LogUtil.d(tag, "onDownload Mp4path:$filePath")
                    DealMesgControl.INSTANCE.runMainBlock {
                        // onEffectStart fires as soon as playback is requested, before the
                        // AnimView listener reports onVideoStart.
                        if (mp4View != null) {
                            mp4View?.visibility = View.VISIBLE
                            mp4View?.startPlay(File(filePath))
                            effectListener?.onEffectStart()
                        }
                    }
                }

                override fun onDownloadFailed(s: String) {
                    DealMesgControl.INSTANCE.runMainBlock {
                        mp4View?.visibility = View.GONE
                    }
                }

                override fun onDownloading(aLong: Long?) {
                    onProgress(aLong!!)
                }

                private fun onProgress(ld: Long) {
                }
            })
        } catch (e: Exception) {
            // A failure to start the download is only logged; visibility and isAnim are left
            // unchanged.
            LogUtil.d("mp4_play.startPlay error:" + e.message)
        }

    }

    /**
     * Inflates the layout, binds every child view and creates the EffectHandler. It runs once from
     * init.
     */
    private fun initViews(context: Context) {
        View.inflate(context, R.layout.layout_gift_effect, this)
        handler = EffectHandler(this)
        container = findViewById(R.id.container)
        imgBg = findViewById(R.id.img_bg)
        closeView = findViewById(R.id.iv_zjclose)
        giftImage = findViewById(R.id.gift_img)
        mp4View = findViewById(R.id.mp4_play)
        mp4View?.setScaleType(ScaleType.FIT_CENTER)
        mp4View?.enableVersion1(true)
        // Each AnimView callback hands its work to ThreadManager.post instead of changing views
        // inside the callback.
        mp4View?.setAnimListener(object : IAnimListener {
            override fun onFailed(errorType: Int, errorMsg: String?) {
                ThreadManager.post {
                    mp4View?.visibility = View.GONE
                    isAnim = false
                }
            }

            override fun onVideoComplete() {
                ThreadManager.post {
                    mp4View?.visibility = View.GONE
                    closeView?.visibility = View.GONE
                    isAnim = false
                }
            }

            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
            }

            // isAnim becomes true for any MP4 play, including car MP4s, so startGiftEffect drops
            // gifts until the video completes or fails.
            override fun onVideoStart() {
                ThreadManager.post {
                    isAnim = true
                    prepareNext()
                }
            }

            override fun onVideoDestroy() {}

        })
        giveContent = findViewById<StrokeMarqueeTextView>(R.id.tv_give_content)
        benefactorAvatar = findViewById(R.id.benefactor_avatar)
        benefactorNick = findViewById(R.id.benefactor_nick)
        giftNumber = findViewById(R.id.gift_number)
        svgaImageView = findViewById(R.id.svga_imageview)
        // This view receives the SVGA callbacks below. With loops set to 1, onFinished is reached
        // after a single pass, and clearsAfterStop and clearsAfterDetached let the view drop its
        // frames.
        svgaImageView?.callback = this
        svgaImageView?.clearsAfterDetached = true
        svgaImageView?.clearsAfterStop = true
        svgaImageView?.loops = 1
        clickJumpView = findViewById(R.id.click_jump_room)
        svgaBgView = findViewById(R.id.svga_imageview_bg)
        queuing = false

        // Taps on either animation view are sent to closeView's listener, so closing follows one
        // path.
        mp4View?.setOnClickListener { view -> closeView?.callOnClick() }
        svgaImageView?.setOnClickListener { view -> closeView?.callOnClick() }
        // isAnimating picks which view to fade: svgaImageView when an SVGA is running, otherwise
        // mp4View.
        closeView?.setOnClickListener {
            //触发关闭
            svgaImageView?.let {
                val hasFrame = it.isAnimating
                playSvgaCloseAnimation(hasFrame)
            }
        }
    }

    /**
     * 将双方头像和昵称填入SVGA动态元素后播放
     */
    internal fun loadCircleBitmapToSvga() {
        LogUtil.d("loadCircleBitmapToSVGAAnim")
        // Each avatar load can call this, but it plays only when both bitmaps and the entity are
        // present, so the second avatar to arrive starts the animation.
        if (targetAvatarBitmap != null && avatarBitmap != null && videoEntity != null) {
            LogUtil.d("loadCircleBitmapToSVGAAnim —— play")

            // 动画参数配置
            val draw = SVGADynamicEntity()
            val svgaDrawable = SVGADrawable(videoEntity!!, draw)
            val dynamicItem = svgaDrawable
                    .dynamicItem

            // 头像
            dynamicItem?.setDynamicImage(avatarBitmap!!, "img_21")
            dynamicItem?.setDynamicImage(targetAvatarBitmap!!, "img_298")
            // Each nickname is shortened by limitTextWithHint with 4 as its limit, then drawn 15
            // px and white; if either name is empty, neither is drawn.
            if (StringUtils3.isNotEmpty(avatarText) && StringUtils3.isNotEmpty(targetAvatarText)) {
                val textPaint = TextPaint()
                textPaint.textSize = 15f
                textPaint.color = Color.WHITE

                // 昵称
                dynamicItem?.setDynamicText(
                        StringUtils3.limitTextWithHint(
                                svgaImageView?.context,
                                avatarText,
                                4
                        ), textPaint, "img_300"
                )
                dynamicItem?.setDynamicText(
                        StringUtils3.limitTextWithHint(
                                svgaImageView?.context,
                                targetAvatarText,
                                4
                        ), textPaint, "img_31"
                )
            }
            // Unlike the non-pair branch of loadSvgaAnim, this path neither shows svgaBgView nor
            // calls onEffectStart.
            svgaImageView?.setImageDrawable(svgaDrawable)
            svgaImageView?.startAnimation()
        }

    }

    /**
     * An avatar that fails to load ends the pair as a finished play, so the queue moves on.
     * onFinished clears videoEntity, so the second failure of a pair does nothing.
     */
    internal fun onAvatarLoadFailed() {
        if (videoEntity != null) {
            onFinished()
        }
    }

    /**
     * 加载并播放SVGA动效，礼物126需先加载双方头像
     */
    private fun loadSvgaAnim(
            videoItem: SVGAVideoEntity,
            giftIdd: Int,
            avatar: String?,
            level: Int,
            targetAvatar: String?,
            level2: Int,
            avatarText: String?,
            targetAvatarText: String?,
            isCircleImage: Boolean
    ) {
        LogUtil.d("loadSvgaAnim-giftId:$giftIdd avatar:$avatar targetAvatar:$targetAvatar")
        // Pair state is reset before the branch, so bitmaps or names left from an earlier play
        // never mix with this one.
        this.videoEntity = videoItem
        currentFrame = 0
        avatarBitmap = null
        targetAvatarBitmap = null
        this.avatarText = avatarText
        this.targetAvatarText = targetAvatarText
        EffectPlayState.notifyPlaying(true)
        svgaImageView?.visibility = View.VISIBLE

        // Gift 126 defers playback: the two avatar loads must both finish before
        // loadCircleBitmapToSvga starts it. If the context is not usable, nothing is loaded and
        // the entity simply stays stored.
        if (giftIdd == 126) {
            if (svgaImageView != null && (ContextUtils.isContextUsable(svgaImageView?.context) == true)) {
                // The border colour depends on level: 1 picks the first colour and any other value
                // the second. playNextBlindDate passes the gender fields as these levels.
                if (isCircleImage) {
                    ImageLoader.loadCircleBitmapWithBorder(
                            svgaImageView?.context,
                            avatar,
                            avatarTarget,
                            DensityUtils.dip2px(svgaImageView?.context, 1f),
                            if (level == 1) -7154945 else -29262
                    )
                    ImageLoader.loadCircleBitmapWithBorder(
                            svgaImageView?.context,
                            targetAvatar,
                            targetAvatarTarget,
                            DensityUtils.dip2px(svgaImageView?.context, 1f),
                            if (level2 == 1) -7154945 else -29262
                    )
                } else {
                    // Without circle images, both avatars load as plain bitmaps into the same two
                    // targets.
                    ImageLoader.loadAvatarBitmap(
                            svgaImageView?.context,
                            avatar,
                            avatarTarget
                    )
                    ImageLoader.loadAvatarBitmap(
                            svgaImageView?.context,
                            targetAvatar,
                            targetAvatarTarget
                    )
                }
            }

        } else {
            // When customColor is set, the drawable is built with the frame colour and image
            // stored by playSvgaGift; otherwise the SVGA plays unchanged.
            val drawable: SVGADrawable = if (customColor) {
                val colorSvga = AvatarEntityBuilder
                        .createEntity(
                                resources,
                                bgFrameColor,
                                bgFrameUrl
                        )
                SVGADrawable(videoItem, colorSvga)
            } else {
                SVGADrawable(videoItem)
            }
            svgaImageView?.setImageDrawable(drawable)
            svgaImageView?.startAnimation()
            svgaBgView?.visibility = View.VISIBLE
            effectListener?.onEffectStart()
            // The background fade is 800 ms from alpha 0 to 1, created once and restarted on each
            // non-pair play.
            if (alphaAnim == null) {
                alphaAnim = ObjectAnimator.ofFloat(svgaBgView!!, "alpha", 0f, 1f)
                        .setDuration(800)
                alphaAnim?.interpolator = AccelerateDecelerateInterpolator()
            }
            alphaAnim?.start()
        }
    }

    /**
     * 以默认参数播放已解析的SVGA
     */
    fun playSvgaEntity(
            svgaVideoEntity: SVGAVideoEntity,
            id: Int,
            avatar: String?,
            svgaTarget: String?
    ) {
        // Fixed arguments: levels 1 and 2, no nicknames and no circle images, so a call with gift
        // 126 still waits for both avatars but draws no names.
        loadSvgaAnim(svgaVideoEntity, id, avatar, 1, svgaTarget, 2, null, null, false)
    }

    /**
     * Empty body; onVideoStart and onStart call it, so anything added here runs at the start of
     * every MP4 and SVGA play.
     */
    private fun prepareNext() {
    }

    /**
     * 播放SVGA礼物
     */
    fun playSvgaGift(
            giftId: Int,
            svga: String,
            avatar: String?,
            targetAvatar: String?,
            customColor: Boolean,
            bgFrameColor: String?,
            bgFrameUrl: String?
    ) {
        // Gift SVGAs are dropped while gift effects are limited; a car SVGA passes because
        // fromCarEffect is still true when EffectHandler calls in.
        if (RoomDataManager.get().isLimitGiftEffect && !fromCarEffect) {
            return
        }
        // Requests made while not in the foreground are lost, not kept for later.
        if (!isForeground) {
            LogUtil.d("isForeground return")
            return
        }
        // 排队中的动效尚未播放完
        if (queuing) {
            return
        }
        // These values are stored in fields and read later by loadSvgaAnim when decoding
        // completes, so a second call before that replaces them for both plays.
        this.fromCarEffect = false
        this.customColor = customColor
        this.bgFrameUrl = bgFrameUrl
        this.bgFrameColor = bgFrameColor
        try {
            // The shared parser is fetched on first use and kept for later calls.
            if (svgaParser == null) {
                svgaParser = SVGAParser.shareParser()
            }
            requestStartTime = System.currentTimeMillis()
            // A malformed URL throws here; the catch below only prints it, so the request is
            // dropped without calling onError.
            svgaParser?.decodeFromURL(
                    URL(svga)
                    , object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val costTime = System.currentTimeMillis() - requestStartTime
                    // Slow loads are written to a log file with whole seconds, e.g. 7300 ms is
                    // logged as 7s; a load of exactly 5000 ms is not logged.
                    if (costTime > 5000) {
                        FileUtil.saveLogInfo2File(
                                "svgaPlay/", "SVGAGiftEffect", SVGPlayException(
                                "动效播放加载过长，url=" + svga + " costTime=" + costTime / 1000 + "s"
                        )
                        )
                    }
                    playSvgaEntity(
                            videoItem,
                            giftId,
                            avatar,
                            targetAvatar
                    )
                }

                // Only the custom colour state is reset; isAnim, queuing and visibility are left
                // as they were.
                override fun onError() {
                    this@GiftEffectView.customColor = false
                    this@GiftEffectView.bgFrameColor = ""
                    this@GiftEffectView.bgFrameUrl = ""
                    FileUtil.saveLogInfo2File(
                            "svgaPlay/", "SVGAGiftEffect", SVGPlayException(
                            "动效播放失败，url=" + svga
                    )
                    )
                }


            }, object : SVGAParser.PlayCallback {
                override fun onPlay(file: List<File>) {
                    // Files from the parser are queued on a fresh Mp3MediaPlayerManager, which
                    // onFinished stops. The one before it is released.
                    queueMp3Manager?.release()
                    queueMp3Manager = Mp3MediaPlayerManager()
                    for (path in file) {
                        queueMp3Manager?.enqueue(
                                context, path.absolutePath
                        )
                    }
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 播放SVGA礼物
     */
    fun playSvgaById(
            giftId: Int,
            manzu: String?,
            avatar: String?,
            svgaSource: Int,
            svgaTarget: String?,
            svgaTarSource: Int,
            nick: String?,
            targetNick: String?,
            isCircleImage: Boolean
    ) {
        try {
            val parser = SVGAParser.shareParser()
            // java.lang.String.valueOf turns a null manzu into the text "null", which then fails
            // as an asset name and reaches onError.
            parser.decodeFromAssets(
                    java.lang.String.valueOf(manzu),
                    object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            loadSvgaAnim(
                                    videoItem,
                                    giftId,
                                    avatar,
                                    svgaSource,
                                    svgaTarget,
                                    svgaTarSource,
                                    nick,
                                    targetNick,
                                    isCircleImage
                            )
                        }

                        // queuing is cleared before playNextBlindDate, which returns while it is
                        // true; this lets the queue move past an asset that fails to decode.
                        override fun onError() {
                            queuing = false
                            this@GiftEffectView.customColor = false
                            this@GiftEffectView.bgFrameColor = ""
                            this@GiftEffectView.bgFrameUrl = ""
                            playNextBlindDate(null)
                        }
                    }, NoOpPlayListener()
            )

        } catch (e: Exception) {
            e.printStackTrace()
            // Only queuing is cleared; the next queued pair waits until something else calls
            // playNextBlindDate.
            queuing = false
        }

    }


    /**
     * 房间专享座驾
     *
     * @param mp4Url 座驾MP4的地址
     */
    fun playRoomCarMp4(mp4Url: String) {
        // Car effects are checked against their own limit flag and are dropped while a queued pair
        // plays.
        if (RoomDataManager.get().isLimitRideCarEffect) {
            return
        }
        if (queuing) {
            return
        }
        LogUtil.d("playRoomCarSvgaAnim:$mp4Url")
        // The flag lets playMp4Download skip the gift limit and the mute setting for this car.
        fromCarEffect = true
        playMp4Download(mp4Url)
    }

    /**
     * 房间专享座驾
     *
     * @param svgaUrl 座驾SVGA的地址
     */
    fun playRoomCarSvga(svgaUrl: String, isCustom: Boolean, nick: String?, avatar: String?) {
        if (RoomDataManager.get().isLimitRideCarEffect) {
            return
        }
        if (queuing) {
            return
        }
        LogUtil.d("playRoomCarSvgaAnim:$svgaUrl")
        fromCarEffect = true
        // The car parameters reach playSvgaGift through message 1 on EffectHandler after 200 ms;
        // the bundle keys must match the keys handleMessage reads.
        val msg = Bundle()
        msg.putString("svga", svgaUrl)
        msg.putBoolean("isCustomCar", isCustom)
        msg.putString("nick", nick)
        msg.putString("avatar", avatar)

        handler?.let {
            val message = Message.obtain(it)
            message.what = 1
            message.data = msg
            it.sendMessageDelayed(message, 200)
        }

    }

    /**
     * 添加待播放队列
     */
    fun addBlindDateResult(data: BlindDateResultBean?) {
        // Adding a pair does not start it; playNextBlindDate must be called. A null value is
        // ignored and the queue is created on first use.
        if (data == null) return
        if (pendingQueue == null) {
            pendingQueue = ConcurrentLinkedQueue()
        }
        pendingQueue?.offer(data)
    }

    /**
     * 清空数据
     */
    fun clearEffect() {
        // Removing all messages also drops a pending exit (0) and car (1) message, so a showing
        // banner stays until something else hides it.
        handler?.removeMessages(0)
        handler?.removeCallbacksAndMessages(null)
        videoEntity = null
        queuing = false
        currentFrame = 0
        // Calls the detach teardown directly, releasing players, emptying the queue and removing
        // the SVGA callback while the view stays attached.
        onDetachedFromWindow()
    }

    /**
     * 开始礼物效果
     */

    @SuppressLint("SetTextI18n")
    fun startGiftEffect(giftRecieveInfo: GiftReceiveInfo?) {
        LogUtil.d("startGiftEffect giftRecieveInfo:$giftRecieveInfo")
        // A null gift or a banner that is still active drops this gift; it is not kept for later.
        if (giftRecieveInfo == null || isAnim) {
            return
        }
        isAnim = true
        // realGiftId takes precedence when it is above 0; otherwise giftId is looked up. An
        // unknown id ends the call and frees isAnim.
        val giftInfo =
                if (giftRecieveInfo.realGiftId > 0) CoreNotifier.getCore(IGiftCore::class.java)
                        .findGiftInfoById(
                                giftRecieveInfo.realGiftId
                        ) else CoreNotifier.getCore(IGiftCore::class.java)
                        .findGiftInfoById(
                                giftRecieveInfo.giftId
                        )

        if (giftInfo == null) {
            isAnim = false
            return
        }
        val giftRoomId = giftRecieveInfo.roomId
        // Total price is goldPrice × giftNum, multiplied again by personCount when that is above
        // 0: 100 × 3 × 2 gives 600.
        var giftPriceAll: Long = giftInfo.goldPrice * giftRecieveInfo.giftNum
        if (giftRecieveInfo.personCount > 0) {
            giftPriceAll =
                    giftInfo.goldPrice * giftRecieveInfo.giftNum * giftRecieveInfo.personCount
        }

        LogUtil.d("礼物价值:$giftPriceAll")
        // 进房不足10秒时，忽略他人的跨房礼物和高价礼物
        if ((!TextUtils.isEmpty(giftRoomId) || giftPriceAll > 520) && CoreNotifier.getCore(IAuthCore::class.java) != null &&
                giftRecieveInfo.uid != CoreNotifier.getCore(IAuthCore::class.java).currentUid &&
                !RoomDataManager.get().isRoomOwner(CoreNotifier.getCore(IAuthCore::class.java).currentUid) &&
                !RoomDataManager.get().isEnterRoomMoreThanTenSeconds
        ) {
            // Reached only for cross-room gifts or totals above 520 sent by someone else, when the
            // current user is not the room owner and entered under ten seconds ago.
            isAnim = false
            return
        }

        // Only container's listener is cleared; a jump listener set on clickJumpView by an earlier
        // cross-room gift stays until a fade-out end clears it.
        if (TextUtils.isEmpty(giftRoomId)) {
            container?.setOnClickListener(null)
        } else {
            // parseLong needs a numeric room id, and the stored values stay after this banner
            // ends.
            mRoomid = java.lang.Long.parseLong(giftRoomId)
            mRoomtitle = giftRecieveInfo.roomTitle
            mRoomtype = giftRecieveInfo.roomType
            // 点击跳转到送礼所在的房间
            clickJumpView?.setOnClickListener {
                val type = giftRecieveInfo.roomType
                LogUtil.d(
                        "startGiftEffect",
                        "roomId:$giftRoomId roomType:$type"
                )
                // A tap does nothing when the gift's room is the current one, meaning the room's
                // uid equals the gift's room id and the room types match.
                if (BaseRoomServiceScheduler.getCurrentRoomInfo() != null && BaseRoomServiceScheduler.getCurrentRoomInfo().uid == NumberFormatUtils.stringToLong(
                                giftRoomId
                        ) && type == BaseRoomServiceScheduler.getCurrentRoomInfo().type
                ) {
                    LogUtil.d("startGiftEffect", "当前房间不做跳转")
                    return@setOnClickListener
                }
                // Otherwise every IAVRoomCoreClient is notified through switchOtherRoom with the
                // room id, type and name.
                CoreNotifier.notifyClients(
                        IAVRoomCoreClient::class.java,
                        "switchOtherRoom",
                        NumberFormatUtils.stringToLong(giftRoomId),
                        type,
                        giftRecieveInfo.roomName
                )
            }
        }
        // The banner is hidden for totals under 520, for totals under 4999 while effects are
        // limited, and for the owner of a video room with hideGiftBannerOpen set to 1; e.g. 3000
        // is hidden when limited and shown otherwise. Sound, effects and the exit message still
        // run.
        if ((giftPriceAll < 4999 && RoomDataManager.get().isLimitGiftEffect) || giftPriceAll < 520 || (RoomDataManager.get().currentRoomInfo != null &&
                        RoomDataManager.get().currentRoomInfo.hideGiftBannerOpen == 1 &&
                        RoomDataManager.get().currentRoomInfo.isVideoRoom &&
                        RoomDataManager.get().isRoomOwner)
        ) {
            container?.visibility = View.GONE
        } else {
            // 送礼者头像
            val avatar = giftRecieveInfo.avatar
            val giftNick = giftRecieveInfo.nick
            // 礼物名称
            val sb = StringBuilder()
            // The sender's avatar loads at 40 dp square with a default placeholder; the gift icon
            // loads at 20 dp.
            ImageLoader.loadSizedImage(
                    benefactorAvatar?.context,
                    avatar,
                    benefactorAvatar,
                    R.drawable.ic_default_avatar,
                    40.dp2px(),
                    40.dp2px()
            )
            ImageLoader.loadResizedThumb(
                    giftImage?.context,
                    giftInfo.giftUrl,
                    giftImage,
                    20.dp2px(),
                    20.dp2px()
            )
            benefactorNick?.text = giftNick
            giftNumber?.text = "x" + giftRecieveInfo.giftNum
            // If either the target avatar or the target nick is empty, the all_mic string is shown
            // instead of a name.
            if (StringUtil.isEmpty(giftRecieveInfo.targetAvatar) || StringUtil.isEmpty(
                            giftRecieveInfo.targetNick
                    )
            ) {
                sb.append(getString(R.string.all_mic))
            } else {
                sb.append(giftRecieveInfo.targetNick)
            }
            // Arabic locales use giftArName when it is set; every other case falls back to
            // getGiftName.
            if (LanguageUtils2.isArabic(context) && !TextUtils.isEmpty(giftInfo.giftArName)) {
                sb.append(" ")
                sb.append(giftInfo.giftArName)
            } else {
                sb.append(" ")
                sb.append(giftInfo.getGiftName())
            }
            giveContent?.setText(sb.toString())
            container?.visibility = View.VISIBLE

            // Loaded once with a linear interpolator; the detach teardown cancels it.
            if (lightAnimation == null) {
                lightAnimation = AnimationUtils.loadAnimation(
                        context,
                        R.anim.light_bg_rotate_anim
                )
                val lin = LinearInterpolator()
                lightAnimation?.interpolator = lin
            }
            // The banner slides in from 400 dp left of its resting position, converted to pixels,
            // back to translationX 0.
            val start: Float = -(ScreenUtils2.dp2px(context, 200.0 * 2.toDouble())).toFloat()
            if (translateInAnim == null) {
                translateInAnim =
                        ObjectAnimator.ofFloat(container, "translationX", start, 0f)
                                .setDuration(500)
                translateInAnim?.interpolator = AccelerateDecelerateInterpolator()
            }
            translateInAnim?.start()

            if (fadeInAnim == null) {
                fadeInAnim = ObjectAnimator.ofFloat(container, "alpha", 0f, 1f)
                        .setDuration(500)
                fadeInAnim?.interpolator = AccelerateDecelerateInterpolator()
            }
            fadeInAnim?.start()

            // Without a bannerUrl, a tier sets a local background. 30000 or more is tier 1 in any
            // room. Cross-room gifts use tier 3 for 4999–9998 and tier 2 for 9999–29999, and below
            // 4999 no tier is set, so the previous colours stay. Same-room gifts add tier 4 for
            // 520–4998; e.g. 12000 gives tier 2.
            if (giftRecieveInfo.bannerUrl == null || giftRecieveInfo.bannerUrl.isEmpty()) {
                if (giftPriceAll >= 30000) {
                    setLevelLayoutParams(1)
                } else if (!TextUtils.isEmpty(giftRoomId)) {
                    if (4999 <= giftPriceAll && giftPriceAll < 9999) {
                        setLevelLayoutParams(3)
                    } else if (9999 <= giftPriceAll && giftPriceAll < 30000) {
                        setLevelLayoutParams(2)
                    }
                } else {
                    if (520 <= giftPriceAll && giftPriceAll < 4999) {
                        setLevelLayoutParams(4)
                    } else if (4999 <= giftPriceAll && giftPriceAll < 9999) {
                        setLevelLayoutParams(3)
                    } else if (9999 <= giftPriceAll && giftPriceAll < 30000) {
                        setLevelLayoutParams(2)
                    }
                }
            } else {
                // With a bannerUrl, the same thresholds pick the gradient and the placeholder
                // drawable, except that every total below 4999 gets the tier-4 pair, including
                // cross-room gifts.
                val imgUrl: Int =
                        if (giftPriceAll >= 30000) {
                            giftNumber?.setGradientColors(
                                    Color.parseColor("#FFDE3A"),
                                    Color.parseColor("#FFFFFF"),
                                    Color.parseColor("#FFF003")
                            )
                            R.drawable.gift_back_lv1
                        } else if (9999 <= giftPriceAll && giftPriceAll < 30000) {
                            giftNumber?.setGradientColors(
                                    Color.parseColor("#FFEDF9"),
                                    Color.parseColor("#FFFFFF"),
                                    Color.parseColor("#FF2BAF")
                            )
                            R.drawable.gift_back_lv2
                        } else if (4999 <= giftPriceAll && giftPriceAll < 9999) {
                            giftNumber?.setGradientColors(
                                    Color.parseColor("#FDF4FF"),
                                    Color.parseColor("#FFFFFF"),
                                    Color.parseColor("#7B00FF")
                            )
                            R.drawable.gift_back_lv3
                        } else {
                            giftNumber?.setGradientColors(
                                    Color.parseColor("#FFEEE2"),
                                    Color.parseColor("#FFFFFF"),
                                    Color.parseColor("#FF8D00")
                            )
                            R.drawable.gift_back_lv4
                        }
                // The remote banner image loads over the chosen tier drawable, which acts as its
                // placeholder.
                ImageLoader.loadUrlWithPlaceholder(
                        context,
                        giftRecieveInfo.bannerUrl,
                        imgBg,
                        imgUrl
                )
            }
        }
        // The exit is scheduled even when the banner was hidden above, so the fade-out end still
        // clears isAnim.
        handler?.sendEmptyMessageDelayed(0, displayDuration.toLong())
        // Kotlin's && binds tighter than ||, so this is true when there is no room id, or when the
        // current room exists and matches both the id and the type.
        val isCurrRoomGiftMsg =
                if (TextUtils.isEmpty(giftRoomId) || BaseRoomServiceScheduler.getCurrentRoomInfo() != null && BaseRoomServiceScheduler.getCurrentRoomInfo().uid == NumberFormatUtils.stringToLong(
                                giftRoomId
                        ) && giftRecieveInfo.roomType == BaseRoomServiceScheduler.getCurrentRoomInfo().type
                ) {
                    true
                } else {
                    false
                }

        LogUtil.d(
                tag,
                "startGiftEffect giftId:" + giftRecieveInfo.giftId + ",isCurrRoomGiftMsg:" + isCurrRoomGiftMsg +
                        ",isVoice:" + giftInfo.isVoice()
        )
        // 仅本房间的有声礼物播放音效
        if (giftInfo.isVoice && isCurrRoomGiftMsg) {
            // Gift sound also requires that effects are not limited and that a current room
            // exists; in rooms of type 5, roomGiftSound must also be 1.
            if (!RoomDataManager.get().isLimitGiftEffect) {
                if (BaseRoomServiceScheduler.getCurrentRoomInfo() != null && (BaseRoomServiceScheduler.getCurrentRoomInfo().type != 5 || BaseRoomServiceScheduler.getCurrentRoomInfo().roomGiftSound == 1)) {
                    mp3MediaPlayerManager?.play(
                            context,
                            giftInfo.voiceUrl
                    )
                }
            }
        } else {
            // A gift that is silent or from another room stops any gift sound still playing.
            mp3MediaPlayerManager?.stopVoice()
        }
        try {
            // An MP4 is tried first and an SVGA second, both only for gifts with no room id;
            // cross-room gifts show the banner alone.
            if (giftRecieveInfo.mp4Url != null && !TextUtils.isEmpty(giftRecieveInfo.mp4Url) && TextUtils.isEmpty(
                            giftRoomId
                    ) && mp4View != null
            ) {
                LogUtil.d(tag, "giftInfo getMp4Url:" + giftRecieveInfo.mp4Url)
                playMp4Download(giftRecieveInfo.mp4Url)
            } else if (giftInfo.isHasEffect && !StringUtil.isEmpty(giftInfo.vggUrl) && TextUtils.isEmpty(
                            giftRoomId
                    )
            ) {
                mp4View?.visibility = View.GONE
                // The SVGA call can still be dropped by the limit, foreground or queuing checks in
                // playSvgaGift while the banner stays.
                playSvgaGift(
                        giftInfo.giftId,
                        giftInfo.vggUrl, giftRecieveInfo.avatar,
                        giftRecieveInfo.targetAvatar, false, "", ""
                )
            }
        } catch (e: Exception) {
            // isAnim is cleared so the next gift is accepted, while the exit message sent above
            // still fires.
            isAnim = false
            e.printStackTrace()
        }
    }

    /**
     * 开始抽奖盒子礼物动效
     */
    fun startLotteryBoxEffect(giftReceiveInfo: GiftReceiveInfo) {
        BuglyLog.d(tag, "startLotteryBoxGiftEffect-giftReceiveInfo:$giftReceiveInfo")
        // Unlike startGiftEffect, this ignores a banner already showing, forces isAnim, and exits
        // after 5000 ms without filling any banner content.
        isAnim = true
        handler.sendEmptyMessageDelayed(0, 5000)
        playSvgaGift(
                giftReceiveInfo.giftId,
                giftReceiveInfo.vggUrl, null, null, false, "", ""
        )
    }

    /**
     * 取出待播放队列中的下一个并播放
     */
    fun playNextBlindDate(virtual: GiftV2View?) {
        // Pairs play one at a time: each call returns while queuing is true, and onFinished or
        // decode errors clear the flag before calling again.
        if (queuing) {
            return
        }
        if (pendingQueue != null && pendingQueue!!.size > 0) {
            // poll can still return null if another thread empties the queue after the size check;
            // queuing then stays false.
            val bean = pendingQueue?.poll()
            if (bean != null) {
                // virtual is shown while pairs remain and hidden once the queue is empty; calls
                // made from this class pass null, so only outside callers toggle it.
                virtual?.visibility = View.VISIBLE
                queuing = true
                // Every pair takes the gift-126 avatar path with the same asset, circle images,
                // and each side's gender as its border level.
                playSvgaById(
                        126,
                        "cp_on_mic_same_time.svga",
                        bean.avatar,
                        bean.gender,
                        bean.targetAvatar,
                        bean.targetGender,
                        bean.nick,
                        bean.targetNick, true
                )
            } else {
                queuing = false
            }
        } else {
            queuing = false
            virtual?.visibility = View.GONE
        }
    }

    /**
     * 停止特效
     */
    fun stopAll() {
        // Stops both players but leaves isAnim, queuing, the flags and view visibility unchanged.
        svgaImageView?.let {
            it.stopAnimation()
            it.clearAnimation()
            it.clear()
        }
        mp4View?.stopPlay()
    }

    /**
     * 按礼物价值等级(1-4)设置数量文字渐变色和背景图
     */
    private fun setLevelLayoutParams(greatLevel: Int) {
        // Levels outside 1–4 change nothing; the colours and drawables match those in
        // startGiftEffect's bannerUrl branch.
        when (greatLevel) {
            1 -> {
                giftNumber?.setGradientColors(
                        Color.parseColor("#FFDE3A"),
                        Color.parseColor("#FFFFFF"),
                        Color.parseColor("#FFF003")
                )
                imgBg?.setImageResource(R.drawable.gift_back_lv1)
            }
            2 -> {
                giftNumber?.setGradientColors(
                        Color.parseColor("#FFEDF9"),
                        Color.parseColor("#FFFFFF"),
                        Color.parseColor("#FF2BAF")
                )
                imgBg?.setImageResource(R.drawable.gift_back_lv2)
            }
            3 -> {
                giftNumber?.setGradientColors(
                        Color.parseColor("#FDF4FF"),
                        Color.parseColor("#FFFFFF"),
                        Color.parseColor("#7B00FF")
                )
                imgBg?.setImageResource(R.drawable.gift_back_lv3)
            }
            4 -> {
                giftNumber?.setGradientColors(
                        Color.parseColor("#FFEEE2"),
                        Color.parseColor("#FFFFFF"),
                        Color.parseColor("#FF8D00")
                )
                imgBg?.setImageResource(R.drawable.gift_back_lv4)
            }
        }
    }

    private fun playSvgaCloseAnimation(isSvga: Boolean) {
        // A close request does nothing when the view is detached or has no close view.
        if (!isAttachedToWindow) {
            return
        }
        if (closeView == null) {
            return
        }
        val set = AnimatorSet()
        // The chosen view fades from alpha 1.1 to 0.1 over 400 ms; closeView hides at once, before
        // the fade starts.
        val target: View? = if (isSvga) svgaImageView else mp4View
        closeView?.visibility = View.GONE
        val animator = ObjectAnimator.ofFloat(target, "alpha", 1.1f, 0.1f)
                .setDuration(400)
        set.play(animator)
        set.interpolator = AccelerateInterpolator()
        // When the fade ends, HideEffectListener stops and hides both animation views and restores
        // the faded view's alpha.
        set.addListener(HideEffectListener(target, this@GiftEffectView))
        set.start()
    }

    /**
     * 隐藏礼物效果（执行动画）
     */
    private fun playExitAnimation() {
        // The end value is the screen width and the start value is the container's x, both read at
        // the first exit only; later exits reuse them.
        if (translateOutAnim == null) {
            val currentX: Float? = container?.x
            translateOutAnim = ObjectAnimator.ofFloat(
                    container,
                    "translationX",
                    (currentX)!!,
                    DensityUtils.getScreenWidth(context).toFloat()
            )
                    .setDuration(500)
            translateOutAnim?.interpolator = AccelerateDecelerateInterpolator()
        }
        translateOutAnim?.start()
        if (fadeOutAnim == null) {
            fadeOutAnim = ObjectAnimator.ofFloat(container, "alpha", 1f, 0f).setDuration(500)
            fadeOutAnim?.interpolator = AccelerateDecelerateInterpolator()
            fadeOutAnim?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The reset runs only when a listener is registered, so setGiftEffectListener
                    // must be called before gifts arrive for isAnim to return to false.
                    if (effectListener != null) {
                        isAnim = false
                        customColor = false
                        bgFrameUrl = ""
                        bgFrameColor = ""
                        container?.visibility = View.GONE
                        clickJumpView?.setOnClickListener(null)
                        effectListener?.onEffectEnd(false)
                    }
                }
            })
        }
        // The slide and the fade run together for 500 ms each.
        fadeOutAnim?.start()

    }

    fun setGiftEffectListener(listener: GiftEffectListener?) {
        this.effectListener = listener
    }

    /**
     * Attaching clears queuing and calls prepare on the gift sound player.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        queuing = false
        mp3MediaPlayerManager?.prepare()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogUtil.d("GiftEffectView onDetachedFromWindow")
        // The pending queue is emptied and set to null, so pairs added earlier are lost.
        queuing = false
        if (pendingQueue != null) {
            pendingQueue!!.clear()
            pendingQueue = null
        }
        mp3MediaPlayerManager?.release()
        queueMp3Manager?.release()
        queueMp3Manager = null
        svgaImageView?.let {
            it.stopAnimation()
            it.clearAnimation()
            // initViews is the only place that sets this callback, so once it is removed here,
            // later SVGA plays on this view no longer reach onFinished.
            it.callback = null
            it.clear()
        }
        mp4View?.stopPlay()
        lightAnimation?.cancel()
        alphaAnim?.cancel()
        translateInAnim?.cancel()
        fadeInAnim?.cancel()
        fadeOutAnim?.cancel()
        translateOutAnim?.cancel()
        customColor = false
    }

    override fun onFinished() {
        // Runs when an SVGA ends, and also from onAvatarLoadFailed, so a pair whose avatar fails
        // still counts as finished.
        videoEntity = null
        svgaBgView?.visibility = View.GONE
        svgaImageView?.visibility = View.GONE
        svgaImageView?.stopAnimation(true)
        avatarBitmap = null
        targetAvatarBitmap = null
        avatarText = null
        targetAvatarText = null
        customColor = false
        bgFrameColor = ""
        bgFrameUrl = ""
        // queuing must be false before playNextBlindDate, which otherwise returns at once; the
        // next pair starts before the listener and audio calls below run.
        queuing = false
        playNextBlindDate(null)
        closeView?.visibility = View.GONE
        effectListener?.onEffectEnd(true)
        mp3MediaPlayerManager?.stop()
        queueMp3Manager?.stop()
    }

    /**
     * Empty; nothing here reacts to pause, repeat or resume events.
     */
    override fun onPause() {

    }

    override fun onRepeat() {

    }

    override fun onResume() {

    }

    /**
     * prepareNext runs before the inherited onStart.
     */
    override fun onStart() {
        prepareNext()
        super.onStart()
    }

    /**
     * Records each frame in currentFrame.
     */
    override fun onStep(frame: Int, percentage: Double) {
        currentFrame = frame
    }

    /**
     * Only logs.
     */
    fun onNextDiffGift() {
        LogUtil.d("callWhenNextDiffGift")
    }


    override fun onCancel() {
    }

    /**
     * Discards the audio files reported for asset-decoded pairs, so those plays leave
     * queueMp3Manager untouched.
     */
    private class NoOpPlayListener : SVGAParser.PlayCallback {
        override fun onPlay(file: List<File>) {
        }
    }
    interface GiftEffectListener {
        /**
         * 礼物效果结束
         */
        fun onEffectEnd(isSvgaFinished: Boolean)

        /**
         * 礼物效果开始
         */
        fun onEffectStart()
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread, here the one
     * that constructs the view.
     */
    private class EffectHandler(view: GiftEffectView?) : Handler() {

        /**
         * A weak reference keeps delayed messages from holding the view alive.
         */
        private val viewRef: WeakReference<GiftEffectView?> = WeakReference(view)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // If the view has been collected, the message is ignored.
            if (viewRef?.get() == null) {
                return
            }
            when (msg.what) {
                0 -> {
                    val effectView = viewRef.get()
                    effectView?.playExitAnimation()
                }
                1 -> {
                    // Reading with a default of empty text means a missing URL skips the car play.
                    val svga = msg.data.getString("svga", "")
                    if (StringUtils3.isNotEmpty(svga)) {
                        val isCustomCar = msg.data.getBoolean("isCustomCar")
                        val avatar = msg.data.getString("avatar")
                        val nick = msg.data.getString("nick")
                        viewRef.get()?.let {
                            // Gift id 0 avoids the avatar path. isCustomCar becomes customColor,
                            // and avatar and nick fill the bgFrameColor and bgFrameUrl positions,
                            // in that order.
                            it.playSvgaGift(
                                    0,
                                    svga, null, null,
                                    isCustomCar, avatar, nick
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Listens to the close fade started by playSvgaCloseAnimation; only the end event does work.
     */
    private class HideEffectListener internal constructor(
            private val targetView: View?,
        private val effectView: GiftEffectView
    ) : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {

        }

        /**
         * Both players stop and hide whichever view faded, and alpha returns to 1 so the next play
         * starts fully visible.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (targetView != null) {
                effectView.mp4View?.stopPlay()
                effectView.mp4View?.visibility = View.GONE
                effectView.svgaImageView?.stopAnimation()
                effectView.svgaImageView?.clearAnimation()
                effectView.svgaImageView?.visibility = View.GONE
                targetView.alpha = 1f
            }
        }

        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {

        }

    }

}
