/*
 * Shows a user's profile page, either the signed-in user's own or someone else's. onCreate binds
 * whatever UserInfo the user core already has cached, then fires requests whose answers return
 * through the @CoreEvent and @CoreClientMethod handlers, the MeView presenter callbacks and OkHttp
 * callbacks. Each answer repaints part of the page, and every new UserInfo goes back through
 * bindUserInfo. The activity also runs a live video preview with a timeout, voice-intro playback,
 * and follow, message and room-entry actions. Moderation menus appear for privileged viewers. A
 * set of scroll and touch flags decides whether the outer scroll view or the inner tab lists take
 * vertical drags.
 */
package com.ixrovio.tmxq.ui.user.other;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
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
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pelridor.erban.libcommon.audio.AudioPlayListener;
import com.pelridor.erban.libcommon.audio.AudioPlayer;
import mvp.binding.CreatePresenter;
import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreClientMethod;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.http.params.RequestParams;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.http.stat.StatAgent;
import com.pelridor.erban.libcommon.utils.CollectionUtils;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.pelridor.erban.libcommon.utils.cipher.CipherUtils;
import com.pelridor.erban.libcommon.utils.json.JsonWrapper;
import com.pelridor.erban.libcommon.videopreview.VideoPreviewManager;
import app.ui.popup.DialogButton;
import com.pelridor.erban.libcommon.widget.DialogItem;
import com.pelridor.xchat_core.audio.AudioPlayAndRecordManager;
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
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_core.user.bean.BosonFriendEnitity;
import com.pelridor.xchat_core.user.bean.GiftWallInfo;
import com.pelridor.xchat_core.user.bean.MedalBean;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.user.bean.UserPhoto;
import com.ixrovio.tmxq.R;
import app.stats.UserStatsHelper;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import app.binding.ActivityUserInfoBinding;
import homeui.HomeGiftWallAdapter;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.liveroom.RoomEntryScheduler;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget.GiftVoicePlayer;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.FaceBookRoomActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.AlertDialogManger;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ReportItemFactory;
import com.ixrovio.tmxq.ui.login.ViewPagerAdapter;
import com.ixrovio.tmxq.ui.me.MePresenter;
import com.ixrovio.tmxq.ui.me.MeView;
import com.ixrovio.tmxq.ui.message.attention.AttentionListActivity;
import com.ixrovio.tmxq.ui.message.fans.FansListActivity;
import com.ixrovio.tmxq.ui.message.like.LikeMeListActivity;
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager;
import com.ixrovio.tmxq.ui.rankfans.RankFansActivity;
import com.ixrovio.tmxq.ui.voice.upload.UploadRecordDialog;
import com.ixrovio.tmxq.ui.user.bosonFriend.BosonFriendActivity;
import com.ixrovio.tmxq.ui.user.cp.CpDetailActivity;
import com.ixrovio.tmxq.utils.CommonUtils;
import com.ixrovio.tmxq.utils.GlideImageUtils;
import com.ixrovio.tmxq.utils.PriceTextUtil;
import com.ixrovio.tmxq.utils.PageNavigator;
import com.ixrovio.tmxq.utils.DebouncedClickListener;
import com.ixrovio.tmxq.utils.ext.AnyExtKt;
import com.ixrovio.tmxq.utils.ext.SvpExtKt;
import com.ixrovio.tmxq.widget.ObservableScrollView;
import com.ixrovio.tmxq.widget.UserInfoColorPointHintView;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * MePresenter is created through the annotation, and this class is its MeView, so onSuperLoaded
 * and showMedalList receive its results. The OnScrollChangedListener method it implements is
 * empty; scrolling is handled by the scrollListener field that onCreate installs.
 */
