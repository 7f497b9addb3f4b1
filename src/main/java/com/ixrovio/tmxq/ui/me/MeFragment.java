/*
 * Builds the signed-in user's profile screen: header, follow, fan and visitor counts, wallet
 * balances, a VIP badge, a collapsible game grid and entry rows that open other screens, web pages
 * or dialogs. Data comes in by three paths: onResume asks the presenter to refresh,
 * setUserVisibleHint calls initiate to request the cached user, and the IUserClient core events
 * feed onRequestUserInfo and onRefreshWalletInfo. showUserInfo fills the header and hands the user
 * to loadGameList, which sorts and filters the games through ThreadManager and then fills the
 * adapter after a delay. The isPaused and isUserVisible flags, set by lifecycle callbacks, decide
 * whether a wallet load and the exclusive-title guide may start.
 */
package com.ixrovio.tmxq.ui.me;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.imageview.ShapeableImageView;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.noober.background.drawable.DrawableCreator;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.DoubleClickUtils;
import com.pelridor.erban.libcommon.utils.KvStore;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.utils.ThreadManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.RankTopperBean;
import com.pelridor.xchat_core.bean.RoomGameInfo;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.flow.FlowContext;
import com.pelridor.xchat_core.im.model.bean.VistorNumManager;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.fragment.BaseMvpFragment;
import com.ixrovio.tmxq.base.permission.PermissionUtils;
import com.ixrovio.tmxq.ui.find.ActivitiesCenter;
import com.ixrovio.tmxq.ui.home.dynamic.activity.DynamicListActivity;
import com.ixrovio.tmxq.ui.home.identity.IdentityActivity;
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.PlantingBeansDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.GiftDialog;
import com.ixrovio.tmxq.ui.me.medal.MedalActivity;
import com.ixrovio.tmxq.ui.me.visitor.VisitorActivity;
import com.ixrovio.tmxq.ui.message.attention.AttentionListActivity;
import com.ixrovio.tmxq.ui.message.fans.FansListActivity;
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.ui.webview.bs.BSGameWebDialog;
import com.ixrovio.tmxq.ui.widget.ShimmerTextView;
import com.ixrovio.tmxq.ui.widget.VipIdView;
import com.ixrovio.tmxq.utils.DisplayUtils;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.utils.PageNavigator;
import com.ixrovio.tmxq.utils.ext.AnyExtKt;
import com.ixrovio.tmxq.utils.ext.SvpExtKt;

import app.analytics.FirebaseEventTracker;
import app.download.GameDownloadManager;
import app.http2.GoldFormatter;
import analytics.collector.EventCollectorRegistry;
import mvp.binding.CreatePresenter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The presenter comes from the annotation. Clicks from every wired view arrive at the single
 * onClick switch, which dispatches on view id.
 */
@CreatePresenter(MePresenter.class)
@SuppressLint({"NonConstantResourceId"})
public class MeFragment extends BaseMvpFragment<MeView, MePresenter> implements View.OnClickListener, MeView {
    // Kept from onCreateView because onFindViews looks up every child view through this reference.
    private View rootView;
    private ShimmerTextView userNameView;
    private TextView userIdView;
    private VipIdView prettyIdView;
    private ImageView gameMoreView;
    private ShapeableImageView userHeadView;
    private TextView attentionsView;
    private TextView fansView;
    private TextView admireNumView;
    private TextView ageView;
    private ImageView sexView;
    private View userInfoLayout;
    private LinearLayout sexAgeLayout;
    private ImageView vipBgView, nightView;
    private ImageView walletView, mallView;
    private ImageView countryIconView;
    private ImageView copyIdView;
    private ImageView userMedalView;
    private TextView vipOpenView;
    private RelativeLayout hallOfFameLayout;

    private TextView diamondView;
    private TextView coinView;
    private TextView debrisView;
    private RelativeLayout agencyLayout;
    private DrawableTextView discountView;
    private RelativeLayout badgeLayout;
    private RelativeLayout startLiveLayout;
    private RelativeLayout chatPriceLayout;
    private RelativeLayout liveRecordLayout;
    private RelativeLayout myLevelLayout;
    private RelativeLayout activityCenterLayout;
    private RelativeLayout settingLayout;

    private LinearLayout attentionLayout, fanLayout, admireLayout;
    private RelativeLayout myPostsLayout;
    private RelativeLayout verifyLayout;

    private DrawableTextView versionHintView;

    private ImageView userInfoBgView;
    private SVGAImageView vipSvgaView;
    private RelativeLayout gameLayout;
    private RecyclerView gameListView;

    private TextView mallTextView;
    private TextView faceStatusView;
    private ConstraintLayout exclusiveLayout;
    private TextView exclusiveView;
    private DrawableTextView exclusiveTimeView;
    private DrawableTextView exclusiveEditView;

