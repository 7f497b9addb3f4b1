/*
 * Shows a user profile page for the uid passed in the "userId" extra, or for the signed-in user
 * when the ids match. It binds the cached UserInfo at once, then fires requests for follow status,
 * the user's current room, the gift wall, a home room, medals and rank. Replies come back through
 * the annotated core-event methods and the MeView overrides, which rebind the views or store state
 * such as currentRoomUid, hisHomeRoom and the followed flag. One onClick switch handles the
 * buttons: follow, chat, room entry and the moderation or blacklist menus. While the page is
 * resumed, a live-video preview can be attached, with an 8-second hide fallback that the first
 * rendered frame cancels.
 */
package com.ixrovio.tmxq.ui.user.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.noober.background.drawable.DrawableCreator;
import mvp.binding.CreatePresenter;
import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreClientMethod;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.http.params.RequestParams;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.http.stat.StatAgent;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.pelridor.erban.libcommon.videopreview.VideoPreviewManager;
import app.ui.popup.DialogButton;
import com.pelridor.erban.libcommon.widget.DialogItem;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.im.friend.IIMFriendCore;
import com.pelridor.xchat_core.im.friend.IIMFriendCoreClient;
import com.pelridor.xchat_core.legion.ILegionClient;
import com.pelridor.xchat_core.legion.ILegionCore;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.praise.IPraiseClient;
import com.pelridor.xchat_core.praise.IPraiseCore;
import com.pelridor.xchat_core.preview.PreviewLiveManage;
import com.pelridor.xchat_core.room.IRoomCore;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.GiftWallInfo;
import com.pelridor.xchat_core.user.bean.MedalBean;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.user.bean.UserPhoto;
import com.ixrovio.tmxq.R;
import app.stats.UserStatsHelper;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.binding.ActivityNewUserInfoBinding;
import homeui.HomeGiftWallAdapter;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.liveroom.RoomEntryScheduler;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.FaceBookRoomActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.AlertDialogManger;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ReportItemFactory;
import com.ixrovio.tmxq.ui.me.MePresenter;
import com.ixrovio.tmxq.ui.me.MeView;
import com.ixrovio.tmxq.ui.me.MeViewActions;
import com.ixrovio.tmxq.ui.message.attention.AttentionListActivity;
import com.ixrovio.tmxq.ui.message.fans.FansListActivity;
import com.ixrovio.tmxq.ui.message.like.LikeMeListActivity;
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager;
import com.ixrovio.tmxq.ui.rankfans.RankFansActivity;
import com.ixrovio.tmxq.ui.voice.upload.UploadRecordDialog;
import com.ixrovio.tmxq.ui.user.bosonFriend.BosonFriendActivity;
import com.ixrovio.tmxq.utils.GlideImageUtils;
import com.ixrovio.tmxq.utils.PriceTextUtil;
import com.ixrovio.tmxq.utils.PageNavigator;
import com.ixrovio.tmxq.widget.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * MePresenter, named in the annotation, is the presenter reached through getMvpPresenter for the
 * medal and rank loads; as a MeView this activity receives the presenter's results in the
 * overrides at the end of the class.
 */
