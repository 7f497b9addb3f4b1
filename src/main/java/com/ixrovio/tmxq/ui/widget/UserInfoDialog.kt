/*
 * Shows a bottom-sheet profile card for one target user inside a live room and turns taps on it
 * into room actions. onCreate wires the views, reads the cached UserInfo for targetUid, asks the
 * praise core about the follow state, then runs bindUserInfo and loadShowcaseGifts. Later results
 * arrive through the @CoreEvent methods, which update the shared userInfo and praised fields and
 * rebind or re-icon. onClick mostly posts the target to LiveEventBus channels keyed by strings and
 * then dismisses. onDetachedFromWindow undoes the CoreNotifier registration and the FlowBus
 * observer that onCreate set up, and stops the gift players.
 */
package com.ixrovio.tmxq.ui.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.UserInfoDialogBinding
import app.color.RoomStyleHelper
import app.homeui.UserRankAdapter
import event.UserMsgTarget
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qualerix.library_utils.log.LogUtil
import com.netease.nim.uikit.impl.cache.NimUserInfoCache
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.noober.background.drawable.DrawableCreator
import com.opensource.svgaplayer.SVGACallback
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.StringUtils3
import com.pelridor.erban.libcommon.utils.ThreadManager
import com.pelridor.erban.libcommon.utils.ToastUtils2
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.bean.ResumeGiftBean
import com.pelridor.xchat_core.file.FileCoreImpl
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.gift.GiftInfo
import com.pelridor.xchat_core.gift.IGiftCore
import com.pelridor.xchat_core.liveroom.im.control.DealMesgControl
import com.pelridor.xchat_core.liveroom.im.control.OnDownloadListener
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember
import com.pelridor.xchat_core.praise.IPraiseClient
import com.pelridor.xchat_core.praise.IPraiseCore
import com.pelridor.xchat_core.user.IUserClient
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.MedalBean
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.XChatApplication
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.ResumeGiftAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.GiftDialog
import com.ixrovio.tmxq.ui.user.other.AvatarAdapter
import com.ixrovio.tmxq.ui.user.other.UserGiftKeepActivity
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity
import com.ixrovio.tmxq.thirdsdk.nim.NimSessionLauncher
import com.ixrovio.tmxq.utils.DisplayUtils
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.loadValue
import com.ixrovio.tmxq.utils.ext.playSvpFromUrlClear
import com.ixrovio.tmxq.utils.ext.toast
import io.realm.RealmList
import crypto.CryptoUtils
import kotlinx.coroutines.Job
import params.CommonParams
import java.io.File

/**
 * Acts as its own View.OnClickListener, so the views registered in onCreate share the single
 * onClick dispatcher. ivGame and ivGameMp4 get lambdas in bindUserInfo instead, and the gift list
 * uses an adapter item listener.
 */
class UserInfoDialog : BottomSheetDialog, View.OnClickListener {

    companion object

