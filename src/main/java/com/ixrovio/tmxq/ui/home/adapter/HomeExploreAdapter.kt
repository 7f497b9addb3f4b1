/*
 * Binds the explore list of a multi-type RecyclerView adapter. Type 10 rows are user cards showing
 * avatar, nickname, flag, call button, gender and age, private photos, distance, an exclusive
 * title and a live-room state. Type 1 rows are skipped by convert. Distance is measured from a
 * location copied once when the adapter is built. pauseBanner and resumeBanner flip a shared flag
 * and re-bind a stored row range, so convert shows or hides the live animation for those rows.
 */
package com.ixrovio.tmxq.ui.home.adapter

import app.analytics.FirebaseEventTracker
import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualerix.library_utils.log.LogUtil
import com.noober.background.drawable.DrawableCreator
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.home.HomeLiveRoom
import com.pelridor.xchat_core.liveroom.im.model.bean.GameBannerEnitity
import com.pelridor.xchat_core.user.bean.UserPhoto
import com.pelridor.xchat_core.utils.RxLocationTool
import com.youth.banner.Banner
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.bean.VideoInfoWrap
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomDialogs
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager
import com.ixrovio.tmxq.ui.widget.ShimmerTextView
import com.ixrovio.tmxq.utils.AppsFlyerLogger
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible
import app.homeui.PhotoPreviewAdapter

/**
 * 主页-探索
 */
