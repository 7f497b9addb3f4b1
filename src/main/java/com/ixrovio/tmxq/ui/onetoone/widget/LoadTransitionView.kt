/*
 * Shows blurred images over a ConstraintLayout while a room loads or switches. ivEnd shows the
 * room cover or a fallback image, ivCenter shows the current room's avatar, and ivStart plus group
 * show the avatar of the queue member matching the room uid, together with an owner banner that is
 * inflated on first use. The host calls the public setup methods directly. The switch transition
 * is driven only by IMRoomEvent values on the FlowBus "RoomEvent" channel, which the view observes
 * once after it is attached. Every entry point returns without change when the binding has been
 * released on detach or the context is no longer alive.
 */
package com.ixrovio.tmxq.ui.onetoone.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewStub
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.ActivityUtils
import com.ixrovio.tmxq.utils.ext.isNull
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent
import com.pelridor.xchat_core.manager.RoomEvent
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.other.RoomHelper
import com.ixrovio.tmxq.utils.ext.clearImage
import com.ixrovio.tmxq.utils.ext.loadImageWithBlurTransformation
import com.zhpan.bannerview.BannerViewPager
import io.reactivex.disposables.Disposable
import app.binding.LoadTransitionWidgetBinding

class LoadTransitionView : ConstraintLayout {

    /**
     * Holds every view reference; set to null in onDetachedFromWindow, after which all setup
     * methods return early.
     */
    private var binding: LoadTransitionWidgetBinding? = null
    /**
     * Stays null until refreshOwnerBanner first runs; once set, it also records that the ViewStub
     * has already been replaced and must not be inflated again.
     */
    private var bannerViewPager: BannerViewPager<String>? = null
    private var roomHelper: RoomHelper? = null
    private var disposable: Disposable? = null
    /**
     * Keeps repeated attach calls from registering a second FlowBus observer.
     */
    private var roomEventObserved = false

