/*
 * Shows a room's level panel: the title, owner, notice, level icon, activity, admire and fan
 * counts, peak-online record, permit list, received gifts and the anchor's star progress.
 * onFindViews binds the views and starts watching anchor info from CommonViewModel, onSetListener
 * wires clicks, and initiate subscribes to room events on FlowBus. onRoomRefresh runs on lazy
 * load, on a new intent and on some room events. It renders the current RoomInfo from
 * RoomDataManager and the MultiRoomInfo the presenter already holds, then asks the presenter and
 * view model for fresh data. Anchor data comes back through showAnchorInfo.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.ui.widget.UrlImageSpan;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.MultiRoomInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.fragment.BaseMvpFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.AnchorInfo;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.MultiRoomPemitListAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.MultiRoomRecvGiftListAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.MultiRoomPemitPresenter;
import com.ixrovio.tmxq.ui.liveroom.imroom.viewmodel.CommonViewModel;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.utils.ext.AnyExtKt;
import com.ixrovio.tmxq.utils.ImageLoader;
import com.ixrovio.tmxq.widget.XProgressBar;

import java.util.ArrayList;

import app.room.view.RoomRefreshView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import mvp.binding.CreatePresenter;

@CreatePresenter(MultiRoomPemitPresenter.class)
public class MultiRoomPemitFragment extends BaseMvpFragment<RoomRefreshView, MultiRoomPemitPresenter> implements RoomRefreshView
        , View.OnClickListener {
    private final String tag = MultiRoomPemitFragment.class.getSimpleName();
    private ImageView levelIconView;
    private TextView titleView;
    private ImageView ownerAvatarView;
    private TextView ownerNickView;
    private TextView roomIdView;
    private TextView noticeView;

    private TextView activityTipsView;
    private TextView activityNumView;
    private TextView admireNumView;
    private TextView fansNumView;
    private TextView maxOnlineNumView;
    private TextView maxOnlineTimeView;
    private TextView recvGiftEmptyView;
    private TextView recvGiftValueView;

    private View authLayout;
    private ImageView authMoreView;

    private View containerView;

    private RecyclerView authListView;
    private RecyclerView recvGiftListView;

    /**
     * Owner avatar size in pixels, worked out from 63dp on the first refresh that has an activity,
     * then reused.
     */
    private int avatarSize = 0;

    private MultiRoomPemitListAdapter permitListAdapter;

    private MultiRoomRecvGiftListAdapter recvGiftListAdapter;

    private TextView dailyTaskView;

    private ImageView starIconView;
    private TextView starStillNeedView;
    private XProgressBar progressBar;
    private TextView starStillNeedStrView;

    private int levelIconWidth = 0;
    private int levelIconHeight = 0;

    /**
     * Set in onDestroyView and reset in onFindViews, so isDestroyView tells whether the current
     * view has been torn down.
     */
    private boolean viewDestroyed = false;

    public boolean isDestroyView() {
        return viewDestroyed;
    }

    private CommonViewModel viewModel = new CommonViewModel();

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room_level_info;
    }

    /**
     * Null anchor info leaves the star views as they are. Example: coinBar 300 and nextLvNeedCoin
     * 1000 give "300/1000" with "300" enlarged and white, "still need 700" text and progress 0.3.
     */
    private void showAnchorInfo(AnchorInfo it) {
        if (it == null) {
            return;
        }
        // The coin count is printed first, so indexOf finds it at index 0 and the two spans cover
        // just that number.
        String longStr = String.format("%s/%s", it.getCoinBar(), it.getNextLvNeedCoin());
        SpannableString ss1 = new SpannableString(longStr);
        String shortStr = String.valueOf(it.getCoinBar());
        int index = longStr.indexOf(shortStr);
        ss1.setSpan(new RelativeSizeSpan(1.3f), index, shortStr.length() + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_white)), index, shortStr.length() + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AnyExtKt.loadImage(it.getIcon(), starIconView, 0);
        starStillNeedView.setText(ss1);

        // The remaining amount is the next-level target minus the current bar, joined with an
        // empty string to make it text for the format argument.
        String s = getString(R.string.still_need_s_coins_to_update_and_get, (it.getNextLvNeedCoin() - it.getCoinBar()) + "");
        // "holder" is replaced by the box icon span
        SpannableString ss = new SpannableString(s + "  holder");
        UrlImageSpan span = new UrlImageSpan(requireContext(), it.getBoxIcon(), starStillNeedStrView, R.drawable.ic_baiyin);
        span.setImgHeight(DensityUtils.dpToPx(requireContext(), 20.0F));
        span.setImgWidth(DensityUtils.dpToPx(requireContext(), 20.0F));
        // The marker "holder" is six characters long, so the range from length minus 6 to length
        // covers exactly it; the two spaces before it keep the icon apart from the text.
        ss.setSpan(span, ss.toString().length() - 6, ss.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        starStillNeedStrView.setText(ss);


        progressBar.setStrokeWidth(0);
        progressBar.setStrokePadding(0);
        progressBar.setBackgroundRoundColor(Color.parseColor("#59FFFFFF"));
        // The multiply by 1.0F forces float division; otherwise integer division would give 0 for
        // any bar below the target.
        float a = it.getCoinBar() * 1.0F / it.getNextLvNeedCoin();
        progressBar.setProgress(a);
    }

    /**
     * Static because it reads no fragment state; it only posts an empty payload under that key for
     * any subscriber to handle.
     */
    private static void onStarTaskClick(View it) {
        LiveEventBus.get("ACTION_ON_CLICK_ROOM_STAR_DAILY_TASK").post("");
    }

    private void observeAnchorInfo() {
        // The fragment itself is the lifecycle owner, so updates are delivered only while the
        // fragment is at least started.
        viewModel.getAnchorInfo().observe(this, it -> showAnchorInfo(it));
    }

    @Override
    public void initiate() {
        LogUtil.d("initiate");
        // This subscription is bound to the fragment's view, so it ends when the view is destroyed
        // and is registered again when initiate runs for a new view.
        FlowBus.getInstance().<IMRoomEvent>with("RoomEvent").observe(getViewLifecycleOwner(), new Function1<IMRoomEvent, Unit>() {
            @Override
            public Unit invoke(IMRoomEvent event) {
                // Every event goes through receiveRoomEvent, which picks which event types cause a
                // refresh.
                receiveRoomEvent(event);
                return null;
            }
        });
    }

    @Override
    public void loadLazyIfYouWant() {
        super.loadLazyIfYouWant();
        LogUtil.d("loadLazyIfYouWant");
        // The first data load happens here, after the base class decides the page may load.
        onRoomRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivRoomAuthMore:
            case R.id.ivRoomLevel:  //房间等级
                // Both the more arrow on the permit row and the level icon open the same
                // room-level web page.
                CommonWebViewActivity.start(getActivity(), UrlConstants.getRoomLevelAboutUrl(), false);
                break;
            case R.id.blllActivity:
            case R.id.tvActivityTips:   //房间等级活动
                getDialogManager().showRoomActivityDialog();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The flag is set before the listener is cleared and the base teardown runs, so anything
        // checking isDestroyView during teardown already sees true.
        viewDestroyed = true;
        releaseView();
        super.onDestroyView();
    }

    @Override
    public void onFindViews() {
        containerView = mView.findViewById(R.id.llMultiRoomPemitContainer);
        // Cleared here because onFindViews runs again when the fragment gets a new view after an
        // earlier one was destroyed.
        viewDestroyed = false;
        titleView = mView.findViewById(R.id.tvRoomTitle);
        ownerAvatarView = mView.findViewById(R.id.ivRoomOwnerAvatar);
        ownerNickView = mView.findViewById(R.id.tvRoomOwnerNick);
        roomIdView = mView.findViewById(R.id.tvRoomId);
        levelIconView = mView.findViewById(R.id.ivRoomLevel);

        noticeView = mView.findViewById(R.id.tvRoomNotice);

        activityTipsView = mView.findViewById(R.id.tvActivityTips);
        activityNumView = mView.findViewById(R.id.tvActivityNum);

        admireNumView = mView.findViewById(R.id.tvAdmireNum);
        fansNumView = mView.findViewById(R.id.tvFansNum);

        maxOnlineNumView = mView.findViewById(R.id.tvMaxOnLineNum);
        maxOnlineTimeView = mView.findViewById(R.id.tvMaxOnLineTime);

        authLayout = mView.findViewById(R.id.rlRoomAuth);
        authMoreView = mView.findViewById(R.id.ivRoomAuthMore);
        authListView = mView.findViewById(R.id.rvRoomAuthList);
        // The nested lists are made non-focusable so they don't take focus from the surrounding
        // layout when they get data.
        authListView.setFocusable(false);

        recvGiftValueView = mView.findViewById(R.id.tvRecvGiftValue);
        recvGiftListView = mView.findViewById(R.id.rvRecvGiftList);
        recvGiftListView.setFocusable(false);

        recvGiftEmptyView = mView.findViewById(R.id.tvRecvGiftEmptyTips);

        dailyTaskView = mView.findViewById(R.id.tv_daily_task);
        starIconView = mView.findViewById(R.id.iv_star);
        starStillNeedView = mView.findViewById(R.id.tv_star_still_need);
        progressBar = mView.findViewById(R.id.progress_bar);
        starStillNeedStrView = mView.findViewById(R.id.tv_star_still_need_str);
        progressBar.setProgressThumb(null);
        progressBar.setStartGradientColor(Color.parseColor("#A1ED82"));
        progressBar.setEndGradientColor(Color.parseColor("#7EEAA9"));
        progressBar.setStrokeColor(Color.TRANSPARENT);
        mView.findViewById(R.id.iv_enter_room_star_task).setOnClickListener(v -> onStarTaskClick(v));

        // Both adapters start empty; onRoomRefresh fills them from MultiRoomInfo.
        permitListAdapter = new MultiRoomPemitListAdapter(new ArrayList<>());
        authListView.setAdapter(permitListAdapter);

        recvGiftListAdapter = new MultiRoomRecvGiftListAdapter(new ArrayList<>());
        recvGiftListView.setAdapter(recvGiftListAdapter);

        // Nested scrolling is turned off so the lists don't run their own nested scrolling inside
        // the panel.
        authListView.setNestedScrollingEnabled(false);
        recvGiftListView.setNestedScrollingEnabled(false);
        // Called for each new view, since onFindViews runs again after the view is rebuilt.
        observeAnchorInfo();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.d( "onNewIntent");
        // The cached info is dropped first so the refresh below doesn't show the previous room's
        // stats; with nothing cached it shows the empty gift state until new data arrives.
        getMvpPresenter().clearMultiRoomInfo();
        onRoomRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("onResume");
    }

    @Override
    public void onSetListener() {
        levelIconView.setOnClickListener(this);
        activityTipsView.setOnClickListener(this);
        authMoreView.setOnClickListener(this);
        mView.findViewById(R.id.blllActivity).setOnClickListener(this);
        // A long press on the panel opens the footprint room list, but only when hosted by
        // RoomFrameActivity; it returns true either way, so the long press is always consumed.
        containerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LogUtil.d("onLongClick");
                if (getActivity() != null && getActivity() instanceof RoomFrameActivity) {
                    RoomFrameActivity rfa = (RoomFrameActivity) getActivity();
                    LogUtil.d("onLongClick-->showMyFooprintRoomList");
                    rfa.showFootprintList();
                }
                return true;
            }
        });
    }

    /**
     * Removing the long-click listener drops the view's reference to the anonymous listener, which
     * holds the fragment.
     */
    private void releaseView() {
        LogUtil.d("releaseView");
        if (containerView != null) {
            containerView.setOnLongClickListener(null);
        }
    }

    public void receiveRoomEvent(IMRoomEvent event) {
        // A null event or any other event type is ignored; the three handled types all do the same
        // full refresh.
        if (event != null) {
            int eventType = event.getEvent();
            switch (eventType) {
                case 10://房间信息更新
                    LogUtil.d("receiveRoomEvent-房間信息更新");
                    onRoomRefresh();
                    break;
                case 41://IM重连成功
                    LogUtil.d("receiveRoomEvent-IM重連");
                    onRoomRefresh();
                    break;
                case 69://进房事件(包括socket重连进房)
                    LogUtil.d("receiveRoomEvent-socket进房(包括socket重连进房)");
                    onRoomRefresh();
                    break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisiableToUser) {
        super.setUserVisibleHint(isVisiableToUser);
        // Stored as well as passed to the base class so the latest hint is kept and logged.
        visibleToUser = isVisiableToUser;
        LogUtil.d("setUserVisibleHint isVisiableToyUser:" + visibleToUser);
    }

    private boolean visibleToUser = false;

    @Override
    public void onRoomRefresh() {
        LogUtil.d("refreshMultiRoomPemit");
        // Without an activity, or later without room info, it returns before any request, so
        // nothing is fetched either.
        if (getActivity() == null) {
            return;
        }
        if (this.avatarSize == 0) {
            this.avatarSize = DensityUtils.dpToPx(getActivity(), 63);
        }
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        // The owner comes only from the user cache; on a miss the nick shows "---", and the avatar
        // and room id keep their previous contents.
        UserInfo ownerUserinfo = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(roomInfo.getUid());
        String roomTitle = roomInfo.getTitle();
        String showTitle = roomTitle;
        // Titles over ten characters are cut to their first ten and put into a string resource; a
        // 12-character title keeps characters 0 to 9.
        if (!TextUtils.isEmpty(roomTitle) && roomTitle.length() > 10) {
            showTitle = getActivity().getString(R.string.nick_length_max_six, roomTitle.substring(0, 10));
        }
        titleView.setText(showTitle);
        // The permit section is shown only to the room owner.
        authLayout.setVisibility(RoomDataManager.get().isRoomOwner() ? View.VISIBLE : View.GONE);

        // An empty notice leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(roomInfo.getRoomNotice())) {
            noticeView.setText(roomInfo.getRoomNotice());
        }

        if (ownerUserinfo != null) {
            if (!TextUtils.isEmpty(ownerUserinfo.getAvatar())) {
                ImageLoader.loadImageSafely(getActivity(), ImageLoader.appendResizeParams(avatarSize, avatarSize, ownerUserinfo.getAvatar()), ownerAvatarView, R.drawable.ic_default_avatar);
            }
            if (!TextUtils.isEmpty(ownerUserinfo.getNick())) {
                String ownerNick = ownerUserinfo.getNick();
                String showNick = ownerNick;
                // Nicks over six characters keep their first six, put into the same kind of
                // resource as the title.
                if (ownerNick.length() > 6) {
                    showNick = getActivity().getString(R.string.nick_length_max_six, ownerNick.substring(0, 6));
                }
                ownerNickView.setText(Html.fromHtml(getActivity().getString(R.string.room_level_owner_nick, showNick)));
            }
            roomIdView.setText(Html.fromHtml(getActivity().getString(R.string.room_level_room_id, String.valueOf(ownerUserinfo.getErbanNo()))));
        } else {
            ownerNickView.setText(Html.fromHtml(getActivity().getString(R.string.room_level_owner_nick, "---")));
        }
        MultiRoomInfo multiRoomInfo = getMvpPresenter().getMultiRoomInfo();
        if (multiRoomInfo != null) {
            // Level icon size is worked out once from 47 by 57 dp and passed as resize parameters
            // with the icon URL.
            if (levelIconWidth == 0) {
                levelIconWidth = DensityUtils.dpToPx(getActivity(), 47);
            }
            if (levelIconHeight == 0) {
                levelIconHeight = DensityUtils.dpToPx(getActivity(), 57);
            }
            ImageLoader.loadUrl(getActivity(), ImageLoader.appendResizeParams(levelIconWidth, levelIconHeight, multiRoomInfo.getRoomLevelIcon()), levelIconView);
            activityNumView.setText(String.valueOf(multiRoomInfo.getActivity()));
            admireNumView.setText(String.valueOf(multiRoomInfo.getAdmire()));
            fansNumView.setText(String.valueOf(multiRoomInfo.getFans()));
            maxOnlineNumView.setText(String.valueOf(multiRoomInfo.getOnline()));
            int dayOfdayOfMonth = DateUtils.getDayOfMonth(multiRoomInfo.getOnlineTime());
            // Only the day is zero-padded: day 5 becomes "05", while the month is passed without
            // padding.
            String dayOfdayOfMonthStr = dayOfdayOfMonth < 10 ? ("0" + String.valueOf(dayOfdayOfMonth)) : String.valueOf(dayOfdayOfMonth);
            maxOnlineTimeView.setText(Html.fromHtml(getActivity().getString(R.string.room_level_online_time, String.valueOf(DateUtils.getMonth(multiRoomInfo.getOnlineTime())), dayOfdayOfMonthStr)));

            // A null permit list keeps the adapter's current rows; an empty non-null list clears
            // them.
            if (multiRoomInfo.getPermitList() != null) {
                permitListAdapter.setNewData(multiRoomInfo.getPermitList());
            }

            // With gifts, the list is shown and the total comes from the presenter; with no gifts,
            // or with no MultiRoomInfo at all, the empty hint is shown and the value reads 0.
            if (!CollectionUtils2.isEmpty(multiRoomInfo.getGiftList())) {
                recvGiftListAdapter.setNewData(multiRoomInfo.getGiftList());
                recvGiftEmptyView.setVisibility(View.GONE);
                recvGiftListView.setVisibility(View.VISIBLE);
                recvGiftValueView.setText(getActivity().getResources().getString(R.string.room_level_gift_value, String.valueOf(getMvpPresenter().getTotalReceiveCount())));
            } else {
                recvGiftEmptyView.setVisibility(View.VISIBLE);
                recvGiftListView.setVisibility(View.GONE);
                recvGiftValueView.setText(getActivity().getResources().getString(R.string.room_level_gift_value, String.valueOf(0)));
            }
        } else {
            recvGiftEmptyView.setVisibility(View.VISIBLE);
            recvGiftListView.setVisibility(View.GONE);
            recvGiftValueView.setText(getActivity().getResources().getString(R.string.room_level_gift_value, String.valueOf(0)));
        }
        mIsLoaded = false;
        // The views above show what the presenter held before this call; the fresh room info and
        // anchor info requested here arrive later, and the anchor info is drawn through the
        // observer set in onFindViews.
        getMvpPresenter().requestMultiRoomInfo();
        viewModel.loadAnchorInfo();
    }
}