class HomeExploreAdapter(block: (GameBannerEnitity) -> Unit) :
        BaseMultiItemQuickAdapter<HomeLiveRoom, BaseViewHolder>(emptyList()) {

    private var rankAvatars: List<VideoInfoWrap.RankAvatar>? = null
    private var rankRatio: Float = 0f
    /**
     * While true, convert hides the live-state label and clears the animation on every row it
     * binds.
     */
    private var bannerPaused: Boolean = false
    /**
     * Together with rangeEnd, this holds the rows refreshed by pause and resume. The count is
     * rangeEnd minus rangeStart, so start 3 and end 8 re-bind 5 rows. Both start at 0, so a resume
     * before any pause refreshes nothing.
     */
    private var rangeStart: Int = 0
    private var rangeEnd: Int = 0
    private var banner: Banner<*, *>? = null
    private val onGameBannerClick: (GameBannerEnitity) -> Unit = block
    /**
     * Assigned only in init, so later changes to RxLocationTool's coordinates are not seen by this
     * adapter.
     */
    private var latitude = 0.0
    private var longitude = 0.0


    init {
        // Type 10 gets the explore card layout and type 1 the top banner layout. convert binds
        // nothing for type 1.
        addItemType(10, R.layout.item_home_explore)
        addItemType(1, R.layout.item_explore_top_banner)
        latitude = RxLocationTool.mLatitude
        longitude = RxLocationTool.mLongitude
    }

    /**
     * 发起视频通话，并上报埋点 'call_click_explore'
     * */
    private fun startExploreCall(room: HomeLiveRoom) {
        // Passes the room to VideoCallManager, then records the same event name with both Firebase
        // and AppsFlyer.
        VideoCallManager.getInstance().updateHomeLiveRoom(room)
        FirebaseEventTracker().setUserProperty2("call_click_explore","call_click_explore")
        AppsFlyerLogger.logEvent2("call_click_explore")
    }

    override fun convert(helper: BaseViewHolder, item: HomeLiveRoom?) {
        // Null items and type 1 rows leave the view as the layout inflated it.
        if (item == null || item.itemType == 1) {
            return
        }

        ImageLoader.loadSizedImage(
            mContext,
            item?.userAvatar,
            helper.getView<ImageView>(R.id.iv_avatar),
            R.drawable.ic_default_avatar,
            100, 100
        )
        helper.setText(R.id.tv_nickname, item.nick)

        // Both branches set the mode explicitly because a recycled view would otherwise keep the
        // previous row's setting. vipId 6 and above is static.
        if (item.vipId >= 6) {
            helper.getView<ShimmerTextView>(R.id.tv_nickname).setStaticMode(true)
        } else {
            helper.getView<ShimmerTextView>(R.id.tv_nickname).setStaticMode(false)
        }

        helper.getView<ImageView>(R.id.iv_flag).loadImage(item.countryIcon)

        helper.getView<ImageView>(R.id.iv_call).also {
            it.setImageResource(if (item.isFreeCall) R.mipmap.icon_live_call_free else R.mipmap.icon_live_call)
            // The icon follows isFreeCall. The button is shown only when isAcceptUserCall is true,
            // and a tap starts the call.
            it.setVisibility(if (item.isAcceptUserCall) View.VISIBLE else View.GONE)
            it.clickSkip {
                startExploreCall(item)
            }
        }

        // Only gender 1 gets the male icon and blue pill. Any other value, including 0, gets the
        // female icon and pink pill.
        if (item!!.gender == 1) {
            var imvSex = helper.getView<ImageView>(R.id.imvSex)
            imvSex?.setImageResource(R.drawable.icon_male)
            var ll_sex_age = helper.getView<LinearLayout>(R.id.ll_sex_age)
            ll_sex_age?.setBackground(DrawableCreator.Builder().setCornersRadius(DensityUtils.dp2px(mContext, 22f).toFloat())
                    .setSolidColor(Color.parseColor("#5D97FF")).build())
        } else {
            var ll_sex_age = helper.getView<LinearLayout>(R.id.ll_sex_age)
            ll_sex_age?.setBackground(DrawableCreator.Builder().setCornersRadius(DensityUtils.dp2px(mContext, 22f).toFloat())
                    .setSolidColor(Color.parseColor("#FF60E6")).build())
            val imvSex = helper.getView<ImageView>(R.id.imvSex)
            imvSex?.setImageResource(R.drawable.icon_female_white)
        }

        // Cover and dark overlay are hidden in both branches. The photo strip appears only for a
        // non-empty privatePhoto list, and each bind builds a new PhotoPreviewAdapter and
        // horizontal layout manager.
        if (item.privatePhoto == null || item.privatePhoto.size == 0){
            helper.getView<View>(R.id.rv_user_photo).gone()
            helper.getView<View>(R.id.iv_cover).gone()
            helper.getView<View>(R.id.cover_dark).gone()
        } else {
            helper.getView<View>(R.id.iv_cover).gone()
            helper.getView<View>(R.id.cover_dark).gone()

            var rv_user_photo = helper.getView<RecyclerView>(R.id.rv_user_photo)
            var photoAdapter = PhotoPreviewAdapter(item!!.privatePhoto,0)
            photoAdapter.setPhotoPreviewListener(object : PhotoPreviewAdapter.PhotoPreviewListener {
                override fun onPhotoClick(position: Int, photo: UserPhoto?) {
                    // An Exception from casting mContext to Activity or from showing the dialog is
                    // logged rather than thrown out of the click.
                    try {
                        RoomDialogs.getInstance()
                                .showBigImages(mContext as Activity, item!!.privatePhoto, position)
                    } catch (e: Exception) {
                        LogUtil.e("HomeExploreFragment showBigImg fail: " + e.message)
                    }
                }

                override fun onDismiss() {
                }
            })
            rv_user_photo.setAdapter(photoAdapter)
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            rv_user_photo.setLayoutManager(layoutManager)
            rv_user_photo.visible()
        }

        helper.setText(R.id.tvAge, item?.age.toString())

        // Any of the four coordinates at zero hides the distance row; zero is the value before
        // any location is known.
        if (latitude != 0.0 && longitude != 0.0 && item.longitude != 0.0 && item.latitude != 0.0) {
            val ll_location = helper.getView<View>(R.id.ll_location)
            ll_location.visible()

            // Readings under 0.1 become null and the text is replaced with "<100m". For example,
            // 2.345 shows "2.3km" and 0.05 shows "<100m". String.format uses the default locale,
            // so the decimal mark may be a comma.
            val s = RxLocationTool.calculateDistance(latitude, longitude, item.latitude, item.longitude)
            val value = s.takeIf { s >= 0.1 }
            helper.getView<TextView>(R.id.tvLocation).text = String.format("%.1f", value) + "km"
            if(value.isNull()){
                helper.getView<TextView>(R.id.tvLocation)?.text = "<100m"
            }
        } else {
            helper.getView<View>(R.id.ll_location).gone()
        }

        // A null or empty title hides the label, and anything else shows it. Both cases are set so
        // recycled views don't keep an old title.
        if (item.exclusiveTitle.isNullOrEmpty()) {
            helper.getView<TextView>(R.id.tv_exclusive).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.tv_exclusive).apply {
                text = item.exclusiveTitle
                visibility = View.VISIBLE
            }
        }

        // Only roomState 2 while not paused shows the label and loads the GIF. Otherwise setGone
        // with false hides the label and resource 0 clears the image.
        if (item.roomState == 2 && !bannerPaused) {
            helper.setVisible(R.id.tv_state, true)
            Glide.with(mContext)
                .asGif()
                .load(R.drawable.anim_room_running_white)
                .into(helper.getView<ImageView>(R.id.iv_living))
        } else {
            helper.setGone(R.id.tv_state, false)
            helper.getView<ImageView>(R.id.iv_living).setImageResource(0)
        }
    }

    /**
     * Clears the pause flag and re-binds the range saved by the last pauseBanner, so live
     * animations return for those rows.
     */
    fun resumeBanner() {
        banner?.start()
        bannerPaused = false
        notifyItemRangeChanged(rangeStart, rangeEnd - rangeStart)
    }

    fun setRankAvatars(avaters: List<VideoInfoWrap.RankAvatar>?, ration: Float) {
        // A null list keeps the previous avatars, while the ratio is always replaced.
        avaters?.let { rankAvatars = it }
        rankRatio = ration
    }

    /**
     * Saves the range before refreshing it, so the later resumeBanner re-binds the same rows.
     */
    fun pauseBanner(start: Int, end: Int) {
        banner?.stop()
        bannerPaused = true
        rangeStart = start
        rangeEnd = end
        notifyItemRangeChanged(rangeStart, rangeEnd - rangeStart)
    }
}