@CreatePresenter(MePresenter.class)
@SuppressLint("UseCompatLoadingForDrawables")
public class NewUserInfoActivity extends BaseMvpActivity<MeView, MePresenter>
        implements View.OnClickListener, ObservableScrollView.OnScrollChangedListener,
        UploadRecordDialog.UploadRecordListener, MeView {

    /**
     * Last profile bound for the target; null when the cache had none. Replaced by
     * onRequestUserInfo, onCurrentUserInfoUpdate and onNewIntent, and checked for null by most
     * click branches before use.
     */
    private UserInfo userInfo;
    private ActivityNewUserInfoBinding binding;
    private GiftItemAdapter tabAdapter;

    private HomeGiftWallAdapter giftAdapter;
    /**
     * Read from the "userId" extra, defaulting to 0. Compared with the signed-in uid throughout to
     * decide whether this is the user's own page.
     */
    private long targetUserId;
    private boolean autoShowUploadAudio;
    /**
     * Filled only by a successful loadHisHomeRoom reply and reset to null on a new intent; while
     * null, the home-room button does nothing.
     */
    private RoomInfo hisHomeRoom;


    private GiftItemAdapter secondTabAdapter;
    private RecyclerView scrollRecycler;
    /**
     * Cleared and refilled on every bind with the URLs of approved private photos, then handed to
     * the album adapter.
     */
    private List<String> photoUrls = new ArrayList<>();


    /**
     * Two-state header flag: 0 while the header is transparent, 1 once the scroll passes 300 px.
     * This lets the scroll listener restyle only when the threshold is crossed.
     */
    private int scrollState = 0;
    private List<UserPropInfo> tabItems = new ArrayList<>();
    private List<UserPropInfo> secondTabItems = new ArrayList<>();

    /**
     * 0 means the target is not known to be in a room; onGetUserRoom sets it, and the find-them
     * button uses it together with currentRoomType to enter.
     */
    private long currentRoomUid = 0L;
    private int currentRoomType = 3;
    /**
     * Set from the "enterSource" extra; only 1 and 2 change which stat event the chat button logs,
     * and any other value logs neither.
     */
    private int enterSource = 0;
    private RecyclerView giftList;
    private LinearLayout giftEmptyView;
    /**
     * True only between onResume and the next onPause or onStop; updateVideoPreview hides the
     * preview whenever it is false.
     */
    private boolean resumed;

    private boolean previewHideScheduled;


    /**
     * Kept as one instance so removeCallbacks in onVideoPreviewRendered cancels exactly the
     * runnable that scheduleHidePreview posted.
     */
    private final Runnable hidePreviewRunnable = this::hideVideoPreview;

    private boolean isOverHeight = false;
    private boolean isCanPinned = false;
    /**
     * Header height plus status-bar height, measured in onWindowFocusChanged; stays 0 until the
     * window first gains focus.
     */
    private int mDstBarHeight = 0;

    public NewUserInfoActivity() {
    }

    /**
     * Hides the loading section and returns early for a null profile, a paused page or the user's
     * own profile. Otherwise it hides the card first, and shows it again only when the state is
     * USER_STATE_LIVING, so any other state leaves the card gone.
     */
    private void updateVideoPreview(UserInfo userInfo) {
        if (null == userInfo || !resumed || userInfo.isMySelf()) {
            LogUtil.d("spinKit GONE !isResume");
            binding.cvSection.setVisibility(View.GONE);
            return;
        }
        binding.cvCard.setVisibility(View.GONE);
        switch (userInfo.getUserState()) {
            case UserInfo.USER_STATE_LIVING:
                binding.cvCard.setVisibility(View.VISIBLE);
                binding.cvSection.setVisibility(View.VISIBLE);
                LogUtil.d("handleVideoPreview USER_STATE_LIVING");
                // Attaches the target's stream into flBanner and asks for a callback on first
                // render; that callback hides the loading section and cancels the fallback.
                VideoPreviewManager.getInstance().attach((int) userInfo.getUid(), userInfo.getAgoraKey(), userInfo.getRoomId(), binding.flBanner);
                VideoPreviewManager.getInstance().setOnRenderCallBack(this::onVideoPreviewRendered);
                // When already inside a live room, the loading section is hidden at once and no
                // fallback is posted. Otherwise the 8-second hide timer starts.
                if (VideoPreviewManager.getInstance().isInLiveRoom()) {
                    LogUtil.d("spinKit GONE !isInLiveRoom");
                    binding.cvSection.setVisibility(View.GONE);
                } else {
                    scheduleHidePreview();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts a single fallback that hides the whole preview 8000 ms (8 s) later if no frame has
     * rendered. The flag is cleared when the hide runs or is cancelled, so at most one delayed
     * hide is pending at a time.
     */
    private void scheduleHidePreview() {
        if (!previewHideScheduled) {
            binding.flBanner.postDelayed(hidePreviewRunnable, 8000L);
            previewHideScheduled = true;
        }
    }


    /**
     * The first rendered frame removes the pending fallback and hides only the loading section, so
     * the card with the video stays visible.
     */
    private void onVideoPreviewRendered() {
        LogUtil.d("handleVideoPreview OnRenderCallBack");
        binding.flBanner.removeCallbacks(hidePreviewRunnable);
        previewHideScheduled = false;
        binding.cvSection.setVisibility(View.GONE);
        LogUtil.d("spinKit GONE !setOnRenderCallBack");
    }

    /**
     * Runs when 8 s pass without a frame. It clears the flag so a later preview update can post a
     * new fallback, and hides both the card and its loading section.
     */
    private void hideVideoPreview() {
        previewHideScheduled = false;
        binding.cvCard.setVisibility(View.GONE);
        binding.cvSection.setVisibility(View.GONE);
    }

    /**
     * Copies one profile into every view. A null profile skips all binding, and any exception
     * thrown inside the try stops the remaining view updates. The cache call after the try runs in
     * every case.
     */
    private void bindUserInfo(UserInfo info) {
        try {
            if (info != null) {
                updateVideoPreview(info);
                this.binding.setUserInfo(info);
                GlideImageUtils.loadImageWithCustomTransform(this, info.getAvatar(), binding.ivWealth, 50);
                binding.tvIntro.setText(Html.fromHtml(getString(R.string.room_id, String.valueOf(info.getErbanNo()))));
                // A banned account always shows the ban badge, whatever the room state is.
                if (info.getBanAccount()) {
                    binding.tvSign.setVisibility(View.VISIBLE);
                    binding.tvSign.setText(getString(R.string.bed));
                    binding.tvSign.setBackgroundResource(R.drawable.userbad);
                } else {
                    // Room states 0 to 3 hide the badge or show the online, live or busy label.
                    // Any other value leaves the badge as the previous bind set it.
                    switch (info.getRoomState()) {
                        case 0:
                            binding.tvSign.setVisibility(View.GONE);
                            break;
                        case 1:
                            binding.tvSign.setVisibility(View.VISIBLE);
                            binding.tvSign.setText(getString(R.string.online));
                            binding.tvSign.setBackgroundResource(R.drawable.useronline);
                            break;
                        case 2:
                            binding.tvSign.setVisibility(View.VISIBLE);
                            binding.tvSign.setText(getString(R.string.live));
                            binding.tvSign.setBackgroundResource(R.drawable.userlive);
                            break;
                        case 3:
                            binding.tvSign.setVisibility(View.VISIBLE);
                            binding.tvSign.setText(getString(R.string.busy));
                            binding.tvSign.setBackgroundResource(R.drawable.userbusy);
                            break;
                    }
                }

                String nick = info.getNick();
                // Nicknames over 20 characters are cut to their first 20 and passed into the
                // nick_length_max_six format; a 25-character nick shows characters 1 to 20 plus
                // whatever that format adds.
                if (!TextUtils.isEmpty(nick) && nick.length() > 20) {
                    String substring = nick.substring(0, 20);
                    nick = getResources().getString(R.string.nick_length_max_six, substring);
                }
                binding.tvIntro.setText(Html.fromHtml(getString(R.string.room_id, String.valueOf(info.getErbanNo()))));
                binding.tvJob.setText(nick);
                binding.tvFansCount.setText(String.valueOf(info.getAge()));
                // The charm badge image URL is built from the level; level 0 or below hides the
                // badge.
                if (info.getCharmLevel() > 0) {
                    binding.ivGender.setVisibility(View.VISIBLE);
                    String charmImgUrl = ServerUrls.getMLImgUrl(info.getCharmLevel());
                    GlideImageUtils.loadSlimImage(this, charmImgUrl, binding.ivGender);
                } else {
                    binding.ivGender.setVisibility(View.GONE);
                }


                if (info.isMySelf()) {
                    binding.blTags.setVisibility(View.GONE);
                }

                // user albums
                photoUrls.clear();
                // Cover choice: the live cover if set, else the first approved (status 1) private
                // photo, else the avatar. The avatar is used only when the private-photo list is
                // null or empty, so a list with no approved photo and no live cover gives an empty
                // cover URL.
                String liveCover;
                if (!TextUtils.isEmpty(info.getLiveCover())) {
                    liveCover = info.getLiveCover();
                } else {
                    liveCover = "";
                }
                if (info.getPrivatePhoto() != null && info.getPrivatePhoto().size() > 0) {
                    for (UserPhoto uphoto : info.getPrivatePhoto()) {
                        if (uphoto.getPhotoStatus() == 1) {
                            photoUrls.add(uphoto.getPhotoUrl());
                            if (TextUtils.isEmpty(liveCover)) {
                                liveCover = uphoto.getPhotoUrl();
                            }
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(liveCover)) {
                        liveCover = info.getAvatar();
                    }
                }
                LogUtil.d("HomeCover:" + liveCover);
                GlideImageUtils.loadSlimImage(this, liveCover, binding.ivAvatar);

                // The album strip and its label show only when at least one approved photo exists;
                // otherwise both are hidden.
                if (!photoUrls.isEmpty()) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                            LinearLayoutManager.HORIZONTAL, false);
                    binding.rvMedal.setLayoutManager(linearLayoutManager);
                    AlbumAdapter albumAdapter = new AlbumAdapter();
                    // A tapped item is matched back to its UserPhoto by URL. The first match
                    // supplies the photo id, and the id stays "" when no URL matches; the
                    // big-image dialog gets the adapter and index so it can move between photos.
                    albumAdapter.setDoOnSelected(item -> {
                        String photoId = "";
                        for (UserPhoto uphoto : info.getPrivatePhoto()) {
                            if (uphoto.getPhotoUrl().equals(albumAdapter.getItem(item))) {
                                photoId = uphoto.getPid() + "";
                                break;
                            }
                        }
                        AlertDialogManger.Companion.getInstance().showNewUserBigImage(NewUserInfoActivity.this,
                                albumAdapter.getItem(item),
                                albumAdapter,
                                item,
                                targetUserId,
                                photoId);
                        return null;
                    });
                    binding.rvMedal.setAdapter(albumAdapter);
                    albumAdapter.setNewData(photoUrls);
                    LogUtil.d("albums==" + photoUrls.size());
                    binding.rvMedal.setVisibility(View.VISIBLE);
                    binding.tvGiftCount.setVisibility(View.VISIBLE);
                } else {
                    binding.rvMedal.setVisibility(View.GONE);
                    binding.tvGiftCount.setVisibility(View.GONE);
                }
                // On the user's own page the blocked binding flag is set and no home room is
                // loaded; for others the home-room request is sent on every bind.
                if (CoreManager.getCore(IAuthCore.class).getCurrentUid() == targetUserId) {
                    this.binding.setBlocked(true);
                } else {
                    this.binding.setBlocked(false);
                    loadHisHomeRoom(info);
                }

                // USER_GENDER_MALE gets one solid fill and every other gender value gets the
                // other, both with 22 dp corners.
                if (info.getGender() == UserInfo.USER_GENDER_MALE) {
                    binding.llFans.setBackground(new DrawableCreator.Builder()
                            .setCornersRadius(DensityUtils.dip2px(this, 22.0F))
                            .setSolidColor(Color.parseColor("#2FD2F9"))
                            .build());
                } else {
                    binding.llFans.setBackground(new DrawableCreator.Builder()
                            .setCornersRadius(DensityUtils.dip2px(this, 22.0F))
                            .setSolidColor(Color.parseColor("#FD7BB3"))
                            .build());
                }

                // Country icon and short name update only when an icon URL is present; otherwise
                // the views keep what they showed before.
                if (info.getCountryInfo() != null && !TextUtils.isEmpty(info.getCountryInfo().getCountryIcon())) {
                    GlideImageUtils.loadCircleImage(this, info.getCountryInfo().getCountryIcon(),
                            binding.ivCharm, R.drawable.ic_default_avatar);
                    binding.tvVisitCount.setText(info.getCountryInfo().getCountryShort());
                    LogUtil.d("getCountryInfo==" + info.getCountryInfo().toString());
                }


                binding.rvMedal.setOnClickListener(this);

                if (!TextUtils.isEmpty(info.getUserDesc())) {
                    binding.tvCity.setText(info.getUserDesc());
                }

                LogUtil.d("财富等级为：" + info.getExperLevel());

                // The free-call label needs both the free-call flag and the girl flag. In every
                // other case the diamond price is shown with the video-call label.
                if (info.isFreeCall() && info.isGirl()) {
                    binding.tvAge.setText(getString(R.string.free));
                    binding.tvAge.setVisibility(View.GONE);
                    binding.tvConstellation.setText(getString(R.string.free_call));
                } else {
                    PriceTextUtil.setPriceText(binding.tvAge, String.valueOf(info.getCallDiamond()));
                    binding.tvAge.setVisibility(View.VISIBLE);
                    binding.tvConstellation.setText(getString(R.string.video_call));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(25L, true);
    }

    /**
     * Single dispatcher for every view that received this listener through the binding or
     * setOnClickListener; unknown ids fall to default and do nothing.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBosonFriend:
                Intent intentBFriend = new Intent(this, BosonFriendActivity.class);
                intentBFriend.putExtra("uid", targetUserId);
                startActivity(intentBFriend);
                break;
            case R.id.rltopsupper:
                Intent intent = new Intent(NewUserInfoActivity.this, RankFansActivity.class);
                intent.putExtra("UID", targetUserId + "");
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                showMoreMenu();
                break;
            case R.id.ll_go_attention://关注、取消关注
                // The followed flag comes from onIsLiked, onPraise and onCanceledPraise. A null
                // flag is treated as not followed, so the tap sends a follow request.
                if (binding != null && binding.getFollowed() != null && binding.getFollowed()) {   // cancel
                    // The unfollow warning uses a different text when the target is also an IM
                    // friend.
                    String tip = getString(CoreManager.getCore(IIMFriendCore.class)
                            .isMyFriend(targetUserId + "") ? R.string.fan_friend_cancel_tips
                            : R.string.fan_cancel_tips);
                    getDialogManager().showOkCancelDialog(tip, true, new CommonDialog.DialogListener() {
                        @Override
                        public void onConfirm() {
                            getDialogManager().dismissIfAttached();
                            getDialogManager().showProgressDialog(NewUserInfoActivity.this, getString(R.string.network_loading));
                            // The progress dialog shown before this request is dismissed by
                            // onCanceledPraise or onCanceledPraiseFaith.
                            CoreManager.getCore(IPraiseCore.class).cancelPraise(targetUserId);
                        }

                        @Override
                        public void onCancel() {
                            getDialogManager().dismissIfAttached();
                        }
                    });
                } else {   // 关注
                    getDialogManager().showProgressDialog(NewUserInfoActivity.this, getResources().getString(R.string.network_loading));
                    // Follow result arrives in onPraise or onPraiseFaith, and both dismiss the
                    // progress dialog shown just above.
                    CoreManager.getCore(IPraiseCore.class).userInfoPraise(targetUserId);
                    StatAgent.getInstance().logEvent(NewUserInfoActivity.this,
                            "userinfo_attention",
                            UserStatsHelper.getInstance().getStatParams(NewUserInfoActivity.this));
                }
                return;
            case R.id.llAdmire:
                if (CoreManager.getCore(IUserCore.class) == null) {
                    return;
                }
                // The likes list opens only on the user's own page; on anyone else's profile this
                // tap does nothing.
                long currentUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
                if (targetUserId != currentUid) {
                    return;
                }

                LikeMeListActivity.start(this);
                break;
            case R.id.ll_send_msg:
                // During a voice call the page finishes instead of opening a chat.
                if (MainActivity.isInVoiceCall) {
                    finish();
                    return;
                }
                boolean myFriend = NIMClient.getService(FriendService.class).isMyFriend(targetUserId + "");
                if (userInfo != null) {
                    // Restriction value 1 blocks chat with non-friends, and a profile whose
                    // restriction is not initialised blocks chat for everyone. With a null profile
                    // neither check runs.
                    if (userInfo.getMessageRestriction() == 1 && !myFriend) {
                        toast(R.string.only_recv_friend_msg_tips);
                        return;
                    }
                    if (!userInfo.isInitMessageRestriction()) {
                        toast(R.string.only_recv_friend_msg_tips);
                        return;
                    }
                }

                if (enterSource == 1) {
                    Map<String, String> params = UserStatsHelper.getInstance().getStatParams(this);
                    StatAgent.getInstance().logEvent(this, "nearby_p2pchat", params);
                } else if (enterSource == 2) {
                    Map<String, String> params = UserStatsHelper.getInstance().getStatParams(this);
                    StatAgent.getInstance().logEvent(this, "qm_userpage_chat", params);
                }

                // When the IM user cache already holds the target, the chat opens at once.
                // Otherwise it is fetched remotely and the chat opens only on result code 200; any
                // other code shows a retry toast.
                if (NimUserInfoCache.getInstance().getUserInfo(targetUserId + "") != null) {
                    NimUIKit.startP2PSession(NewUserInfoActivity.this, targetUserId + "");
                    StatAgent.getInstance().logEvent(NewUserInfoActivity.this,
                            "userinfo_message",
                            UserStatsHelper.getInstance().getStatParams(NewUserInfoActivity.this));
                } else {
                    NimUserInfoCache.getInstance().getUserInfoFromRemote(targetUserId + "", new RequestCallbackWrapper<NimUserInfo>() {
                        @Override
                        public void onResult(int code, NimUserInfo result, Throwable exception) {
                            if (code == 200) {
                                NimUIKit.startP2PSession(NewUserInfoActivity.this, targetUserId + "");
                                StatAgent.getInstance().logEvent(NewUserInfoActivity.this,
                                        "userinfo_message",
                                        UserStatsHelper.getInstance().getStatParams(NewUserInfoActivity.this));
                            } else {
                                toast(getResources().getString(R.string.network_error_retry));
                            }
                        }
                    });
                }
                break;
            case R.id.tv_edit:
                PageNavigator.openUserInfoModify(this, targetUserId);
                break;
            case R.id.llTryListen:
                if (CoreManager.getCore(IUserCore.class) == null) {
                    return;
                }
                // Shows the voice upload dialog only on the user's own page, when the voice URL is
                // empty or its duration is 0 or less.
                if (CoreManager.getCore(IAuthCore.class).getCurrentUid() == targetUserId && userInfo != null
                        && (TextUtils.isEmpty(userInfo.getUserVoice()) || userInfo.getVoiceDura() <= 0)) {
                    showUploadAudioDialog();
                    StatAgent.getInstance().logEvent(NewUserInfoActivity.this,
                            "userinfo_audio_upload_click",
                            UserStatsHelper.getInstance().getStatParams(NewUserInfoActivity.this));
                }
                break;
            case R.id.tv_voice:
                showUploadAudioDialog();
                StatAgent.getInstance().logEvent(NewUserInfoActivity.this,
                        "userinfo_audio_upload_click",
                        UserStatsHelper.getInstance().getStatParams(NewUserInfoActivity.this));
                break;
            case R.id.llFindTa:
                // Leaves the preview channel before any check, so the preview stops even when room
                // entry is then refused.
                PreviewLiveManage.Companion.getInstance().leaveChannel();
                RoomInfo currentRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
                // The target counts as in a room only when currentRoomUid is positive. The
                // same-room check compares both uid and type with the room the user is in now, and
                // entry is refused during a voice call.
                if (currentRoomUid > 0) {
                    if (currentRoomInfo != null && currentRoomInfo.getUid() == currentRoomUid && currentRoomInfo.getType() == currentRoomType) {
                        toast(R.string.already_in_same_room);
                        return;
                    } else {
                        if (MainActivity.isInVoiceCall) {
                            ToastUtils.showToast(getString(R.string.failed_enter_room_during_voice_call));
                            return;
                        }
                        RoomEntryScheduler.getInstance().enterRoom(this, currentRoomUid, currentRoomType);
                    }
                } else {
                    toast(R.string.user_not_in_room);
                }
                // Logged on every path that does not return early, including the not-in-room
                // toast.
                Map<String, String> params = UserStatsHelper.getInstance().getStatParams(this);
                StatAgent.getInstance().logEvent(this, "userinfo_findta", params);
                break;
            case R.id.llTaHome:
                PreviewLiveManage.Companion.getInstance().leaveChannel();
                // No home room is known yet, or the last request failed, so the tap only stops the
                // preview.
                if (hisHomeRoom == null) {
                    return;
                }
                if (MainActivity.isInVoiceCall) {
                    ToastUtils.showToast(getString(R.string.failed_enter_room_during_voice_call));
                    return;
                }
                RoomInfo currentRoom = BaseRoomServiceScheduler.getCurrentRoomInfo();
                // Entering is skipped when the user already sits in a room with the same uid and
                // type; the stat event is logged only when entry is attempted.
                if (currentRoom != null && hisHomeRoom != null && currentRoom.getType() == hisHomeRoom.getType()
                        && currentRoom.getUid() == hisHomeRoom.getUid()) {
                    toast(R.string.already_in_same_room);
                } else {
                    RoomEntryScheduler.getInstance().enterRoom(this, hisHomeRoom.getUid(), hisHomeRoom.getType());
                    Map<String, String> paramsHome = UserStatsHelper.getInstance().getStatParams(this);
                    StatAgent.getInstance().logEvent(this, "userinfo_hishome", paramsHome);
                }
                break;
            case R.id.ll_attention:
                startActivity(new Intent(this, AttentionListActivity.class));
                break;
            case R.id.ll_fans:
                startActivity(new Intent(this, FansListActivity.class));
                break;
            case R.id.cl_call:
                if (userInfo != null) {
                    // Only hands the current profile to the call manager; nothing happens when the
                    // profile is null.
                    VideoCallManager.Companion.getInstance().updateUserInfo(userInfo);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    protected void onCreate(Bundle savedInstanceState) {
        // The preview manager is added as a lifecycle observer before any view exists. Binding
        // must be set before anything touches views, and targetUserId must be read before the
        // cache lookup that uses it.
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(VideoPreviewManager.getInstance());
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_user_info);
        binding.setClickListener(this);
        binding.ivBadge.setOnClickListener(this);
        binding.scrollView.setScrollViewListener(scrollListener);
        targetUserId = getIntent().getLongExtra("userId", 0);
        enterSource = getIntent().getIntExtra("enterSource", 0);
        // Without the user core the page closes at once, before any cache, adapter or network use.
        if (CoreManager.getCore(IUserCore.class) == null) {
            finish();
            return;
        }
        // The last argument is 0 for the user's own page and 1 for anyone else.
        userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(targetUserId, true, CoreManager.getCore(IAuthCore.class).getCurrentUid() == targetUserId ? 0 : 1);
        tabAdapter = new GiftItemAdapter(this);
        tabAdapter.setItems(tabItems);
        secondTabAdapter = new GiftItemAdapter(this);
        secondTabAdapter.setItems(secondTabItems);
        List<GiftWallInfo> giftWallInfo = new ArrayList<>();
        giftList = (RecyclerView) findViewById(R.id.rv_gift_list);
        giftEmptyView = (LinearLayout) findViewById(R.id.llGiftEmpty);
        // The gift grid starts with its empty view showing; it switches only when
        // onRequestGiftWall delivers order type 1.
        giftEmptyView.setVisibility(View.VISIBLE);
        giftList.setVisibility(View.GONE);
        giftList.setOnTouchListener(giftTouchListener);
        scrollRecycler = giftList;
        scrollRecycler.setFocusableInTouchMode(false);
        scrollRecycler.setFocusable(false);
        giftAdapter = new HomeGiftWallAdapter(this, true);
        giftAdapter.setData(giftWallInfo);
        giftList.setAdapter(giftAdapter);
        // Four columns per row of gift-wall items.
        giftList.setLayoutManager(new GridLayoutManager(this, 4));
        LogUtil.d("setData onCreate");
        // Binds whatever the cache returned, possibly null, and then fires the network loads whose
        // callbacks rebind.
        bindUserInfo(userInfo);
        loadUserData();
        Disposable netStateDisposable = IMNetEaseManager.get()
                .getChatRoomEventObservable()
                .subscribe((RoomEvent roomEvent) -> {
                    if (roomEvent == null) {
                        return;
                    }
                    // Only event type 2 carrying a kick-out reason gets past these checks.
                    if (roomEvent.getEvent() != 2) {
                        return;
                    }
                    ChatRoomKickOutEvent chatRoomKickOutEvent = roomEvent.getReason();
                    if (chatRoomKickOutEvent == null) {
                        return;
                    }
                    if (ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID == chatRoomKickOutEvent.getReason()) {
                        //房间被关闭
                    }
                });
        // Added to the base class's composite so the subscription is held alongside the activity's
        // other disposables.
        mCompositeDisposable.add(netStateDisposable);
        checkAutoShowUploadDialog(getIntent());
        getMvpPresenter().loadMedalList(targetUserId);
        getMvpPresenter().loadAnchorRank(targetUserId);
        // Extras are read above, including the auto-upload flag, before clearBundle runs.
        clearBundle(getIntent());
    }

    private final ViewPager.SimpleOnPageChangeListener gitPageChangListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Marks the list as pinnable on page change only when the header has been passed and
            // the gift list can still scroll one way or the other; this listener never sets the
            // flag back to false.
            if (isOverHeight && (canScrollDown(scrollRecycler) || canScrollUp(scrollRecycler))) {
                isCanPinned = true;
            }
        }
    };

    /**
     * Direction -1 asks whether the list can scroll toward its top.
     */
    private boolean canScrollUp(RecyclerView layer) {
        return layer.canScrollVertically(-1);
    }

    /**
     * Direction 1 asks whether the list can scroll toward its bottom.
     */
    private boolean canScrollDown(RecyclerView layer) {
        return layer.canScrollVertically(1);
    }

    private final ObservableScrollView.OnScrollChangedListener scrollListener = new ObservableScrollView.OnScrollChangedListener() {
        @Override
        public void onScrollChanged2(NestedScrollView nestedScrollView, int i, int oldScrollX, int oldScrollY, int scrollY) {
            // Restyles only when 300 px is crossed. From state 0, scrollY 301 switches to the
            // solid header with the nickname title and dark icons; from state 1, scrollY 300 or
            // less switches back.
            if (scrollState == 0 && scrollY > 300) {
                scrollState = 1;
                binding.tvFollowCount.setVisibility(View.VISIBLE);
                if (userInfo != null) {
                    binding.tvFollowCount.setText(userInfo.getNick());
                }
                binding.flGift.setBackgroundResource(R.color.colorPrimaryDark);
                binding.ivVip.setImageResource(R.drawable.arrow_left);
                binding.tvLevel.setTextColor(getResources().getColor(R.color.black));
                binding.ivBadge.setImageResource(R.drawable.user_info_menu_black);
                // The immersion bar is re-initialised with the dark-font choice matching the new
                // header colour.
                initImmersionBar(true);
            } else if (scrollState == 1 && scrollY <= 300) {
                scrollState = 0;
                binding.tvFollowCount.setVisibility(View.GONE);
                binding.flGift.setBackgroundResource(R.color.transparent);
                binding.ivVip.setImageResource(R.drawable.icon_nav_back);
                binding.tvLevel.setTextColor(getResources().getColor(R.color.white));
                binding.ivBadge.setImageResource(R.drawable.user_info_menu);
                initImmersionBar(false);
            }
            int[] locationGroup = new int[2];
            // A fresh array holds zeros, so this reduces to mDstBarHeight > 0, which is true once
            // onWindowFocusChanged has measured a non-zero header.
            isOverHeight = mDstBarHeight > locationGroup[1];
            isCanPinned = isOverHeight;

            // Pinning is dropped whenever the gift list cannot scroll in either direction.
            if (!(canScrollDown(scrollRecycler) || canScrollUp(scrollRecycler))) {
                isCanPinned = false;
            }
            LogUtil.e("liaoxy", "isCanPinned is " + isCanPinned);
        }
    };

    private float mstartY;
    private float mEndY;

    private final View.OnTouchListener giftTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Tracks the last finger Y so each move is measured against the previous event, not
            // against the touch-down point.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mstartY = event.getY();
                if (isCanPinned) {

                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float endY = event.getY();
                mEndY = endY;
                // A downward drag of more than 5 px passes this check; for example, from 100 to
                // 108 gives 8 > 5, while 100 - 108 is not above 5.
                if (!(mstartY - endY > 5) && mEndY - mstartY > 5) {
                    canScrollUp(scrollRecycler);
                }
                mstartY = mEndY;
            }
            // Returning false leaves the touch unconsumed, so the list still scrolls normally.
            return false;
        }
    };

    /**
     * 加载当前页的用户信息
     */
    private void loadUserData() {
        if (CoreManager.getCore(IUserCore.class) == null) {
            return;
        }
        // Follow status and current room are asked for only when viewing someone else; the gift
        // wall is requested for every profile with order type 1, the only type onRequestGiftWall
        // renders.
        if (CoreManager.getCore(IAuthCore.class).getCurrentUid() != targetUserId) {
            CoreManager.getCore(IPraiseCore.class).isPraised(CoreManager.getCore(IAuthCore.class).getCurrentUid(), targetUserId);
            CoreManager.getCore(IRoomCore.class).getUserRoom(targetUserId);
        }
        CoreManager.getCore(IUserCore.class).requestUserGiftWall(targetUserId, 1);

        // Cleared here so a previous target's room is not reused after onNewIntent; until
        // onGetUserRoom sets it again, the find-them button reports that the user is not in a
        // room.
        currentRoomUid = 0;
    }

    private void loadHisHomeRoom(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        if (CoreManager.getCore(IUserCore.class) == null) {
            return;
        }
        // The request carries the target uid plus the signed-in user's uid and ticket on top of
        // the default parameters.
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("targetUid", String.valueOf(userInfo.getUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        OkHttpManager.getInstance().postForCallback(ServerUrls.getHisHomeRoom(), params, new OkHttpManager.TypedCallback<ServiceResult<RoomInfo>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<RoomInfo> response) {
                // Only a successful reply with non-null data replaces hisHomeRoom. Errors are
                // printed, and failed replies leave the old value, which is null after
                // onNewIntent.
                if (response != null && response.isSuccess()) {
                    RoomInfo roomInfo = response.getData();
                    if (roomInfo == null) {
                        return;
                    }
                    hisHomeRoom = roomInfo;
                }
            }
        });
    }

    /**
     * The three block durations differ only in the number passed to startBlockDetail: 1, 2 or 3.
     */
    private void blockForever() {
        FaceBookRoomActivity.startBlockDetail(this, 3, targetUserId);
    }

    private void blockForWeek() {
        FaceBookRoomActivity.startBlockDetail(this, 2, targetUserId);
    }

    private void blockForDay() {
        FaceBookRoomActivity.startBlockDetail(this, 1, targetUserId);
    }

    private void showBlockMenu() {
        // An already-blocked user is unblocked directly, with no choice shown; the 0 day count is
        // not used on that path. Otherwise each of the three choices opens the block detail screen
        // instead of blocking here.
        if (userInfo.isBlock()) {
            setUserBlocked(false, targetUserId, 0);
        } else {
            List<DialogButton> dialogItemList = new ArrayList<>();
            dialogItemList.add(new DialogButton(getResources().getString(R.string.user_info_block_day), ()
                    -> blockForDay()));

            dialogItemList.add(new DialogButton(getResources().getString(R.string.user_info_block_week), ()
                    -> blockForWeek()));

            dialogItemList.add(new DialogButton(getResources().getString(R.string.user_info_block_ever), ()
                    -> blockForever()));
            getDialogManager().showCommonPopupDialog(dialogItemList, getResources().getString(R.string.cancel));
        }

    }

    /**
     * Type 3 goes with the broadcast choice, 2 with private and 1 with room, as chosen in
     * showForbiddenWordMenu.
     */
    private void forbidBroadcast() {
        setUserForbiddenWord(true, targetUserId, 3);
    }

    private void forbidPrivate() {
        setUserForbiddenWord(true, targetUserId, 2);
    }

    private void forbidRoom() {
        setUserForbiddenWord(true, targetUserId, 1);
    }

    private void showForbiddenWordMenu() {
        // A muted user is unmuted directly with type 0, which setUserForbiddenWord does not pass
        // on; otherwise one of three mute scopes is offered.
        if (userInfo.isMute()) {
            setUserForbiddenWord(false, targetUserId, 0);
        } else {
            List<DialogButton> dialogItemList = new ArrayList<>();
            dialogItemList.add(new DialogButton(getResources().getString(R.string.forbidden_words_broadcast), ()
                    -> forbidBroadcast()));
            dialogItemList.add(new DialogButton(getResources().getString(R.string.forbidden_words_private), ()
                    -> forbidPrivate()));
            dialogItemList.add(new DialogButton(getResources().getString(R.string.forbidden_words_room), ()
                    -> forbidRoom()));
            getDialogManager().showCommonPopupDialog(dialogItemList, getResources().getString(R.string.cancel));
        }
    }

    /**
     * Reset type 2 is used for the nickname and type 1 for the avatar.
     */
    private void resetNickname() {
        resetUserInfo2(targetUserId, 2);
    }

    private void resetAvatar() {
        resetUserInfo2(targetUserId, 1);
    }


    private void resetUserInfo2(long uid, int type) {
        // The progress dialog is dismissed by onResetUserInfo on failure, or by onRequestUserInfo
        // when the refreshed profile arrives after success.
        getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
        CoreManager.getCore(ILegionCore.class).resetUserInfo(uid, type, 0);
    }

    private void showMoreMenu() {
        // Reads local blacklist state once, to label the last menu entry as add or remove.
        boolean local = CoreManager.getCore(IIMFriendCore.class).isUserInBlackList(String.valueOf(targetUserId));
        List<DialogButton> dialogItemList = new ArrayList<>();
        DialogItem reportItem = ReportItemFactory.createReportItem(this, getResources().getString(R.string.user_info_report),
                1, targetUserId);
        // Report is always the first entry, built by the shared report factory with category 1 for
        // this uid.
        dialogItemList.add(new DialogButton(reportItem.text, reportItem.clickListener::onClick));
        UserInfo myUserInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        // Block, mute and reset entries appear only when both profiles are known and the signed-in
        // user is isOuterTube; this is also what keeps showBlockMenu and showForbiddenWordMenu
        // from seeing a null profile.
        if (userInfo != null && myUserInfo != null) {
            if (myUserInfo.isOuterTube()) {
                dialogItemList.add(new DialogButton(getResources().getString(userInfo.isBlock() ? R.string.user_info_unblock : R.string.user_info_block), ()
                        -> showBlockMenu()));

                dialogItemList.add(new DialogButton(getResources().getString(userInfo.isMute() ? R.string.user_info_forbidden_words_cancel : R.string.user_info_forbidden_words), ()
                        -> showForbiddenWordMenu()));

                dialogItemList.add(new DialogButton(getResources().getString(R.string.reset_user_info_avatar), ()
                        -> resetAvatar()));

                dialogItemList.add(new DialogButton(getResources().getString(R.string.reset_user_info_nickname), ()
                        -> resetNickname()));
            }
        }
        dialogItemList.add(new DialogButton(getString(local ? R.string.user_info_cancel_black : R.string.user_info_black), () ->
                showBlacklistDialog()));
        getDialogManager().showCommonPopupDialog(dialogItemList, getString(R.string.cancel));
    }

    private void showBlacklistDialog() {
        // Blacklist state is read again when the dialog opens, so it matches the store even if the
        // menu label was built earlier; the confirm action then adds or removes accordingly.
        final boolean hasBlacked = CoreManager.getCore(IIMFriendCore.class).isUserInBlackList(String.valueOf(targetUserId));
        LogUtil.d("showDefriendDialog-userId:" + targetUserId + " hasBlacked:" + hasBlacked);
        CommonDialog.DialogListener removeBlackListener = new CommonDialog.DialogListener() {

            @Override
            public void onConfirm() {
                //解除黑名单
                CoreManager.getCore(IIMFriendCore.class).removeFromBlackList(targetUserId + "");
            }
        };
        CommonDialog.DialogListener addBlackListener = new CommonDialog.DialogListener() {

            @Override
            public void onConfirm() {
                //加入黑名单
                CoreManager.getCore(IIMFriendCore.class).addToBlackList(targetUserId + "");
            }
        };
        getDialogManager().showOkCancelDialog(
                getResources().getString(hasBlacked ?
                        R.string.user_info_cancel_black_tips
                        : R.string.user_info_black_tips),
                true, hasBlacked ? removeBlackListener : addBlackListener);
    }

    @CoreClientMethod(coreClientClass = IRoomCoreClient.class)
    public void onGetUserRoom(RoomInfo roomInfo) {
        currentRoomUid = roomInfo.getUid();
        currentRoomType = roomInfo.getType();
        if (currentRoomUid == RoomInfo.PUBLIC_ROOM_ID) {
        }
    }

    @CoreClientMethod(coreClientClass = IRoomCoreClient.class)
    public void onGetUserRoomFail(String error) {
        // A failed lookup counts as not in a room.
        currentRoomUid = 0;
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onIsLiked(boolean liked, long uid) {
        // Drives the follow button binding and the follow or unfollow branch in onClick.
        binding.setFollowed(liked);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set before updateVideoPreview, which hides the preview whenever it is false.
        resumed = true;
        updateVideoPreview(userInfo);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both stop and pause clear the flag, so the next preview update hides instead of
        // attaching.
        resumed = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onIsLikedFail(String faith) {
        getDialogManager().dismissIfAttached();
        toast(faith);
    }

    @CoreEvent(coreClientClass = ILegionClient.class)
    public void onBlockUser(boolean isSuccess, String msg) {
        toast(msg);
        if (isSuccess) {
            CoreManager.getCore(IUserCore.class).requestUserInfo(targetUserId);
        } else {
            getDialogManager().dismissIfAttached();
        }
    }

    /**
     * 取消禁言
     */
    @CoreEvent(coreClientClass = ILegionClient.class)
    public void onCancelForbiddenWordUser(boolean isSuccess, String msg) {
        toast(msg);
        if (isSuccess) {
            CoreManager.getCore(IUserCore.class).requestUserInfo(targetUserId);
        } else {
            getDialogManager().dismissIfAttached();
            toast(msg);
        }
    }

    @CoreEvent(coreClientClass = ILegionClient.class)
    public void onUnBlockUser(boolean isSuccess, String msg) {
        toast(msg);
        if (isSuccess) {
            CoreManager.getCore(IUserCore.class).requestUserInfo(targetUserId);
        } else {
            getDialogManager().dismissIfAttached();
        }
    }

    /**
     * 禁言
     */
    @CoreEvent(coreClientClass = ILegionClient.class)
    public void onForbiddenWordUser(boolean isSuccess, String msg) {
        toast(msg);
        if (isSuccess) {
            CoreManager.getCore(IUserCore.class).requestUserInfo(targetUserId);
        } else {
            getDialogManager().dismissIfAttached();
        }
    }


    @CoreEvent(coreClientClass = ILegionClient.class)
    public void onResetUserInfo(boolean isSuccess, String msg) {
        toast(msg);
        if (isSuccess) {
            CoreManager.getCore(IUserCore.class).requestUserInfo(targetUserId);
        } else {
            getDialogManager().dismissIfAttached();
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onCanceledPraise(long uid) {
        toast(R.string.fan_cancel_success);
        getDialogManager().dismissIfAttached();
        binding.setFollowed(false);
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onCanceledPraiseFaith(String faith) {
        getDialogManager().dismissIfAttached();
        toast(faith);
    }


    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onPraise(long uid) {
        getDialogManager().dismissIfAttached();
        toast(R.string.fan_success);
        binding.setFollowed(true);
    }


    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onPraiseFaith(String faith) {
        getDialogManager().dismissIfAttached();
        toast(faith);
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
        // Profile replies for other uids are ignored; a matching one closes any progress dialog
        // from a moderation action and rebinds the whole page.
        if (userInfo.getUid() == targetUserId) {
            getDialogManager().dismissIfAttached();
            this.userInfo = userInfo;
            LogUtil.d("setData onRequestUserInfo");
            bindUserInfo(userInfo);
        }
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo user) {
        // Rebinds on updates for the target only, without touching the progress dialog.
        if (user.getUid() == targetUserId) {
            this.userInfo = user;
            LogUtil.d("setData onCurrentUserInfoUpdate");
            bindUserInfo(userInfo);
        }
    }

    @CoreEvent(coreClientClass = IIMFriendCoreClient.class)
    public void removeBlackListSuccess() {
        toast(getString(R.string.remove_out_from_blacklist_success));
    }


    @CoreEvent(coreClientClass = IIMFriendCoreClient.class)
    public void addBlackListSuccess() {
        toast(getString(R.string.add_to_blacklist_success));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog still showing from a pending request.
        getDialogManager().dismissIfAttached();
        releaseResources();
    }

    private void releaseResources() {

    }

    /**
     * Sets only the "userId" extra, so enterSource is 0 and the upload dialog does not open
     * automatically.
     */
    public static void launch(Context mContext, long uid) {
        Intent intent = new Intent(mContext, NewUserInfoActivity.class);
        intent.putExtra("userId", uid);
        mContext.startActivity(intent);
    }

    @Override
    public void onScrollChanged2(NestedScrollView v, int l, int t, int oldL, int oldT) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses this activity for a new target: the id, source and profile are replaced, and
        // hisHomeRoom is cleared until the next bind reloads it. loadUserData then resets
        // currentRoomUid and re-sends the requests.
        targetUserId = intent.getLongExtra("userId", 0);
        hisHomeRoom = null;
        enterSource = intent.getIntExtra("enterSource", 0);
        userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(targetUserId, true);
        LogUtil.d("setData onNewIntent");
        bindUserInfo(userInfo);
        loadUserData();
        checkAutoShowUploadDialog(intent);
        clearBundle(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Measured here, when layout has given the header a height, instead of in onCreate, where
        // it would still be 0.
        int groupHeight = binding.flGift.getHeight();

        mDstBarHeight = groupHeight + ScreenUtil.getStatusBarHeight(this);

        super.onWindowFocusChanged(hasFocus);
    }

    private void checkAutoShowUploadDialog(Intent intent) {
        // The flag is re-read from each intent, and a missing extra means false.
        autoShowUploadAudio = intent.getBooleanExtra("autoShowUploadAudioDialog", false);
        LogUtil.d("checkAutoShowUploadRecordDialog-autoShowUploadAudioDialog:" + autoShowUploadAudio);
        if (autoShowUploadAudio) {
            showUploadAudioDialog();
        }
    }

    private void setUserForbiddenWord(boolean enable, long uid, int type) {
        getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
        // Enabling passes the scope type on; disabling cancels every mute and ignores the type.
        if (enable) {
            CoreManager.getCore(ILegionCore.class).forbiddenWordUser(uid, type);
        } else {
            CoreManager.getCore(ILegionCore.class).cancelForbiddenWordUser(uid);
        }
    }

    private void setUserBlocked(boolean enable, long uid, int day) {
        // Enabling blocks for the given day count; disabling unblocks and ignores it.
        getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
        if (enable) {
            CoreManager.getCore(ILegionCore.class).blockUser(uid, day);
        } else {
            CoreManager.getCore(ILegionCore.class).unBlockUser(uid);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bundle is emptied after the base class fills it, so a recreated page restores
        // nothing and rebuilds from the intent in onCreate.
        outState.clear();
    }


    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestGiftWall(long uid, int type, List<GiftWallInfo> giftWallInfoList) {
        LogUtil.d("onRequestGiftWall-uid:" + uid + " orderType:" + type);
        if (giftWallInfoList != null) {
            LogUtil.d("onRequestGiftWall-giftWallInfoList.length:" + giftWallInfoList.size());
        }
        // Only order type 1, the one loadUserData requests, updates the grid. A null or empty list
        // shows the empty view; the list, even null, is still handed to the adapter.
        if (1 == type) {
            boolean empty = !(giftWallInfoList != null && giftWallInfoList.size() > 0);
            giftEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            giftList.setVisibility(empty ? View.GONE : View.VISIBLE);
            giftAdapter.setData(giftWallInfoList);
            giftAdapter.notifyDataSetChanged();
        }
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestGiftWallFail(long uid, int type, String error) {
        LogUtil.d("onRequestGiftWall-uid:" + uid + " orderType:" + type + " msg:" + error);
        toast(error);
    }

    private void showUploadAudioDialog() {
    }


    @Override
    public void onRecordConfirmed() {
        // Leaves the current room, passing null to the scheduler.
        LogUtil.i("exitRoom onNeedExitRoom");
        BaseRoomServiceScheduler.exitRoom(null);
    }

    @Override
    public void onGetMedalList(ServiceResult<List<MedalBean>> res) {

    }

    @Override
    public void onGetSuperRank(SuperRankBean.DataBean bean) {
    }

    @Override
    public void onGetCount(int count) {
        // Delegates to the shared MeViewActions helper; the next two overrides do the same for
        // user-info results.
        MeViewActions.onGetCount(this, count);
    }

    @Override
    public void onGetUserInfo(UserInfo info) {
        MeViewActions.onGetUserInfo(this, info);
    }

    @Override
    public void onUserInfoUpdated(UserInfo info) {
        MeViewActions.onUserInfoUpdated(this, info);
    }
}