    /**
     * 刷新房主坑位面板
     */
    private fun refreshOwnerBanner() {
        // While auto-link is set, the banner is neither inflated nor refreshed.
        if (RoomDataManager.get().isAutoLink) {
            return
        }
        if (bannerViewPager == null) {
            findViewById<ViewStub>(R.id.room_owner_out_view).inflate()
            bannerViewPager = findViewById(R.id.banner_view)
        }
        if (roomHelper == null) {
            roomHelper = RoomHelper()
        }
        // Requires currentRoomInfo to be non-null; its only caller reaches this line inside the
        // branch where currentRoomInfo was already found non-null.
        roomHelper?.showBanner(RoomDataManager.get().currentRoomInfo!!.uid, bannerViewPager)
    }


    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)

    constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attr, defStyleAttr) {

        // attachToRoot is true, so the layout's views become direct children of this view.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_widget_load_transition, this, true
        )
    }

    /**
     * Despite its name, this only hides the cover image, because it passes visiable as false.
     */
    fun setupOwnerTransition(context: Context) {
        applyRoomCover(context, false)
    }

    /**
     * With visiable true, shows the blurred room avatar; if there is no current room info,
     * ivCenter is hidden and cleared just as with visiable false.
     */
    fun setupPaidTransition(context: Context, visiable: Boolean) {
        val ivCenter = binding?.ivCenter ?: return
        if (!ActivityUtils.isContextAlive(context)) {
            return
        }
        ivCenter.run {
            if (visiable) {
                RoomDataManager.get().currentRoomInfo?.let {
                    LogUtil.d("LoadTransitionView setupPaidTransition VISIABLE")
                    loadImageWithBlurTransformation(it.avatar)
                    this.visibility = VISIBLE
                } ?: run {
                    this.visibility = GONE
                    clearImage(this)
                }
            } else {
                LogUtil.d("LoadTransitionView setupPaidTransition GONE")
                this.visibility = GONE
                clearImage(this)
            }
        }
    }

    /**
     * Pass-through that uses applyRoomCover's default empty fallback image.
     */
    fun setupRoomCover(context: Context, visiable: Boolean) {
        applyRoomCover(context, visiable)
    }

    //房间交换过程中过渡图
    private fun setupSwitchTransition(context: Context, visiable: Boolean) {
        val group = binding?.group ?: return
        if (!ActivityUtils.isContextAlive(context)) {
            return
        }
        binding?.ivStart?.run {
            if (visiable) {
                RoomDataManager.get().currentRoomInfo?.let {
                    LogUtil.d("LoadTransitionView setupSwitchTransition VISIABLE")
                    // The queue member is looked up by the room uid as an account string; a
                    // missing member or chat-room member loads an empty string.
                    val member = RoomDataManager.get().getRoomQueueMemberInfoByAccount(it.uid.toString())
                    loadImageWithBlurTransformation(member?.mChatRoomMember?.avatar.orEmpty())
                    group.visibility = VISIBLE
                } ?: run {
                    group.visibility = GONE
                    clearImage(this)
                    // Returning here skips refreshOwnerBanner, so its currentRoomInfo!! is never
                    // reached without room info.
                    return
                }
                refreshOwnerBanner()
            } else {
                LogUtil.d("LoadTransitionView setupSwitchTransition GONE")
                // If roomHelper is still null, the banner was never shown and nothing is hidden.
                roomHelper?.hideBanner(bannerViewPager)
                group.visibility = GONE
                clearImage(this)
            }
        } ?: run {
            group.visibility = GONE
        }

    }

    private fun onRoomEvent(event: IMRoomEvent) {
        handleSwitchEvent(event)
    }

    // Reacts to RoomEvent codes concerning the owner's mic position (-1)
    private fun handleSwitchEvent(event: IMRoomEvent?) {
        // Null events and events whose code is 0 are ignored.
        event?.takeIf { it.event != 0 }?.let {
            when (it.event) {
                1, 4, 6, 41 -> {
                    LogUtil.d("LoadTransitionView setupSwitchTransition BOOLEAN=${RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1).mChatRoomMember.isNull()}")
                    // The isNull result for the chat-room member at mic position -1 is used
                    // directly as the visibility flag.
                    setupSwitchTransition(
                        context,
                        RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1).mChatRoomMember.isNull()
                    )
                }
                10, 35 -> {
                    LogUtil.d("LoadTransitionView setupSwitchTransition true")
                    val queueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1)
                    // Leaves the transition unchanged when both the queue info and its member are
                    // non-null by isNull; otherwise forces it visible.
                    if (!queueInfo.isNull() && !queueInfo.mChatRoomMember.isNull()) {
                        return
                    }
                    setupSwitchTransition(context, true)
                }
                7 -> {
                    LogUtil.d("LoadTransitionView setupSwitchTransition false")
                    // For this code, the transition hides only when the event's mic position
                    // equals MIC_POSITION_BY_OWNER.
                    if (it.micPosition == RoomDataManager.MIC_POSITION_BY_OWNER) {
                        setupSwitchTransition(context, false)
                    }
                }
                146 -> {
                    LogUtil.d("LoadTransitionView setupSwitchTransition false")
                    setupSwitchTransition(context, false)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Image preference is the RoomDataManager cover, then defaultImage, else hidden and cleared.
     * For example, with cover "" and defaultImage "a.jpg", "a.jpg" is loaded; with a null
     * defaultImage, TextUtils.isEmpty returns true and ivEnd is hidden.
     */
    fun applyRoomCover(context: Context, visiable: Boolean = true, defaultImage: String? = "") {
        val ivEnd = binding?.ivEnd ?: return
        if (!ActivityUtils.isContextAlive(context)) {
            return
        }
        ivEnd.run {
            if (visiable) {
                // An already visible ivEnd is never reloaded, so a caller must hide it first to
                // change the image.
                if (this.visibility == VISIBLE) {
                    return
                }
                if (!TextUtils.isEmpty(RoomDataManager.get().cover)) {
                    loadImageWithBlurTransformation(RoomDataManager.get().cover)
                    this.visibility = VISIBLE
                } else if (!TextUtils.isEmpty(defaultImage)) {
                    loadImageWithBlurTransformation(defaultImage)
                    this.visibility = VISIBLE
                } else {
                    this.visibility = GONE
                    clearImage(this)
                }
            } else {
                // Skipping an already hidden view avoids clearing it twice.
                if (this.visibility == GONE) {
                    return
                }
                this.visibility = GONE
                clearImage(this)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The observer is tied to the activity as lifecycle owner; a non-activity context, such as
        // a ContextWrapper, never subscribes.
        if (context is AppCompatActivity && !roomEventObserved) {
            roomEventObserved = true
            FlowBus.instance.with<IMRoomEvent>("RoomEvent").observe((context as AppCompatActivity)) {
                onRoomEvent(it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        disposable?.takeIf { !it.isDisposed }?.dispose()
        disposable = null
        // Drawables are released before unbinding so the image views drop their bitmaps.
        binding?.ivCenter?.setImageDrawable(null)
        binding?.ivEnd?.setImageDrawable(null)
        binding?.ivStart?.setImageDrawable(null)
        binding?.unbind()
        binding = null
        super.onDetachedFromWindow()
    }
}