@CreatePresenter(MePresenter.class)
@SuppressLint("UseCompatLoadingForDrawables")
public class UserInfoActivity extends BaseMvpActivity<MeView, MePresenter>
        implements View.OnClickListener, ObservableScrollView.OnScrollChangedListener, UploadRecordDialog.UploadRecordListener, MeView {

    /**
     * Generated layout binding, assigned in onCreate. Every view update in this class goes through
     * it, so no callback may run before onCreate has set it.
     */
    private ActivityUserInfoBinding binding;
    /**
     * The profile now on screen. It starts as the cached copy from onCreate or onNewIntent and may
     * be null. onCurrentUserInfoUpdate and onRequestUserInfo replace it when their uid matches
     * userId.
     */
    private UserInfo userInfo;
    /**
     * Read from the "userId" extra, with 0 when the extra is missing. Every request and every uid
     * comparison in this class is keyed on it, and onNewIntent can replace it.
     */
    private long userId;
    /**
     * Feeds the gift-wall page. It starts empty and is refilled only by onRequestGiftWall with
     * order type 1.
     */
    private HomeGiftWallAdapter giftAdapter;

    /**
     * The user's home room from requestHomeRoom. The llTaHome click enters it, and onGetUserRoom
     * reads its lock flag to decide on the find-TA lock icon.
     */
    private RoomInfo roomInfo;


    /**
     * The list on the selected pager page. The pinning checks in scrollListener, touchListener and
     * pageChangeListener ask it whether it can scroll.
     */
    private RecyclerView currentList;
    /**
     * Each of the three pager pages pairs a grid list with an empty layout. onCreate shows the
     * empty layout first, and the matching list is swapped in when data arrives.
     */
    private RecyclerView rideList;
    private GiftItemAdapter rideAdapter;
    private RecyclerView propList;
    private GiftItemAdapter propAdapter;
    private RecyclerView giftList;

    private LinearLayout rideEmptyLayout;
    private LinearLayout giftEmptyLayout;
    private LinearLayout propEmptyLayout;

    /**
     * Created on first use and kept, so repeat taps show the same dialog instance with this
     * activity as its listener.
     */
    private UploadRecordDialog bottomDialog;

    /**
     * Keeps at most one delayed hide posted. hideVideoPreview and onVideoRenderReady clear it so a
     * later preview can schedule again.
     */
    private boolean hideTaskScheduled;
    /**
     * True from onResume until onPause or onStop. handleVideoPreview does nothing with the preview
     * while it is false.
     */
    private boolean resumed;


    /**
     * Copied from the intent each time handleIntentExtras runs, and used there to open the upload
     * dialog right away.
     */
    private boolean autoShowUploadAudioDialog;
    /**
     * The three best-friend slots. onCreate looks them up before the first bindUserInfo call,
     * which dereferences them. bindUserInfo clears their images and only ever switches the layouts
     * to visible.
     */
    private RelativeLayout friendLayout1;
    private RelativeLayout friendLayout2;
    private RelativeLayout friendLayout3;
    private ImageView friendHeadwear1;
    private ImageView friendHeadwear2;
    private ImageView friendHeadwear3;
    private ImageView friendAvatar1;
    private ImageView friendAvatar2;
    private ImageView friendAvatar3;

    /**
     * Passed to the player created in toggleVoicePlay. Completion, interruption and errors each
     * put the plain anim_user_info_voice drawable back into ivVoice, replacing the GIF that Glide
     * was playing.
     */
    AudioPlayListener audioListener = new AudioPlayListener() {
        @Override
        public void onPlaying(long currentTime) {
            // Progress callbacks are only logged; the UI shows no progress.
            LogUtil.d("onPlaying :" + currentTime);
        }

        @Override
        public void onPrepared() {
            LogUtil.d("onPrepared");
        }

        @Override
        public void onCompletion() {
            LogUtil.d("onCompletion");
            binding.ivVoice.setImageDrawable(getResources().getDrawable(R.drawable.anim_user_info_voice));
        }

        @Override
        public void onInterrupt() {
            LogUtil.d("onInterrupt");
            binding.ivVoice.setImageDrawable(getResources().getDrawable(R.drawable.anim_user_info_voice));
        }

        @Override
        public void onError(String error) {
            LogUtil.d("onError :" + error);
            binding.ivVoice.setImageDrawable(getResources().getDrawable(R.drawable.anim_user_info_voice));
        }
    };
    /**
     * The shared manager instance, fetched lazily by toggleVoicePlay. onPause releases it but
     * keeps the reference. releaseAudio in onDestroy also nulls it.
     */
    private AudioPlayAndRecordManager audioManager;

    /**
     * Passes only the uid, so enterSource is read as 0 in onCreate.
     */
    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * enterSource is read in onCreate and onNewIntent. Only the send-message branch of onClick
     * uses it, to pick which stat event to log.
     */
    public static void startFromSource(Context context, long userId, int enterSource) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("enterSource", enterSource);
        context.startActivity(intent);
    }

    /**
     * The starters in the form the rest of the app calls them: UserInfoActivity.Companion.start /
     * launch from Java, startUserInfo from Kotlin.
     */
    public static final StartHelper Companion = new StartHelper();

    /**
     * Plain alias for start, with the same extras.
     */
    public static void startUserInfo(Context context, long userId) {
        start(context, userId);
    }

    /**
     * Has a private constructor, so the Companion field is its only instance. Each method forwards
     * to one of the static starters.
     */
    public static final class StartHelper {
        private StartHelper() {
        }

        public void start(Context context, long userId) {
            UserInfoActivity.start(context, userId);
        }

        /**
         * The overload with enterSource goes through startFromSource. The other two methods send
         * only the uid.
         */
        public void start(Context context, long userId, int enterSource) {
            startFromSource(context, userId, enterSource);
        }

        public void launch(Context context, long userId) {
            UserInfoActivity.start(context, userId);
        }
    }

    /**
     * Works as a toggle driven by the manager's playing state. When nothing is playing, any old
     * player is stopped and dropped, a new one is built on the user's voice URL, playback starts
     * and the GIF icon loads. When something is playing, it stops and the static mipmap icon
     * returns.
     */
    private void toggleVoicePlay() {
        if (audioManager == null) {
            audioManager = AudioPlayAndRecordManager.getInstance();
        }
        // The branch follows audioManager.isPlaying(), not whether audioPlayer is set. A player
        // left over from finished playback still gets stopped here.
        if (!audioManager.isPlaying()) {
            if (audioPlayer != null) {
                audioPlayer.stop();
                // The listener is cleared before the player is dropped so that late callbacks from
                // it cannot reset ivVoice during the new playback.
                audioPlayer.setListener(null);
                audioPlayer = null;
            }
            // With no profile loaded, nothing plays and the icon is left as it is.
            if (userInfo != null) {
                audioPlayer = audioManager.getAudioPlayer(this, null, audioListener);
                audioPlayer.setDataSource(userInfo.getUserVoice());
                audioManager.play();
                // The icon is loaded as a GIF through Glide so that it animates; audioListener
                // swaps it back when playback ends.
                Glide.with(this).asGif().load(R.drawable.anim_user_info_voice).into(binding.ivVoice);
            }
        } else {
            // Stopping by hand shows icon_userinfo_voice, while the listener's end callbacks show
            // anim_user_info_voice instead.
            audioManager.stopPlay();
            binding.ivVoice.setImageDrawable(getResources().getDrawable(R.mipmap.icon_userinfo_voice));
        }
    }
    /**
     * 0 means the transparent title bar and 1 the solid one. scrollListener flips it so each style
     * is applied once per crossing of the 300-pixel mark.
     */
    private int scrollState = 0;
    /**
     * onCreate hands these lists to the adapters, and requestProps clears and refills them in
     * place before passing them to setItems again.
     */
    private List<UserPropInfo> rideItems = new ArrayList<>();
    private List<UserPropInfo> propItems = new ArrayList<>();
    private AudioPlayer audioPlayer;

    /**
     * 0 means no known room. onGetUserRoom sets it; requestUserData and onGetUserRoomFail reset
     * it. The llFindTa click enters a room only when it is above 0.
     */
    private long currentRoomUid=0;
    /**
     * onGetUserRoom overwrites it together with currentRoomUid. Entering requires a uid above 0,
     * which only that method supplies, so enterRoom always gets the type stored with the uid.
     */
    private int currentRoomType = 3;
    private int enterSource = 0;//默认为0；1：nearby页面；2：qm页面进入


    /**
     * Does nothing unless the page belongs to the signed-in user, and bails out first if the user
     * core is unavailable.
     */
    private void showUploadAudioDialog() {
        if (CoreManager.getCore(IUserCore.class) == null) {
            return;
        }
        if (CoreManager.getCore(IAuthCore.class).getCurrentUid() == userId) {
            if (bottomDialog == null) {
                bottomDialog = new UploadRecordDialog(this);
                bottomDialog.setListener(this);
            }
            bottomDialog.show();
        }
    }

    /**
     * Posts the hide task on flVideoPreview with an 8 * 1000 = 8000 ms delay. If
     * onVideoRenderReady does not cancel it within eight seconds, hideVideoPreview removes the
     * preview and its spinner.
     */
    private void scheduleHideVideoPreview() {
        if (!hideTaskScheduled) {
            binding.flVideoPreview.postDelayed(hideVideoPreviewTask, 8 * 1000);
            hideTaskScheduled = true;
        }
    }

    /**
     * Shows a progress dialog, then asks the legion core to block or unblock. onBlockUser or
     * onUnBlockUser later dismisses the dialog on failure; on success it requests fresh user info,
     * and onRequestUserInfo dismisses it.
     */
    private void setUserBlocked(boolean block, long uid, int day) {
        getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
        if (block) {
            CoreManager.getCore(ILegionCore.class).blockUser(uid, day);
        } else {
            CoreManager.getCore(ILegionCore.class).unBlockUser(uid);
        }
    }

    /**
     * The extra defaults to false. onCreate and onNewIntent call this after binding and requesting
     * data, and before clearBundle.
     */
    private void handleIntentExtras(Intent intent) {
        autoShowUploadAudioDialog = intent.getBooleanExtra("autoShowUploadAudioDialog", false);
        LogUtil.d("checkAutoShowUploadRecordDialog-autoShowUploadAudioDialog:" + autoShowUploadAudioDialog);
        if (autoShowUploadAudioDialog) {
            showUploadAudioDialog();
        }
    }

    /**
     * Follows the same pattern as setUserBlocked: a progress dialog, a core call, and a result in
     * onForbiddenWordUser or onCancelForbiddenWordUser. The word code comes from the forbid*
     * helpers.
     */
    private void setUserForbiddenWord(boolean isForbiddenBroadcast, long uid, int word) {
        getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
        if (isForbiddenBroadcast) {
            CoreManager.getCore(ILegionCore.class).forbiddenWordUser(uid, word);
        } else {
            CoreManager.getCore(ILegionCore.class).cancelForbiddenWordUser(uid);
        }
    }


    /**
     * Runs from bindUserInfo and onResume. It exits, hiding the spinner, when there is no profile,
     * the activity is not resumed, or the profile is the viewer's own. Otherwise it hides the
     * preview box and shows it again only for a user in the living state.
     */
    private void handleVideoPreview(UserInfo userInfo) {
        if (userInfo == null || !resumed || userInfo.isMySelf()) {
            LogUtil.d("spinKit GONE !isResume");
            binding.spinKit.setVisibility(View.GONE);
            return;
        }
        // Hiding first means a user who has stopped living loses a preview left over from an
        // earlier bind.
        binding.rlVideoPreview.setVisibility(View.GONE);
        if (userInfo.getUserState() == UserInfo.USER_STATE_LIVING) {
            binding.rlVideoPreview.setVisibility(View.VISIBLE);
            binding.spinKit.setVisibility(View.VISIBLE);
            LogUtil.d("handleVideoPreview USER_STATE_LIVING");
            // The uid is narrowed to int with a plain cast, so only its low 32 bits reach the
            // preview manager.
            VideoPreviewManager.getInstance().attach((int) userInfo.getUid(),
                    userInfo.getAgoraKey(),
                    userInfo.getRoomId(),
                    binding.flVideoPreview);
            // Registered after attach; the first rendered frame calls onVideoRenderReady, which
            // cancels the pending hide.
            VideoPreviewManager.getInstance().setOnRenderCallBack(this::onVideoRenderReady);
            // Outside a live room the preview gets the eight-second timeout. Inside one the
            // spinner is hidden at once and no timeout is posted.
            if (!VideoPreviewManager.getInstance().isInLiveRoom()) {
                scheduleHideVideoPreview();
            } else {
                LogUtil.d("spinKit GONE !isInLiveRoom");
                binding.spinKit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Paints every profile view from one UserInfo. It runs again on each update, so most branches
     * set views both visible and hidden. The whole body sits in one try block, so an exception
     * part way through only prints and leaves the later views unpainted. A null profile skips all
     * painting.
     */
    private void bindUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            try {
                handleVideoPreview(userInfo);
                binding.setUserInfo(userInfo);
                // The blurred-style background is loaded from the avatar URL with the transform
                // parameter 50 given to the helper.
                GlideImageUtils.loadImageWithCustomTransform(this, userInfo.getAvatar(), binding.ivAvatarBg, 50);
                // A banned account always shows the ban badge, whatever its room state.
                if (userInfo.getBanAccount()) {
                    binding.tvUserState.setVisibility(View.VISIBLE);
                    binding.tvUserState.setText(getString(R.string.bed));
                    binding.tvUserState.setBackgroundResource(R.drawable.userbad);
                } else {
                    // States 0 to 3 map to hidden, online, live and busy. Any other value matches
                    // no case and leaves the badge exactly as the previous bind set it.
                    switch (userInfo.getRoomState()) {
                        case 0:
                            binding.tvUserState.setVisibility(View.GONE);
                            break;
                        case 1:
                            binding.tvUserState.setVisibility(View.VISIBLE);
                            binding.tvUserState.setText(getString(R.string.online));
                            binding.tvUserState.setBackgroundResource(R.drawable.useronline);
                            break;
                        case 2:
                            binding.tvUserState.setVisibility(View.VISIBLE);
                            binding.tvUserState.setText(getString(R.string.live));
                            binding.tvUserState.setBackgroundResource(R.drawable.userlive);
                            break;
                        case 3:
                            binding.tvUserState.setVisibility(View.VISIBLE);
                            binding.tvUserState.setText(getString(R.string.busy));
                            binding.tvUserState.setBackgroundResource(R.drawable.userbusy);
                            break;
                    }
                }
                final String nick;
                String nickUserInfo = userInfo.getNick();
                // Nicks longer than 20 characters are cut to their first 20 and put through the
                // nick_length_max_six template. A 25-character nick shows characters 1 to 20
                // inside that template. A nick of exactly 20, or an empty or null one, is shown
                // unchanged.
                if (!TextUtils.isEmpty(nickUserInfo) && nickUserInfo.length() > 20) {
                    nickUserInfo = nickUserInfo.substring(0, 20);
                    nick = getResources().getString(R.string.nick_length_max_six, nickUserInfo);
                } else {
                    nick = nickUserInfo;
                }
                binding.tvNick.setText(nick);
                // The medal image appears only when a URL is present; an empty value hides it.
                if (!TextUtils.isEmpty(userInfo.getVipMedal())) {
                    binding.ivVipMedal.setVisibility(View.VISIBLE);
                    Glide.with(this).load(userInfo.getVipMedal()).dontAnimate().into(binding.ivVipMedal);
                } else {
                    binding.ivVipMedal.setVisibility(View.GONE);
                }

                // loverUser may be null. The CP row is still made visible, and the later branch
                // decides what is shown inside it.
                UserInfo loverUser = userInfo.getLoverUser();
                binding.llCp.setVisibility(View.VISIBLE);
                //个人cp信息
                binding.rlCpInfo.setOnClickListener(v -> {
                    // The lambda captures this bind's loverUser and userInfo; openCpDetail returns
                    // at once when there is no lover.
                    openCpDetail(loverUser, userInfo, v);

                });
                GlideImageUtils.loadAvatar(this, userInfo.getAvatar(), binding.ivCpSelfAvatar);
                // The attached listener wraps a lambda that only returns null, so a tap on the
                // self avatar runs no action.
                binding.ivCpSelfAvatar.setOnClickListener(new DebouncedClickListener(() -> null));

                //普通头像挂件
                if (!TextUtils.isEmpty(userInfo.getHeadwearUrl())) {
                    //动态头像
                    if (userInfo.isHasVggPic()) {
                        // Headwear flagged with isHasVggPic is stored encrypted. It is decrypted
                        // with CipherUtils before being played as an animation, and the static
                        // image view is hidden. When the headwear URL is empty, neither headwear
                        // view is touched.
                        binding.svgaCpSelfHeadwear.setVisibility(View.VISIBLE);
                        binding.ivCpSelfHeadwear.setVisibility(View.GONE);
                        String headwearUrl = userInfo.getHeadwearUrl();
                        String hHeadwearPlainText = CipherUtils.decrypt(headwearUrl, CipherUtils.key);
                        SvpExtKt.playSvpFromUrl(hHeadwearPlainText, binding.svgaCpSelfHeadwear);
                    } else {
                        binding.svgaCpSelfHeadwear.setVisibility(View.GONE);
                        binding.ivCpSelfHeadwear.setVisibility(View.VISIBLE);
                        AnyExtKt.loadImage(userInfo.getHeadwearUrl(), binding.ivCpSelfHeadwear);
                    }
                }

                // With a lover, the lover avatar, CP level icon and lover headwear follow the same
                // animated-or-static rule as the user's own headwear.
                if (loverUser != null) {
                    binding.rlCpInfo.setVisibility(View.VISIBLE);
                    binding.ivCpLoverAvatar.setVisibility(View.VISIBLE);
                    binding.ivCpLevel.setVisibility(View.VISIBLE);
                    GlideImageUtils.loadImageWithPlaceholder(this, userInfo.getCpLvUrl(), binding.ivCpLevel, 0);
                    GlideImageUtils.loadAvatar(this, loverUser.getAvatar(), binding.ivCpLoverAvatar);

                    //普通头像挂件
                    if (!TextUtils.isEmpty(loverUser.getHeadwearUrl())) {
                        //动态头像
                        if (loverUser.isHasVggPic()) {
                            binding.svgaCpLoverHeadwear.setVisibility(View.VISIBLE);
                            binding.ivCpLoverHeadwear.setVisibility(View.GONE);
                            String headwearUrl = loverUser.getHeadwearUrl();
                            String hHeadwearPlainText = CipherUtils.decrypt(headwearUrl, CipherUtils.key);
                            SvpExtKt.playSvpFromUrl(hHeadwearPlainText, binding.svgaCpLoverHeadwear);
                        } else {
                            binding.svgaCpLoverHeadwear.setVisibility(View.GONE);
                            binding.ivCpLoverHeadwear.setVisibility(View.VISIBLE);
                            AnyExtKt.loadImage(loverUser.getHeadwearUrl(), binding.ivCpLoverHeadwear);
                        }
                    }
                } else {
                    // Without a lover, the lover views are hidden. rlCpInfo becomes INVISIBLE
                    // rather than GONE, so it keeps its space in the layout.
                    binding.svgaCpLoverHeadwear.setVisibility(View.GONE);
                    binding.ivCpLoverAvatar.setVisibility(View.GONE);
                    binding.ivCpLoverHeadwear.setVisibility(View.GONE);
                    binding.rlCpInfo.setVisibility(View.INVISIBLE);
                }

                // Each level badge is shown only for a level above 0. Its image URL is built from
                // the level by ServerUrls; 0 or a negative level hides the badge.
                if (userInfo.getExperLevel() > 0) {

                    binding.ivExperLevel.setVisibility(View.VISIBLE);
                    GlideImageUtils.loadSlimImage(this, ServerUrls.getCFImgUrl(userInfo.getExperLevel()),
                            binding.ivExperLevel);
                } else {
                    binding.ivExperLevel.setVisibility(View.GONE);
                }
                if (userInfo.getGrowingLevel() > 0) {
                    binding.ivGrowingLevel.setVisibility(View.VISIBLE);
                    GlideImageUtils.loadSlimImage(this, ServerUrls.getCZImgUrl(userInfo.getGrowingLevel()),
                            binding.ivGrowingLevel);
                } else {
                    binding.ivGrowingLevel.setVisibility(View.GONE);
                }
                binding.tvAge.setText(String.valueOf(userInfo.getAge()));

                if (userInfo.getCharmLevel() > 0) {
                    binding.ivCharmLevel.setVisibility(View.VISIBLE);
                    GlideImageUtils.loadSlimImage(this, ServerUrls.getMLImgUrl(userInfo.getCharmLevel()),
                            binding.ivCharmLevel);
                } else {
                    binding.ivCharmLevel.setVisibility(View.GONE);
                }
                // The bottom action bar is only ever hidden here; no branch of this method makes
                // it visible again.
                if (userInfo.isMySelf()) {
                    binding.llBottomActions.setVisibility(View.GONE);
                }

                //相册
                List<String> showImg = new ArrayList<>();
                int growLevel = userInfo.getGrowingLevel();
                // Growing level 20 or higher allows 6, lower levels allow 4. The loop breaks once
                // the size reaches maxShow, so at level 20 it stops after the sixth approved
                // photo.
                int maxShow = growLevel >= 20 ? 6 : 4;

                // When the user has private photos but none has status 1, showImg stays empty and
                // the banner gets zero pages. Only a null or empty photo list falls back to the
                // avatar alone.
                if (userInfo.getPrivatePhoto() != null && userInfo.getPrivatePhoto().size() > 0) {
                    //审核通过
                    for (UserPhoto photo : userInfo.getPrivatePhoto()) {
                        if (photo.getPhotoStatus() == 1) {
                            showImg.add(photo.getPhotoUrl());
                            if (showImg.size() >= maxShow) {
                                break;
                            }
                        }
                    }
                } else {
                    showImg.add(userInfo.getAvatar());
                }


                // The adapter holds showImg itself rather than a copy of it, so removePhoto
                // changes this same list.
                final PhotoBannerAdapter bannerAdapter = new PhotoBannerAdapter(showImg, this);
                binding.photoBanner.setAdapter(bannerAdapter);

                bannerAdapter.photoClickListener = new PhotoClickListener() {
                    @Override
                    public void onPhotoClick(String photoUrl, int position) {
                        // The pid is found by matching the tapped URL against the private photos,
                        // and the last match wins. If the URL equals the avatar, pid becomes the
                        // fixed value "888" instead. With no match it stays empty.
                        String pid = "";
                        if (userInfo.getPrivatePhoto() != null) {
                            for (UserPhoto photo : userInfo.getPrivatePhoto()) {
                                if (photo.getPhotoUrl().equals(photoUrl)) {
                                    pid = photo.getPid() + "";
                                }
                            }
                        }
                        if (userInfo.getAvatar().equals(photoUrl)) {
                            pid = "888";
                        }
                        // The dialog receives the adapter and the position as well as the URL, uid
                        // and pid resolved above.
                        AlertDialogManger.Companion.getInstance().
                                showBigImage(UserInfoActivity.this, photoUrl, bannerAdapter, position, userId, pid);
                    }
                };

                bannerAdapter.notifyDataSetChanged();
                // With more than one photo, the banner shows coloured dots and auto-plays every
                // 3000 ms with 500 ms transitions. A single or empty album gets a hint view with
                // colour 0, which is fully transparent in ARGB, and no play delay.
                if (showImg.size() > 1) {
                    binding.photoBanner.setHintView(new UserInfoColorPointHintView(this, Color.parseColor("#FFFFFF"), Color.parseColor("#66000000")));
                    binding.photoBanner.setPlayDelay(3000);
                    binding.photoBanner.setAnimationDurtion(500);
                } else {
                    binding.photoBanner.setHintView(new UserInfoColorPointHintView(this, 0, 0));
                }
                // Own profile: the muted flag is set, and the attention, fans and try-listen rows
                // become clickable. The visit-room and find-TA entries are hidden.
                if (CoreManager.getCore(IAuthCore.class).getCurrentUid() == userId) {
                    binding.setMuted(true);
                    binding.llAttention.setOnClickListener(this);
                    binding.llFans.setOnClickListener(this);
                    binding.llTryListen.setOnClickListener(this);
                    binding.llTryListen.setVisibility(View.VISIBLE);
                    // With no voice or a duration of 0 or less, the prompt text is set to
                    // "upload", but the try-listen row that holds it is hidden.
                    if (TextUtils.isEmpty(userInfo.getUserVoice()) || userInfo.getVoiceDura() <= 0) {
                        binding.ivVoice.setVisibility(View.GONE);
                        binding.tvVoiceDuration.setText(getResources().getString(R.string.upload_voice));
                        binding.llTryListen.setVisibility(View.GONE);
                    } else {
                        binding.tvVoiceDuration.setText(getResources().getString(R.string.userinfo_voice_dura, userInfo.getVoiceDura()));
                        binding.ivVoice.setVisibility(View.VISIBLE);
                    }
                    binding.llTaHome.setVisibility(View.GONE);
                    binding.llFindTa.setVisibility(View.GONE);
                    binding.ivFindTaLock.setVisibility(View.GONE);
                    binding.ivTaHomeLock.setVisibility(View.GONE);
                } else {
                    // Someone else's profile: try-listen appears only when a voice exists, and the
                    // home-room lookup starts.
                    binding.setMuted(false);
                    //没有声音的情况下不显示试听
                    if (TextUtils.isEmpty(userInfo.getUserVoice()) || userInfo.getVoiceDura() <= 0) {
                        binding.llTryListen.setVisibility(View.GONE);
                    } else {
                        binding.llTryListen.setVisibility(View.VISIBLE);
                        binding.llTryListen.setOnClickListener(this);
                        binding.tvVoiceDuration.setText(getResources().getString(R.string.userinfo_voice_dura, userInfo.getVoiceDura()));
                        binding.ivVoice.setVisibility(View.VISIBLE);
                    }
                    requestHomeRoom(userInfo);
                }
                // Gender picks the fill colour of a rounded background with a 22 dp corner radius:
                // one colour for male and another for every other value.
                if (userInfo.getGender() == UserInfo.USER_GENDER_MALE)
                    binding.llGenderAge.setBackground(new DrawableCreator.Builder().setCornersRadius(DensityUtils.dp2px(this, 22))
                            .setSolidColor(Color.parseColor("#2FD2F9"))
                            .build());
                else
                    binding.llGenderAge.setBackground(new DrawableCreator.Builder().setCornersRadius(DensityUtils.dp2px(this, 22))
                            .setSolidColor(Color.parseColor("#FD7BB3"))
                            .build());
                // The flag comes from the country code picker library by lower-cased name code. An
                // unknown code gives resource 0. An icon URL in countryInfo is loaded afterwards,
                // so it overrides the flag.
                if (!TextUtils.isEmpty(userInfo.getCountry())) {
                    com.hbb20.CCPCountry country = com.hbb20.CCPCountry.getCountryForNameCodeFromLibraryMasterList(this,
                            com.hbb20.CountryCodePicker.Language.ENGLISH, userInfo.getCountry().toLowerCase());
                    binding.ivCountry.setImageResource(country != null ? country.getFlagID() : 0);
                }
                if (userInfo.getCountryInfo() != null) {
                    if (!TextUtils.isEmpty(userInfo.getCountryInfo().getCountryIcon())) {
                        GlideImageUtils.loadSlimImage(this,
                                userInfo.getCountryInfo().getCountryIcon(),
                                binding.ivCountry);
                    }
                }
                binding.llMedal.setOnClickListener(this);
                // The car animation plays once, clears its frames when stopped, and hides itself
                // in onFinished. An empty car URL skips the whole block.
                if (!TextUtils.isEmpty(userInfo.getCarUrl())) {
                    binding.svgaCar.setClearsAfterStop(true);
                    binding.svgaCar.setLoops(1);
                    binding.svgaCar.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            binding.svgaCar.setVisibility(View.GONE);
                            binding.svgaCar.stopAnimation();
                        }

                        @Override
                        public void onStep(int i, double v) {

                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onPause() {

                        }
                    });

                    // The inner try keeps a failed decrypt or a malformed URL from reaching the
                    // outer catch, so the rest of the profile still gets painted.
                    try {
                        SVGAParser svgaParser = new SVGAParser(this);
                        com.opensource.svgaplayer.utils.log.SVGALogger.setLogEnabled(true);

                        String userCarUrl = userInfo.getCarUrl();
                        String cCarUrlPlainText = CipherUtils.decrypt(userCarUrl, CipherUtils.key);
                        // The URL is decrypted before parsing, as with animated headwear. The last
                        // argument receives a list of files from the parser, which showSvgaFiles
                        // plays as sound.
                        svgaParser.decodeFromURL(new URL(cCarUrlPlainText),
                                new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                                        binding.svgaCar.setImageDrawable(drawable);
                                        binding.svgaCar.startAnimation();
                                        binding.svgaCar.setVisibility(View.VISIBLE);
                                        // Fades the car in over 800 ms with ease-in, ease-out
                                        // timing after the animation starts.
                                        final ObjectAnimator object = ObjectAnimator.ofFloat(binding.svgaCar, "alpha", 0.0f, 2.0f).setDuration(800);
                                        object.setInterpolator(new AccelerateDecelerateInterpolator());
                                        object.start();
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                },
                                list -> showSvgaFiles(list)
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // An empty description leaves the text the layout or an earlier bind put there.
                if (!TextUtils.isEmpty(userInfo.getUserDesc()))
                    binding.tvUserDesc.setText(userInfo.getUserDesc());

                // All three friend slots are reset first so that images from a previous bind do
                // not linger in slots the new list no longer fills.
                friendHeadwear1.setImageResource(R.drawable.ic_bosonfriend_emply);
                friendHeadwear2.setImageResource(R.drawable.ic_bosonfriend_emply);
                friendHeadwear3.setImageResource(R.drawable.ic_bosonfriend_emply);
                friendAvatar1.setImageResource(R.color.transparent);
                friendAvatar2.setImageResource(R.color.transparent);
                friendAvatar3.setImageResource(R.color.transparent);
                // At most the first three friends are shown; extra entries are ignored and null
                // entries leave their slot in the reset state.
                if (userInfo.getBestFriendList() != null) {
                    int size = userInfo.getBestFriendList().size();
                    if (size >= 1) {
                        BosonFriendEnitity enitity = userInfo.getBestFriendList().get(0);
                        if (enitity != null) {
                            friendLayout1.setVisibility(View.VISIBLE);
                            GlideImageUtils.loadCircleImage(this, enitity.getAvatar(), friendAvatar1, R.drawable.ic_bosonfriend_emply);
                            GlideImageUtils.loadImageWithPlaceholder(this, enitity.getLevelIcon(), friendHeadwear1, R.drawable.ic_bosonfriend_level_0);
                        }
                    }
                    if (size >= 2) {
                        BosonFriendEnitity enitity = userInfo.getBestFriendList().get(1);
                        if (enitity != null) {
                            friendLayout2.setVisibility(View.VISIBLE);
                            GlideImageUtils.loadCircleImage(this, enitity.getAvatar(), friendAvatar2, R.drawable.ic_bosonfriend_emply);
                            GlideImageUtils.loadImageWithPlaceholder(this, enitity.getLevelIcon(), friendHeadwear2, R.drawable.ic_bosonfriend_level_0);
                        }
                    }
                    if (size >= 3) {
                        BosonFriendEnitity enitity = userInfo.getBestFriendList().get(2);
                        if (enitity != null) {
                            friendLayout3.setVisibility(View.VISIBLE);
                            GlideImageUtils.loadCircleImage(this, enitity.getAvatar(), friendAvatar3, R.drawable.ic_bosonfriend_emply);
                            GlideImageUtils.loadImageWithPlaceholder(this, enitity.getLevelIcon(), friendHeadwear3, R.drawable.ic_bosonfriend_level_0);
                        }
                    }
                }
               LogUtil.d("财富等级为："+userInfo.getExperLevel());
               // Styles the ID number, its icon and label from the number, the wealth level and
               // the pretty-number flag.
               CommonUtils.applyWealthLevelStyle(binding.tvErbanNo,binding.ivErbanNoIcon,binding.tvErbanNoLabel,userInfo.getErbanNo(),userInfo.getExperLevel(),userInfo.hasPrettyErbanNo);

                //厅位
                if(userInfo.isGuildManager()||userInfo.isAnchor()){
                    binding.llGuild.setVisibility(View.VISIBLE);
                    if(userInfo.getGuildInfo()!=null){
                        if(!TextUtils.isEmpty(userInfo.getGuildInfo().getGuildUrl())){
                            GlideImageUtils.loadCircleImage(this, userInfo.getGuildInfo().getGuildUrl(), binding.ivGuild, R.drawable.ic_bosonfriend_emply);
                        }
                        binding.tvGuildName.setText(userInfo.getGuildInfo().getName());
                        binding.tvGuildLevel.setText(getString(R.string.guild_level,String.valueOf(userInfo.getGuildInfo().getLv())));
                    }
                }else{
                    binding.llGuild.setVisibility(View.GONE);
                }

                // The free-call text appears only when the user is both isFreeCall and isGirl. The
                // price view is then hidden even though its text is set.
                if (userInfo.isFreeCall() && userInfo.isGirl()) {
                    binding.tvCallPrice.setText(getString(R.string.free));
                    binding.tvCallPrice.setVisibility(View.GONE);
                    binding.tvCallText.setText(getString(R.string.free_call));
                } else {
                    // Otherwise the price comes from the per-call diamond amount, formatted by
                    // PriceTextUtil, and the standard video-call label is shown.
                    PriceTextUtil.setPriceText(binding.tvCallPrice, String.valueOf(userInfo.getCallDiamond()));
                    binding.tvCallPrice.setVisibility(View.VISIBLE);
                    binding.tvCallText.setText(getString(R.string.video_call));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(25l, true);
    }


    /**
     * pinned is true once the tab bar has scrolled above pinOffset. canPinned also requires the
     * current list to be able to scroll in at least one direction. touchListener passes canPinned
     * on to the pager.
     */
    private boolean pinned = false;
    private boolean canPinned = false;//判断当前scrollView是否钉住

    /**
     * A negative direction asks whether there is content above the visible part of the list.
     */
    private boolean canScrollUp(RecyclerView recyclerView) {
        return recyclerView.canScrollVertically(-1);
    }

    /**
     * A positive direction asks whether there is content below the visible part of the list.
     */
    private boolean canScrollDown(RecyclerView recyclerView) {
        return recyclerView.canScrollVertically(1);
    }

    /**
     * The first rendered frame cancels the pending hide, clears the flag so a later preview can
     * schedule again, and removes the spinner.
     */
    private void onVideoRenderReady() {
        LogUtil.d("handleVideoPreview OnRenderCallBack");
        binding.flVideoPreview.removeCallbacks(hideVideoPreviewTask);
        hideTaskScheduled = false;
        binding.spinKit.setVisibility(View.GONE);
        LogUtil.d("spinKit GONE !setOnRenderCallBack");
    }

    /**
     * Returns at once without a lover. A decrypt failure keeps the encrypted string.
     * loveUserAvatarHeadPlainText holds this profile's headwear and
     * selfUserAvatarHeadwearPlainText holds the lover's; in the launch call the lover's value
     * comes first.
     */
    private void openCpDetail(UserInfo loverUser, UserInfo userInfo, View v) {
        if (loverUser == null) return;
        String loveUserAvatarHeadPlainText = userInfo.getHeadwearUrl();
        if (userInfo.isHasVggPic()) {
            try {
                loveUserAvatarHeadPlainText = CipherUtils.decrypt(loveUserAvatarHeadPlainText, CipherUtils.key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String selfUserAvatarHeadwearPlainText = loverUser.getHeadwearUrl();
        if (loverUser.isHasVggPic()) {
            try {
                selfUserAvatarHeadwearPlainText = CipherUtils.decrypt(selfUserAvatarHeadwearPlainText, CipherUtils.key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        CpDetailActivity.launch(this, userId,
                userInfo.getAvatar(), userInfo.getNick(),
                loverUser.getUid(), loverUser.getAvatar(),
                loverUser.getNick(), loverUser.getLoverKey(), selfUserAvatarHeadwearPlainText, loveUserAvatarHeadPlainText,
                userInfo.getCpLvUrl());
    }

    /**
     * The raw list is cast to files without a check. Each file is logged and played as a local
     * voice clip through a fresh GiftVoicePlayer.
     */
    private void showSvgaFiles(List list) {
        GiftVoicePlayer giftVoicePlayer = new GiftVoicePlayer();
        for (File f : ((List<File>) list)) {
            LogUtil.d("SvgHelper", "  " + f.getAbsolutePath() + "  " + f.getName());
            giftVoicePlayer.playLocalVoice(this, f);
        }
    }

    /**
     * The order matters. The binding and listeners come first, then the extras; the screen
     * finishes if the user core is missing. Next come the adapters and pager pages, then the
     * friend views that bindUserInfo needs, then binding, requests and the event subscription.
     * clearBundle runs last, after every extra has been read.
     */
    @Override
    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // VideoPreviewManager observes this activity's lifecycle, added before any preview is
        // attached in bindUserInfo.
        getLifecycle().addObserver(VideoPreviewManager.getInstance());
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_info);
        binding.setClickListener(this);
        binding.ivMore.setOnClickListener(this);
        binding.llSendMsg.setOnClickListener(this);
        binding.scrollView.setScrollViewListener(scrollListener);
        userId = getIntent().getLongExtra("userId", 0);
        enterSource = getIntent().getIntExtra("enterSource", 0);
        // Without a user core, the screen closes before any lookup that depends on it.
        if (CoreManager.getCore(IUserCore.class) == null) {
            finish();
            return;
        }
        // The third argument is 0 for the signed-in user's own uid and 1 for anyone else.
        userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(userId, true, CoreManager.getCore(IAuthCore.class).getCurrentUid() == userId ? 0 : 1);

        rideAdapter = new GiftItemAdapter(this);
        rideAdapter.setItems(rideItems);
        propAdapter = new GiftItemAdapter(this);
        propAdapter.setItems(propItems);
        binding.viewPager.addOnPageChangeListener(pageChangeListener);
        // A limit of 2 keeps all three pages alive, so the list references held in currentList and
        // the scroll checks stay valid when the user switches pages.
        binding.viewPager.setOffscreenPageLimit(2);
        List<View> viewPageData = new ArrayList<>();
        // Inflated without attaching; ViewPagerAdapter places each page itself.
        View rideView = LayoutInflater.from(this).inflate(R.layout.layout_userinfo_ride, binding.viewPager, false);
        View propView = LayoutInflater.from(this).inflate(R.layout.layout_userinfo_prop, binding.viewPager, false);
        View giftView = LayoutInflater.from(this).inflate(R.layout.layout_userinfo_gift, binding.viewPager, false);

        rideList = rideView.findViewById(R.id.rvRideList);
        rideEmptyLayout = rideView.findViewById(R.id.llRideEmpty);

        propList = propView.findViewById(R.id.rvPropList);
        propEmptyLayout = propView.findViewById(R.id.llPropEmpty);

        giftList = giftView.findViewById(R.id.rvGiftList);
        giftEmptyLayout = giftView.findViewById(R.id.llGiftEmpty);

        rideEmptyLayout.setVisibility(View.VISIBLE);
        rideList.setVisibility(View.GONE);

        propEmptyLayout.setVisibility(View.VISIBLE);
        propList.setVisibility(View.GONE);

        giftEmptyLayout.setVisibility(View.VISIBLE);
        giftList.setVisibility(View.GONE);

        // All three lists share one touch listener; it always returns false, so the lists still
        // scroll normally.
        rideList.setOnTouchListener(touchListener);
        propList.setOnTouchListener(touchListener);
        giftList.setOnTouchListener(touchListener);

        // Page 0 is the ride page; onPageSelected is not called for the initial page, so
        // currentList is set to match it here.
        currentList = rideList;
        //解决listview获取焦点的问题(在viewpager中的listview需要该处理，否则无法上下滑动)
        rideList.setFocusableInTouchMode(false);
        // Each list has focus turned off, as the Chinese comment above explains for lists inside
        // the pager.
        rideList.setFocusable(false);
        propList.setFocusableInTouchMode(false);
        propList.setFocusable(false);
        giftList.setFocusableInTouchMode(false);
        giftList.setFocusable(false);

        viewPageData.add(rideView);
        viewPageData.add(propView);
        viewPageData.add(giftView);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(viewPageData);
        binding.viewPager.setAdapter(viewPagerAdapter);

        rideList.setAdapter(rideAdapter);
        // Each of the three pages uses a four-column grid.
        rideList.setLayoutManager(new GridLayoutManager(this, 4));

        propList.setAdapter(propAdapter);
        propList.setLayoutManager(new GridLayoutManager(this, 4));

        // The gift grid starts with an empty list until onRequestGiftWall delivers data.
        giftAdapter = new HomeGiftWallAdapter(this, true);
        giftAdapter.setData(new ArrayList<GiftWallInfo>());

        giftList.setAdapter(giftAdapter);
        giftList.setLayoutManager(new GridLayoutManager(this, 4));

        binding.llFindTa.setVisibility(View.GONE);
        binding.ivFindTaLock.setVisibility(View.GONE);

        // These lookups must happen before bindUserInfo, which sets images on these views without
        // null checks.
        friendLayout1 = (RelativeLayout) findViewById(R.id.rlFriend1);
        friendLayout2 = (RelativeLayout) findViewById(R.id.rlFriend2);
        friendLayout3 = (RelativeLayout) findViewById(R.id.rlFriend3);
        friendHeadwear1 = (ImageView) findViewById(R.id.imvFriendHeadwear1);
        friendHeadwear2 = (ImageView) findViewById(R.id.imvFriendHeadwear2);
        friendHeadwear3 = (ImageView) findViewById(R.id.imvFriendHeadwear3);
        friendAvatar1 = (ImageView) findViewById(R.id.imvFriend1);
        friendAvatar2 = (ImageView) findViewById(R.id.imvFriend2);
        friendAvatar3 = (ImageView) findViewById(R.id.imvFriend3);

        bindUserInfo(userInfo);
        requestUserData();

        // Chat room events go to onChatRoomEvent. The subscription is added to the base class's
        // mCompositeDisposable.
        Disposable disposable = IMNetEaseManager.get().getChatRoomEventObservable().subscribe(this::onChatRoomEvent);
        mCompositeDisposable.add(disposable);

        handleIntentExtras(getIntent());
        findViewById(R.id.llAdmire).setOnClickListener(this);

        // Results come back through onSuperLoaded and showMedalList.
        getMvpPresenter().loadAnchorRank(userId);
        getMvpPresenter().loadMedalList(userId);

        clearBundle(getIntent());
    }

    //上次滑动的y坐标
    float lastY;
    //按下的y坐标
    float downY;

    /**
     * One shared Runnable instance, so the removeCallbacks call in onVideoRenderReady matches the
     * instance scheduleHideVideoPreview posted.
     */
    private final Runnable hideVideoPreviewTask = this::hideVideoPreview;

    /**
     * Uses oldy, the previous position, against 300 pixels, and scrollState ensures each switch
     * runs once. Scrolling from 290 to 310 changes nothing at first. The next event, with oldy
     * 310, turns the bar solid. Falling back to oldy 300 or below restores the transparent bar.
     */
    private final ObservableScrollView.OnScrollChangedListener scrollListener = new ObservableScrollView.OnScrollChangedListener() {
        @Override
        public void onScrollChanged2(NestedScrollView view, int x, int y, int oldx, int oldy) {
            if (scrollState == 0 && oldy > 300) {
                //从~ 到 渐变
                scrollState = 1;
                binding.tvTitleNick.setVisibility(View.VISIBLE);
                if (null != userInfo)
                    binding.tvTitleNick.setText(userInfo.getNick());
                binding.rlTitleBar.setBackgroundResource(R.color.colorPrimaryDark);
                binding.ivBack.setImageResource(R.drawable.arrow_left);
                binding.tvTitleAction.setTextColor(getResources().getColor(R.color.black));
                binding.ivMore.setImageResource(R.drawable.user_info_menu_black);
                initImmersionBar(true);

            } else if (scrollState == 1 && oldy <= 300) {
                //从渐变 到 ~
                scrollState = 0;
                binding.tvTitleNick.setVisibility(View.GONE);
                binding.rlTitleBar.setBackgroundResource(R.color.transparent);
                binding.ivBack.setImageResource(R.drawable.icon_nav_back);
                binding.tvTitleAction.setTextColor(getResources().getColor(R.color.white));
                binding.ivMore.setImageResource(R.drawable.user_info_menu);
                initImmersionBar(false);
            }
            //获取父 View 的顶点坐标
            int[] h = new int[2];
            // getLocationOnScreen fills index 0 with x and index 1 with y, in screen pixels.
            binding.llTabBar.getLocationOnScreen(h);
            // Pinned when the tab bar's top lies above pinOffset. With a 24 px status bar and a 56
            // px title bar, pinOffset is 80, so a tab bar top at y 79 is pinned and one at y 80 is
            // not.
            pinned = (pinOffset <= h[1]) ? false : true;
            canPinned = pinned;
            // A list too short to scroll either way never counts as pinned, so the outer scroll
            // view keeps the drag.
            if (!canScrollDown(currentList) && !canScrollUp(currentList)) {
                canPinned = false;
            }
            LogUtil.e("UserInfoScroll", "isCanPinned is " + canPinned);
        }
    };

    /**
     * Set in onWindowFocusChanged. Until then it is 0, and pinned is true only if the tab bar's
     * top is above the screen's top edge.
     */
    private int pinOffset = 0;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Measured here because the title bar has been laid out by the time the window gets focus,
        // and it is measured again on every focus change.
        int i = binding.rlTitleBar.getHeight();
        pinOffset = ScreenUtil.getStatusBarHeight(this) + i;
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Only changes the pager's setGetEvent flag and never consumes the event. downY moves to the
     * latest y on each move, so the 5-pixel threshold applies to each step rather than to the
     * whole gesture.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //记录按下时候的坐标
                downY = event.getY();
                // On touch-down, the pager is only switched on when the page is pinned; an
                // unpinned page leaves the flag as it was.
                if (canPinned) {
                    binding.viewPager.setGetEvent(true);
                }
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                //此时的偏移y
                final float y = event.getY();
                lastY = y;
                // A finger moving up by more than 5 pixels passes canPinned, for example from 400
                // to 390, a difference of 10. A move down by more than 5 with the list already at
                // its top passes false, handing the drag back.
                if ((downY - y) > 5) {
                    binding.viewPager.setGetEvent(canPinned);
                } else if ((y - downY) > 5 && !canScrollUp(currentList)) {
                    binding.viewPager.setGetEvent(false);
                }
                downY = lastY;
            }
            return false;
        }
    };

    /**
     * Switches currentList and the tab colours and indicators for positions 0 to 2. It can only
     * raise canPinned; the next scroll event recomputes the flag anyway.
     */
    private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                currentList = rideList;

                binding.tvRideTab.setTextColor(Color.parseColor("#333333"));
                binding.vRideIndicator.setVisibility(View.VISIBLE);

                binding.tvPropTab.setTextColor(Color.parseColor("#666666"));
                binding.tvGiftTab.setTextColor(Color.parseColor("#666666"));

                binding.vGiftIndicator.setVisibility(View.INVISIBLE);
                binding.vPropIndicator.setVisibility(View.INVISIBLE);

            } else if (position == 1) {
                currentList = propList;

                binding.tvPropTab.setTextColor(Color.parseColor("#333333"));
                binding.vPropIndicator.setVisibility(View.VISIBLE);

                binding.tvGiftTab.setTextColor(Color.parseColor("#666666"));
                binding.tvRideTab.setTextColor(Color.parseColor("#666666"));

                binding.vGiftIndicator.setVisibility(View.INVISIBLE);
                binding.vRideIndicator.setVisibility(View.INVISIBLE);

            } else if (position == 2) {
                currentList = giftList;
                binding.tvGiftTab.setTextColor(Color.parseColor("#333333"));
                binding.vGiftIndicator.setVisibility(View.VISIBLE);

                binding.tvRideTab.setTextColor(Color.parseColor("#666666"));
                binding.tvPropTab.setTextColor(Color.parseColor("#666666"));

                binding.vPropIndicator.setVisibility(View.INVISIBLE);
                binding.vRideIndicator.setVisibility(View.INVISIBLE);
            }

            //根据是否被钉住(pinned)和该可滑动同时确定是否能滑动
            if (pinned && (canScrollDown(currentList) || canScrollUp(currentList))) {
                canPinned = true;
            }
        }
    };

    /**
     * Only event value 2 with the CHAT_ROOM_INVALID kick-out reason matters; it hides the
     * home-room entry and its lock. Null events or reasons are ignored.
     */
    private void onChatRoomEvent(RoomEvent roomEvent) throws Exception {
        if (roomEvent == null) return;
        if (roomEvent.getEvent() == 2) {
            ChatRoomKickOutEvent reason = roomEvent.getReason();
            if (reason == null) return;
            if (reason.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                binding.llTaHome.setVisibility(View.GONE);
                binding.ivTaHomeLock.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Broadcast, private and room each send their own code, 3, 2 and 1, to forbiddenWordUser
     * through setUserForbiddenWord.
     */
    private void forbidBroadcast() {
        setUserForbiddenWord(true, userId, 3);
    }

    private void forbidPrivate() {
        setUserForbiddenWord(true, userId, 2);
    }

    private void forbidRoom() {
        setUserForbiddenWord(true, userId, 1);
    }

    /**
     * An already muted user is unmuted at once with no menu. Otherwise the viewer picks one of
     * three scopes, each of which calls a forbid helper.
     */
    private void showForbiddenWordDialog() {
        if (userInfo.isMute()) {
            setUserForbiddenWord(false, userId, 0);
        } else {
            List<DialogButton> listDialogItems = new ArrayList<>();
            listDialogItems.add(new DialogButton(getResources().getString(R.string.forbidden_words_broadcast), () -> forbidBroadcast()));
            listDialogItems.add(new DialogButton(getResources().getString(R.string.forbidden_words_private), () -> forbidPrivate()));
            listDialogItems.add(new DialogButton(getResources().getString(R.string.forbidden_words_room), () -> forbidRoom()));
            getDialogManager().showCommonPopupDialog(listDialogItems, getResources().getString(R.string.cancel));
        }
    }

    /**
     * Avatar reset uses type 1 and nickname reset type 2; onResetUserInfo reports the result.
     */
    private void resetAvatar() {
        resetUserInfo3(userId, 1);
    }

    private void resetNickname() {
        resetUserInfo3(userId, 2);
    }

    /**
     * Blocking opens FaceBookRoomActivity's block detail with a duration code of 1, 2 or 3,
     * instead of calling setUserBlocked directly.
     */
    private void blockForDay() {
        FaceBookRoomActivity.startBlockDetail(this, 1, userId);
    }

    private void blockForWeek() {
        FaceBookRoomActivity.startBlockDetail(this, 2, userId);
    }

    private void blockForever() {
        FaceBookRoomActivity.startBlockDetail(this, 3, userId);
    }

    /**
     * A blocked user is unblocked at once; otherwise the viewer chooses day, week or forever.
     */
    private void showBlockDialog() {
        if (userInfo.isBlock()) {
            setUserBlocked(false, userId, 0);

        } else {
            List<DialogButton> listDialogItems = new ArrayList<>();
            listDialogItems.add(new DialogButton(getResources().getString(R.string.user_info_block_day), () -> blockForDay()));
            listDialogItems.add(new DialogButton(getResources().getString(R.string.user_info_block_week), () -> blockForWeek()));
            listDialogItems.add(new DialogButton(getResources().getString(R.string.user_info_block_ever), () -> blockForever()));
            getDialogManager().showCommonPopupDialog(listDialogItems, getResources().getString(R.string.cancel));
        }
    }

    /**
     * For another user, asks whether the viewer follows them and which room they are in. For
     * everyone, it loads both gift-wall orders, the props and the sensitive words. The find-TA
     * entry is reset so that no stale room shows before onGetUserRoom answers.
     */
    private void requestUserData() {
        if (CoreManager.getCore(IUserCore.class) == null) {
            return;
        }
        if (CoreManager.getCore(IAuthCore.class).getCurrentUid() != userId) {
            CoreManager.getCore(IPraiseCore.class).isPraised(CoreManager.getCore(IAuthCore.class).getCurrentUid(), userId);
            CoreManager.getCore(IRoomCore.class).getUserRoom(userId);
        }
        // Both order types are requested, but onRequestGiftWall only renders order type 1.
        CoreManager.getCore(IUserCore.class).requestUserGiftWall(userId, 1);
        CoreManager.getCore(IUserCore.class).requestUserGiftWall(userId, 2);
        requestProps();
        CoreManager.getCore(VersionsCore.class).requestSensitiveWord();
        currentRoomUid = 0;
        binding.llFindTa.setVisibility(View.GONE);
        binding.ivFindTaLock.setVisibility(View.GONE);
    }

    /**
     * Releases the manager and drops both references, so a later toggle would fetch the manager
     * again.
     */
    private void releaseAudio() {
        if (audioManager != null) {
            audioManager.release();
            if (audioPlayer != null) {
                audioPlayer = null;
            }
            audioManager = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set before handleVideoPreview, which returns early while it is false.
        resumed = true;
        handleVideoPreview(userInfo);
    }

    /**
     * Clears both item lists, then issues two independent GET requests, one for cars and one for
     * headwear. Each sends uid, sort 2 and the auth ticket. Each callback fills its own list only
     * when the response code is 200.
     */
    private void requestProps() {
        rideItems.clear();
        propItems.clear();
        Map<String, String> params = RequestParams.getCommonParams();
        params.put("uid", String.valueOf(userId));
        params.put("sort", String.valueOf(2));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        OkHttpManager.getInstance().getForCallback(ServerUrls.getCarListUrl(), params,
                new OkHttpManager.TypedCallback<JsonWrapper>() {
                    @Override
                    public void onError(Exception e) {
                        LogUtil.d("requestPropData getCarListUrl onError:" + e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(JsonWrapper json) {
                        LogUtil.d("requestPropData getCarListUrl onResponse json:" + json);
                        if (200 == json.getInt("code")) {
                            List<JsonWrapper> carList = json.getList("data");
                            // An empty or missing data list leaves the empty layout, and any
                            // earlier list visibility, as they were.
                            if (carList != null && carList.size() > 0) {
                                for (JsonWrapper carInfo : carList) {
                                    UserPropInfo userPropInfo = new UserPropInfo(carInfo.getString("picUrl"),
                                            carInfo.getString("carName"));
                                    // A non-empty carArName is passed to setIcon on the item.
                                    if (!TextUtils.isEmpty(carInfo.getString("carArName"))) {
                                        userPropInfo.setIcon(carInfo.getString("carArName"));
                                    }
                                    rideItems.add(userPropInfo);
                                }
                                rideAdapter.setItems(rideItems);
                                rideList.setVisibility(View.VISIBLE);
                                rideEmptyLayout.setVisibility(View.GONE);
                            }
                            // The tab label shows the item count through an HTML template; 3 cars
                            // put "3" into ride_num. With no items, the plain label is used.
                            if (!CollectionUtils.isEmpty(rideItems)) {
                                binding.tvRideTab.setText(Html.fromHtml(getString(R.string.ride_num, String.valueOf(rideItems.size()))));
                            } else {
                                binding.tvRideTab.setText(R.string.ride);
                            }
                        }
                    }
                });
        Map<String, String> params1 = RequestParams.getCommonParams();
        params1.put("uid", String.valueOf(userId));
        params1.put("sort", String.valueOf(2));
        params1.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        OkHttpManager.getInstance().getForCallback(ServerUrls.getHeadWearListUrl(), params1,
                new OkHttpManager.TypedCallback<JsonWrapper>() {
                    @Override
                    public void onError(Exception e) {
                        LogUtil.d("requestPropData getHeadWearListUrl onError:" + e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(JsonWrapper json) {
                        LogUtil.d("requestPropData getHeadWearListUrl onResponse json:" + json);
                        if (200 == json.getInt("code")) {
                            List<JsonWrapper> headwearList = json.getList("data");
                            // Headwear items follow the same rules as the car branch, using
                            // headwearName and headwearArName.
                            if (headwearList != null && headwearList.size() > 0) {
                                for (JsonWrapper carInfo : headwearList) {
                                    UserPropInfo userPropInfo = new UserPropInfo(carInfo.getString("picUrl"),
                                            carInfo.getString("headwearName"));
                                    if (!TextUtils.isEmpty(carInfo.getString("headwearArName"))) {
                                        userPropInfo.setIcon(carInfo.getString("headwearArName"));
                                    }
                                    propItems.add(userPropInfo);
                                }
                                propAdapter.setItems(propItems);
                                propList.setVisibility(View.VISIBLE);
                                propEmptyLayout.setVisibility(View.GONE);
                            }
                            if (!CollectionUtils.isEmpty(propItems)) {
                                binding.tvPropTab.setText(Html.fromHtml(getString(R.string.headwear_num, String.valueOf(propItems.size()))));
                            } else {
                                binding.tvPropTab.setText(R.string.head_wear);
                            }
                        }
                    }
                });
    }

    /**
     * Called only for someone else's profile. It asks the server for the target's home room. A
     * successful answer with no room hides the entry, and otherwise the room is stored for the
     * llTaHome click.
     */
    private void requestHomeRoom(UserInfo userInfo1) {
        if (userInfo1 == null) return;
        if (CoreManager.getCore(IUserCore.class) == null) {
            return;
        }
        Map<String, String> params = RequestParams.getCommonParams();
        params.put("targetUid", String.valueOf(userInfo1.getUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("uid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        OkHttpManager.getInstance().getForCallback(ServerUrls.getHisHomeRoom(), params,
                new OkHttpManager.TypedCallback<ServiceResult<RoomInfo>>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ServiceResult<RoomInfo> response) {
                        if (response != null && response.isSuccess()) {
                            RoomInfo roomInfo = response.getData();
                            if (roomInfo == null) {
                                binding.llTaHome.setVisibility(View.GONE);
                                binding.ivTaHomeLock.setVisibility(View.GONE);
                                return;
                            }
                            UserInfoActivity.this.roomInfo = roomInfo;
                            try {
                                boolean isMySelf = userInfo1.getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid();
                                // The room can be entered if it is a home party or a type that
                                // BaseRoomServiceScheduler accepts. The entry stays hidden on the
                                // viewer's own page.
                                boolean isAllowedEnter = (roomInfo.getType() == RoomInfo.ROOMTYPE_HOME_PARTY || BaseRoomServiceScheduler.availableRoomType(roomInfo.getType()));
                                binding.llTaHome.setVisibility(isAllowedEnter && !isMySelf ? View.VISIBLE : View.GONE);
                                // The lock icon is only switched to visible here; an unlocked room
                                // does not hide an icon already shown.
                                if (UserInfoActivity.this.roomInfo.isRoomLock()) {
                                    binding.ivTaHomeLock.setVisibility(isAllowedEnter && !isMySelf ? View.VISIBLE : View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Each page is a new ImageView inflated from the banner item layout and loaded with the URL at
     * its position. Taps forward the URL and the position to photoClickListener when one is set.
     */
    public static class PhotoBannerAdapter extends com.jude.rollviewpager.adapter.StaticPagerAdapter {
        private final List<String> photoUrls;
        private final LayoutInflater inflater;
        private final Context context;
        public PhotoClickListener photoClickListener;

        public PhotoBannerAdapter(List<String> photoUrls, Context context) {
            this.context = context;
            this.photoUrls = photoUrls;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null URL list gives zero pages instead of failing.
            return photoUrls == null ? 0 : photoUrls.size();
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            final String photoUrl = photoUrls.get(position);
            ImageView imageView = (ImageView) inflater.inflate(R.layout.banner_page_item_userinfo, container, false);
            GlideImageUtils.loadSlimImage(context, photoUrl, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photoClickListener != null) {
                        photoClickListener.onPhotoClick(photoUrl, position);
                    }
                }
            });
            return imageView;
        }

        /**
         * Removes the entry from the list the adapter shares with bindUserInfo's showImg, then
         * refreshes the pages.
         */
        public void removePhoto(int position) {
            photoUrls.remove(position);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Shows progress before the call. onResetUserInfo dismisses it on failure, or requests fresh
     * info on success.
     */
    private void resetUserInfo3(long userId, final int type) {
        getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
        CoreManager.getCore(ILegionCore.class).resetUserInfo(userId, type, 0);
    }

    /**
     * isMeFriend holds whether the user is on the blacklist. That picks both the prompt and the
     * action run on confirm, remove or add. The success toasts come from removeBlackListSuccess
     * and addBlackListSuccess.
     */
    private void showBlacklistDialog() {
        boolean isMeFriend = CoreManager.getCore(IIMFriendCore.class).isUserInBlackList(String.valueOf(userId));
        LogUtil.d("showDefriendDialog-userId:" + userId + " hasBlacked:" + isMeFriend);
        final CommonDialog.DialogListener dialogListener = new CommonDialog.DialogListener() {
            @Override
            public void onConfirm() {
                CoreManager.getCore(IIMFriendCore.class).removeFromBlackList(String.valueOf(userId));
            }
        };
        final CommonDialog.DialogListener defaultDialogListener = new CommonDialog.DialogListener() {
            @Override
            public void onConfirm() {
                CoreManager.getCore(IIMFriendCore.class).addToBlackList(String.valueOf(userId));
            }
        };
        getDialogManager().showOkCancelDialog(getResources().getString(isMeFriend
                ? R.string.user_info_cancel_black_tips : R.string.user_info_black_tips), true,
                isMeFriend ? dialogListener : defaultDialogListener);
    }

    private void hideVideoPreview() {
        // Clearing the flag lets a later handleVideoPreview post a new timeout.
        hideTaskScheduled = false;
        binding.rlVideoPreview.setVisibility(View.GONE);
        binding.spinKit.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    /**
     * The manager is released but the field is kept, so toggleVoicePlay reuses this instance
     * afterwards instead of fetching a new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        if (audioManager != null) {
            audioManager.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any progress or confirm dialog still open is dismissed before the audio references are
        // dropped.
        getDialogManager().dismissDialog();
        releaseAudio();
    }

    /**
     * Handles views registered through the binding's click listener as well as those set directly
     * in onCreate and bindUserInfo.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                showMoreDialog();
                break;
            case R.id.tv_edit:
                PageNavigator.openUserInfoModify(this, userId);
                break;
            case R.id.tv_voice:
                showUploadAudioDialog();
                StatAgent.getInstance().logEvent(this, "userinfo_audio_upload_click", UserStatsHelper.getInstance().getStatParams(this));
                break;
            case R.id.ll_send_msg:
                // During a voice call, the message button closes this screen instead of opening a
                // chat.
                if (MainActivity.isInVoiceCall) {
                    finish();
                    return;
                }
                boolean isMeFriend = NIMClient.getService(FriendService.class).isMyFriend("" + userId);
                // A user who takes messages only from friends blocks non-friends. A user whose
                // message restriction is not initialised blocks everyone with the same toast.
                if (userInfo != null && userInfo.getMessageRestriction() == 1 && !isMeFriend) {
                    toast(R.string.only_recv_friend_msg_tips);
                    return;
                }
                if (userInfo != null && !userInfo.isInitMessageRestriction()) {
                    toast(R.string.only_recv_friend_msg_tips);
                    return;
                }
                if (enterSource == 1) {//进入显示统计
                    Map<String, String> params = UserStatsHelper.getInstance().getStatParams(this);
                    StatAgent.getInstance().logEvent(this, "nearby_p2pchat", params);
                } else if (enterSource == 2) {//qm页面进入
                    Map<String, String> params = UserStatsHelper.getInstance().getStatParams(this);
                    StatAgent.getInstance().logEvent(this, "qm_userpage_chat", params);
                }
                // When NIM has no cached info for the uid, the info is fetched first and the chat
                // opens only on code 200; any other code shows a retry toast.
                if (NimUserInfoCache.getInstance().getUserInfo("" + userId) != null) {
                    NimUIKit.startP2PSession(this, "" + userId);
                    StatAgent.getInstance().logEvent(this, "userinfo_message", UserStatsHelper.getInstance().getStatParams(this));
                } else {
                    NimUserInfoCache.getInstance().getUserInfoFromRemote("" + userId, new RequestCallbackWrapper<NimUserInfo>() {
                        @Override
                        public void onResult(int code, NimUserInfo result, Throwable exception) {
                            if (code == 200) {
                                NimUIKit.startP2PSession(UserInfoActivity.this, "" + userId);
                                StatAgent.getInstance().logEvent(UserInfoActivity.this, "userinfo_message", UserStatsHelper.getInstance().getStatParams(UserInfoActivity.this));
                            } else {
                                toast(getResources().getString(R.string.network_error_retry));
                            }
                        }
                    });
                }
                break;
            // The admirers list opens only from the viewer's own page; on any other page the tap
            // does nothing.
            case R.id.llAdmire:
                if (CoreManager.getCore(IUserCore.class) == null)
                    return;
                if (userId != CoreManager.getCore(IAuthCore.class).getCurrentUid())
                    return;
                LikeMeListActivity.start(this);
                break;
            //朋友卡
            case R.id.rlBosonFriend:
                Intent intent = new Intent(this, BosonFriendActivity.class);
                intent.putExtra("uid", userId);
                startActivity(intent);
                break;
            //关注
            case R.id.ll_go_attention:
                // Already following: a confirm dialog, worded differently for mutual friends, then
                // cancelPraise. Otherwise: userInfoPraise. Either way a progress dialog waits for
                // onPraise, onCanceledPraise or their failure callbacks.
                if (binding != null && binding.getFollowed() != null && binding.getFollowed()) {
                    String tips = getString(CoreManager.getCore(IIMFriendCore.class).isMyFriend(userId + "") ? R.string.fan_friend_cancel_tips : R.string.fan_cancel_tips);
                    getDialogManager().showOkCancelDialog(tips, true, new CommonDialog.DialogListener() {
                        @Override
                        public void onConfirm() {
                            getDialogManager().dismissDialog();
                            getDialogManager().showProgressDialog(UserInfoActivity.this, getString(R.string.network_loading));
                            CoreManager.getCore(IPraiseCore.class).cancelPraise(userId);
                        }

                        @Override
                        public void onCancel() {
                            getDialogManager().dismissDialog();
                        }
                    });
                } else {
                    getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
                    CoreManager.getCore(IPraiseCore.class).userInfoPraise(userId);
                    StatAgent.getInstance().logEvent(this, "userinfo_attention", UserStatsHelper.getInstance().getStatParams(this));
                }
                break;
            //粉丝列表
            case R.id.ll_fans:
                startActivity(new Intent(this, FansListActivity.class));
                break;
            //关注列表
            case R.id.ll_attention:
                startActivity(new Intent(this, AttentionListActivity.class));
                break;

            case R.id.llTryListen:
                if (CoreManager.getCore(IUserCore.class) == null) {
                    return;
                }

                // On someone else's page the row always toggles playback. On one's own page it
                // opens the upload dialog when there is no usable voice, and plays otherwise.
                if (CoreManager.getCore(IAuthCore.class).getCurrentUid() != userId) {
                    toggleVoicePlay();
                } else if (TextUtils.isEmpty(userInfo.getUserVoice()) || userInfo.getVoiceDura() <= 0) {
                    showUploadAudioDialog();
                    StatAgent.getInstance().logEvent(this, "userinfo_audio_upload_click", UserStatsHelper.getInstance().getStatParams(this));
                } else {
                    toggleVoicePlay();
                }
                break;
            case R.id.rltopsupper:
                Intent rankFansIntent = new Intent(this, RankFansActivity.class);
                rankFansIntent.putExtra("UID", "" + userId);
                startActivity(rankFansIntent);
                break;
            case R.id.llFindTa:
                // Leaves any preview channel first, then refuses to re-enter the room the viewer
                // is already in, and refuses during a voice call.
                PreviewLiveManage.Companion.getInstance().leaveChannel();
                RoomInfo cycleRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
                if (currentRoomUid > 0) {
                    if (cycleRoomInfo != null && cycleRoomInfo.getUid() == currentRoomUid && cycleRoomInfo.getType() == currentRoomType) {
                        toast(R.string.already_in_same_room);
                        return;
                    }
                    if (MainActivity.isInVoiceCall) {
                        ToastUtils.showShort(getString(R.string.failed_enter_room_during_voice_call));
                        return;
                    }
                    RoomEntryScheduler.getInstance().enterRoom(this, currentRoomUid, currentRoomType);
                } else {
                    toast(R.string.user_not_in_room);
                }
                StatAgent.getInstance().logEvent(this, "userinfo_findta", UserStatsHelper.getInstance().getStatParams(this));
                break;
            case R.id.llTaHome:
                // Same checks as find-TA, but against the home room from requestHomeRoom; nothing
                // happens until that room is known.
                PreviewLiveManage.Companion.getInstance().leaveChannel();
                if (roomInfo != null) {
                    if (MainActivity.isInVoiceCall) {
                        ToastUtils.showShort(getString(R.string.failed_enter_room_during_voice_call));
                        return;
                    }
                    RoomInfo currentRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
                    if (currentRoomInfo != null && roomInfo != null && (currentRoomInfo.getType() == roomInfo.getType()) && currentRoomInfo.getUid() == roomInfo.getUid()) {
                        toast(R.string.already_in_same_room);
                        return;
                    }
                    RoomEntryScheduler.getInstance().enterRoom(this, roomInfo.getUid(), roomInfo.getType());
                    StatAgent.getInstance().logEvent(this, "userinfo_hishome", UserStatsHelper.getInstance().getStatParams(this));
                }
                break;
            // The tab headers only move the pager; onPageSelected then updates the styling and
            // currentList.
            case R.id.llRide:
                binding.viewPager.setCurrentItem(0, true);
                break;
            case R.id.llPropTitle:
                binding.viewPager.setCurrentItem(1, true);
                break;
            case R.id.llGiftTitle:
                binding.viewPager.setCurrentItem(2, true);
                break;
            case R.id.cl_call: //通话
                // Hands the profile to the video call manager; without a loaded profile the tap
                // does nothing.
                if (userInfo != null) {
                    VideoCallManager.Companion.getInstanceLazy().updateUserInfo(userInfo);
                }
                break;
            default:
                break;
        }
    }


    /**
     * The report item comes first. The block, mute and reset items follow only when the signed-in
     * user's isOuterTube flag is set. The blacklist toggle is always last.
     */
    private void showMoreDialog() {
        boolean isInBlackList = CoreManager.getCore(IIMFriendCore.class).isUserInBlackList(String.valueOf(userId));
        List<DialogButton> listDialogItems = new ArrayList<>();
        DialogItem reportItem = ReportItemFactory.createReportItem(this, getResources().getString(R.string.user_info_report), 1, userId);
        listDialogItems.add(new DialogButton(reportItem.text, reportItem.clickListener::onClick));
        UserInfo loginUserInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (userInfo != null && loginUserInfo != null && loginUserInfo.isOuterTube()) {
            listDialogItems.add(new DialogButton(getResources().getString(userInfo.isBlock()
                    ? R.string.user_info_unblock : R.string.user_info_block), () -> showBlockDialog()));
            listDialogItems.add(new DialogButton(getResources().getString(userInfo.isMute()
                    ? R.string.user_info_forbidden_words_cancel : R.string.user_info_forbidden_words), () -> showForbiddenWordDialog()));
            listDialogItems.add(new DialogButton(getResources().getString(R.string.reset_user_info_avatar), () -> resetAvatar()));
            listDialogItems.add(new DialogButton(getResources().getString(R.string.reset_user_info_nickname), () -> resetNickname()));
        }
        listDialogItems.add(new DialogButton(getString(isInBlackList
                ? R.string.user_info_cancel_black : R.string.user_info_black), () -> showBlacklistDialog()));
        getDialogManager().showCommonPopupDialog(listDialogItems, getString(R.string.cancel));
    }

    /**
     * Required by the interface and empty; scroll handling is in scrollListener.
     */
    @Override
    public void onScrollChanged2(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

    /**
     * Applies the followed state to the binding without comparing uid with userId.
     */
    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onIsLiked(boolean isLiked, long uid) {
        binding.setFollowed(isLiked);
    }


    /**
     * The uid and type are stored before the PUBLIC_ROOM_ID check, so the find-TA click still sees
     * them. The lock icon reads the home-room field, not this parameter. A video-chat room leaves
     * find-TA hidden.
     */
    @CoreClientMethod(coreClientClass = IRoomCoreClient.class)
    public void onGetUserRoom(final RoomInfo roomInfo) {
        currentRoomUid = roomInfo.getUid();
        currentRoomType = roomInfo.getType();
        if (currentRoomUid == RoomInfo.PUBLIC_ROOM_ID) {
            return;
        }
        if (roomInfo.getUid() > 0) {
            if (roomInfo.getType() != RoomInfo.ROOMTYPE_VIDEO_CHAT) {
                binding.llFindTa.setVisibility(View.VISIBLE);
                if (UserInfoActivity.this.roomInfo != null && UserInfoActivity.this.roomInfo.isInRoomLock()) {
                    binding.ivFindTaLock.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Failure clears the stored room so that the find-TA click shows the not-in-room toast.
     */
    @CoreClientMethod(coreClientClass = IRoomCoreClient.class)
    public void onGetUserRoomFail(String error) {
        currentRoomUid = 0;
        binding.llFindTa.setVisibility(View.GONE);
        binding.ivFindTaLock.setVisibility(View.GONE);
    }

    /**
     * The praise callbacks dismiss the progress dialog started in onClick. Success also updates
     * the followed flag, and failures toast the error text.
     */
    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onIsLikedFail(String error) {
        getDialogManager().dismissDialog();
        toast(error);
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onPraise(long uid) {
        getDialogManager().dismissDialog();
        toast(R.string.fan_success);
        binding.setFollowed(true);
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onCanceledPraise(long uid) {
        toast(R.string.fan_cancel_success);
        getDialogManager().dismissDialog();
        binding.setFollowed(false);
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onPraiseFaith(String error) {
        getDialogManager().dismissDialog();
        toast(error);
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onCanceledPraiseFaith(String error) {
        getDialogManager().dismissDialog();
        toast(error);
    }


    /**
     * Ignored unless the update is for the uid this page shows.
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        if (userInfo.getUid() == UserInfoActivity.this.userId) {
            UserInfoActivity.this.userInfo = userInfo;
            bindUserInfo(userInfo);
        }
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestGiftWall(final long targetUid, int orderType, List<GiftWallInfo> giftWallInfoList) {
        LogUtil.d("onRequestGiftWall-uid:" + targetUid + " orderType:" + orderType);
        if (null != giftWallInfoList) {
            LogUtil.d("onRequestGiftWall-giftWallInfoList.length:" + giftWallInfoList.size());
        }
        // Only order type 1 is rendered; the second request's answer is logged and dropped. The
        // tab label shows the gift count, or the plain label when there are no gifts.
        if (1 == orderType) {
            boolean hasGift = giftWallInfoList != null && giftWallInfoList.size() > 0;
            giftEmptyLayout.setVisibility(hasGift ? View.GONE : View.VISIBLE);
            giftList.setVisibility(hasGift ? View.VISIBLE : View.GONE);
            if (hasGift) {
                binding.tvGiftTab.setText(Html.fromHtml(getString(R.string.gift_num, String.valueOf(giftWallInfoList.size()))));
            } else {
                binding.tvGiftTab.setText(R.string.gift);
            }
            giftAdapter.setData(giftWallInfoList);
            giftAdapter.notifyDataSetChanged();
        }
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestGiftWallFail(final long targetUid, int orderType, String msg) {
        LogUtil.d("onRequestGiftWall-uid:" + targetUid + " orderType:" + orderType + " msg:" + msg);
        toast(msg);
    }


    /**
     * Upload dialog callback: exits the current room through the scheduler, with a null argument.
     */
    @Override
    public void onRecordConfirmed() {
        LogUtil.i("exitRoom onNeedExitRoom");
        BaseRoomServiceScheduler.exitRoom(null);
    }

    /**
     * All the moderation results follow one pattern: toast the message, then refresh the profile
     * on success, or dismiss the progress dialog on failure.
     */
    @CoreEvent(coreClientClass = ILegionClient.class)
    public void onBlockUser(boolean result, String message) {
        toast(message);
        if (result) {
            CoreManager.getCore(IUserCore.class).requestUserInfo(userId);
        } else {
            getDialogManager().dismissDialog();
        }
    }

    @CoreEvent(coreClientClass = ILegionClient.class)
    public void onUnBlockUser(boolean result, String message) {
        toast(message);
        if (result) {
            CoreManager.getCore(IUserCore.class).requestUserInfo(userId);
        } else {
            getDialogManager().dismissDialog();
        }
    }

    /**
     * 取消禁言
     */
    @CoreEvent(coreClientClass = ILegionClient.class)
    public void onCancelForbiddenWordUser(boolean result, String message) {
        // On failure, the message is shown again after the dialog is dismissed.
        toast(message);
        if (result) {
            CoreManager.getCore(IUserCore.class).requestUserInfo(userId);
        } else {
            getDialogManager().dismissDialog();
            toast(message);
        }
    }

    @CoreEvent(coreClientClass = ILegionClient.class)
    public void onForbiddenWordUser(boolean result, String message) {
        toast(message);
        if (result) {
            CoreManager.getCore(IUserCore.class).requestUserInfo(userId);
        } else {
            getDialogManager().dismissDialog();
        }
    }

    @CoreEvent(coreClientClass = ILegionClient.class)
    public void onResetUserInfo(boolean result, String message) {
        toast(message);
        if (result) {
            CoreManager.getCore(IUserCore.class).requestUserInfo(userId);
        } else {
            getDialogManager().dismissDialog();
        }
    }

    /**
     * Dismisses the moderation progress dialog and repaints, but only for this page's uid.
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
        if (userInfo.getUid() == UserInfoActivity.this.userId) {
            getDialogManager().dismissDialog();
            UserInfoActivity.this.userInfo = userInfo;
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

    /**
     * Reloads everything for the new uid. The cache lookup here uses the two-argument form, not
     * the three-argument one onCreate uses.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        userId = intent.getLongExtra("userId", 0);
        enterSource = intent.getIntExtra("enterSource", 0);
        userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(userId, true);
        bindUserInfo(userInfo);
        requestUserData();
        handleIntentExtras(intent);
        getMvpPresenter().loadAnchorRank(userId);
        getMvpPresenter().loadMedalList(userId);

        clearBundle(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super discards the view hierarchy state as well, so a recreated activity
        // starts only from its intent.
        outState.clear();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }


    /**
     * The three slots are reset first, then filled from the day ranking by list size. More than
     * three entries match no case, so the slots stay reset.
     */
    @Override
    public void onSuperLoaded(SuperRankBean.DataBean super24Hour) {
        binding.ivRankAvatar1.setImageResource(R.color.transparent);
        binding.ivRankAvatar2.setImageResource(R.color.transparent);
        binding.ivRankAvatar3.setImageResource(R.color.transparent);
        binding.ivRankFrame1.setImageResource(R.drawable.ic_bosonfriend_emply);
        binding.ivRankFrame2.setImageResource(R.drawable.ic_bosonfriend_emply);
        binding.ivRankFrame3.setImageResource(R.drawable.ic_bosonfriend_emply);

        SuperRankBean.DataBean dataBean = super24Hour;
        if (dataBean != null) {
            if (dataBean.getDay() != null && !CollectionUtils.isEmpty(dataBean.getDay().getRankVoList())) {
                switch (dataBean.getDay().getRankVoList().size()) {
                    case 1:
                        //第1名
                        GlideImageUtils.loadCircleImage(this, dataBean.getDay().getRankVoList().get(0).getAvatar(), binding.ivRankAvatar1,R.drawable.ic_bosonfriend_level_default);

                        binding.ivRankFrame1.setImageResource(R.drawable.home_top1);
                        break;
                    case 2:
                        //第1名
                        GlideImageUtils.loadCircleImage(this, dataBean.getDay().getRankVoList().get(0).getAvatar(), binding.ivRankAvatar1,R.drawable.ic_bosonfriend_level_default);

                        //第2名
                        GlideImageUtils.loadCircleImage(this, dataBean.getDay().getRankVoList().get(1).getAvatar(), binding.ivRankAvatar2,R.drawable.ic_bosonfriend_level_default);

                        binding.ivRankFrame1.setImageResource(R.drawable.home_top1);
                        binding.ivRankFrame2.setImageResource(R.drawable.home_top2);
                        break;
                    case 3:
                        //第1名
                        GlideImageUtils.loadCircleImage(this, dataBean.getDay().getRankVoList().get(0).getAvatar(), binding.ivRankAvatar1,R.drawable.ic_bosonfriend_level_default);

                        //第2名
                        GlideImageUtils.loadCircleImage(this, dataBean.getDay().getRankVoList().get(1).getAvatar(), binding.ivRankAvatar2,R.drawable.ic_bosonfriend_level_default);

                        //第3名
                        GlideImageUtils.loadCircleImage(this, dataBean.getDay().getRankVoList().get(2).getAvatar(), binding.ivRankAvatar3,R.drawable.ic_bosonfriend_level_default);

                        binding.ivRankFrame1.setImageResource(R.drawable.home_top1);
                        binding.ivRankFrame2.setImageResource(R.drawable.home_top2);
                        binding.ivRankFrame3.setImageResource(R.drawable.home_top3);
                        break;
                }

            }
        }
    }

    @Override
    public void showMedalList(ServiceResult<List<MedalBean>> listServiceResult) {
        // A missing or empty result hides the medal row. Otherwise medals with an SVG URL or an
        // alias are kept, and a fresh adapter and grid are built on each call.
        List<MedalBean> allData = listServiceResult.getData();
        if (allData == null || allData.isEmpty()) {
            binding.llMedal.setVisibility(View.GONE);
            return;
        }
        List<MedalBean> data = new ArrayList<>();
        for (MedalBean bean : allData) {
            boolean isSVG = !TextUtils.isEmpty(bean.getSvgUrl());
            boolean isWriteMedal = !TextUtils.isEmpty(bean.getAlias());
            //过滤出不是svg图片，并且没有文字描述的数据
            if (isSVG || isWriteMedal) {
                data.add(bean);
            }
        }
        GridLayoutManager gr = new GridLayoutManager(this, 4);
        UserInfoMedalAdapter medalAdapter = new UserInfoMedalAdapter(this);
        binding.rvMedal.setAdapter(medalAdapter);
        binding.rvMedal.setLayoutManager(gr);
        medalAdapter.addData(data);
        // The row is shown even when filtering leaves no medals.
        binding.llMedal.setVisibility(View.VISIBLE);
    }


    /**
     * Receives the tapped page's URL and position from PhotoBannerAdapter.
     */
    public interface PhotoClickListener {
        void onPhotoClick(String photoUrl, int position);
    }

}
