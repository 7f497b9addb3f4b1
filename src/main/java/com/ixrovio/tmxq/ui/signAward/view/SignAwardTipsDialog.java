/*
 * Shows a full-screen dialog that previews gift packages by day and lets the user claim the next
 * one, optionally through a recommended mic user. initData reads the last claimed day, the map
 * from day to gift list and up to three mic users from the intent. initView then lays out the
 * avatars and the day tabs. Clicks change two pieces of state, the selected day and the selected
 * mic slot, and refreshDayTab or refreshMicSelection redraws from them. The take button sends a
 * request through SignAwardTipsPresenter. onRecvResult or onError then closes the progress dialog,
 * and a success opens a follow-up dialog and finishes this one.
 */
package com.ixrovio.tmxq.ui.signAward.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.DoubleClickUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.signAward.model.RecommMicUserInfo;
import com.ixrovio.tmxq.ui.signAward.model.RecvNewsGiftPkgResult;
import com.ixrovio.tmxq.ui.signAward.model.SignRecvGiftPkgInfo;
import com.ixrovio.tmxq.ui.signAward.presenter.SignAwardTipsPresenter;
import com.ixrovio.tmxq.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import analytics.EventTracker;
import contract.SignAwardTipsView;
import mvp.binding.CreatePresenter;
import app.stats.UserStatsHelper;

