/*
 * Shows a bottom-sheet gift picker for a live room and passes the chosen gift, count and
 * recipients to a GiftSendListener. The constructor used sets the recipient mode: a mic-queue
 * snapshot builds a list of members, while a uid names one target that initViews places against
 * the room's mic maps. onCreate registers the annotated core callbacks and then calls initViews,
 * which binds the views, loads the starting gift tab and starts the wallet, wealth-level and
 * first-charge lookups. Recently sent gift ids are kept for each gift type in recentGiftIds. They
 * reorder each loaded list and are written to MMKV when the type changes or the dialog is
 * dismissed.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.pelridor.erban.libcommon.http.stat.StatAgent;
import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreClientMethod;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.utils.CollectionUtils;
import com.pelridor.erban.libcommon.utils.FastClickUtils;
import com.pelridor.erban.libcommon.utils.LocaleUtils;
import com.pelridor.erban.libcommon.utils.MmkvHelper;
import com.pelridor.erban.libcommon.utils.NumberUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.RoomQueueInfo;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftType;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.gift.IGiftCoreClient;
import com.pelridor.xchat_core.im.avroom.IAVRoomCore;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.WealthLevelInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.IPayCoreClient;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.queue.bean.MicMemberInfo;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import app.stats.UserStatsHelper;
import com.ixrovio.tmxq.ui.firstcharge.FirstChargeDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.callback.GiftPageListener;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget.GiftNumberPopup;
import com.ixrovio.tmxq.ui.liveroom.imroom.viewmodel.CommonViewModel;
import com.ixrovio.tmxq.ui.me.charge.model.ChargeModel;
import com.ixrovio.tmxq.ui.me.wallet.bills.ChargeBillsActivity;
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.utils.DensityUtils;
import com.ixrovio.tmxq.utils.ext.AnyExtKt;
import com.ixrovio.tmxq.utils.ext.ViewExtKt;
import com.ixrovio.tmxq.widget.PageIndicatorView;
import com.ixrovio.tmxq.widget.XProgressBar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class GiftSendDialog extends BottomSheetDialog implements View.OnClickListener,
        MicMemberAdapter.MicMemberSelectListener, GiftListAdapter.GiftItemListener, GiftPageListener {

    private static final String TAG = GiftSendDialog.class.getSimpleName();
    private Context context;

    private View infoView;
    private View giftContainer;
    private FrameLayout luckLayout;
    private TextView giftInfoText;
    private TextView emptyGiftText;
    private ImageView friendShipIcon;

    private TextView packageTabView;
    private TextView normalTabView;
    private TextView boxTabView;
    private TextView exclusiveTabView;
    private TextView bosomFriendTabView;
    private TextView bosomCountryTabView;
    private TextView cpTabView;

    private RecyclerView giftRecyclerView;
    private PageIndicatorView pageIndicator;
    private ImageView firstChargeIcon;

    private RecyclerView micRecyclerView;
    private TextView allMicText;
    private ImageView allMicSelectedIcon;
    private TextView sendToText;

    private TextView goldText;
    private TextView peaAmountText;
    private TextView recordText;
    private TextView rechargeButton;
    private TextView sendButton;

    private TextView giftNumberText;
    private View giftNumberLayout;

    private TextView levelText;

    private View levelLayout;
    private TextView levelDescText;
    private TextView rewardText;
    private XProgressBar progressBar;
    private TextView noDataText;


    /**
     * Gift that the send button will use. It is set by onGiftSelected, by loadGiftsForType and by
     * refreshFreeGift, and is null when the current tab is empty.
     */
    private GiftInfo selectedGift;
    /**
     * Tab whose list is shown. The send button re-queries this type to check that the tab still
     * has gifts.
     */
    private GiftType currentGiftType = GiftType.Unknow;
    private MicMemberAdapter micAdapter;
    private GiftListAdapter giftAdapter;
    private List<GiftInfo> giftList;
    /**
     * Candidate recipients shown in the mic strip. The queue constructor fills it. The uid
     * constructors leave it null until initViews creates it and adds the single target.
     */
    private List<MicMemberInfo> micMembers;

    /**
     * Member preselected in the mic strip. It is set by buildMicMembers when the committer is
     * found on a mic, or built by initViews when userId is positive.
     */
    private MicMemberInfo targetMicMember;
    /**
     * A positive value switches sending to single-target mode: the send button sends to this uid
     * and ignores any mic selection.
     */
    private long userId;
    /**
     * vipId, vipDate and invisible are copied onto the target member. They come from the
     * seven-argument constructor or from the committer's chat-room extension map.
     */
    private int vipId;
    private int vipDate;
    private boolean invisible; //是否隐身
    /**
     * Count sent with each gift. It starts at 1 and is changed only through setGiftNumber.
     */
    private int giftNumber = 1;
    private boolean pendingFlag = false;
    /**
     * Gift to preselect when the tabs are first loaded. It is read by initViews and selectGiftType
     * and cleared in onDetachedFromWindow.
     */
    private GiftInfo initialGift;
    /**
     * Field initializers run before any constructor body, so buildMicMembers sees this home-party
     * value when the queue constructor calls it.
     */
    private int roomType = RoomInfo.ROOMTYPE_HOME_PARTY;
    /**
     * Gift type whose ids are held in recentGiftIds. It is also the MMKV key that saveRecentGifts
     * writes under.
     */
    private GiftType cachedGiftType;
    private ChargeModel firstChargeRequest = new ChargeModel();
    private long roomId;

    /**
     * Most-recent-first list of gift ids, capped at QUICK_GIFT_CAPACITY by setRememberedGift.
     */
    private LinkedList<String> recentGiftIds;
    private static final int QUICK_GIFT_CAPACITY = 4;

    private GiftNumberPopup numberDialog;
    private GiftSendListener listener;
    /**
     * Passed to every getGiftInfosByType call, so it must be set before the lists load if it
     * should change their content.
     */
    private boolean showLimitedExemptGift = false;
    /**
     * Noble-requirement overlay. It is inflated lazily by initVipTipView and attached to the
     * window's decor view while it is shown.
     */
    private View bosomTipsView;
    private ImageView needVipIcon;
    private TextView needVipNameText;
    private TextView curVipNameText;
    private ImageView enterIcon;
    private View closeView;
    private View openNobleView;

    /**
     * Queue-based constructor: builds the recipient list at once from the given mic snapshot, and
     * marks the committer, when present, as the preselected target.
     */
    public GiftSendDialog(Context context, SparseArray<RoomQueueInfo> mMicQueueArray, ChatRoomMember committer) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
        micMembers = buildMicMembers(mMicQueueArray, committer);
    }

    /**
     * Builds the recipient list. The room owner comes first with mic position -1 when the owner is
     * not seated. Then comes one entry for each seated member who has an account, a nick and an
     * avatar and does not pass isOwner. Each entry's mic position is the queue key.
     */
    @NonNull
    private List<MicMemberInfo> buildMicMembers(SparseArray<RoomQueueInfo> mMicQueueArray, ChatRoomMember committer) {
        List<MicMemberInfo> micMembers = new ArrayList<>();
        if (roomType != RoomInfo.ROOMTYPE_HOME_PARTY) {
            return micMembers;
        }

        // When getRoomOwner returns null, isRoomOwnerInMicQueue reports true, so the block below
        // never reads fields of a null owner.
        boolean containRoomOwner = isRoomOwnerInMicQueue(mMicQueueArray);
        if (!containRoomOwner) {
            UserInfo ownerInfo = CoreManager.getCore(IAVRoomCore.class).getRoomOwner();
            MicMemberInfo micMemmber = new MicMemberInfo();
            micMemmber.setRoomOwnner(true);
            micMemmber.setNick(ownerInfo.getNick());
            micMemmber.setAvatar(ownerInfo.getAvatar());
            micMemmber.setMicPosition(-1);
            micMemmber.setUid(ownerInfo.getUid());
            micMemmber.setVipId(ownerInfo.getVipId());
            micMemmber.setVipDate(ownerInfo.getVipDate());
            micMemmber.setInvisible(ownerInfo.getIsInvisible());
            micMembers.add(micMemmber);
        }

        for (int i = 0; i < mMicQueueArray.size(); i++) {
            MicMemberInfo micMemmber = new MicMemberInfo();
            micMemmber.setMicPosition(-2);
            // SparseArray keys are mic positions and need not be contiguous, so entries are read
            // through keyAt(i) rather than by index.
            RoomQueueInfo queueInfo = mMicQueueArray.get(mMicQueueArray.keyAt(i));
            if (queueInfo != null && queueInfo.mChatRoomMember != null) {
                ChatRoomMember chatRoomMember = queueInfo.mChatRoomMember;
                String account = chatRoomMember.getAccount();
                if (TextUtils.isEmpty(account)) {
                    continue;
                }
                if (TextUtils.isEmpty(chatRoomMember.getNick()) || TextUtils.isEmpty(chatRoomMember.getAvatar())) {
                    continue;
                }
                if (AvRoomDataManager.get().isOwner(account)) {
                    continue;
                }
                // The committer's vip fields come from the chat-room extension map and are stored
                // into the dialog fields, so the later single-target code sees the same values.
                if (committer != null && committer.getAccount().equals(account)) {
                    if (null != queueInfo.mRoomMicInfo)
                        micMemmber.setMicPosition(queueInfo.mRoomMicInfo.getPosition());

                    Map<String, Object> extension = committer.getExtension();
                    if (extension != null) {
                        if (extension.containsKey("vipId")) {
                            vipId = (Integer) extension.get("vipId");
                        }
                        if (extension.containsKey("vipDate")) {
                            vipDate = (Integer) extension.get("vipDate");
                        }
                        if (extension.containsKey("isInvisible")) {
                            invisible = ((Integer) extension.get("isInvisible") == 1 ? true : false);
                        }
                    }
                    micMemmber.setVipId(vipId);
                    micMemmber.setVipDate(vipDate);
                    micMemmber.setInvisible(invisible);

                    targetMicMember = micMemmber;
                }
                if (AvRoomDataManager.get().isRoomOwner(account)) {
                    micMemmber.setRoomOwnner(true);
                }
                micMemmber.setNick(chatRoomMember.getNick());
                micMemmber.setAvatar(chatRoomMember.getAvatar());
                // This overwrites the position set for the committer above, so every list entry
                // ends up with its queue key as its mic position.
                micMemmber.setMicPosition(mMicQueueArray.keyAt(i));
                // An account that does not parse as a number gives uid 0 through parseLongOrZero.
                micMemmber.setUid(NumberUtils.parseLongOrZero(account));
                micMembers.add(micMemmber);
            }
        }
        return micMembers;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initViews(View view) {
        noDataText = view.findViewById(R.id.tv_no_data);

        rechargeButton = view.findViewById(R.id.btn_recharge);
        rechargeButton.setOnClickListener(this);
        sendButton = view.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        giftNumberLayout = view.findViewById(R.id.gift_number_layout);
        giftNumberLayout.setOnClickListener(this);


        packageTabView = view.findViewById(R.id.tv_giftTypePkg);
        normalTabView = view.findViewById(R.id.tv_giftTypeNormal);
        boxTabView = view.findViewById(R.id.tv_giftTypeBox);
        emptyGiftText = view.findViewById(R.id.tv_giftListEmpty);
        exclusiveTabView = view.findViewById(R.id.tv_giftTypeExc);
        levelText = view.findViewById(R.id.tv_level);
        levelDescText = view.findViewById(R.id.tv_level_desc);
        rewardText = view.findViewById(R.id.tv_reward);
        progressBar = view.findViewById(R.id.progress_bar);
        levelLayout = view.findViewById(R.id.level_layout);
        /** 幸运礼物*/
        luckyGiftTipsView = view.findViewById(R.id.lucky_gift_tips);
        luckLayout = luckyGiftTipsView.findViewById(R.id.ll_luck);
        recordText = luckyGiftTipsView.findViewById(R.id.tv_record);
        friendShipIcon = luckyGiftTipsView.findViewById(R.id.iv_friend_ship);


        packageTabView.setOnClickListener(this);
        normalTabView.setOnClickListener(this);
        boxTabView.setOnClickListener(this);
        exclusiveTabView.setOnClickListener(this);

        /**密友礼物*/
        bosomFriendTabView = view.findViewById(R.id.tvBosomFriend);
        bosomFriendTabView.setOnClickListener(this);
        bosomCountryTabView = view.findViewById(R.id.tvBosomCountry);
        bosomCountryTabView.setOnClickListener(this);
        cpTabView = view.findViewById(R.id.tvCp);
        cpTabView.setOnClickListener(this);

        giftRecyclerView = view.findViewById(R.id.gridView);
        pageIndicator = view.findViewById(R.id.gift_layout_indicator);
        // PagerSnapHelper makes horizontal flings stop on whole items. scrollListener then turns
        // the resting position into the selected page.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(giftRecyclerView);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        giftRecyclerView.setLayoutManager(layoutManager);
        giftAdapter = new GiftListAdapter(getContext());
        giftAdapter.setItemListener(this);
        giftRecyclerView.addOnScrollListener(scrollListener);

        goldText = view.findViewById(R.id.text_gold);
        peaAmountText = view.findViewById(R.id.tvDouziAmount);
        giftNumberText = view.findViewById(R.id.gift_number_text);
        giftInfoText = view.findViewById(R.id.gift_dialog_info_text);
        giftInfoText.setOnClickListener(this);
        infoView = view.findViewById(R.id.ctv_info);
        giftContainer = view.findViewById(R.id.ll_giftContainer);
        infoView.setOnClickListener(this);
        // An exclusive-type initial gift opens the Exclusive tab with that gift preselected. Any
        // other initial gift, or none, opens the Normal tab with its first gift selected.
        if (initialGift != null) {
            if (initialGift.getGiftType() == GiftType.Exclusive.ordinal()) {
                loadGiftsForType(GiftType.Exclusive, initialGift);
                updateTypeTabs(GiftType.Exclusive);
            } else {
                loadGiftsForType(GiftType.Normal, null);
                updateTypeTabs(GiftType.Normal);
            }
        } else {
            loadGiftsForType(GiftType.Normal, null);
            updateTypeTabs(GiftType.Normal);
        }

        // Shows the cached wallet at once, then asks for a fresh one. Gold is truncated to an int
        // for display, so 12.9 shows as 12.
        WalletInfo walletInfo = CoreManager.getCore(IPayCore.class).getCurrentWalletInfo();
        if (walletInfo != null) {
            Double goldAmountValue = walletInfo.getGoldNum();
            int goldNumInt = goldAmountValue.intValue();
            goldText.setText(String.valueOf(goldNumInt));
            peaAmountText.setText(String.valueOf(walletInfo.getPeaNum()));
            adjustGoldTextSize(walletInfo.getGoldNum(), walletInfo.getPeaNum());
        }
        CoreManager.getCore(IPayCore.class).getWalletInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        initNumberDialog();
        // Single-target mode. It builds the target from cached user info, or from an empty
        // UserInfo when none is cached. Position -2 marks the target as off-mic unless one of the
        // mic maps below holds its uid.
        if (userId > 0) {
            if (micMembers == null) {
                micMembers = new ArrayList<>();
            }
            UserInfo usrInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(userId,false);
            if (usrInfo == null) {
                usrInfo = new UserInfo();
            }

            targetMicMember = new MicMemberInfo();
            targetMicMember.setAvatar(usrInfo.getAvatar());
            targetMicMember.setNick(usrInfo.getNick());
            targetMicMember.setUid(userId);
            targetMicMember.setVipId(vipId);
            targetMicMember.setVipDate(vipDate);
            targetMicMember.setInvisible(invisible);
            targetMicMember.setMicPosition(-2);

            // Home-party rooms keep the queue in AvRoomDataManager, while type 4 rooms keep it in
            // RoomDataManager. Each loop matches the account string against the uid and takes the
            // mic position when one is present.
            if (roomType == RoomInfo.ROOMTYPE_HOME_PARTY && AvRoomDataManager.get().mMicQueueMemberMap != null) {
                for (int i = 0; i < AvRoomDataManager.get().mMicQueueMemberMap.size(); ++i) {
                    RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.valueAt(i);
                    if (roomQueueInfo.mChatRoomMember == null
                            || TextUtils.isEmpty(roomQueueInfo.mChatRoomMember.getAccount()))
                        continue;
                    if (roomQueueInfo.mChatRoomMember.getAccount().equals(userId + "")) {
                        if (null != roomQueueInfo.mRoomMicInfo)
                            targetMicMember.setMicPosition(roomQueueInfo.mRoomMicInfo.getPosition());
                    }
                }
            }

            if (roomType == 4 && RoomDataManager.get().mMicQueueMemberMap != null) {
                for (int i = 0; i < RoomDataManager.get().mMicQueueMemberMap.size(); ++i) {
                    IMRoomQueueInfo roomQueueInfo = RoomDataManager.get().mMicQueueMemberMap.valueAt(i);
                    if (roomQueueInfo.mChatRoomMember == null
                            || TextUtils.isEmpty(roomQueueInfo.mChatRoomMember.getAccount()))
                        continue;
                    if (roomQueueInfo.mChatRoomMember.getAccount().equals(userId + "")) {
                        if (null != roomQueueInfo.mRoomMicInfo)
                            targetMicMember.setMicPosition(roomQueueInfo.mRoomMicInfo.getPosition());
                    }
                }
            }

            micMembers.add(targetMicMember);
        }

        allMicSelectedIcon = view.findViewById(R.id.iv_allMicSelected);
        allMicSelectedIcon.setVisibility(View.GONE);
        allMicSelectedIcon.setOnClickListener(this);

        sendToText = view.findViewById(R.id.tv_sendTo);
        sendToText.setOnClickListener(this);
        allMicText = view.findViewById(R.id.tv_allMic);
        allMicText.setOnClickListener(this);

        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            // Rooms that are not home-party hide the all-mic and send-to controls.
            if (roomInfo.getType() != RoomInfo.ROOMTYPE_HOME_PARTY) {           // 非类型3的房间，不显示全麦选项
                allMicText.setVisibility(View.GONE);
                sendToText.setVisibility(View.GONE);
            }
        }

        micRecyclerView = view.findViewById(R.id.rv_micList);
        layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager
                .HORIZONTAL, false);
        micRecyclerView.setLayoutManager(layoutManager);
        // With recipients, the target is preselected when it is in the list, or else the first
        // member is. All-mic shows as selected only when the list has one member and that member
        // is selected.
        if (micMembers != null && micMembers.size() > 0) {
            micAdapter = new MicMemberAdapter(getContext());
            micAdapter.setMembers(micMembers);
            micAdapter.setListener(this);
            micRecyclerView.setAdapter(micAdapter);
            if (targetMicMember != null) {
                int index = micMembers.indexOf(targetMicMember);
                if (index >= 0) {
                    micAdapter.setSelectIndex(index);
                    updateAllMicSelection(1 == micMembers.size() && index == 0);
                }
            } else {
                micAdapter.setSelectIndex(0);
                updateAllMicSelection(1 == micMembers.size());
            }
        } else {
            giftInfoText.setVisibility(View.GONE);
            infoView.setVisibility(View.INVISIBLE);
            giftContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_d918121e_top_6));
        }

        // A single recipient with position -2 is off-mic, so the all-mic toggle makes no sense and
        // is hidden.
        if (micMembers != null && micMembers.size() == 1 && micMembers.get(0).getMicPosition() == -2) {       // 只有一个送礼对象，且不在麦位上
            allMicText.setVisibility(View.GONE);
            allMicSelectedIcon.setVisibility(View.GONE);
        }

        openNobleView = view.findViewById(R.id.flOpenNoble);
        openNobleView.setOnClickListener(this);
        firstChargeIcon = view.findViewById(R.id.ivFirstChargeAward);
        firstChargeIcon.setOnClickListener(this);


        progressBar.setProgressThumb(null);
        progressBar.setStartGradientColor(Color.parseColor("#0FCEA4"));
        progressBar.setEndGradientColor(Color.parseColor("#0FCEA4"));
        progressBar.setStrokeColor(Color.TRANSPARENT);

        // Wealth level arrives through LiveData observed with the dialog's context as
        // LifecycleOwner, so the context passed to the constructor must implement LifecycleOwner.
        CommonViewModel commonViewModel = new CommonViewModel();
        commonViewModel.loadExperienceLevel();
        commonViewModel.getWealthLevelInfo().observe((LifecycleOwner) context,
                this::updateWealthLevel);
        friendShipIcon.setOnClickListener(this);
        recordText.setOnClickListener(this);

        // These checks run in sequence, so when more than one were true the last matching locale
        // icon would win.
        if (LocaleUtils.isArabic(getContext())) {
            friendShipIcon.setImageResource(R.drawable.icon_friend_ar);
        }
        if (LocaleUtils.isIndonesian(getContext())) {
            friendShipIcon.setImageResource(R.drawable.icon_friend_in);
        }
        if (LocaleUtils.isSpanish(getContext())) {
            friendShipIcon.setImageResource(R.drawable.icon_friend_es);
        }

        resetFirstChargeStatus();

        // A successful reply chooses between the recharge button and the first-charge icon:
        // first-charge eligibility shows the icon and hides the button, and the opposite
        // otherwise. Errors and failed replies leave both as the layout set them.
        firstChargeRequest.queryFirstRecharge(new OkHttpManager.TypedCallback<ServiceResult<QueryFirstBean>>() {
            @Override
            public void onResponse(ServiceResult<QueryFirstBean> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        rechargeButton.setVisibility(response.getData().isFirstCharge() ? View.GONE : View.VISIBLE);
                        firstChargeIcon.setVisibility(response.getData().isFirstCharge() ? View.VISIBLE : View.GONE);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * Fills the wealth-level row. The gold still needed for the next level is enlarged and
     * coloured inside the localised sentence, and a null info hides the row. For example, level 5
     * with 350 gold left gives "Lv.5" and a sentence holding "350" and "6", with "350"
     * highlighted.
     */
    private void updateWealthLevel(WealthLevelInfo wealthLevelInfo) {
        if (wealthLevelInfo != null) {
            levelText.setText(String.format("Lv.%S", wealthLevelInfo.getLevel()));
            String content = getContext().getResources().getString(R.string.level_less_than_sth,
                    String.valueOf(wealthLevelInfo.getLeftGoldNum()),
                    String.valueOf(wealthLevelInfo.getLevel() + 1));
            SpannableString ss = new SpannableString(content);
            String leftGoldNum = String.valueOf(wealthLevelInfo.getLeftGoldNum());
            // indexOf finds the first place the number's digits appear in the formatted sentence,
            // and both spans cover exactly that many characters from there.
            final int startIndex = content.indexOf(leftGoldNum);
            ss.setSpan(new RelativeSizeSpan(1.2f), startIndex,
                    startIndex + leftGoldNum.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_ffc107)),
                    startIndex,
                    startIndex + leftGoldNum.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            levelDescText.setText(ss);
            progressBar.setStrokeWidth(0);
            progressBar.setStrokePadding(0);
            progressBar.setBackgroundRoundColor(Color.parseColor("#67676F"));
            progressBar.setProgress(wealthLevelInfo.getLevelPercent());
            ViewExtKt.click(rewardText, this::openUpgradeRewardPage);
        } else {
            levelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Kotlin click callback for the reward link. It returns null as its Unit result.
     */
    private Unit openUpgradeRewardPage() {
        CommonWebViewActivity.start(context, ServerUrls.getUpgradeRewardUrl());
        return null;
    }

    /**
     * Picks the text size from the combined length of both amounts as doubles. For example, gold
     * 5.0 and pea 3.0 give "5.03.0", which is 6 characters and keeps 12sp. Gold 123456.0 and pea
     * 7890.0 give 14 characters, so both texts drop to 10sp.
     */
    private void adjustGoldTextSize(double goldNum, double peaNum) {
        String gold = goldNum + String.valueOf(peaNum);
        int goldTextLength = gold.length();
        if (goldTextLength > 10) {
            resetFirstChargeStatus();
            goldText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            peaAmountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            goldText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            peaAmountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
    }

    private void initNumberDialog() {
        numberDialog = new GiftNumberPopup(getContext());
        numberDialog.setNumberListener(this);
    }

    /**
     * Inflates the noble-tip overlay without a parent and caches its child views for
     * showNobleRequiredTip.
     */
    private void initVipTipView() {
        bosomTipsView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_send_viptip, null);
        needVipIcon = bosomTipsView.findViewById(R.id.imvNeedVip);
        needVipNameText = bosomTipsView.findViewById(R.id.tvNeedVipName);
        curVipNameText = bosomTipsView.findViewById(R.id.tvCurVipName);
        enterIcon = bosomTipsView.findViewById(R.id.imvEnter);
        closeView = bosomTipsView.findViewById(R.id.vClose);
    }

    /**
     * Returns true when the owner's uid string matches a seated member's account. It also returns
     * true when no owner is known, which stops buildMicMembers from adding an owner entry.
     */
    private boolean isRoomOwnerInMicQueue(SparseArray<RoomQueueInfo> mMicQueueArray) {
        UserInfo owner = CoreManager.getCore(IAVRoomCore.class).getRoomOwner();
        if (owner == null)
            return true;

        for (int i = 0; i < mMicQueueArray.size(); ++i) {
            RoomQueueInfo queueInfo = mMicQueueArray.get(mMicQueueArray.keyAt(i));
            if (queueInfo == null)
                continue;
            ChatRoomMember chatRoomMember = queueInfo.mChatRoomMember;
            if (chatRoomMember == null) {
                continue;
            }
            String account = chatRoomMember.getAccount();
            if ((owner.getUid() + "").equals(account))
                return true;
        }
        return false;
    }

    /**
     * Opens the profile of the selected mic member. It falls back to userId when the adapter
     * reports no selection.
     */
    private void openSelectedUserInfo() {
        int selectedPosition = micAdapter.getSelectIndex();
        if (selectedPosition < 0) {
            UserInfoActivity.start(getContext(), userId);
            return;
        }
        UserInfoActivity.start(getContext(), micMembers.get(selectedPosition).getUid());
    }

    /**
     * Receives send and recharge actions. The uid overload is called once for each single
     * recipient. The list overload is used only when every member in a list of more than one is
     * selected.
     */
    public interface GiftSendListener {
        void onSendGiftBtnClick(GiftInfo giftInfo, long target, int giftNum);

        void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> memberInfos, int giftNum);

        void onRechargeBtnClick();
    }

    public void setGiftSendListener(GiftSendListener listener) {
        this.listener = listener;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    /**
     * Opens the count picker anchored to its row, unless the picker is already showing.
     */
    private void showGiftNumberPicker() {
        if (!numberDialog.isShowing()) {
            numberDialog.showAt(giftNumberLayout);
        }
    }

    /**
     * Shows an overlay saying which noble rank the gift needs and the user's current rank. Its
     * enter button logs the event, opens the noble page, removes the overlay and dismisses the
     * dialog. Close only removes the overlay. Any exception while building it is printed and the
     * overlay is skipped.
     */
    private void showNobleRequiredTip(GiftInfo giftInfo, UserInfo userInfo) {
        try {
            if (bosomTipsView == null) {
                initVipTipView();
            }
            // An empty click listener makes the overlay clickable, so taps on it are consumed
            // rather than reaching the gift views underneath.
            bosomTipsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            enterIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = UserStatsHelper.getInstance().getStatParams(context);
                    map.put("type", "gift");
                    StatAgent.getInstance().logEvent(context, "become_noble", map);
                    CommonWebViewActivity.startWithRoom(context, ServerUrls.getMyNobleUrl(), true, roomId);
                    removeVipTipView();
                    dismiss();
                }
            });
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeVipTipView();
                }
            });
            if (TextUtils.isEmpty(userInfo.getVipName())) {
                curVipNameText.setText(R.string.you_are_a_civilian);
            } else {
                curVipNameText.setText(Html.fromHtml(getContext().getString(R.string.you_are_a_xx, userInfo.getVipName())));
            }
            // Without a server-supplied noble name, ids 1 to 7 map to local rank strings. Any
            // other id leaves the name empty.
            if (TextUtils.isEmpty(giftInfo.getNobleName())) {
                String targetVipName = "";
                if (giftInfo.getNobleId() == 1) {
                    targetVipName = needVipNameText.getContext().getString(R.string.knight);
                } else if (giftInfo.getNobleId() == 2) {
                    targetVipName = needVipNameText.getContext().getString(R.string.baron);
                } else if (giftInfo.getNobleId() == 3) {
                    targetVipName = needVipNameText.getContext().getString(R.string.earl);
                } else if (giftInfo.getNobleId() == 4) {
                    targetVipName = needVipNameText.getContext().getString(R.string.marl);
                } else if (giftInfo.getNobleId() == 5) {
                    targetVipName = needVipNameText.getContext().getString(R.string.marquls);
                } else if (giftInfo.getNobleId() == 6) {
                    targetVipName = needVipNameText.getContext().getString(R.string.duke);
                } else if (giftInfo.getNobleId() == 7) {
                    targetVipName = needVipNameText.getContext().getString(R.string.king);
                }

                needVipNameText.setText(Html.fromHtml(getContext().getString(R.string.need_to_activate_of_xx, targetVipName)));
            } else {
                needVipNameText.setText(Html.fromHtml(getContext().getString(R.string.need_to_activate_of_xx, giftInfo.getNobleName())));
            }

            // The icon is chosen by noble id the same way. Ids outside 1 to 7 keep the first icon.
            String nobleImgUrl = "https://img.cdn.example/new_vip1.png";
            if (giftInfo.getNobleId() == 1) {
                nobleImgUrl = "https://img.cdn.example/new_vip1.png";
            } else if (giftInfo.getNobleId() == 2) {
                nobleImgUrl = "https://img.cdn.example/new_vip2.png";
            } else if (giftInfo.getNobleId() == 3) {
                nobleImgUrl = "https://img.cdn.example/new_vip3.png";
            } else if (giftInfo.getNobleId() == 4) {
                nobleImgUrl = "https://img.cdn.example/new_vip4.png";
            } else if (giftInfo.getNobleId() == 5) {
                nobleImgUrl = "https://img.cdn.example/new_vip5.png";
            } else if (giftInfo.getNobleId() == 6) {
                nobleImgUrl = "https://img.cdn.example/new_vip6.png";
            } else if (giftInfo.getNobleId() == 7) {
                nobleImgUrl = "https://img.cdn.example/new_vip7.png";
            }

            AnyExtKt.loadAvatar(nobleImgUrl, needVipIcon, R.drawable.ic_default_avatar, 100);
            ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
            // A view can have only one parent, so the overlay is detached from any earlier host
            // before it is added to the decor view. Without this, a second show would throw.
            if (bosomTipsView.getParent() != null) {
                ((ViewGroup) bosomTipsView.getParent()).removeView(bosomTipsView);
            }
            contentView.addView(bosomTipsView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires bosomTipsView to be inflated already. It is called only from listeners that
     * showNobleRequiredTip installs after inflation.
     */
    private void removeVipTipView() {
        if (bosomTipsView.getParent() != null) {
            ((ViewGroup) bosomTipsView.getParent()).removeView(bosomTipsView);
        }
    }

    /**
     * Moves the first gift whose id string equals giftId to index 0 and shifts the earlier gifts
     * back by one. An id not in the list changes nothing.
     */
    private void moveGiftToFront(String giftId) {
        int index = -1;
        for (int i = 0; i < giftList.size(); ++i) {
            GiftInfo giftInfo = giftList.get(i);
            if (String.valueOf(giftInfo.getGiftId()).equals(giftId)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            giftList.add(0, giftList.remove(index));
        }
    }

    @CoreClientMethod(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
    }

    /**
     * Acts only on updates for the logged-in uid and ignores other users' info.
     */
    @CoreClientMethod(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        LogUtil.d("onCurrentUserInfoUpdate");
        if (userInfo != null) {
            long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
            if (userInfo.getUid() == uid) {
                refreshUserInfo(userInfo);
            }
        }
    }

    private void refreshUserInfo(UserInfo userInfo) {
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateAllMicSelection(boolean isSelected) {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null && roomInfo.getType() != RoomInfo.ROOMTYPE_HOME_PARTY) {           // 非类型3的房间，不显示全麦选项
            allMicSelectedIcon.setVisibility(View.GONE);
        } else {
            allMicSelectedIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }

        allMicText.setBackground(context.getResources().getDrawable(isSelected ? R.drawable.bg_room_gift_all_mic : R.drawable.bg_room_gift_none_to_send));
    }

    @CoreClientMethod(coreClientClass = IPayCoreClient.class)
    public void onGetWalletInfo(WalletInfo walletInfo) {
        if (walletInfo != null) {
            CoreManager.getCore(IPayCore.class).setCurrentWalletInfo(walletInfo);
            goldText.setText(String.format("%d", ((int) walletInfo.getGoldNum())));
            peaAmountText.setText(String.format("%d", walletInfo.getPeaNum()));
        }
    }

    @CoreClientMethod(coreClientClass = IPayCoreClient.class)
    public void onWalletInfoUpdate(WalletInfo walletInfo) {
        if (walletInfo != null) {
            goldText.setText(String.format("%d", ((int) walletInfo.getGoldNum())));
            peaAmountText.setText(String.format("%d", walletInfo.getPeaNum()));
            adjustGoldTextSize(walletInfo.getGoldNum(), walletInfo.getPeaNum());
        }
    }


    /**
     * Records the chosen count, shows it and closes the count picker.
     */
    private void setGiftNumber(int number) {
        giftNumber = number;
        giftNumberText.setText(giftNumber + "");
        numberDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each click is routed by view id. The tab ids reload the list and restyle the tabs
            // together, and the number_* ids are the picker's preset counts.
            case R.id.gift_dialog_info_text:
                openSelectedUserInfo();
                StatAgent.getInstance().logEvent(v.getContext(), "room_gift_userinfo", UserStatsHelper.getInstance().getStatParams(v.getContext()));
                break;
            case R.id.number_1:
                setGiftNumber(1);
                break;

            case R.id.number_10:
                setGiftNumber(10);
                break;
            case R.id.number_38:
                setGiftNumber(38);
                break;
            case R.id.number_66:
                setGiftNumber(66);
                break;
            case R.id.number_188:
                setGiftNumber(188);
                break;
            case R.id.number_520:
                setGiftNumber(520);
                break;
            case R.id.number_1314:
                setGiftNumber(1314);
                break;
            case R.id.gift_number_layout:
                showGiftNumberPicker();
                break;
            case R.id.tv_giftTypePkg:
                loadGiftsForType(GiftType.Package, null);
                updateTypeTabs(GiftType.Package);

                break;
            case R.id.tv_giftTypeNormal:
                loadGiftsForType(GiftType.Normal, null);
                updateTypeTabs(GiftType.Normal);
                break;
            case R.id.tv_giftTypeBox:
                loadGiftsForType(GiftType.Box, null);
                updateTypeTabs(GiftType.Box);
                break;
            case R.id.tv_giftTypeExc:
                loadGiftsForType(GiftType.Exclusive, null);
                updateTypeTabs(GiftType.Exclusive);
                break;
            case R.id.ivFirstChargeAward:
                FirstChargeDialog.show(getContext(), 1, firstChargeIcon);
                break;
            // The listener is notified before the dialog closes. The stat is logged only when a
            // gift is selected.
            case R.id.btn_recharge:
                if (listener != null) {
                    listener.onRechargeBtnClick();
                }
                this.dismiss();
                if (selectedGift != null) {
                    StatAgent.getInstance().logEvent(context,
                            "room_gift_recharge",
                            UserStatsHelper.getInstance().getStatParams(context));
                }
                break;
            case R.id.btn_send:
                // Re-queries the current tab so that a tab emptied since it was loaded, such as a
                // used-up package, blocks the send with a toast.
                List<GiftInfo> giftInfos = CoreManager.getCore(IGiftCore.class).getGiftInfosByType(currentGiftType,showLimitedExemptGift);

                boolean pkgGiftNum = giftInfos != null && giftInfos.size() > 0;

                if (!pkgGiftNum || selectedGift == null) {
                    if (context != null) {
                        ToastUtils.showToast(BasicConfig.INSTANCE.getAppContext(), context.getResources().getString(R.string.room_gift_send_no_gift_selected), Toast.LENGTH_SHORT);
                    }
                    return;
                }
                UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
                // A gift whose noble id is above the user's vip id cannot be sent. The noble tip
                // is shown instead and nothing is sent.
                if (context != null && userInfo != null && selectedGift.getNobleId() > userInfo.getVipId()) {
                    showNobleRequiredTip(selectedGift, userInfo);
                    return;
                }


                if (listener != null) {
                    // Dispatch rules. Single-target mode sends to userId. A full selection of more
                    // than one member goes out as one list call. Any smaller selection sends once
                    // per member, so 2 of 3 members selected gives two uid calls. No selection
                    // shows a toast and closes the dialog.
                    if (userId > 0) {
                        listener.onSendGiftBtnClick(selectedGift, userId, giftNumber);
                    } else if (micAdapter != null && micAdapter.getSelectedMembers() != null && micAdapter.getSelectedMembers().size() > 0) {
                        if (micAdapter.getSelectedMembers().size() == micMembers.size() && micMembers.size() > 1)
                            listener.onSendGiftBtnClick(selectedGift, micAdapter.getSelectedMembers(), giftNumber);
                        else {
                            for (MicMemberInfo target : micAdapter.getSelectedMembers()) {
                                listener.onSendGiftBtnClick(selectedGift, target.getUid(), giftNumber);
                            }
                        }
                    } else {
                        if (context != null) {
                            ToastUtils.showToast(BasicConfig.INSTANCE.getAppContext(), context.getResources().getString(R.string.room_gift_send_no_member_selected), Toast.LENGTH_SHORT);
                        }
                        dismiss();
                        return;
                    }
                }
                // The sent gift is recorded as recent even when no listener is set.
                // setRememberedGift returns early when the current list is empty.
                setRememberedGift(selectedGift);
                break;
            case R.id.ctv_info:
                this.dismiss();
                break;
            case R.id.tv_allMic:
            case R.id.tv_sendTo:
            case R.id.iv_allMicSelected:
                // Toggles between everyone and no one: a full selection is cleared, and anything
                // less selects all members.
                if (micAdapter != null && micAdapter.getMembers() != null && micAdapter.getMembers().size() > 0) {
                    boolean isSelected = micAdapter.getSelectedMembers() != null && micAdapter.getSelectedMembers().size() == micAdapter.getMembers().size();
                    micAdapter.selectAll(!isSelected);
                    updateAllMicSelection(!isSelected);
                }
                break;
            case R.id.flOpenNoble:
                // Repeated fast taps on the noble entry are dropped, so the page opens once.
                if (FastClickUtils.isFastClickById(v.getId())) {
                    return;
                }
                Map<String, String> map = UserStatsHelper.getInstance().getStatParams(context);
                map.put("type", "gift");
                StatAgent.getInstance().logEvent(context, "become_noble", map);
                CommonWebViewActivity.startWithRoom(context, ServerUrls.getMyNobleUrl(), true, roomId);
                dismiss();
                break;
            case R.id.tvBosomFriend:
                this.loadGiftsForType(GiftType.BosomFriend, null);
                this.updateTypeTabs(GiftType.BosomFriend);
                break;
            case R.id.tvCp:
                this.loadGiftsForType(GiftType.Cp, null);
                this.updateTypeTabs(GiftType.Cp);
                break;
            case R.id.tvBosomCountry:
                this.loadGiftsForType(GiftType.Country, null);
                this.updateTypeTabs(GiftType.Country);
                break;
            case R.id.tv_record:
                getContext().startActivity(new Intent(getContext(), ChargeBillsActivity.class)
                        .putExtra("type_key", 1016));
                break;
            case R.id.iv_friend_ship:
                CommonWebViewActivity.start(getContext(), ServerUrls.getBosonFriendAbout());
                break;
        }
    }

    @Override
    public void onMemberSelected(int position) {
        updateAllMicSelection((null != micAdapter
                && null != micAdapter.getMembers()
                && null != micAdapter.getSelectedMembers()
                && micAdapter.getMembers().size() == micAdapter.getSelectedMembers().size()));
    }

    @Override
    public void onGiftSelected(GiftInfo giftInfo, int position) {
        selectedGift = giftInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreNotifier.registerAnnotated(this);
        this.setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_bottom_gift);
        View v = findViewById(R.id.ll_dialog_bottom_gift);
        if (null != v) {

            initViews(v);


            //设置弹窗的默认展开高度
            FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setSkipCollapsed(false);
                // Peek height is the 480dp dimension plus the navigation bar height when the
                // device has one, so the sheet opens fully above the bar.
                int height = (int) context.getResources().getDimension(R.dimen.dp_480) + (DensityUtils.hasNavigationBar(context) ?
                        DensityUtils.getNavigationBarHeight(context)
                        : 0);
                behavior.setPeekHeight(height);
            }

            WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (w != null) {
                Display d = w.getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                d.getRealMetrics(metrics);
                Window dialogWindow = getWindow();
                if (dialogWindow != null) {
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    // The dialog window is stretched to fill the screen in both directions.
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    getWindow().setAttributes(lp);
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CoreNotifier.removeClient(this);
        initialGift = null;
        if (giftRecyclerView != null) {
            giftRecyclerView.removeOnScrollListener(scrollListener);
        }
    }

    /**
     * Must be called before the lists load, because every gift query passes this flag.
     */
    public void setRoomToShowLimitedExempteGift(boolean roomToShowLimitedExempteGift) {
        this.showLimitedExemptGift = roomToShowLimitedExempteGift;
        LogUtil.d("setRoomToShowLimitedExempteGift-isRoomToShowLimitedExempteGift:" + showLimitedExemptGift);
    }

    /**
     * Single-target constructor: no mic list is built, and initViews makes the target from cached
     * user info with zeroed vip fields.
     */
    public GiftSendDialog(Context context, long uid, boolean isBatch) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
        userId = uid;
    }
    /**
     * Single-target constructor that also supplies the vip and invisibility values for the target
     * entry.
     */
    public GiftSendDialog(Context context, long uid, String nick, String avatar, int vipId, int vipDate, boolean invisible) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
        userId = uid;
        this.vipId = vipId;
        this.vipDate = vipDate;
        this.invisible = invisible;
    }
    /**
     * Switches to the given tab, preselecting initialGift when it is in that tab's list. It
     * touches views, so it must run after onCreate has bound them.
     */
    public void selectGiftType(GiftType type) {
        loadGiftsForType(type, initialGift);
        updateTypeTabs(type);
    }

    /**
     * Keeps at most four recent ids, most recent first. A repeat moves to the front, and a new id
     * at capacity evicts the last. For example, [a,b,c,d] plus e gives [e,a,b,c], and plus c gives
     * [c,a,b,d].
     */
    public void setRememberedGift(GiftInfo giftInfo) {
        if (CollectionUtils.isEmpty(giftList)) {
            return;
        }
        if (null == recentGiftIds) {
            recentGiftIds = new LinkedList<>();
        }
        String targetId = String.valueOf(giftInfo.getGiftId());
        int currentGiftIdsCount = recentGiftIds.size();
        if (recentGiftIds.contains(targetId)) {
            recentGiftIds.remove(targetId);
        } else if (currentGiftIdsCount >= QUICK_GIFT_CAPACITY) {
            recentGiftIds.remove(currentGiftIdsCount - 1);
        }
        recentGiftIds.add(0, targetId);
    }

    private void resetFirstChargeStatus() {
        LogUtil.d("resetFirstChargeStatus");
    }

    /**
     * Loads a gift type into the pager. It saves the type code, reorders the list by recent ids
     * and resets the selection to the initial gift or the first gift. An empty list clears the
     * adapter and shows a type-specific message. Box and BosomFriend each show their own tip
     * element.
     */
    private void loadGiftsForType(GiftType giftType, GiftInfo initialGift) {
        MmkvHelper.putInt(CONSULT_GIFT_TYPE, giftType.getCode());
        currentGiftType = giftType;
        giftList = CoreManager.getCore(IGiftCore.class).getGiftInfosByType(giftType, showLimitedExemptGift);
        boolean showGiftList = giftList != null && giftList.size() > 0;
        emptyGiftText.setVisibility(showGiftList ? View.GONE : View.VISIBLE);

        if (showGiftList) {
            // The reorder must come before setGifts, so the adapter receives the list with recent
            // gifts already at the front.
            loadRecentGifts(giftType);

            giftAdapter.setGiftType(giftType);
            giftAdapter.setGifts(giftList);
            giftRecyclerView.setAdapter(giftAdapter);

            int pageSize = 8;       // 一页放8个礼物
            // Eight gifts per page, rounded up, so 17 gifts give 3 pages.
            pageIndicator.setPageCount((int) Math.ceil((float) giftList.size() / pageSize));

            if (initialGift != null) {
                int index = giftList.indexOf(initialGift);
                if (index >= 0) {
                    int currentPage = ((index + 1) / pageSize + (index + 1) % pageSize > 0 ? 1 : 0) - 1;
                    // Position of the gift within its page. Index 10 gives 11 % 8 = 3, so position
                    // 2. Index 7 gives 0, which maps to the last slot, 7.
                    int selectItemPosition = ((index + 1) % pageSize) > 0 ? ((index + 1) % pageSize) - 1 : pageSize - 1;
                    selectedGift = giftList.get(index);
                    pageIndicator.setSelectedPage(currentPage);
                    if (null != giftAdapter.getGifts()
                            && giftAdapter.getGifts().size() > selectItemPosition) {
                        giftAdapter.setSelectedIndex(selectItemPosition);
                    } else {
                        giftAdapter.setSelectedIndex(0);
                    }

                    // Returning here also skips the noDataText and tip-element updates below.
                    return;
                }
            } else {
                selectedGift = giftList.get(0);
                giftAdapter.setSelectedIndex(0);
            }
            noDataText.setVisibility(View.GONE);
        } else {
            noDataText.setVisibility(View.VISIBLE);
            giftAdapter.setGifts(new ArrayList<>());
            giftRecyclerView.setAdapter(giftAdapter);
            if (currentGiftType == GiftType.Package) {
                emptyGiftText.setText(context.getResources().getString(R.string.gift_list_empty_pkg));
            } else if (currentGiftType == GiftType.Exclusive) {
                emptyGiftText.setText(context.getResources().getString(R.string.gift_list_empty_exclusive));
            } else {
                emptyGiftText.setText(null);
            }
            selectedGift = null;
        }

        // INVISIBLE rather than GONE keeps the space of the tip row, so the layout does not shift
        // between tabs.
        if (giftType == GiftType.Box) {
            luckLayout.setVisibility(View.VISIBLE);
            friendShipIcon.setVisibility(View.INVISIBLE);
        } else if (giftType == GiftType.BosomFriend) {
            luckLayout.setVisibility(View.INVISIBLE);
            friendShipIcon.setVisibility(View.VISIBLE);
        } else {
            luckLayout.setVisibility(View.INVISIBLE);
            friendShipIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 按本地保存的最近赠送记录把礼物移到列表前面，已有的记录保持不变
     */
    private void loadRecentGifts(GiftType giftType) {
        // Switching types first saves the previous type's recent ids under that type's key and
        // drops them. Reloading the same type keeps the in-memory list, which then replaces the
        // stored one after the reorder.
        if (cachedGiftType != giftType) {
            saveRecentGifts();
            recentGiftIds = null;
        }
        cachedGiftType = giftType;
        String keyJson = MmkvHelper.getStringOrEmpty(String.valueOf(giftType));
        if (!TextUtils.isEmpty(keyJson)) {
            try {
                LogUtil.e("linkedHashMap  ", keyJson);
                LinkedList<String> backupList = null == recentGiftIds ? null : recentGiftIds;
                LinkedList<String> recentList = new Gson().fromJson(keyJson, LinkedList.class);
                recentGiftIds = recentList;
                if (recentList != null && recentList.size() > 0) {
                    // Walks the stored ids from last to first and moves each to the front, so the
                    // first stored id ends at index 0. For example, [a,b,c] leaves the list
                    // starting a, b, c.
                    for (int i = recentGiftIds.size() - 1; i >= 0; --i) {
                        moveGiftToFront(recentGiftIds.get(i));
                    }
                }
                if (null != backupList) {
                    recentGiftIds = backupList;
                }
            } catch (Exception e) {
                if (BasicConfig.isDebug) {
                    AnyExtKt.toast("" + e.getMessage());
                }
            }
        }
    }

    /**
     * Writes nothing for a null or empty list, so a type's stored ids remain until new sends
     * replace them.
     */
    private void saveRecentGifts() {
        if (null != recentGiftIds && !recentGiftIds.isEmpty()) {
            String giftListJsonString = new Gson().toJson(recentGiftIds);
            MmkvHelper.putString(String.valueOf(cachedGiftType), giftListJsonString);
        }
    }

    /**
     * Highlights the active tab in the selected colour at 13sp. Every other tab turns grey at
     * 12sp.
     */
    private void updateTypeTabs(GiftType type) {
        int selectedColor = context.getResources().getColor(R.color.room_tip_color);
        int normalColor = Color.parseColor("#777878");

        packageTabView.setTextColor(type == GiftType.Package ? selectedColor : normalColor);
        normalTabView.setTextColor(type == GiftType.Normal ? selectedColor : normalColor);
        boxTabView.setTextColor(type == GiftType.Box ? selectedColor : normalColor);
        exclusiveTabView.setTextColor(type == GiftType.Exclusive ? selectedColor : normalColor);
        bosomFriendTabView.setTextColor(type == GiftType.BosomFriend ? selectedColor : normalColor);
        bosomCountryTabView.setTextColor(type == GiftType.Country ? selectedColor : normalColor);
        cpTabView.setTextColor(type == GiftType.Cp ? selectedColor : normalColor);

        packageTabView.setTextSize(type == GiftType.Package ? 13 : 12);
        normalTabView.setTextSize(type == GiftType.Normal ? 13 : 12);
        boxTabView.setTextSize(type == GiftType.Box ? 13 : 12);
        exclusiveTabView.setTextSize(type == GiftType.Exclusive ? 13 : 12);
        bosomFriendTabView.setTextSize(type == GiftType.BosomFriend ? 13 : 12);
        bosomCountryTabView.setTextSize(type == GiftType.Country ? 13 : 12);
        cpTabView.setTextSize(type == GiftType.Cp ? 13 : 12);
    }

    private View luckyGiftTipsView;
    /**
     * When scrolling settles, the first visible adapter position is passed to the indicator as the
     * selected page.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int current = layoutManager.findFirstVisibleItemPosition();
                    pageIndicator.setSelectedPage(current);
                }
            }
        }
    };

    @CoreClientMethod(coreClientClass = IGiftCoreClient.class)
    public void onGiftPastDue() {
        // 弹Toast[礼物已过期]
        ToastUtils.showToast(BasicConfig.INSTANCE.getAppContext(), "该礼物已过期", Toast.LENGTH_SHORT);
    }

    @CoreClientMethod(coreClientClass = IGiftCoreClient.class)
    public void onGiftSendErrorMsg(String s) {
        LogUtil.d("onGiftSendErrorMsg", "" + s);
        if (s != null) {
            ToastUtils.showMessage(s);
        }
    }

    @CoreClientMethod(coreClientClass = IGiftCoreClient.class)
    public void onSendPersonalGiftFail(int uid, String s) {
        if (!TextUtils.isEmpty(s))
            ToastUtils.showMessage(s);
    }

    @CoreClientMethod(coreClientClass = IGiftCoreClient.class)
    public void refreshFreeGift(int result) {
        this.giftList = CoreManager.getCore(IGiftCore.class).getGiftInfosByType(currentGiftType, showLimitedExemptGift);
        loadRecentGifts(cachedGiftType);
        boolean isShowGiftList = giftList != null && giftList.size() > 0;
        if (GiftType.Package == currentGiftType) {
            if (isShowGiftList) {
                if (result == 0) {
                    giftAdapter.setSelectedIndex(0);
                    selectedGift = giftList.get(0);
                }
            } else {
                emptyGiftText.setText(context.getResources().getString(R.string.gift_list_empty_pkg));
                selectedGift = null;
            }
            emptyGiftText.setVisibility(isShowGiftList ? View.GONE : View.VISIBLE);
        }
        giftAdapter.setGifts(isShowGiftList ? giftList : new ArrayList<>());
        giftAdapter.notifyDataSetChanged();
    }

    /**
     * MMKV key under which loadGiftsForType stores the code of the last opened gift type.
     */
    private static final String CONSULT_GIFT_TYPE = "KEY_CONSULT_GIFT_TYPE";

    @Override
    public void dismiss() {
        super.dismiss();
        saveRecentGifts();
    }

    @Override
    public void onPageChanged(int currentPage) {
        setGiftNumber(currentPage);
    }
}