    // Starts true, and the first showWalletInfo clears it, so the sign-in flag is posted at most
    // once for each fragment instance.
    private Boolean isFirstWalletLoad = true;
    private TextView chatPriceView;
    // Holds the user's number as text from the last non-null showUserInfo, so the copy action
    // copies that value and not the on-screen text. It stays empty until then.
    private String erbanNoText = "";
    // Set in onPause and cleared in onResume. onRequestUserInfo reads it to skip the wallet
    // request while the screen is paused.
    private boolean isPaused = false;
    // Mirrors the last setUserVisibleHint value. It gates the exclusive-title guide in
    // showUserInfo.
    private boolean isUserVisible = false;
    // Built with the field, so it already exists when onSetListener attaches it to the game grid.
    private GameListAdapter gameListAdapter = new GameListAdapter();
    // Set by the host through setGameListener. It opens web games and is told when a game dialog
    // shows or closes.
    private GameListener gameListener;
    private ImageView newActivityView;

    // Loads the header background, scaled to 375 by 249 dp converted to pixels. It then recolours
    // the name and id text only when a colour string is given. Color.parseColor throws on a
    // malformed string, for example one without the leading '#'.
    public void setUserInfoBackground(String userInfoBg, String textColor) {
        ImageLoadHelper.loadResizedThumb(mContext,
                userInfoBg,
                userInfoBgView,
                DensityUtils.dpToPx(mContext, 375),
                DensityUtils.dpToPx(mContext, 249));

        if (!TextUtils.isEmpty(textColor)) {
            userNameView.setTextColor(Color.parseColor(textColor));
            userIdView.setTextColor(Color.parseColor(textColor));
        }
    }