    /**
     * Uid whose profile is shown, fixed at construction. It is compared with the viewer's uid to
     * switch on self-only parts such as the exclusive-title editor, and to hide the bottom action
     * bar.
     */
    private val targetUid: Long
    /**
     * When true, bindUserInfo takes the stored avatar and nick as they are instead of the
     * RoomStyleHelper display values. Only the three-argument constructor sets it.
     */
    private var hideInfo = false
    /**
     * Inflated on first access, and the also block calls setContentView with the root. The first
     * read of binding therefore also installs this layout as the dialog's content, replacing
     * whatever was set before.
     */
    private val bindingLazy: UserInfoDialogBinding by lazy {
        UserInfoDialogBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    /**
     * Every view access goes through this getter, so no view reference exists before the lazy
     * initializer has run.
     */
    private val binding: UserInfoDialogBinding get() = bindingLazy

    /**
     * Constructor context kept as a field; it shadows the Dialog's own context. onCreate casts it
     * to AppCompatActivity for the FlowBus observer, so callers must pass an AppCompatActivity or
     * that cast throws.
     */
    private var context: Context
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Created in onCreate; its item clicks are mapped back to giftList by position.
     */
    private var giftAdapter: ResumeGiftAdapter? = null
    /**
     * Viewer's uid, 0 until onCreate reads it. onCreate sets it before calling loadShowcaseGifts,
     * which sends it as the uid parameter.
     */
    private var currentUid: Long = 0
    /**
     * Whether the viewer follows the target. onIsLiked, onPraise and onCanceledPraise write it;
     * the iv_attention branch reads it to choose between cancelPraise and praise.
     */
    private var praised: Boolean = false
    /**
     * Target's profile. It comes from the cache in onCreate and is replaced by onRequestUserInfo
     * when a matching uid arrives. It can be null, and most click branches return early in that
     * case.
     */
    private var userInfo: UserInfo? = null
    /**
     * Showcase gifts in the same order as the adapter data, so the item click listener can turn a
     * position into a giftId. Only loadShowcaseGifts adds to it.
     */
    private val giftList = ArrayList<ResumeGiftBean>()
    private var rankAdapter: UserRankAdapter? = null
    private var cpAdapter: AvatarAdapter? = null

    /**
     * Job returned by the FlowBus observer in onCreate. It is cancelled in onDetachedFromWindow so
     * the observer stops touching ivCopy once the dialog is gone.
     */
    private var showcaseJob: Job? = null


    /**
     * Sets ownerActivity only when context is an Activity. show() depends on this: without an
     * owner activity it shows nothing.
     */
    constructor(context: Context, targetUid: Long) : super(context, R.style.ErbanUserInfoDialog) {
        this.context = context
        this.targetUid = targetUid
        if (context is Activity) {
            ownerActivity = context
        }
    }

    /**
     * Same as the two-argument constructor, plus the hideInfo flag.
     */
    constructor(
            context: Context,
            targetUid: Long,
            hideInfo: Boolean
    ) : super(context, R.style.ErbanUserInfoDialog) {
        this.context = context
        this.targetUid = targetUid
        this.hideInfo = hideInfo
        if (context is Activity) {
            ownerActivity = context
        }
    }


    /**
     * Opens a one-to-one chat with the target. The friend rule applies unless cached login info
     * exists and has isOuterTube set. Under it, a target whose messageRestriction is 1 accepts
     * only friends, so a non-friend gets a toast and nothing opens. If NIM already caches the
     * account, the session starts at once. Otherwise the account is fetched remotely first, and
     * the session opens only when the result code is 200; any other code gives a retry toast.
     */
    private fun startChat() {
        // The !! relies on the caller: the iv_chat branch of onClick returns before this when
        // userInfo is null.
        val imAccount = userInfo!!.uid
        // This local is the NIM cache entry and shadows the field. The profile field is reached
        // below as this.userInfo, and the later null check tests only the NIM entry.
        val userInfo = NimUserInfoCache.getInstance().getUserInfo("" + imAccount)
        val loginInfo = CoreNotifier.getCore(IUserCore::class.java)
            .cacheLoginUserInfo
        if (loginInfo == null || !loginInfo.isOuterTube) {
            //判断是不是自己的好友，是否要弹出提示
            val isMyFriend =
                NIMClient.getService(FriendService::class.java).isMyFriend("" + imAccount)
            if (this.userInfo != null) {
                if (this.userInfo!!.messageRestriction == 1 && !isMyFriend) {
                    val text = context.getString(R.string.only_recv_friend_msg_tips)
                    toast(text)
                    return
                }
            }
        }
        // Non-null means NIM already holds this account locally, so the chat can open without a
        // round trip.
        if (userInfo != null) {
            val cacheLoginUserInfo = CoreNotifier.getCore(IUserCore::class.java)
                .cacheLoginUserInfo
            NimSessionLauncher.startP2PSessionWithLimit(
                context,
                "" + imAccount,
                cacheLoginUserInfo
            )
        } else {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(
                "" + imAccount,
                object : RequestCallbackWrapper<NimUserInfo>() {
                    override fun onResult(i: Int, nimUserInfo: NimUserInfo?, throwable: Throwable?) {
                        if (i == 200) {
                            val cacheLoginUserInfo = CoreNotifier.getCore(IUserCore::class.java)
                                .cacheLoginUserInfo
                            NimSessionLauncher.startP2PSessionWithLimit(
                                context,
                                "" + imAccount,
                                cacheLoginUserInfo
                            )
                        } else {
                            val text =
                                context.resources.getString(R.string.network_error_retry)
                            toast(text)
                        }
                    }
                })
        }
    }

    /**
     * Counts a medal as present when it has a non-empty picture or svgUrl, and returns false at
     * the first such medal. Example: two medals with both fields empty give true; one medal with
     * only an svgUrl gives false. A null list gives true.
     */
    private fun isMedalListEmpty(wearList: RealmList<MedalBean>?): Boolean {
        wearList?.let {
            for (medalBean in it) {
                if (!TextUtils.isEmpty(medalBean.picture) || !TextUtils.isEmpty(medalBean.svgUrl)) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Fetches the target's showcase gifts, sending the viewer's uid and ticket. A success with a
     * non-empty list appends to giftList and fills the adapter. Three or more gifts open the list
     * with the collapse icon; one or two keep it hidden with the expand icon. In both cases the
     * toggle shows. A failed or empty result hides both the list and the toggle. onError hides
     * only the list.
     */
    private fun loadShowcaseGifts() {
        val params = CommonParams.getParams()
        params.put("uid", currentUid.toString() + "")
        params.put("ticket", CoreNotifier.getCore(IAuthCore::class.java).ticket)
        params.put("targetUid", targetUid.toString() + "")
        HttpManager.getInstance()
            .get(UrlConstants.getShowcaseGiftInfo(), params, object :
                HttpManager.HttpCallback<ServiceResult<List<ResumeGiftBean>>>() {
                override fun onError(e: Exception) {
                    binding.rvGift.visibility = View.GONE
                }

                override fun onResponse(result: ServiceResult<List<ResumeGiftBean>>?) {
                    if (result != null && result.isSuccess && result.data != null && !result.data.isEmpty()) {
                        // giftList mirrors the adapter data so that the click listener in onCreate
                        // can index it by position.
                        giftList.addAll(result.data)
                        giftAdapter?.setNewData(result.data)
                        // Example: two gifts leave the list hidden behind the expand icon; five
                        // open it at once.
                        if (result.data!!.size >= 3) {
                            binding.rvGift.visibility = View.VISIBLE
                            binding.ivCollapse.setImageResource(R.mipmap.icon_gift_collapse)
                        } else {
                            binding.rvGift.visibility = View.GONE
                            binding.ivCollapse.setImageResource(R.mipmap.icon_gift_expand)
                        }
                        binding.ivCollapse.visibility = View.VISIBLE
                    } else {
                        binding.rvGift.visibility = View.GONE
                        binding.ivCollapse.visibility = View.GONE
                    }
                }
            })
    }

    /**
     * Hands the gift's url and the file name cut from it to DealMesgControl.download. On success,
     * the downloaded path plays in mp4Imageview inside runMainBlock. On failure, the view is
     * hidden. The anim listener set in onCreate hides it again when playback completes or fails.
     */
    private fun playGiftMp4(localpath: String, fileName: String) {
        DealMesgControl.INSTANCE.download(localpath, fileName, object : OnDownloadListener {
            override fun onDownloadSuccess(path: String) {
                LogUtil.d("UserInfoDialog", "onDownload Mp4path:$path")
                DealMesgControl.INSTANCE.runMainBlock {
                    if (binding.mp4Imageview != null) {
                        binding.mp4Imageview.visibility = View.VISIBLE
                        binding.mp4Imageview.startPlay(File(path))
                    }
                }
            }

            override fun onDownloading(progress: Long?) {
            }

            override fun onDownloadFailed(error: String) {
                DealMesgControl.INSTANCE.runMainBlock {
                    if (binding.mp4Imageview != null) {
                        binding.mp4Imageview.visibility = View.GONE
                    }
                }
            }

        })
    }


    /**
     * Plays a gift effect from the url in svgaMagic, sized 100 dp square, through the loadValue
     * extension. Any exception thrown by the call is printed and swallowed, so the item click goes
     * on. svgaMagic's callback, set in onCreate, hides and stops the view when the animation
     * finishes.
     */
    private fun playVggGift(mVggUrl: String) {
        try {
            loadValue(
                    mVggUrl,
                    binding.svgaMagic,
                    DensityUtils.dpToPx(context, 100F),
                    DensityUtils.dpToPx(context, 100F),
                    false,
                    "",
                    1
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the profile views from the userInfo field. It runs from onCreate with the cached
     * profile and again from onRequestUserInfo, so most branches set both the shown and the hidden
     * state. The body is in one try: an exception midway leaves later views unbound but is logged,
     * and updateRoomManagerView still runs afterwards. While userInfo is null, nothing inside the
     * let runs.
     */
    @SuppressLint("StringFormatInvalid", "StringFormatMatches", "UseCompatLoadingForDrawables")
    private fun bindUserInfo() {

        // Decides whether closeImage, whose click posts the user to the room-operation channel,
        // appears for this target. Nothing changes when the target is the viewer or the room is a
        // video room. A room owner sees it for anyone else; an admin sees it only for targets that
        // are neither admin nor owner. Example: viewer admin with a plain member as target gives
        // VISIBLE; viewer admin with an admin as target leaves it unchanged. Only VISIBLE is ever
        // set here.
        fun updateRoomManagerView() {
            // Returns when no profile has been bound yet, so closeImage keeps its current state.
            val uid = userInfo?.uid ?: return
            val tuid = "" + uid
            val myUid = CoreNotifier.getCore(IAuthCore::class.java)
                .currentUid.toString()

            val user_is_room_adm = RoomDataManager.get().isRoomAdmin(tuid)
            val user_is_room_owner = RoomDataManager.get().isRoomOwner(tuid)
            val my_is_room_adm = RoomDataManager.get().isRoomAdmin(myUid)
            val my_is_room_owner = RoomDataManager.get().isRoomOwner(myUid)
            if (tuid == myUid || RoomDataManager.get().currentRoomInfo?.isVideoRoom == true) {
                return
            } else if (my_is_room_owner) {
                binding.closeImage.visibility = View.VISIBLE
            } else if (my_is_room_adm && !user_is_room_adm && !user_is_room_owner) {
                binding.closeImage.visibility = View.VISIBLE
            }
        }

        // Opens the gift-wall screen for the target with its avatar and nick. Nothing opens unless
        // bigGiftWallInfo exists with a positive score.
        fun openGiftWall(view: View) {
            userInfo?.let {
                if (it.bigGiftWallInfo != null && it.bigGiftWallInfo.score > 0) {
                    UserGiftKeepActivity.start(
                            getContext(),
                            it.uid,
                            2,
                            it.bigGiftWallInfo,
                            it.avatar,
                            it.nick
                    )
                }
            }

        }

        // Forwards taps on the video badge to ivGame's listener, so both forms of the badge open
        // the same screen.
        fun triggerBigGiftClick(view: View) {
            binding.ivGame.callOnClick()
        }

        try {
            userInfo?.let {
                // vPwdTip appears only when the viewer is looking at their own profile and vipId
                // is 7. Its selected state starts as idEncryption being 0, and the vPwdTip click
                // toggles it from there.
                if (it.uid == CoreNotifier.getCore(IAuthCore::class.java).currentUid
                        && it.vipId == 7) {
                    binding.vPwdTip.visibility = View.VISIBLE
                    binding.vPwdTip.isSelected = userInfo?.idEncryption == 0
                } else {
                    binding.vPwdTip.visibility = View.GONE
                }

                if (userInfo!!.isHideID) {
                    binding.ivCopy.visibility = View.GONE
                } else {
                    binding.ivCopy.visibility = View.VISIBLE
                }

                // Both listeners are set again on each rebind; each assignment replaces the
                // previous one.
                binding.ivGame.setOnClickListener { v -> openGiftWall(v) }
                binding.ivGameMp4.setOnClickListener { v -> triggerBigGiftClick(v) }
                // The rank label needs a positive score and a rank from 1 to 20. Example: rank 5
                // shows the monthly-top text followed by ": 5"; rank 0 or rank 21 hides it.
                if (userInfo?.bigGiftWallInfo != null) {
                    if (userInfo!!.bigGiftWallInfo.score > 0) {
                        if (userInfo!!.bigGiftWallInfo.rank <= 20) {
                            if (userInfo!!.bigGiftWallInfo.rank > 0) {
                                val monthly_top =
                                    getContext().getString(R.string.monthly_top)
                                binding.tvBigRank.text =
                                    monthly_top + ": " + userInfo!!.bigGiftWallInfo.rank
                                binding.tvBigRank.visibility = View.VISIBLE
                            } else {
                                binding.tvBigRank.visibility = View.GONE
                            }
                        } else {
                            binding.tvBigRank.visibility = View.GONE
                        }

                        // Scores below 6 take a static drawable from DisplayUtils.getKeepLvRes.
                        // Higher scores download a video whose name is keep_lv plus the score plus
                        // .mp4 and play it in ivGameMp4, which onCreate sets to loop. Example:
                        // score 7 fetches keep_lv7.mp4.
                        if (userInfo!!.bigGiftWallInfo.score < 6) {
                            binding.ivGame.setImageResource(
                                    DisplayUtils.getKeepLvRes(
                                            userInfo!!.bigGiftWallInfo.score
                                    )
                            )
                        } else {
                            DealMesgControl.INSTANCE.download(
                                    FileCoreImpl.QiNiuResHttp + "keep_lv" + userInfo!!.bigGiftWallInfo.score + ".mp4"
                            ) { s ->
                                binding.ivGameMp4.startPlay(
                                        File(
                                                s
                                        )
                                )
                            }
                        }
                        binding.ivBigIc.setImageResource(
                                DisplayUtils.getBigIconRes(
                                        userInfo!!.bigGiftWallInfo.bigGiftTitle
                                )
                        )
                    } else {
                        binding.tvBigRank.visibility = View.GONE
                    }
                } else {
                    binding.tvBigRank.visibility = View.GONE
                }

                var avatar: String?
                var nick: String?
                val headwearUrl = it.headwearUrl

                // The stored avatar and nick are used when hideInfo is set, the target owns the
                // room, the target is the viewer, or the room reports isOutTube. Otherwise
                // RoomStyleHelper derives both from vipId, isInvisible, vipDate and the stored
                // value.
                if (hideInfo || RoomDataManager.get().isRoomOwner(targetUid) || targetUid == CoreNotifier.getCore(
                                IAuthCore::class.java
                        )
                                .currentUid || RoomDataManager.get().isOutTube
                ) {
                    avatar = userInfo?.avatar
                    nick = userInfo?.nick
                } else {
                    avatar =
                        RoomStyleHelper.getDisplayAvatar(it.vipId, it.isInvisible, it.vipDate, it.avatar)
                    nick =
                        RoomStyleHelper.getDisplayNick(it.vipId, it.isInvisible, it.vipDate, it.nick)
                }
                // The avatar loads at 120 by 120 without cache, and only while RoomDataManager has
                // a current room.
                if (RoomDataManager.get().currentRoomInfo != null) {
                    ImageLoadHelper.loadSizedImageNoCache(
                            getContext(),
                            avatar,
                            binding.avatarImage,
                            R.drawable.ic_default_avatar,
                            120,
                            120
                    )
                }

                // Headwear goes to one of two views. Without isHasVggPic it is a thumbnail in
                // ivAvatarWear; with it, the url gets CryptoUtils' suffix and is loaded into
                // spAvatarWear with the custom-headwear flag and fill text. An empty headwearUrl
                // leaves both views as they were.
                if (!TextUtils.isEmpty(headwearUrl)) {
                    if (!it.isHasVggPic) {
                        ImageLoadHelper.loadThumbnail(
                            context,
                            headwearUrl,
                            binding.ivAvatarWear,
                            DensityUtils.dpToPx(context, 56f)
                        )
                    } else {
                        try {
                            val vggPicUrl: String =
                                CryptoUtils.appendSuffix(
                                    headwearUrl,
                                    CryptoUtils.UrlSuffix
                                )
                            loadValue(
                                vggPicUrl,
                                binding.spAvatarWear,
                                dp2px(56),
                                dp2px(56),
                                it.isCustomHeadwear,
                                it.headwearFillText,
                                -1
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                binding.nick.text = nick
                // The male gender constant gets one badge color and the male icon. Any other value
                // falls to the other color and the white female icon.
                if (userInfo != null && userInfo!!.gender == UserInfo.USER_GENDER_MALE) {
                    val bgDrawable = DrawableCreator.Builder()
                        .setCornersRadius(DensityUtils.dpToPx(getContext(), 22f))
                        .setSolidColor(Color.parseColor("#2FD2F9"))
                        .build()
                    binding.llSexAge.background = bgDrawable
                    binding.imvSex.setImageResource(R.drawable.icon_male)
                } else {
                    val bgDrawable = DrawableCreator.Builder()
                        .setCornersRadius(DensityUtils.dpToPx(getContext(), 22f))
                        .setSolidColor(Color.parseColor("#FD7BB3"))
                        .build()
                    binding.llSexAge.background = bgDrawable
                    binding.imvSex.setImageResource(R.drawable.icon_female_white)
                }
                binding.tvAge.text = java.lang.String.valueOf(userInfo?.age)
                // The wealth-rank strip shows for a non-empty label list and auto-scrolls only
                // with more than three labels. Example: four labels scroll, three stay still. An
                // empty or null list leaves the strip's visibility as it was.
                if (userInfo?.realTimeWealthRankLabel != null && userInfo!!.realTimeWealthRankLabel.size > 0) {
                    rankAdapter?.setRankLabels(userInfo!!.realTimeWealthRankLabel)
                    binding.rvWealthRank.visibility = View.VISIBLE
                    if (userInfo!!.realTimeWealthRankLabel.size > 3) {
                        binding.rvWealthRank.startAutoScroll()
                    }
                }
                // cpAdapter is created on the first non-empty cp list and reused on later rebinds.
                // This branch also sets imvGameLevel, but the gameLv block further down sets it
                // again, so that later block decides its final state.
                if (userInfo?.cpList != null && userInfo!!.cpList.size > 0) {
                    if (cpAdapter == null) {
                        cpAdapter = AvatarAdapter()
                        binding.rvUserAvatar.adapter = cpAdapter;
                    }
                    cpAdapter?.setNewData(userInfo!!.cpList)
                    binding.ivCpLink.visibility = View.VISIBLE
                    binding.imvGameLevel.visibility = View.VISIBLE
                } else {
                    binding.ivCpLink.visibility = View.GONE
                    binding.imvGameLevel.visibility = View.GONE
                }

                // A signDay below 1 hides the streak text and makes the card background INVISIBLE,
                // so its space is kept. The text is filled either way. Example: signDay 3 reads as
                // the streak label, 3, and the days label.
                if (userInfo!!.signDay < 1) {
                    binding.tvSignDays.visibility = View.GONE
                    binding.signDayCardBg.visibility = View.INVISIBLE
                } else {
                    binding.tvSignDays.visibility = View.VISIBLE
                    binding.signDayCardBg.visibility = View.VISIBLE
                }
                val streak = context.getString(R.string.streak)
                binding.tvSignDays.text = streak + " " + userInfo!!.signDay + " " + context.getString(R.string.days)
                // Passes isHideID as the last flag. The vPwdTip click calls the same helper with
                // the negated selection instead.
                DisplayUtils.bindVipIdWithHidden(
                        binding.tvBeautifulId,
                        binding.tvNormalId,
                        userInfo!!.erbanNo,
                        userInfo!!.experLevel,
                        userInfo!!.prettySource,
                        userInfo!!.hasPrettyErbanNo,
                        R.dimen.dp_size_12,
                        userInfo!!.isHideID
                )
                // The guild card shows for guild managers and anchors. If guildInfo is null, the
                // card stays visible but its fields are not filled.
                if (userInfo!!.isGuildManager || userInfo!!.isAnchor) {
                    binding.clGuildInfo.visibility = View.VISIBLE
                    // Inside this let, it is the GuildInfo and shadows the outer UserInfo.
                    userInfo?.guildInfo?.let {
                        if (!TextUtils.isEmpty(it.guildUrl)) {
                            ImageLoadHelper.loadSizedImage(
                                    context,
                                    userInfo!!.guildInfo.guildUrl,
                                    binding.ivGuildIcon,
                                    R.mipmap.ic_default_avatar,
                                    80,
                                    80
                            )
                        }
                        binding.tvGuildName.text = userInfo!!.guildInfo.name
                        binding.tvGuildid.text =
                            context.getString(R.string.guildNo) + userInfo!!.guildInfo.id
                        binding.tvGuildLevel.text = context.getString(
                                R.string.guild_level,
                                userInfo!!.guildInfo.lv.toString() + ""
                        )
                        // Background by guild level in bands of 20: up to 20 gives bg_1, 21 to 40
                        // bg_2, 41 to 60 bg_3, 61 to 80 bg_4, and anything above gives bg_5.
                        // Example: lv 45 picks bg_3; lv 0 or a negative level picks bg_1.
                        val lv = userInfo!!.guildInfo.lv
                        if (lv <= 20) {
                            binding.ivGuildBg.setImageResource(R.drawable.icon_info_guild_bg_1)
                        } else if (lv <= 40) {
                            binding.ivGuildBg.setImageResource(R.drawable.icon_info_guild_bg_2)
                        } else if (lv <= 60) {
                            binding.ivGuildBg.setImageResource(R.drawable.icon_info_guild_bg_3)
                        } else if (lv <= 80) {
                            binding.ivGuildBg.setImageResource(R.drawable.icon_info_guild_bg_4)
                        } else {
                            binding.ivGuildBg.setImageResource(R.drawable.icon_info_guild_bg_5)
                        }
                    }

                } else {
                    binding.clGuildInfo.visibility = View.GONE
                }

                binding.levelInfo.setExperLevel(userInfo!!.experLevel)
                binding.levelInfo.setCharmLevel(userInfo!!.charmLevel)
                // The level row hides only when both the exper and charm levels are 0; in every
                // other case its visibility is left alone.
                if (userInfo != null && userInfo!!.experLevel == 0) {
                    if (userInfo != null && userInfo!!.charmLevel == 0) {
                        binding.levelInfo.visibility = View.GONE
                    }
                }
                // The game-level badge needs gameLv above 0 and a non-empty gameLvUrl. This
                // overrides whatever the cp branch set on the same view.
                if (userInfo!!.gameLv > 0) {
                    if (StringUtils3.isNotEmpty(userInfo!!.gameLvUrl)) {
                        binding.imvGameLevel.visibility = View.VISIBLE
                        ImageLoadHelper.loadUrl(
                                context, userInfo!!.gameLvUrl,
                                binding.imvGameLevel
                        )
                    } else {
                        binding.imvGameLevel.visibility = View.GONE
                    }
                } else {
                    binding.imvGameLevel.visibility = View.GONE
                }
                // Without countryInfo, ivCountry keeps whatever it showed before.
                if (userInfo?.countryInfo != null) {
                    ImageLoadHelper.loadResizedThumb(
                            context,
                            userInfo!!.countryInfo.countryIcon,
                            binding.ivCountry,
                            DensityUtils.dpToPx(context, 24f),
                            DensityUtils.dpToPx(context, 22f)
                    )
                }
                //勋章
                val medalList: RealmList<MedalBean>? = userInfo!!.wearList
                // Medals fill at most the first five children of medalLayoutParent, cast to
                // ImageView by index. A slot is shown with its picture. A medal with only an
                // svgUrl keeps the row visible but its own slot is hidden. Example: two medals,
                // the second with only an svgUrl, show slot 0 and hide slot 1.
                if (medalList == null || isMedalListEmpty(medalList)) {
                    binding.medalLayoutParent.visibility = View.GONE
                } else {
                    binding.medalLayoutParent.visibility = View.VISIBLE
                    val list: List<MedalBean> = ArrayList(medalList)
                    if (list.size > 0) {
                        val medalBean = list[0]
                        val view = binding.medalLayoutParent.getChildAt(0) as ImageView
                        view.visibility = View.VISIBLE
                        if (!TextUtils.isEmpty(medalBean.picture)) {
                            ImageLoadHelper.loadThumbnail(
                                context,
                                medalBean.picture,
                                view,
                                DensityUtils.dpToPx(context, 30f)
                            )
                        } else {
                            view.visibility = View.GONE
                        }
                    }
                    if (list.size > 1) {
                        val medalBean = list[1]
                        val view = binding.medalLayoutParent.getChildAt(1) as ImageView
                        view.visibility = View.VISIBLE
                        if (!TextUtils.isEmpty(medalBean.picture)) {
                            ImageLoadHelper.loadThumbnail(
                                context,
                                medalBean.picture,
                                view,
                                DensityUtils.dpToPx(context, 30f)
                            )
                        } else {
                            view.visibility = View.GONE
                        }
                    }
                    if (list.size > 2) {
                        val medalBean = list[2]
                        val view = binding.medalLayoutParent.getChildAt(2) as ImageView
                        view.visibility = View.VISIBLE
                        if (!TextUtils.isEmpty(medalBean.picture)) {
                            ImageLoadHelper.loadThumbnail(
                                context,
                                medalBean.picture,
                                view,
                                DensityUtils.dpToPx(context, 30f)
                            )
                        } else {
                            view.visibility = View.GONE
                        }
                    }
                    if (list.size > 3) {
                        val medalBean = list[3]
                        val view = binding.medalLayoutParent.getChildAt(3) as ImageView
                        view.visibility = View.VISIBLE
                        if (!TextUtils.isEmpty(medalBean.picture)) {
                            ImageLoadHelper.loadThumbnail(
                                context,
                                medalBean.picture,
                                view,
                                DensityUtils.dpToPx(context, 30f)
                            )
                        } else {
                            view.visibility = View.GONE
                        }
                    }
                    if (list.size > 4) {
                        val medalBean = list[4]
                        val view = binding.medalLayoutParent.getChildAt(4) as ImageView
                        view.visibility = View.VISIBLE
                        if (!TextUtils.isEmpty(medalBean.picture)) {
                            ImageLoadHelper.loadThumbnail(
                                context,
                                medalBean.picture,
                                view,
                                DensityUtils.dpToPx(context, 30f)
                            )
                        } else {
                            view.visibility = View.GONE
                        }
                    }
                }
                // The vip animation plays from vggUrl in svgaVip at 25 dp square; an empty url
                // hides the view.
                if (!TextUtils.isEmpty(userInfo!!.vggUrl)) {
                    binding.svgaVip.visibility = View.VISIBLE
                    playSvpFromUrlClear(
                            userInfo!!.vggUrl,
                            binding.svgaVip,
                            DensityUtils.dpToPx(context, 25f),
                            DensityUtils.dpToPx(context, 25f)
                    )
                } else {
                    binding.svgaVip.visibility = View.GONE
                }

                // With remaining days above 0, the title shows for everyone and the remaining-days
                // text shows only on the viewer's own profile. With none left, the viewer sees the
                // block with just the edit prompt, and others don't see it at all. The
                // cl_exclusive click opens the editor only for the viewer.
                if (userInfo!!.exclusiveTitleRemainDays > 0) {
                    binding.tvExclusiveTitle.text = userInfo!!.exclusiveTitle
                    binding.tvExclusiveTitle.visibility = View.VISIBLE
                    if (targetUid == CoreNotifier.getCore(IAuthCore::class.java).currentUid) {
                        binding.tvTime.text =
                            Html.fromHtml(
                                context.getString(
                                    R.string._days,
                                    userInfo!!.exclusiveTitleRemainDays.toString() + ""
                                )
                            )
                        binding.tvTime.visibility = View.VISIBLE
                    } else {
                        binding.tvTime.visibility = View.GONE
                    }
                    binding.tvExclusiveEdit.visibility = View.GONE
                    binding.clExclusive.visibility = View.VISIBLE
                } else {
                    if (targetUid == CoreNotifier.getCore(IAuthCore::class.java).currentUid) {
                        binding.clExclusive.visibility = View.VISIBLE
                        binding.tvExclusiveTitle.visibility = View.GONE
                        binding.tvTime.visibility = View.GONE
                        binding.tvExclusiveEdit.visibility = View.VISIBLE
                    } else {
                        binding.clExclusive.visibility = View.GONE
                    }
                }

                // The vip medal loads through Glide with animation turned off; an empty url hides
                // it.
                if (!TextUtils.isEmpty(userInfo!!.vipMedal)) {
                    binding.ivVipModel.visibility = View.VISIBLE
                    Glide.with(context).load(userInfo!!.vipMedal).dontAnimate().into(binding.ivVipModel)
                } else {
                    binding.ivVipModel.visibility = View.GONE
                }
                // Background by vipId. 0 uses the day or night plain background, picked from
                // XChatApplication.isNightMode, and hides the vip header. Values 1 to 7 each use
                // their own body, header and badge resources and turn the normal id white. Any
                // other value reuses the 7 set. Example: vipId 3 picks bg_body_vip3 and
                // ic_head_vip3; vipId 9 gets bg_body_vip7.
                when (userInfo!!.vipId) {
                    0 -> {
                        if (XChatApplication.isNightMode()) {
                            binding.ivBg.setBackgroundResource(R.drawable.bg_user_dialog_night)
                        } else {
                            binding.ivBg.setBackgroundResource(R.drawable.bg_user_dialog)
                        }
                        binding.ivBg.visibility = View.VISIBLE
                        binding.ivBgVip.visibility = View.GONE
                        ImageLoadHelper.loadResourceCentered(
                                getContext(), R.drawable.ud_jb, binding.reportText
                        )
                    }
                    1 -> {
                        binding.ivBg.visibility = View.VISIBLE
                        binding.ivBg.setBackgroundResource(R.drawable.bg_body_vip1)
                        binding.ivBgVip.setBackgroundResource(R.drawable.ic_head_vip1)
                        binding.ivBgVip.visibility = View.VISIBLE
                        binding.tvNormalId.setTextColor(Color.WHITE)
                        binding.ivVipTou.setImageResource(R.drawable.ud_vip_tou1)
                        ImageLoadHelper.loadResourceCentered(
                                getContext(), R.drawable.icon_report, binding.reportText
                        )
                    }
                    2 -> {
                        binding.ivBg.visibility = View.VISIBLE
                        binding.ivBg.setBackgroundResource(R.drawable.bg_body_vip2)
                        binding.ivBgVip.setBackgroundResource(R.drawable.ic_head_vip2)
                        binding.ivBgVip.visibility = View.VISIBLE
                        binding.tvNormalId.setTextColor(Color.WHITE)
                        binding.ivVipTou.setImageResource(R.drawable.ud_vip_tou2)
                        ImageLoadHelper.loadResourceCentered(
                                getContext(), R.drawable.icon_report, binding.reportText
                        )
                    }
                    3 -> {
                        binding.ivBg.visibility = View.VISIBLE
                        binding.ivBg.setBackgroundResource(R.drawable.bg_body_vip3)
                        binding.ivBgVip.setBackgroundResource(R.drawable.ic_head_vip3)
                        binding.ivBgVip.visibility = View.VISIBLE
                        binding.ivVipTou.setImageResource(R.drawable.ud_vip_tou3)
                        binding.tvNormalId.setTextColor(Color.WHITE)
                        ImageLoadHelper.loadResourceCentered(
                                getContext(), R.drawable.icon_report, binding.reportText
                        )
                    }
                    4 -> {
                        binding.ivBg.visibility = View.VISIBLE
                        binding.ivBg.setBackgroundResource(R.drawable.bg_body_vip4)
                        binding.ivBgVip.setBackgroundResource(R.drawable.ic_head_vip4)
                        binding.ivBgVip.visibility = View.VISIBLE
                        binding.ivVipTou.setImageResource(R.drawable.ud_vip_tou4)
                        binding.tvNormalId.setTextColor(Color.WHITE)
                        ImageLoadHelper.loadResourceCentered(
                                getContext(), R.drawable.icon_report, binding.reportText
                        )
                    }
                    5 -> {
                        binding.ivBg.visibility = View.VISIBLE
                        binding.ivBg.setBackgroundResource(R.drawable.bg_body_vip5)
                        binding.ivBgVip.setBackgroundResource(R.drawable.ic_head_vip5)
                        binding.ivBgVip.visibility = View.VISIBLE
                        binding.tvNormalId.setTextColor(Color.WHITE)
                        binding.ivVipTou.setImageResource(R.drawable.ud_vip_tou5)
                        ImageLoadHelper.loadResourceCentered(
                                getContext(), R.drawable.icon_report, binding.reportText
                        )
                    }
                    6 -> {
                        binding.ivBg.visibility = View.VISIBLE
                        binding.ivBg.setBackgroundResource(R.drawable.bg_body_vip6)
                        binding.ivBgVip.setBackgroundResource(R.drawable.ic_head_vip6)
                        binding.ivBgVip.visibility = View.VISIBLE
                        binding.tvNormalId.setTextColor(Color.WHITE)
                        binding.ivVipTou.setImageResource(R.drawable.ud_vip_tou6)
                        ImageLoadHelper.loadResourceCentered(
                                getContext(), R.drawable.icon_report, binding.reportText
                        )
                    }
                    7 -> {
                        binding.ivBg.visibility = View.VISIBLE
                        binding.ivBg.setBackgroundResource(R.drawable.bg_body_vip7)
                        binding.ivBgVip.setBackgroundResource(R.drawable.ic_head_vip7)
                        binding.ivBgVip.visibility = View.VISIBLE
                        binding.ivVipTou.setImageResource(R.drawable.ud_vip_tou7)
                        binding.tvNormalId.setTextColor(Color.WHITE)
                        ImageLoadHelper.loadResourceCentered(
                                getContext(), R.drawable.icon_report, binding.reportText
                        )
                    }
                    else -> {
                        binding.ivBg.visibility = View.VISIBLE
                        binding.ivBg.setBackgroundResource(R.drawable.bg_body_vip7)
                        binding.ivBgVip.setBackgroundResource(R.drawable.ic_head_vip7)
                        binding.ivBgVip.visibility = View.VISIBLE
                        binding.ivVipTou.setImageResource(R.drawable.ud_vip_tou7)
                        binding.tvNormalId.setTextColor(Color.WHITE)
                        ImageLoadHelper.loadResourceCentered(
                                getContext(), R.drawable.icon_report, binding.reportText
                        )
                    }
                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("processMoreBtn", e.message ?: "")
        }

        // 更新房管相关按钮
        updateRoomManagerView()
    }


    /**
     * Delivered by CoreNotifier once onCreate registers this dialog. Only the flag changes here;
     * the iv_attention click has already set the unfollowed icon when it called cancelPraise.
     */
    @CoreEvent(coreClientClass = IPraiseClient::class)
    fun onCanceledPraise(uid: Long) {
        praised = false
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        val viewId = v.id
        when (viewId) {
            R.id.avatar -> {
                userInfo?.let {
                    // Opens the profile page. targetUid is used directly when the target owns the
                    // room, is the viewer, or the room is isOutTube. Otherwise
                    // RoomStyleHelper.getDisplayId chooses the uid from the vip fields,
                    // invisibleUid and targetUid. The dialog dismisses even when userInfo is null.
                    val uid: Long = if (RoomDataManager.get()
                                    .isRoomOwner(targetUid) || (targetUid == CoreNotifier.getCore(
                                IAuthCore::class.java
                        )
                                    .currentUid) || RoomDataManager.get().isOutTube
                    ) {
                        targetUid
                    } else {
                        RoomStyleHelper.getDisplayId(
                                it.vipId,
                                it.vipDate,
                                it.isInvisible,
                                it.invisibleUid,
                                targetUid
                        )
                    }
                    UserInfoActivity.start(context, uid)
                }
                dismiss()
            }
            R.id.cl_exclusive -> {
                // Needs an owner activity, and opens the title editor only on the viewer's own
                // profile.
                ownerActivity?.let {
                    if (CoreNotifier.getCore(IAuthCore::class.java).currentUid == targetUid) {
                        GiftDialog.getInstance().showExclusiveTitleDialog(it)
                    }
                }
            }
            R.id.close_image -> {
                if (userInfo == null) return
                // Carries the target's account, nick and erbanNo to the room screen, which handles
                // the operations on this user.
                val member = IMRoomMember()
                member.account = userInfo!!.uid.toString() + ""
                member.nick = userInfo!!.nick
                member.erbanNo = userInfo!!.erbanNo
                LiveEventBus.get<IMRoomMember>("ACTION_ROOM_OPERATE_OF_USER").post(member)
                dismiss()
            }
            R.id.iv_at -> {
                if (userInfo == null) return
                //at 功能
                LiveEventBus
                    .get<UserMsgTarget>("ACTION_ROOM_SEND_MSG_TO_USER")
                    .post(UserMsgTarget(userInfo!!.uid, userInfo!!.nick))
                dismiss()
            }
            R.id.iv_attention -> {
                // Toggles following. Cancelling switches the icon at once, while following waits
                // for onPraise to switch it. A target that RoomStyleHelper reports as
                // noble-invisible cannot be followed, and a toast explains why.
                userInfo ?: return
                if (praised) {
                    val core = CoreNotifier.getCore(IPraiseCore::class.java)
                    core.cancelPraise(userInfo!!.uid)
                    binding.ivAttention.setImageResource(R.drawable.icon_attention)
                } else {
                    if (RoomStyleHelper.isNobleInvisible(
                                    userInfo!!.vipId,
                                    userInfo!!.isInvisible,
                                    userInfo!!.vipDate
                            )
                    ) {
                        ToastUtils2.showToastOnMainThread(
                                BasicConfig.INSTANCE.appContext,
                                BasicConfig.INSTANCE.appContext
                                        .resources
                                        .getString(R.string.user_info_dialog_invisiable_atten_tips), Toast.LENGTH_SHORT
                        )
                    } else {
                        val core =
                            CoreNotifier.getCore(IPraiseCore::class.java)
                        core.praise(userInfo!!.uid)
                    }
                }
            }
            R.id.iv_chat -> {
                if (userInfo == null) return
                //跳转聊天页
                startChat()
                dismiss()
            }
            R.id.iv_collapse -> {
                // Flips the gift list between VISIBLE and GONE together with the matching icon. An
                // INVISIBLE list matches neither branch and stays as it is.
                if (binding.rvGift.visibility == View.VISIBLE) {
                    binding.rvGift.visibility = View.GONE
                    binding.ivCollapse.setImageResource(R.mipmap.icon_gift_expand)
                } else if (binding.rvGift.visibility == View.GONE) {
                    binding.rvGift.visibility = View.VISIBLE
                    binding.ivCollapse.setImageResource(R.mipmap.icon_gift_collapse)
                }
            }
            R.id.iv_copy -> {
                userInfo ?: return
                // Copies erbanNo as text through DisplayUtils.
                DisplayUtils.copyText(userInfo!!.erbanNo.toString())
            }
            R.id.iv_gift -> {
                if (userInfo == null) return
                LiveEventBus
                    .get<Long>("ACTION_ROOM_SEND_GIFT_TO_USER")
                    .post(userInfo!!.uid)
                dismiss()
            }
            R.id.report_text -> {
                if (userInfo == null) return
                LiveEventBus
                    .get<Long>("ACTION_ROOM_REPORT_USER_EVENT")
                    .post(userInfo!!.uid)
            }
            R.id.vPwdTip -> {
                // Selected means the id is shown, because the helper gets the negated selection as
                // its hide flag. Example: going from unselected to selected shows the id. The !!
                // is covered because vPwdTip only becomes visible after bindUserInfo has run with
                // a profile.
                binding.vPwdTip.isSelected = !binding.vPwdTip.isSelected
                DisplayUtils.bindVipIdWithHidden(
                        binding.tvBeautifulId,
                        binding.tvNormalId,
                        userInfo!!.erbanNo,
                        userInfo!!.experLevel,
                        userInfo!!.prettySource,
                        userInfo!!.hasPrettyErbanNo,
                        R.dimen.dp_size_12,
                        !binding.vPwdTip.isSelected
                )
                // The value sent follows the new selection: selected sends 0, and unselected
                // sends 1.
                DealMesgControl.INSTANCE.updateIdEncryption(
                        if (binding.vPwdTip.isSelected) 0 else 1
                )
            }
            else -> {}
        }
    }


    /**
     * Order matters here. registerAnnotated comes first, so praise and user events raised by the
     * calls below reach this dialog. The views are wired before the profile is read. bindUserInfo
     * runs only after userInfo and currentUid are set, since it and loadShowcaseGifts read both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CoreNotifier.registerAnnotated(this)
        // This sets the layout id, but the next binding access runs the lazy initializer, whose
        // setContentView replaces it with the binding's inflated root.
        setContentView(R.layout.dialog_user_info)
        setCanceledOnTouchOutside(true)
        binding.clExclusive.setOnClickListener(this)
        rankAdapter = UserRankAdapter()
        binding.rvWealthRank.adapter = rankAdapter
        binding.ivCollapse.setOnClickListener(this)
        layoutManager = LinearLayoutManager(context)
        layoutManager!!.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvGift.layoutManager = layoutManager
        giftAdapter = ResumeGiftAdapter()
        // Maps a tapped item back to giftList by position and looks up its GiftInfo. A non-empty
        // mp4Url is preferred. Only when that is empty and isHasEffect is set does vggUrl play.
        // The file name is the text after the last slash, e.g. x/y/z.mp4 gives z.mp4; a url with
        // no slash gives the whole string, since lastIndexOf returns -1.
        giftAdapter!!.setOnItemClickListener { _, _, position ->
            if (giftList.isNotEmpty() && position < giftList.size) {
                val giftId = giftList[position].giftId
                var giftInfo: GiftInfo? = null
                // Without a gift core, the tap does nothing.
                if (CoreNotifier.getCore(IGiftCore::class.java) == null) {
                    return@setOnItemClickListener
                }
                giftInfo = CoreNotifier.getCore(IGiftCore::class.java)
                    .getGiftInfoByGiftId(giftId)
                if (giftInfo != null) {
                    if (!TextUtils.isEmpty(giftInfo.mp4Url)) {
                        val path = giftInfo.mp4Url
                        val name = path.substring(path.lastIndexOf("/") + 1)
                        playGiftMp4(path, name)
                    } else if (giftInfo.isHasEffect) {
                        val vggUrl = giftInfo.vggUrl
                        if (!TextUtils.isEmpty(vggUrl)) {
                            playVggGift(vggUrl)
                        }
                    }
                }
            }
        }
        binding.rvGift.adapter = giftAdapter
        binding.mp4Imageview.setScaleType(ScaleType.FIT_CENTER)
        // Both completion and failure hide the video view, posted through ThreadManager. The other
        // callbacks are left empty.
        binding.mp4Imageview.setAnimListener(object : IAnimListener {
            override fun onVideoStart() {}
            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {}
            override fun onVideoComplete() {
                ThreadManager.post {
                    binding.mp4Imageview.visibility = View.GONE
                }
            }


            override fun onVideoDestroy() {}
            override fun onFailed(errorType: Int, errorMsg: String?) {
                ThreadManager.post {
                    binding.mp4Imageview.visibility = View.GONE
                }
            }

        })
        // On finish, the magic view is hidden and stopped with clear set to true. The other
        // callbacks only call the default implementations.
        binding.svgaMagic.callback = object : SVGACallback {
            override fun onStep(frame: Int, percentage: Double) {
                super.onStep(frame, percentage)
            }
            override fun onPause() {
                super.onPause()
            }
            override fun onRepeat() {
                super.onRepeat()
            }
            override fun onFinished() {
                super.onFinished()
                binding.svgaMagic.visibility = View.GONE
                binding.svgaMagic.stopAnimation(true);
            }
        }
        binding.avatarImage.setOnClickListener(this)
        binding.closeImage.setOnClickListener(this)
        binding.ivAt.setOnClickListener(this)
        binding.reportText.setOnClickListener(this)
        binding.ivCopy.setOnClickListener(this)
        binding.ivAttention.setOnClickListener(this)
        binding.ivChat.setOnClickListener(this)
        binding.ivGift.setOnClickListener(this)
        binding.vPwdTip.setOnClickListener(this)
        val mWindow = window
        // Stretches the dialog window to full width and height. The !! assumes the dialog already
        // has a window when onCreate runs.
        val lp = mWindow!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        mWindow.attributes = lp
        // The gift-wall video loops as many times as an Int can count, so it keeps playing until
        // onDetachedFromWindow stops it.
        binding.ivGameMp4.setLoop(Int.MAX_VALUE)
        // The cached profile can be null. bindUserInfo then binds nothing, and onRequestUserInfo
        // fills the dialog later when a profile with a matching uid arrives.
        userInfo = CoreNotifier.getCore(IUserCore::class.java)
            .getCacheUserInfoByUid(targetUid, true)
        currentUid =
            CoreNotifier.getCore(IAuthCore::class.java).currentUid
        // On the viewer's own profile, the bottom action bar hides and the follow lookup is
        // skipped. Otherwise isPraised is called and its result is not used here; the follow icon
        // changes only in the praise callbacks below.
        if (targetUid == currentUid) {
            binding.bottomLayout.visibility = View.GONE
        } else {
            CoreNotifier.getCore(IPraiseCore::class.java).isPraised(currentUid, targetUid)
        }
        bindUserInfo()
        loadShowcaseGifts()
        // Tied to the host activity's lifecycle. true shows the copy button and false hides it,
        // overriding what bindUserInfo chose from isHideID.
        showcaseJob = FlowBus.instance.with<Boolean>("KEY_REFRESH_SHOWCOPY")
            .observe(context as AppCompatActivity) { isSwitch ->
                if (isSwitch) {
                    binding.ivCopy.visibility = View.VISIBLE
                } else {
                    binding.ivCopy.visibility = View.GONE
                }
            }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        CoreNotifier.removeClient(this)
        showcaseJob?.cancel()
        binding.ivGameMp4.stopPlay()
        binding.mp4Imageview.stopPlay()
        binding.svgaMagic.stopAnimation()
        binding.svgaMagic.clearAnimation()
        binding.svgaMagic.clear()
    }


    /**
     * Sets praised from the lookup result and shows the filled or empty icon to match.
     */
    @CoreEvent(coreClientClass = IPraiseClient::class)
    fun onIsLiked(isLike: Boolean, uid: Long) {
        praised = isLike
        if (praised) {
            binding.ivAttention.setImageResource(R.drawable.icon_attentioned)
        } else {
            binding.ivAttention.setImageResource(R.drawable.icon_attention)
        }
    }

    /**
     * Runs when a follow succeeds: sets the flag, shows the filled icon and posts a toast on the
     * main thread with the application context.
     */
    @CoreEvent(coreClientClass = IPraiseClient::class)
    fun onPraise(uid: Long) {
        praised = true
        binding.ivAttention.setImageResource(R.drawable.icon_attentioned)
        ToastUtils2.showToastOnMainThread(
                BasicConfig.INSTANCE.appContext,
                getContext().getString(R.string.followed),
                Toast.LENGTH_SHORT
        )
    }

    /**
     * Only a profile for targetUid is taken; any other uid is ignored. bindUserInfo then runs
     * again over views that were already bound.
     */
    @CoreEvent(coreClientClass = IUserClient::class)
    fun onRequestUserInfo(userInfo: UserInfo) {
        if (userInfo.uid == targetUid) {
            this.userInfo = userInfo
            bindUserInfo()
        }
    }


    /**
     * Shows nothing when no owner activity was set, as happens with a non-Activity context in the
     * constructors.
     */
    override fun show() {
        // 宿主 Activity 已结束或已销毁时不弹出
        ownerActivity?.let {
            if (!it.isFinishing && !it.isDestroyed) {
                super.show()
            }
        }
    }
}