@CreatePresenter(SignAwardTipsPresenter.class)
public class SignAwardTipsDialog extends BaseMvpActivity<SignAwardTipsView, SignAwardTipsPresenter>
        implements SignAwardTipsView, View.OnClickListener {
    /**
     * Slot indexes 1, 2 and 3 mean left, center and right. Exactly one marker is visible when the
     * index is in that range.
     */
    private void refreshMicSelection() {
        leftSelectStatus.setVisibility(selectedMicIndex == 1 ? View.VISIBLE : View.GONE);
        centerSelectStatus.setVisibility(selectedMicIndex == 2 ? View.VISIBLE : View.GONE);
        rightSelectStatus.setVisibility(selectedMicIndex == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Redraws the day tabs, the take or already-taken button, and up to three gift slots for
     * selectedDay.
     */
    private void refreshDayTab() {
        // If the map has no entry for selectedDay, nothing is redrawn. For example, getDay 3 gives
        // selectedDay 4, and views keep their layout state. This early return also covers a null
        // map after initData has already called finish.
        if (null == bigGiftMap || !bigGiftMap.containsKey(selectedDay)) {
            return;
        }

        secondDayButton.setVisibility(selectedDay == 2 ? View.VISIBLE : View.GONE);
        firstDayButton.setVisibility(selectedDay == 1 ? View.VISIBLE : View.GONE);
        thirdDayButton.setVisibility(selectedDay == 3 ? View.VISIBLE : View.GONE);

        // A day up to and including the last claimed day shows the already-taken button. For
        // example, with receivedDay 2, days 1 and 2 show it and day 3 shows take.
        if (selectedDay <= receivedDay) {
            takeButton.setVisibility(View.GONE);
            takeAlreadyButton.setVisibility(View.VISIBLE);
        } else {
            takeButton.setVisibility(View.VISIBLE);
            takeAlreadyButton.setVisibility(View.GONE);
        }

        List<SignRecvGiftPkgInfo> giftPkgList = bigGiftMap.get(selectedDay);
        if (null == giftPkgList) {
            return;
        }

        // Only the first three entries are shown. When a day has fewer gifts, the unused slots
        // keep whatever they showed before, so switching from a day with three gifts to a day with
        // one leaves the old second and third gifts visible.
        if (giftPkgList.size() > 0) {
            SignRecvGiftPkgInfo firstPkgInfo = giftPkgList.get(0);
            ImageLoader.loadUrl(this,
                    ImageLoader.appendResizeParams(giftIconSize, giftIconSize, firstPkgInfo.getGiftPicUrl()),
                    firstRecvIcon);
            firstRecvText.setText(firstPkgInfo.getGiftName());
        }
        if (giftPkgList.size() > 1) {
            SignRecvGiftPkgInfo secondPkgInfo = giftPkgList.get(1);
            ImageLoader.loadUrl(this,
                    ImageLoader.appendResizeParams(giftIconSize, giftIconSize, secondPkgInfo.getGiftPicUrl()),
                    secondRecvIcon);
            secondRecvText.setText(secondPkgInfo.getGiftName());
        }
        if (giftPkgList.size() > 2) {
            SignRecvGiftPkgInfo thirdPkgInfo = giftPkgList.get(2);
            ImageLoader.loadUrl(this,
                    ImageLoader.appendResizeParams(giftIconSize, giftIconSize, thirdPkgInfo.getGiftPicUrl()),
                    thirdRecvIcon);
            thirdRecvText.setText(thirdPkgInfo.getGiftName());
        }
    }

    /**
     * Avatar, frame and nick all select the same slot, so any of the three is a tap target. This
     * must run after initView has looked up every view.
     */
    private void bindClickListeners() {
        centerAvatar.setOnClickListener(this);
        centerAvatarContainer.setOnClickListener(this);
        centerNick.setOnClickListener(this);

        leftAvatar.setOnClickListener(this);
        leftAvatarContainer.setOnClickListener(this);
        leftNick.setOnClickListener(this);

        rightAvatar.setOnClickListener(this);
        rightAvatarContainer.setOnClickListener(this);
        rightNick.setOnClickListener(this);

        secondDayLabel.setOnClickListener(this);
        firstDayLabel.setOnClickListener(this);
        thirdDayLabel.setOnClickListener(this);

        takeButton.setOnClickListener(this);
        takeAlreadyButton.setOnClickListener(this);
    }

    /**
     * On any missing input it calls finish with a fade. It cannot stop onCreate, so initView and
     * bindClickListeners still run afterwards.
     */
    private void initData() {
        Intent startIntent = getIntent();
        if (null == startIntent) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return;
        }

        // Both the day and the gift map are required. The mic user list is optional.
        if (!startIntent.hasExtra("getDay")
                || !startIntent.hasExtra("newsBigGiftMap")) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return;
        }
        receivedDay = startIntent.getIntExtra("getDay", 1);
        // Starts on the day after the last claimed one. For example, getDay 1 selects day 2, which
        // is the only day the take click will request.
        selectedDay = receivedDay + 1;

        if (startIntent.hasExtra("micRoomUserList")) {
            micUsers = (List<RecommMicUserInfo>) startIntent.getSerializableExtra("micRoomUserList");
        }

        bigGiftMap = (Map<Integer, List<SignRecvGiftPkgInfo>>) startIntent.getSerializableExtra("newsBigGiftMap");
        // There is no return here, so the activity finishes but still runs initView. refreshDayTab
        // tolerates the null map.
        if (null == bigGiftMap) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        // Set here because refreshDayTab, called at the end of initView, uses it to size the gift
        // images.
        giftIconSize = DensityUtils.dip2px(this, 62.0F);
    }

    /**
     * Looks up the views and fills the mic area from micUsers, or collapses it when there are
     * none. It ends by drawing the selected day.
     */
    private void initView() {
        topBar = findViewById(R.id.blvTop);
        takeButton = findViewById(R.id.bltvTake);
        takeAlreadyButton = findViewById(R.id.bltvTakeAready);
        dayIndexView = findViewById(R.id.blvDayIndex);
        centerLayout = findViewById(R.id.rlCenter);

        leftColorBlock = findViewById(R.id.ivLeftColorBlock);
        rightColorBlock = findViewById(R.id.ivRightColorBlock);
        micRecommTips = findViewById(R.id.tvMicRecommTips);

        centerAvatar = findViewById(R.id.ivCenterMicAvatar);
        centerAvatarContainer = findViewById(R.id.blivCenterMicAvatar);
        centerSelectStatus = findViewById(R.id.ivCenterSelectStatus);
        centerNick = findViewById(R.id.tvCenterMicNick);

        leftAvatar = findViewById(R.id.ivLeftMicAvatar);
        leftAvatarContainer = findViewById(R.id.blivLeftMicAvatar);
        leftSelectStatus = findViewById(R.id.ivLeftSelectStatus);
        leftNick = findViewById(R.id.tvLeftMicNick);

        rightAvatar = findViewById(R.id.ivRightMicAvatar);
        rightAvatarContainer = findViewById(R.id.blivRightMicAvatar);
        rightSelectStatus = findViewById(R.id.ivRightSelectStatus);
        rightNick = findViewById(R.id.tvRightMicNick);

        leftRod = findViewById(R.id.blvLeftRod);
        rightRod = findViewById(R.id.blvRightRod);

        secondDayLabel = findViewById(R.id.tvSecondDay);
        firstDayLabel = findViewById(R.id.tvFirstDay);
        thirdDayLabel = findViewById(R.id.tvThirdDay);

        secondRecvIcon = findViewById(R.id.ivSecondRecv);
        secondRecvText = findViewById(R.id.tvSecondRecv);
        leftDivider = findViewById(R.id.blvLeftDiv);

        firstRecvIcon = findViewById(R.id.ivFirstRecv);
        firstRecvText = findViewById(R.id.tvFirstRecv);
        topDivider = findViewById(R.id.blvRightDiv);

        thirdRecvIcon = findViewById(R.id.ivThridRecv);
        thirdRecvText = findViewById(R.id.tvThridRecv);
        secondDayButton = findViewById(R.id.bltvSecondDay);
        firstDayButton = findViewById(R.id.bltvFirstDay);
        thirdDayButton = findViewById(R.id.bltvThirdDay);

        // rlContainer has no case in onClick, so clicking it does nothing. A click on rlRoot
        // closes the dialog.
        findViewById(R.id.rlContainer).setOnClickListener(this);
        findViewById(R.id.rlRoot).setOnClickListener(this);

        // List index 0, 1 and 2 fill the left, center and right slots, which match
        // selectedMicIndex 1, 2 and 3. Slots beyond the list size keep their layout defaults.
        if (null != micUsers && micUsers.size() != 0) {
            int avatarRealSize = DensityUtils.dip2px(this, 60.0F);
            // A radius of half the 60dp size makes the avatars circular.
            int roundRadius = DensityUtils.dip2px(this, 30.0F);
            RecommMicUserInfo leftInfo = micUsers.get(0);
            ImageLoader.loadRoundedWithRadius(this,
                    ImageLoader.appendResizeParams(avatarRealSize,avatarRealSize,leftInfo.getAvatar()),
                    leftAvatar,
                    roundRadius,
                    R.drawable.bg_default_cover_round_placehold_size60);
            leftNick.setText(leftInfo.getNick());

            if (micUsers.size() > 1) {
                RecommMicUserInfo centerInfo = micUsers.get(1);
                ImageLoader.loadRoundedWithRadius(this,
                        ImageLoader.appendResizeParams(avatarRealSize, avatarRealSize, centerInfo.getAvatar()),
                        centerAvatar,
                        roundRadius,
                        R.drawable.bg_default_cover_round_placehold_size60);
                centerNick.setText(centerInfo.getNick());
            }
            if (micUsers.size() > 2) {
                RecommMicUserInfo rightInfo = micUsers.get(2);
                ImageLoader.loadRoundedWithRadius(this,
                        ImageLoader.appendResizeParams(avatarRealSize, avatarRealSize, rightInfo.getAvatar()),
                        rightAvatar,
                        roundRadius,
                        R.drawable.bg_default_cover_round_placehold_size60);
                rightNick.setText(rightInfo.getNick());
            }

            refreshMicSelection();
        } else {
            // With no mic users, the whole recommendation area is hidden. selectedMicIndex stays
            // 1, but the take click and onRecvResult check the list size before using it.
            topBar.setVisibility(View.GONE);
            micRecommTips.setVisibility(View.GONE);

            leftColorBlock.setVisibility(View.GONE);
            rightColorBlock.setVisibility(View.GONE);

            leftAvatar.setVisibility(View.GONE);
            leftAvatarContainer.setVisibility(View.GONE);
            leftSelectStatus.setVisibility(View.GONE);
            leftNick.setVisibility(View.GONE);

            centerAvatar.setVisibility(View.GONE);
            centerAvatarContainer.setVisibility(View.GONE);
            centerSelectStatus.setVisibility(View.GONE);
            centerNick.setVisibility(View.GONE);

            rightAvatar.setVisibility(View.GONE);
            rightAvatarContainer.setVisibility(View.GONE);
            rightSelectStatus.setVisibility(View.GONE);
            rightNick.setVisibility(View.GONE);

            // Shortens the left rod to 25dp, and a negative top margin pulls the center block up
            // 12dp, so the layout closes the gap left by the hidden avatars.
            RelativeLayout.LayoutParams rodLP = (RelativeLayout.LayoutParams) leftRod.getLayoutParams();
            rodLP.height = DensityUtils.dip2px(this, 25.0F);
            leftRod.setLayoutParams(rodLP);

            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) centerLayout.getLayoutParams();
            lp.topMargin = -DensityUtils.dip2px(this, 12.0F);
            centerLayout.setLayoutParams(lp);
        }

        refreshDayTab();
    }

    private BLView topBar;
    private BLTextView takeButton;
    private BLTextView takeAlreadyButton;
    private List<RecommMicUserInfo> micUsers;
    private BLView dayIndexView;
    private RelativeLayout centerLayout;
    private ImageView leftColorBlock;
    private ImageView rightColorBlock;
    private TextView micRecommTips;
    private ImageView centerAvatar;
    private BLView centerAvatarContainer;
    private BLImageView centerSelectStatus;
    private TextView centerNick;
    private ImageView leftAvatar;
    private BLView leftAvatarContainer;
    private BLImageView leftSelectStatus;
    private TextView leftNick;
    private ImageView rightAvatar;
    private BLView rightAvatarContainer;
    private BLImageView rightSelectStatus;
    private TextView rightNick;
    private BLView leftRod;
    private BLView rightRod;

    private TextView secondDayLabel;
    private TextView firstDayLabel;
    private TextView thirdDayLabel;

    private ImageView secondRecvIcon;
    private TextView secondRecvText;
    private BLView leftDivider;

    private ImageView firstRecvIcon;
    private TextView firstRecvText;

    private BLView topDivider;

    private ImageView thirdRecvIcon;
    private TextView thirdRecvText;
    private BLTextView secondDayButton;
    private BLTextView firstDayButton;

    private BLTextView thirdDayButton;
    /**
     * Maps a day number to its gift package list. It comes from the intent and is never changed
     * here.
     */
    private Map<Integer, List<SignRecvGiftPkgInfo>> bigGiftMap;
    /**
     * Selected mic slot from 1 to 3. Subtracting one gives the index into micUsers.
     */
    private int selectedMicIndex = 1;
    /**
     * The day tab on show, from 1 to 3 once a tab is clicked. It is first set to receivedDay + 1
     * in initData.
     */
    private int selectedDay = 1;

    /**
     * Gift image edge in pixels for 62dp. It stays 0 until initData runs.
     */
    private int giftIconSize = 0;
    /**
     * Last day already claimed, from the "getDay" extra. Days up to this one count as taken.
     */
    private int receivedDay = 1;

    /**
     * The order is fixed: initData fills micUsers and bigGiftMap, which initView reads, and
     * bindClickListeners needs the views found by initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_award_tips);
        initData();
        initView();
        bindClickListeners();
    }

    /**
     * Closes the progress dialog opened by the take click. A toast appears only when the message
     * is non-empty.
     */
    @Override
    public void onError(String message) {
        getDialogManager().dismissDialog();
        if (!TextUtils.isEmpty(message)) {
            toast(message);
        }
    }

    /**
     * Called after a successful take request. It passes the room details and a gift list to a
     * follow-up dialog and then closes this screen.
     */
    @Override
    public void onRecvResult(RecvNewsGiftPkgResult result) {
        getDialogManager().dismissDialog();

        List<SignRecvGiftPkgInfo> signRecvPkgInfos = new ArrayList<SignRecvGiftPkgInfo>();
        // The list stays empty unless the map has an entry for the claimed day, receivedDay + 1.
        // In that case the list for the currently shown day is passed.
        if (null != bigGiftMap && bigGiftMap.containsKey(receivedDay + 1)) {
            signRecvPkgInfos = bigGiftMap.get(selectedDay);
        }
        // The size check guards the get. For example, slot 3 with two users gives size 2, which is
        // not greater than 2, so the plain take dialog opens. A real user at the selected slot
        // leads to the enter-room dialog instead.
        if (null != micUsers && micUsers.size() > selectedMicIndex - 1
                && null != micUsers.get(selectedMicIndex - 1)) {
            SignAwardNeedEnterRoomDialog.start(this,
                    result.getRoomUid(), result.getRoomType(), result.getMessage(), signRecvPkgInfos);
        } else {
            SignAwardTakeDialog.start(this,
                    result.getRoomUid(), result.getRoomType(), result.getMessage(), signRecvPkgInfos);
        }
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the tab already on show is ignored. Any other tab redraws the gifts and
            // buttons for that day.
            case R.id.tvFirstDay:
                if (selectedDay != 1) {
                    selectedDay = 1;
                    refreshDayTab();
                }
                break;
            case R.id.tvSecondDay:
                if (selectedDay != 2) {
                    selectedDay = 2;
                    refreshDayTab();
                }
                break;
            case R.id.tvThirdDay:
                if (selectedDay != 3) {
                    selectedDay = 3;
                    refreshDayTab();
                }
                break;
            // The avatar frame, the image and the nick all map to the same slot.
            case R.id.blivCenterMicAvatar:
            case R.id.ivCenterMicAvatar:
            case R.id.tvCenterMicNick:
                selectedMicIndex = 2;
                refreshMicSelection();
                break;

            case R.id.blivLeftMicAvatar:
            case R.id.ivLeftMicAvatar:
            case R.id.tvLeftMicNick:
                selectedMicIndex = 1;
                refreshMicSelection();
                break;

            case R.id.blivRightMicAvatar:
            case R.id.ivRightMicAvatar:
            case R.id.tvRightMicNick:
                selectedMicIndex = 3;
                refreshMicSelection();
                break;

            case R.id.bltvTake:
                // Repeated taps on the take button within the debounce window are dropped, so only
                // one request is sent.
                if (DoubleClickUtils.isFastDoubleClickById(takeButton.getId())) {
                    return;
                }
                // Asks the user to wait when the shown day is two or more past the last claimed
                // day. For example, receivedDay 1 on day 3 gives 3 - 1 = 2 > 1.
                if (selectedDay - receivedDay > 1) {
                    toast(getResources().getString(R.string.sign_award_tips_day_after));
                    return;
                }
                // Non-cancelable progress that stays until onRecvResult or onError closes it.
                getDialogManager().showProgressDialog(SignAwardTipsDialog.this, getResources().getString(R.string.network_loading), false);
                // All four values stay 0 when there is no user at the selected slot, including
                // when micUsers is null or empty.
                long avatarUid = 0, roomId = 0, roomUid = 0;
                int roomType  = 0;
                if (null != micUsers && micUsers.size() > selectedMicIndex - 1) {
                    RecommMicUserInfo avatarUserInfo = micUsers.get(selectedMicIndex - 1);
                    avatarUid = avatarUserInfo.getUid();
                    roomId = avatarUserInfo.getRoomId();
                    roomType  = avatarUserInfo.getRoomType();
                    roomUid = avatarUserInfo.getRoomUid();
                }
                // Always requests the day after the last claimed one, not selectedDay. The day
                // check above allows selectedDay to be at most that day.
                getMvpPresenter().receiveNewsBigGift(receivedDay + 1, avatarUid, roomId , roomType, roomUid);
                // Adds the requested day to the common stat parameters before logging the take
                // event.
                Map<String,String> durationParams = UserStatsHelper.getInstance().getStatParams(this);
                durationParams.put("getDay", String.valueOf(receivedDay + 1));
                EventTracker.getInstance().onEvent(this, "news_gift_pkg_take", durationParams);
                break;

            case R.id.rlRoot:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            default:
                break;
        }
    }
}