    @Override
    public void onClick(View v) {
        // Drops a second click on the same view id that arrives too soon after the first, so one
        // tap cannot open a page twice.
        if (DoubleClickUtils.isFastDoubleClickById(v.getId())) return;
        switch (v.getId()) {
            case R.id.iv_copy_id:
            case R.id.tv_user_id:
                // The copy icon and the id text share this case, so both copy the stored number.
                DisplayUtils.copyText(erbanNoText);
                break;
            case R.id.ivMall:
                CommonWebViewActivity.start(mContext, UrlConstants.shopLink());
                break;
            case R.id.cl_exclusive:
                new FirebaseEventTracker().setUserProperty2("click_title_entrance", "click_title_entrance");
                GiftDialog.Companion.getInstance().showExclusiveTitleDialog(requireActivity());
                break;
            case R.id.llWallet:
                PageNavigator.openWallet(mContext);
                break;

            case R.id.iv_user_head:
            case R.id.rlUserInfo:
                if (mContext != null) {
                    UserInfoActivity.start(mContext, CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
                }
                break;

            case R.id.ll_setting:
                PageNavigator.openSettings(mContext);
                break;
            case R.id.bg_vip:
                CommonWebViewActivity.start(mContext, UrlConstants.getMyNobleUrl(), true);
                break;
            case R.id.ll_hall_of_fame:
                CommonWebViewActivity.start(mContext, UrlConstants.getHallOfFame());
                break;
            case R.id.ll_activity_center:
                mContext.startActivity(new Intent(mContext, ActivitiesCenter.class));
                break;
            case R.id.ll_badge:
                mContext.startActivity(new Intent(mContext, MedalActivity.class));
                break;
            case R.id.ll_my_level:
                CommonWebViewActivity.start(mContext, UrlConstants.getLevelUrl());
                break;
            case R.id.ll_start_live:
                checkPermissionsAndStartLive();
                break;
            // Flips the theme mode: mode 2 when the app is not in night mode now, otherwise mode
            // 1. It also records a user property for the click.
            case R.id.me_night:
                // change theme
                XChatApplication.setNightMode(!XChatApplication.isNightMode() ? 2 : 1);
                new FirebaseEventTracker().setUserProperty2("CALL_CLICK_LIGHT_MODE", "CALL_CLICK_LIGHT_MODE");
                break;
            case R.id.ll_attention:
                mContext.startActivity(new Intent(mContext, AttentionListActivity.class));
                break;
            case R.id.ll_fan:
                mContext.startActivity(new Intent(mContext, FansListActivity.class));
                break;
            case R.id.ll_admire:
                mContext.startActivity(new Intent(mContext, VisitorActivity.class));
                break;
            case R.id.ll_agency:
                // Passes the cached login user, which may be null. openGuildHome then falls back
                // to the plain guild home page.
                openGuildHome(CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo());
                break;
            case R.id.ll_my_posts:
                mContext.startActivity(new Intent(mContext, DynamicListActivity.class));
                break;
            case R.id.ll_verify:
                mContext.startActivity(new Intent(mContext, IdentityActivity.class));
                break;
            case R.id.ll_chat_price:
                CommonWebViewActivity.start(mContext, UrlConstants.getchatPrice(), true);
                break;
            case R.id.rl_live_record:
                CommonWebViewActivity.start(mContext, UrlConstants.getliveData());
                break;
            case R.id.ll_game:
                // Toggles the game grid and sets the arrow to match: right while the grid is
                // collapsed, down while it is expanded.
                if (gameListView.getVisibility() == View.VISIBLE) {
                    gameListView.setVisibility(View.GONE);
                    gameMoreView.setImageResource(R.drawable.arrow_right);
                } else {
                    gameListView.setVisibility(View.VISIBLE);
                    gameMoreView.setImageResource(R.drawable.arrow_bottom);
                }
                break;
        }
    }

    // Opens the user's own live room after three checks: a cached user exists, no live ban
    // applies, and no audio live room is open. A null cached user returns without any feedback.
    private void startLiveRoom() {
        UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (userInfo == null) {
            return;
        }

        // A ban blocks the user unless the KvStore flag WHITE_OPEN_LIVE_AUTH is true.
        if (userInfo.getBanRoom() && !KvStore.getBoolean("WHITE_OPEN_LIVE_AUTH", false)) {
            long time = 0L;
            // The end time comes from the first block entry. An empty list, a null list or a null
            // first entry leaves it at 0, and 0 is still formatted into the message.
            if (userInfo.getAccountBlockList() != null && userInfo.getAccountBlockList().size() > 0) {
                if (userInfo.getAccountBlockList().get(0) != null) {
                    time = userInfo.getAccountBlockList().get(0).getBlockEndTime();
                }
            }
            // The reason text is the band_live string followed by the formatted block end time.
            // The dialog callback does nothing, so OK only closes it.
            String resonStr = getString(R.string.band_live) + TimeUtil.getDateTimeFormatString(time);
            getDialogManager().showOkDialog(resonStr, true, MeFragment::doNothing);
            return;
        }

        // When the current room is an audio live room, the user must confirm first. The
        // MeDialogListener gets this fragment so it can act on the choice.
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo != null && roomInfo.isAudioLiveRoom()) {
            getDialogManager().showOkCancelDialog(getString(R.string.audio_minimize_open_live_preview_tips), true, new MeDialogListener(this));
            return;
        }

        // Enters the room of the current auth uid with mode argument 9, the same value used after
        // the confirmed exit.
        RoomEnterHelper.enterRoomSimple(requireContext(), CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), 9);
    }

    // Empty callback passed to the ban dialog so that pressing OK has no further effect.
    private static void doNothing() {

    }

    // Static entry so a listener that only holds the fragment can trigger exit-and-open.
    public static void onConfirmOpenLive(MeFragment fragment) {
        fragment.exitRoomAndOpenLive();
    }

    private void exitRoomAndOpenLive() {
        LogUtil.d("exitRoom startLive");
        // Leaves the current room before entering the own room, so the two are not joined
        // together. Here the uid comes from the cached login user, not from IAuthCore.
        BaseRoomServiceScheduler.exitRoom(null);
        RoomEnterHelper.enterRoomSimple(requireContext(), CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo().getUid(), 9);
    }

    // Handler for the KEY_MAIN_SHOW_DIA bus key. The key value is ignored, and it returns null
    // because the observer is a Kotlin function that must return Unit.
    private Unit showDialogEvent(String subKey) {
        getDialogManager().showProgressDialog(requireContext());
        return null;
    }

    private Unit dismissDialogEvent(String subKey) {
        getDialogManager().dismissDialog();
        return null;
    }

    @Override
    public void initiate() {
        // Requests the current user's info by uid with the flag set. The result arrives later
        // through onRequestUserInfo, not as a return value.
        CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), true);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stores the view made by the base class so that onFindViews and later lookups can use it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the VIP animation while the screen is in the background. The null check covers a
        // pause before the views are found.
        isPaused = true;
        if (vipSvgaView != null) {
            playVipSvga(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // On each resume it reapplies the visitor count kept in VistorNumManager, then asks the
        // presenter to reload, and then restarts the VIP animation.
        updateVisitorNum(VistorNumManager.newVistorNum);
        getMvpPresenter().refresh();

        playVipSvga(false);
    }

    // True pauses the VIP animation and false starts it. It expects vipSvgaView to be set already.
    private void playVipSvga(boolean pause) {
        if (pause) {
            vipSvgaView.pauseAnimation();
        } else {
            vipSvgaView.startAnimation();
        }
    }

    @Override
    public void onFindViews() {
        // Each cast must match the widget type in the fragment_me layout. A mismatch throws
        // ClassCastException when the view is created.
        userNameView = (ShimmerTextView) rootView.findViewById(R.id.tvUserName);
        userIdView = (TextView) rootView.findViewById(R.id.tv_user_id);
        prettyIdView = (VipIdView) rootView.findViewById(R.id.tvPrettyId);
        gameMoreView = (ImageView) rootView.findViewById(R.id.iv_game_more);
        userHeadView = (ShapeableImageView) rootView.findViewById(R.id.iv_user_head);
        attentionsView = (TextView) rootView.findViewById(R.id.tv_user_attentions);
        fansView = (TextView) rootView.findViewById(R.id.tv_user_fans);
        admireNumView = (TextView) rootView.findViewById(R.id.tvAdmireNum);
        ageView = (TextView) rootView.findViewById(R.id.tvAge);
        sexView = (ImageView) rootView.findViewById(R.id.imvSex);
        userInfoLayout = rootView.findViewById(R.id.rlUserInfo);
        sexAgeLayout = (LinearLayout) rootView.findViewById(R.id.ll_sex_age);
        vipBgView = (ImageView) rootView.findViewById(R.id.bg_vip);
        nightView = (ImageView) rootView.findViewById(R.id.me_night);
        walletView = (ImageView) rootView.findViewById(R.id.llWallet);
        mallView = (ImageView) rootView.findViewById(R.id.ivMall);
        mallTextView = rootView.findViewById(R.id.tv_mall);
        exclusiveEditView = rootView.findViewById(R.id.tv_exclusive_edit);
        countryIconView = (ImageView) rootView.findViewById(R.id.country_icon);
        copyIdView = (ImageView) rootView.findViewById(R.id.iv_copy_id);
        vipOpenView = (TextView) rootView.findViewById(R.id.tv_vip_open);
        userMedalView = (ImageView) rootView.findViewById(R.id.ivUserMedal);
        hallOfFameLayout = (RelativeLayout) rootView.findViewById(R.id.ll_hall_of_fame);

        // 钻蛋豆
        diamondView = (TextView) rootView.findViewById(R.id.tv_diamond);
        coinView = (TextView) rootView.findViewById(R.id.tv_coin);
        debrisView = (TextView) rootView.findViewById(R.id.tv_debris);

        agencyLayout = (RelativeLayout) rootView.findViewById(R.id.ll_agency);
        discountView = (DrawableTextView) rootView.findViewById(R.id.tv_discount);
        badgeLayout = (RelativeLayout) rootView.findViewById(R.id.ll_badge);
        startLiveLayout = (RelativeLayout) rootView.findViewById(R.id.ll_start_live);
        chatPriceLayout = (RelativeLayout) rootView.findViewById(R.id.ll_chat_price);
        liveRecordLayout = (RelativeLayout) rootView.findViewById(R.id.rl_live_record);
        myLevelLayout = (RelativeLayout) rootView.findViewById(R.id.ll_my_level);
        settingLayout = (RelativeLayout) rootView.findViewById(R.id.ll_setting);
        myPostsLayout = (RelativeLayout) rootView.findViewById(R.id.ll_my_posts);
        verifyLayout = (RelativeLayout) rootView.findViewById(R.id.ll_verify);

        attentionLayout = (LinearLayout) rootView.findViewById(R.id.ll_attention);
        fanLayout = (LinearLayout) rootView.findViewById(R.id.ll_fan);
        admireLayout = (LinearLayout) rootView.findViewById(R.id.ll_admire);
        chatPriceView = (TextView) rootView.findViewById(R.id.tv_chat_price);
        versionHintView = (DrawableTextView) rootView.findViewById(R.id.tv_version_hint);
        userInfoBgView = (ImageView) rootView.findViewById(R.id.bg_user_info);
        vipSvgaView = (SVGAImageView) rootView.findViewById(R.id.svga_vip);
        gameLayout = (RelativeLayout) rootView.findViewById(R.id.ll_game);
        gameListView = (RecyclerView) rootView.findViewById(R.id.rv_game);
        activityCenterLayout = rootView.findViewById(R.id.ll_activity_center);
        faceStatusView = rootView.findViewById(R.id.tv_face_status);
        exclusiveView = rootView.findViewById(R.id.tv_exclusive);
        exclusiveTimeView = rootView.findViewById(R.id.tv_time);
        exclusiveLayout = rootView.findViewById(R.id.cl_exclusive);
        newActivityView = rootView.findViewById(R.id.iv_new_activity);
    }

    @Override
    public void onSetListener() {
        userInfoLayout.setOnClickListener(this);
        userHeadView.setOnClickListener(this);
        vipBgView.setOnClickListener(this);
        walletView.setOnClickListener(this);
        mallView.setOnClickListener(this);
        agencyLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        badgeLayout.setOnClickListener(this);
        myLevelLayout.setOnClickListener(this);
        gameLayout.setOnClickListener(this);
        nightView.setOnClickListener(this);
        hallOfFameLayout.setOnClickListener(this);
        activityCenterLayout.setOnClickListener(this);
        exclusiveLayout.setOnClickListener(this);
        // Below Android Q, API level 29, the night-mode toggle is hidden, so that toggle is
        // offered only on Q and later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            nightView.setVisibility(View.GONE);
        }
        // The game grid uses four columns. For example, nine games fill two full rows and a third
        // row with one item.
        gameListView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        gameListView.setAdapter(gameListAdapter);
        copyIdView.setOnClickListener(this);
        userIdView.setOnClickListener(this);

        startLiveLayout.setOnClickListener(this);
        chatPriceLayout.setOnClickListener(this);

        attentionLayout.setOnClickListener(this);
        fanLayout.setOnClickListener(this);
        admireLayout.setOnClickListener(this);
        myPostsLayout.setOnClickListener(this);
        verifyLayout.setOnClickListener(this);
        liveRecordLayout.setOnClickListener(this);

        // These observers are bound to the fragment view's lifecycle, so they stay active only
        // as long as the view does.
        FlowBus.getInstance().<IMRoomEvent>with("SystemMsg").observe(getViewLifecycleOwner(), (IMRoomEvent item) -> {
            LogUtil.d("FlowBus subscribeChatRoomEventObservable msg");
            if (item == null) {
                return null;
            }
            // Only a system message whose event code is 1 refreshes the visitor count. Null
            // messages and other codes are ignored.
            if (item.getEvent() != 0 && item.getEvent() == 1) {
                updateVisitorNum(VistorNumManager.newVistorNum);
            }
            return null;
        });
        // A show or dismiss request sent on these keys drives this fragment's progress dialog.
        FlowBus.getInstance().<String>with("KEY_MAIN_DISS_DIA").observe(getViewLifecycleOwner(), this::dismissDialogEvent);
        FlowBus.getInstance().<String>with("KEY_MAIN_SHOW_DIA").observe(getViewLifecycleOwner(), this::showDialogEvent);
    }

    public void updateVisitorNum(int num) {

    }

    public void setVersionHintVisible(boolean show) {
        if (show) {
            versionHintView.setVisibility(View.VISIBLE);
        } else {
            versionHintView.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    public void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            // 主页
            userNameView.setText(userInfo.getNick());
            // The name shimmers only when the VIP id is 6 or more. For example, 5 leaves it plain.
            userNameView.setShimmerEnabled(userInfo.getVipId() >= 6);

            // Stored before binding so that a later copy click copies this user's number.
            erbanNoText = String.valueOf(userInfo.getErbanNo());
            DisplayUtils.bindVipIdOrRoomId(prettyIdView, userIdView, userInfo.getErbanNo(), userInfo.getExperLevel(), userInfo.getPrettySource(), userInfo.hasPrettyErbanNo, R.dimen.dp_size_12);
            ImageLoadHelper.loadSizedImageNoCache(mContext, userInfo.getAvatar(), userHeadView, R.drawable.ic_default_avatar, 150, 150);
            // The flag image loads only when country info and a non-empty icon URL both exist.
            // Otherwise the previous image stays.
            if (userInfo.getCountryInfo() != null && !TextUtils.isEmpty(userInfo.getCountryInfo().getCountryIcon())) {
                ImageLoadHelper.loadResizedThumb(mContext, userInfo.getCountryInfo().getCountryIcon(),
                        countryIconView, DensityUtils.dpToPx(mContext, 42), DensityUtils.dpToPx(mContext, 16));
            }

            // 性别年龄
            if (userInfo.getGender() == UserInfo.USER_GENDER_MALE) {
                // Gender only chooses between two cases: the male icon and one fixed pill colour,
                // or for any other value the white female icon and a second colour. Both pills
                // have 22 dp corners.
                sexView.setImageResource(R.drawable.icon_male);
                Drawable gradientDrawable = new DrawableCreator.Builder()
                        .setCornersRadius(DensityUtils.dpToPx(getContext(), 22))
                        .setSolidColor(Color.parseColor("#2FD2F9"))
                        .build();
                sexAgeLayout.setBackground(gradientDrawable);
            } else {
                Drawable gradientDrawable = new DrawableCreator.Builder()
                        .setCornersRadius(DensityUtils.dpToPx(getContext(), 22))
                        .setSolidColor(Color.parseColor("#FD7BB3"))
                        .build();
                sexAgeLayout.setBackground(gradientDrawable);
                sexView.setImageResource(R.drawable.icon_female_white);
            }
            // The discount label shows only when the user has the weekly first-charge flag.
            if (userInfo.isWeekFirstCharge()) {
                discountView.setVisibility(View.VISIBLE);
            } else {
                discountView.setVisibility(View.GONE);
            }
            ageView.setText("" + userInfo.getAge());
            attentionsView.setText(String.valueOf(userInfo.getFollowNum()));
            fansView.setText(String.valueOf(userInfo.getFansNum()));
            admireNumView.setText(String.valueOf(userInfo.getTodayVisitor()));

            // The VIP area shows exactly one of three things. An animation URL wins and plays in a
            // 30 by 30 dp area. Otherwise a medal image shows if its URL is set. Otherwise the
            // open-VIP prompt shows.
            if (!TextUtils.isEmpty(userInfo.getVggUrl())) {
                vipOpenView.setVisibility(View.GONE);
                userMedalView.setVisibility(View.GONE);
                vipSvgaView.setVisibility(View.VISIBLE);
                int finalHeight = DensityUtils.dpToPx(vipSvgaView.getContext(), 30);
                int finalWidth = DensityUtils.dpToPx(vipSvgaView.getContext(), 30);
                SvpExtKt.playSvpFromUrlClear(userInfo.getVggUrl(), vipSvgaView, finalHeight, finalWidth);
            } else {
                if (!TextUtils.isEmpty(userInfo.getVipMedal())) {
                    vipOpenView.setVisibility(View.GONE);
                    userMedalView.setVisibility(View.VISIBLE);
                    vipSvgaView.setVisibility(View.GONE);
                    AnyExtKt.loadImage(userInfo.getVipMedal(), userMedalView);
                } else {
                    vipOpenView.setVisibility(View.VISIBLE);
                    userMedalView.setVisibility(View.GONE);
                    vipSvgaView.setVisibility(View.GONE);
                }
            }

            // The chat price row shows only for users who accept calls. The price is placed in
            // front of the chat_price string.
            if (userInfo.isAcceptUserCall()) {
                chatPriceLayout.setVisibility(View.VISIBLE);
                chatPriceView.setText(userInfo.getCallPrice() + getString(R.string.chat_price));
            } else {
                chatPriceLayout.setVisibility(View.GONE);
            }

            if (userInfo.isVirtualGuildMember()) {
                // 虚拟家族成员，隐藏商城
                mallTextView.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the mall icon's space in the layout while its
                // label is removed.
                mallView.setVisibility(View.INVISIBLE);
            } else {
                mallTextView.setVisibility(View.VISIBLE);
                mallView.setVisibility(View.VISIBLE);
            }

            // Only face statuses 1, 2 and 4 show a label: 1 unverified, 2 under review, 4 failed.
            // Any other value hides the label.
            if (userInfo.getFaceStatus() == 1 || userInfo.getFaceStatus() == 4 || userInfo.getFaceStatus() == 2) {
                switch (userInfo.getFaceStatus()) {
                    case 1:
                        faceStatusView.setText(getString(R.string.unverified));
                        break;
                    case 2:
                        faceStatusView.setText(getString(R.string.shen_he_zhong));
                        break;
                    case 4:
                        faceStatusView.setText(getString(R.string.face_verified_failed));
                        break;
                    default:
                        break;
                }
                faceStatusView.setVisibility(View.VISIBLE);
            } else {
                faceStatusView.setVisibility(View.GONE);
            }
            // A positive remaining-day count shows the title and its days. Zero or a negative
            // count shows the edit prompt instead.
            if (userInfo.getExclusiveTitleRemainDays() > 0) {
                exclusiveView.setText(userInfo.getExclusiveTitle());
                // The day count is passed as text into the _days string, and the result is read as
                // HTML. For example, 3 becomes "3" in the format.
                exclusiveTimeView.setText(Html.fromHtml(getString(R.string._days, userInfo.getExclusiveTitleRemainDays() + "")));
                exclusiveView.setVisibility(View.VISIBLE);
                exclusiveTimeView.setVisibility(View.VISIBLE);
                exclusiveEditView.setVisibility(View.GONE);
            } else {
                exclusiveView.setVisibility(View.GONE);
                exclusiveTimeView.setVisibility(View.GONE);
                exclusiveEditView.setVisibility(View.VISIBLE);
            }

            // The activity-centre marker shows only when the count of new banners is above zero.
            if (userInfo.getNewBannerCount() > 0) {
                newActivityView.setVisibility(View.VISIBLE);
            } else {
                newActivityView.setVisibility(View.GONE);
            }
            // Runs on every non-null update, but loadGameList's guard makes only the first call
            // build the grid.
            loadGameList(userInfo);
            // The guide position is posted only while the fragment is visible, the user has no
            // active title, and the KvStore guide flag is still false.
            if (isUserVisible && userInfo.getExclusiveTitleRemainDays() <= 0
                    && !KvStore.getBoolean("KEY_EXCLUSIVE_TITLE_GUIDE", false)) {
                // Runs 200 ms later so the layout can finish. Screen position and measured size
                // are then sent as x, y, width and height under KEY_ME_EXCLUSIVE_LOCATION.
                exclusiveLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        exclusiveLayout.getLocationOnScreen(location);
                        FlowContext.send("KEY_ME_EXCLUSIVE_LOCATION", new RankTopperBean(location[0], location[1], exclusiveLayout.getMeasuredWidth(), exclusiveLayout.getMeasuredHeight()));
                    }
                }, 200);
            }
        } else {
            // A null user resets the header to its empty state. It hides the game section, zeroes
            // the counts and shows the open-VIP prompt.
            gameLayout.setVisibility(View.GONE);
            userNameView.setText("");
            userIdView.setText(getString(R.string.me_user_id_null));
            attentionsView.setText("0");
            fansView.setText("0");
            admireNumView.setText("0");
            vipOpenView.setVisibility(View.VISIBLE);
            userMedalView.setVisibility(View.GONE);
            vipSvgaView.setVisibility(View.GONE);
        }
    }

    // Core event for user info. Results for any uid other than the current auth uid are ignored.
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
        LogUtil.d("onRequestUserInfo");
        if (userInfo == null) {
            return;
        }
        // Only the signed-in user is shown. A wallet load follows only while the fragment is not
        // paused, so a background update refreshes the header but not the balances.
        if (userInfo.getUid() == CoreNotifier.getCore(IAuthCore.class).getCurrentUid()) {
            showUserInfo(userInfo);
            if (!isPaused) {
                getMvpPresenter().loadWalletInfo();
            }
        }
    }

    // Core-event path for balances. It formats the three amounts exactly as showWalletInfo does
    // but does not touch the cached user or the sign flag.
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRefreshWalletInfo(WalletInfo walletInfo) {
        diamondView.setText(GoldFormatter.INSTANCE.format(walletInfo.diamondNum));
        coinView.setText(GoldFormatter.INSTANCE.format(walletInfo.goldNum));
        debrisView.setText(GoldFormatter.INSTANCE.format(walletInfo.debrisNum));
    }


    // Presenter path for balances. It first writes the diamond count into the cached login user so
    // other code can read it, then formats the three amounts.
    @Override
    public void showWalletInfo(WalletInfo w) {
        // 钻蛋豆
        CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo().setTotalDiamondNum(w.diamondNum);
        diamondView.setText(GoldFormatter.INSTANCE.format(w.diamondNum));
        coinView.setText(GoldFormatter.INSTANCE.format(w.goldNum));
        debrisView.setText(GoldFormatter.INSTANCE.format(w.debrisNum));
        // Posts whether the user can sign in only on the first load, so later refreshes of the
        // balance do not post it again.
        if (isFirstWalletLoad) {
            FlowContext.send("KEY_CAN_SIGN", w.isCanSign());
            isFirstWalletLoad = false;
        }
        LogUtil.d("KEY_CAN_SIGN 111");
    }

    @Override
    public void showMedalList(ServiceResult serviceResult) {
        MeViewUtils.bindMedalList(this, serviceResult);
    }

    // The host sets this listener. Without it, clicks on web games and the show and hide notices
    // for game dialogs cannot reach the host.
    public void setGameListener(GameListener gameListener) {
        this.gameListener = gameListener;
    }

    // Builds the game grid in two steps: sorting and filtering are run through
    // ThreadManager.execute, then after 500 ms the adapter is filled or the section is hidden.
    private void loadGameList(final UserInfo userInfo) {
        // Once set, any later call returns here without reading the new user.
        if (isGameLoading) return;
        isGameLoading = true;
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                // Sorts the user's games, then marks BAISHUN-source games as downloaded or not and
                // registers download callbacks. This happens before any view is touched.
                final List<RoomGameInfo> list = filterBaishunGames(DisplayUtils.getSortedGameList(userInfo));
                // The view work is posted with a 500 ms delay. An empty or null list hides the
                // whole game section instead of showing an empty grid.
                ThreadManager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (list == null || list.isEmpty()) {
                            gameLayout.setVisibility(View.GONE);
                        } else {
                            gameListAdapter.setNewData(list);
                            // The click listener captures this same list, so positions passed to
                            // it index the items shown in the grid.
                            gameListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // BAISHUN-source games are handled here by download state. The
                                    // name SeedBeans, in any letter case, opens the beans dialog.
                                    // Every other game goes to the host listener.
                                    if (list.get(position).getGameSource() != null && list.get(position).getGameSource().equals("BAISHUN")) {
                                        RoomGameInfo info = list.get(position);
                                        // State 1 means filterBaishunGames found a local HTML
                                        // path. The dialog opens only if a local path is set and
                                        // GameDownloadManager returns a non-empty path for the
                                        // game id.
                                        if (info.getDownloadState() == 1) {
                                            //已下载 直接进入游戏
                                            if (info.getGameLocalPath() != null && !info.getGameLocalPath().isEmpty()) {
                                                // The path is looked up again by game id, not taken
                                                // from getGameLocalPath, so an empty lookup result
                                                // opens nothing.
                                                String url = GameDownloadManager.INSTANCE.getBaiShunGamePath(info.getId() + "");
                                                if (StringUtils3.isNotEmpty(url)) {
                                                    if (gameListener != null) {
                                                        gameListener.setGameDialogShowing(true);
                                                    }
                                                    BSGameWebDialog dialog = BSGameWebDialog.create(String.valueOf(info.getId()), url, info.getIcon());
                                                    // On dismiss, the host is told the game dialog is
                                                    // gone, which pairs with the true sent just before
                                                    // showing.
                                                    dialog.setOnGameDismissListener(() -> {
                                                        return onGameDialogDismiss();
                                                    });
                                                    dialog.show(getChildFragmentManager(), dialog.getClass().getSimpleName());
                                                }
                                            }
                                        } else if (info.getDownloadState() == 0) {
                                            //未下载 开始下载
                                            //这里修改磁体为下载中
                                            info.setDownloadState(2);
                                            // The item is set to state 2 with progress 1 and
                                            // redrawn at once, so the tile shows a download
                                            // started before any callback arrives. Items already
                                            // in state 2 match neither branch, so tapping them
                                            // does nothing.
                                            info.setDownloadProgress(1);
                                            gameListAdapter.notifyItemChanged(position);
                                            // Both callbacks redraw the item at the index they
                                            // report. The error callback also shows the message as
                                            // a toast.
                                            GameDownloadManager.INSTANCE.downloadGameInDialog(info, position, new Function2<Integer, String, Unit>() {
                                                @Override
                                                public Unit invoke(final Integer integer, String o) {
                                                    gameListAdapter.notifyItemChanged(integer);
                                                    return null;
                                                }
                                            }, new Function2<Integer, String, Unit>() {
                                                @Override
                                                public Unit invoke(Integer integer, String msg) {
                                                    LogUtil.i("BaiShun", "downloadGameInDialog --> onError  position = $p  msg = $msg");
                                                    gameListAdapter.notifyItemChanged(integer);
                                                    toast(msg);
                                                    return null;
                                                }
                                            });
                                        }
                                    } else if (list.get(position).getName().equalsIgnoreCase("SeedBeans")) {
                                        // The dialog is created with the flag false. No room or
                                        // game page is involved.
                                        PlantingBeansDialog.create(mContext, false);
                                    } else {
                                        // Web games pass their URL and icon to the host listener.
                                        gameListener.openGame(list.get(position).getUrl(), list.get(position).getIcon());
                                    }
                                }

                                // Returns null because the dismiss callback is a Kotlin function
                                // typed to return Unit.
                                private Unit onGameDialogDismiss() {
                                    if (gameListener != null) {
                                        gameListener.setGameDialogShowing(false);
                                    }
                                    return null;
                                }
                            });
                            gameLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }, 500);

            }
        });
    }

    // Guard for loadGameList.
    private boolean isGameLoading = false;

    /**
     * 给白顺游戏 添加状态 和 添加 下载回调
     */
    private List<RoomGameInfo> filterBaishunGames(List<RoomGameInfo> allRooms) {
        // Returns every game in the input order. Only BAISHUN-source entries are changed. For
        // example, given [X, B1 without a local file, B2 with a file], B1 gets state 0 and a
        // callback at position 1, and B2 gets its path and state 1.
        List<RoomGameInfo> mGames = new ArrayList<>();
        // The position counter moves with the index, so callbacks carry the adapter position at
        // which each game will appear.
        int position = 0;
        for (int i = 0; i < allRooms.size(); i++) {
            RoomGameInfo info = allRooms.get(i);
            // Entries with any other source, or with a null source, are added unchanged.
            if (info.getGameSource() != null && info.getGameSource().equals("BAISHUN")) {
                String gamePath = GameDownloadManager.INSTANCE.getGameHtmlPath(info);
                if (!TextUtils.isEmpty(gamePath)) {
                    info.setGameLocalPath(gamePath);
                    info.setDownloadState(1);
                } else {
                    // State 0 is set just before the check, so the check always passes and every
                    // game not yet downloaded gets the progress and error callbacks.
                    info.setDownloadState(0);
                    if (info.getDownloadState() == 0) {
                        GameDownloadManager.INSTANCE.addDownloadCallback(info, position,
                                new Function2<Integer, String, Unit>() {
                                    @Override
                                    public Unit invoke(Integer integer, String s) {
                                        LogUtil.d("BaiShun", "addDownloadGameCallback --> position  = $p  progress = $progress");
                                        gameListAdapter.notifyItemChanged(integer);
                                        return null;
                                    }
                                },
                                new Function2<Integer, String, Unit>() {
                                    @Override
                                    public Unit invoke(Integer p, String msg) {
                                        LogUtil.d("BaiShun", "addDownloadGameCallback --> onError  position = $p  msg = $msg");
                                        gameListAdapter.notifyItemChanged(p);
                                        return null;
                                    }
                                });
                    }
                }
            }
            // Every entry is kept, so the position counter and the list indices stay equal.
            mGames.add(info);
            position++;
        }
        return mGames;
    }

    // Chooses the guild web page by role, checked in this order: leader, then manager, then
    // anchor, then the default page. A user who is both leader and manager gets the leader page. A
    // null user gets the default page.
    public void openGuildHome(UserInfo userInfo) {
        boolean isGuildManager = userInfo != null && userInfo.isGuildManager();
        boolean isGuildLeader = userInfo != null && userInfo.isGuidanceLeader();
        boolean isAnchor = userInfo != null && userInfo.isAnchor();
        String url;
        if (isGuildLeader) {
            //家族长
            url = UrlConstants.guildGroupLeader();
        } else if (isGuildManager) {
            //管理员
            url = UrlConstants.guildManager();
        } else if (isAnchor) {
            //主播
            url = UrlConstants.guildHomeMember();
        } else {
            //非主播
            url = UrlConstants.guildHome();
        }
        // The host package name is added as the packagename query parameter. This requires the
        // fragment to be attached, since getActivity is called twice.
        CommonWebViewActivity.start(getActivity(),
                url + "?packagename=" + getActivity().getPackageName(), true);
    }

    // Saves the visibility for the exclusive-title guide. Each time the page becomes visible it
    // records a property and asks again for the current user's info.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (isVisibleToUser) {
            EventCollectorRegistry.getCollector().setUserProperty2("mine", "mine");
            initiate();
        }
    }

    // Callbacks to the host: open a web game by URL and icon, and report whether a game dialog is
    // showing.
    public interface GameListener {
        void openGame(String url, String icon);

        void setGameDialogShowing(boolean isShowing);
    }

    // Both permission checks test camera and microphone together. Only when both are granted does
    // it go on to startLiveRoom.
    private void checkPermissionsAndStartLive() {
        if (PermissionUtils.hasPermissions(requireContext(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            startLiveRoom();
        } else if (PermissionUtils.hasPermissions(mContext, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            startLiveRoom();
        } else {
            // Otherwise it requests both permissions with the ask_again rationale and request code
            // 123.
            PermissionUtils.requestPermissions(
                    this,
                    getString(R.string.ask_again), 123,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
    }
}
