/*
 * Shows an in-room PK vote either as a draggable minimized badge or as a wider full panel, driven
 * by room IM messages and by server fetches through RoomPKPresenter. PK attachments and fetch
 * replies feed setPkInfo, which rebuilds the candidate list, and startCountdown, which runs a
 * one-second Handler loop that refetches with 7 and 3 seconds left. When the count reaches zero,
 * or an end message arrives, the result panel shows for five seconds and then shrinks away, and
 * resetPkState clears all state. initContext binds every view field, so the other methods depend
 * on it having run.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelridor.erban.libcommon.base.AbstractMvpRelativeLayout;
import com.pelridor.erban.libcommon.base.MvpViewHelper;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.NetworkUtils2;
import com.pelridor.erban.libcommon.utils.NumberFormatUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.im.custom.bean.PkCustomAttachment;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.pk.bean.PkVoteInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.adapter.PkUserFloatAdapter;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import mvp.binding.CreatePresenter;

/**
 * pk总布局
 */
@CreatePresenter(RoomPKPresenter.class)
public class RoomPKView extends AbstractMvpRelativeLayout<RoomPKMvpView, RoomPKPresenter> implements RoomPKMvpView,
                                                                                                     View.OnClickListener, View.OnTouchListener {

    private final String TAG = RoomPKView.class.getSimpleName();
    /**
     * Guards onAttachedToWindow and stays true for the life of this view object once set.
     */
    private boolean roomEventsObserved;

    /**
     * Visible only while the panel has been opened by a tap on the badge or while a result is on
     * screen; every other state hides it.
     */
    private RelativeLayout emptyLayout;
    /**
     * pk 最小化展示
     */
    private RelativeLayout minimizeLayout;
    /**
     * pk 完全展示
     */
    private RelativeLayout fullScreenLayout;


    private ImageView minimizeIcon;
    private TextView minCountdown;
    private TextView pkTypeText;
    private TextView pkNameText;
    private RecyclerView userList;
    private TextView voteButton;
    private ImageView pkUser1Image;
    private ImageView pkUser2Image;
    private TextView pkCountTip;
    private TextView timerText;
    /**
     * Stored by initContext and used for resources, image loading and the network check. The
     * FlowBus observers are registered only when it is an AppCompatActivity.
     */
    private Context context;
    /**
     * Receives the chosen uid when the vote button is pressed in a type-2 PK; if it is null, the
     * press does nothing.
     */
    private OnPkVoteGiftListener sendGiftListener;

    /**
     * Read once in bindViews and used both to size the full panel and to clamp dragging.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Rebuilt in place by every setPkInfo, and handed to the adapter. Adapter positions are used
     * directly as indexes into it for selection and voting.
     */
    private List<PkVoteInfo.PkUser> pkUsers;
    private PkUserFloatAdapter userAdapter;

    /**
     * 是否是完全显示room_pk详细数据
     */
    public boolean isFullScreen = false;
    /**
     * 是否显示结果页
     */
    private boolean isShowingResult = false;
    /**
     * Scales the full panel down to nothing, and its end listener calls resetPkState, which closes
     * the result panel.
     */
    private ScaleAnimation shrinkAnimation;

    /**
     * The PK being displayed, where null means none. resetPkState sets it to null, and taps or
     * clicks with no PK reset the view instead of opening it.
     */
    private PkVoteInfo pkInfo;

    @Override
    protected int getViewLayoutId() {
        return R.layout.layout_home_party_pk;
    }

    public RoomPKView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomPKView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        minimizeLayout.setOnClickListener(this);
        minimizeIcon.setOnClickListener(this);
        minimizeLayout.setOnTouchListener(this);
        voteButton.setOnClickListener(this);
        fullScreenLayout.setOnClickListener(this);
        // Giving emptyLayout a listener makes it clickable, and its onClick case does nothing, so
        // it takes taps that would otherwise reach views behind it.
        emptyLayout.setOnClickListener(this);


        // The pivot is relative to the view's own size, so it stays at the centre once layout has
        // run.
        shrinkAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // The shrink lasts 500 ms and is started five seconds after the result panel appears.
        shrinkAnimation.setDuration(500);
        shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                resetPkState();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Finds every view, sizes the full panel and sets up the four-column candidate grid. It runs
     * from initContext before initViews, which attaches listeners to the fields assigned here.
     */
    private void bindViews(Context context) {
        screenWidth = DensityUtils.getScreenWidth(context);
        screenHeight = DensityUtils.getScreenHeight(context);

        fullScreenLayout = (RelativeLayout) findViewById(R.id.rl_pk_full_screen);
        timerText = findViewById(R.id.tvPkTimer);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fullScreenLayout.getLayoutParams();
        // The width scales with the screen at 323/375. For example, a 1080 px screen gives 1080 *
        // 323 / 375 = 930 px after integer division.
        lp.width = screenWidth * 323 / 375;
        fullScreenLayout.setLayoutParams(lp);


        minimizeLayout = (RelativeLayout) findViewById(R.id.rl_pk_minimize);
        minimizeIcon = (ImageView) findViewById(R.id.iv_minimize);
        minCountdown = (TextView) findViewById(R.id.tv_pk_min_countdown);


        pkTypeText = (TextView) findViewById(R.id.tvPkType);
        pkNameText = (TextView) findViewById(R.id.tvPkName);
        userList = (RecyclerView) findViewById(R.id.rcvUser);
        voteButton = (TextView) findViewById(R.id.tvPkVote);
        emptyLayout = (RelativeLayout) findViewById(R.id.rlEmply);

        pkUser1Image = (ImageView) findViewById(R.id.imvPkUser1);
        pkUser2Image = (ImageView) findViewById(R.id.imvPkUser2);
        pkCountTip = (TextView) findViewById(R.id.tvPkCountTip);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        userList.setLayoutManager(layoutManager);
        pkUsers = new ArrayList<>();
        userAdapter = new PkUserFloatAdapter();
        userAdapter.bindToRecyclerView(userList);
        // Taps on a candidate go through onUserItemClick, which records the selection that the
        // vote button reads.
        userAdapter.setOnItemClickListener((adapter, view, position) -> {
            onUserItemClick(adapter, view, position);
        });

        // Both branches hide the empty layout, and only the full-screen branch changes panel
        // visibility.
        if (isFullScreen) {
            if (minimizeLayout.getVisibility() == View.VISIBLE) {
                minimizeLayout.setVisibility(View.GONE);
            }
            if (fullScreenLayout.getVisibility() == View.GONE) {
                fullScreenLayout.setVisibility(View.VISIBLE);
            }
            setEmptyLayoutVisible(true);
        } else {
            setEmptyLayoutVisible(true);
        }
    }


    @Override
    public void initContext(Context context) {
        this.context=context;
        // Order matters: initViews sets listeners on fields that bindViews assigns, so swapping
        // the two calls throws NullPointerException.
        bindViews(context);
        initViews();
    }

    /**
     * 拉取pk信息
     */
    public void requestPkInfo(boolean isStart) {

        // When offline, no request is made. If no countdown is running, the view is cleared, and
        // the button greys out when this user has already voted.
        if (!NetworkUtils2.isNetworkStrictlyAvailable(context)) {
            if (remainingSeconds == 0) {
                resetPkState();
                showVotedState();
            }
            return;
        }

        // The room id falls back to 0 when there is no room info, so the request goes out with
        // "0".
        getMvpPresenter().loadPkInfo(
                (RoomDataManager.get().getCurrentRoomInfo() == null ? 0 : RoomDataManager.get().getCurrentRoomInfo()
                    .getRoomId()) + "", isStart);
    }

    /**
     * 当前是否有PK未结束
     */
    public boolean hasActivePk() {
        // True only while a PK is held and its vote id is above zero; it is false after
        // resetPkState.
        return pkInfo != null && pkInfo.getVoteId() > 0;
    }

    /**
     * Bound to the Looper of the thread that builds the view, so the countdown and result
     * runnables run on that thread and can touch views.
     */
    Handler handler = new Handler();

    /**
     * Seconds left on the countdown, where zero means no countdown is running. Several callbacks
     * read this to decide whether to reset the view.
     */
    private int remainingSeconds = 0;
    /**
     * pk剩余时间加10s，用于轮询pk信息
     */
    private int timeoutSeconds = 0;

    public void setOnPKVoteSendGiftClickListener(OnPkVoteGiftListener listener) {
        this.sendGiftListener = listener;
    }

    /**
     * Runs once, five seconds after showResultState, to start the shrink; the shrink's end then
     * calls resetPkState.
     */
    private Runnable resultRunnable = new Runnable() {
        @Override
        public void run() {
            if (fullScreenLayout != null && shrinkAnimation != null) {
                fullScreenLayout.startAnimation(shrinkAnimation);
            }
            handler.removeCallbacks(resultRunnable);
        }
    };


    /**
     * Ticks once per second while remainingSeconds is positive, reposting itself each time.
     * startCountdown starts it and stopTimers removes it.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The check runs before the decrement, so a fetch fires on the ticks that begin at
                // 7 and at 3. For example, remaining 7 triggers a fetch and then the display shows
                // 6S.
                if (remainingSeconds == 3 || remainingSeconds == 7) {
                    requestPkInfo(true);
                }
                // At zero the loop stops without reposting. resetPkState must run before
                // showResultState, because reset hides both panels; in the reverse order, the
                // result would be hidden at once.
                if (remainingSeconds <= 0) {
                    handler.removeCallbacks(countdownRunnable);
                    resetPkState();
                    showResultState();
                } else {
                    remainingSeconds--;
                    timeoutSeconds--;
                    timerText.setText(remainingSeconds + "S");
                    minCountdown.setText(remainingSeconds + "S");
                    handler.postDelayed(countdownRunnable, 1000);
                }
            } catch (Exception e) {
                // An exception in a tick is printed and dropped, and the loop then does not
                // repost.
                e.printStackTrace();
            }
        }
    };

    /**
     * 设置pk信息
     */
    public void setPkInfo(PkVoteInfo data) {

        // A null PK is ignored and the current display is kept, so a start or update message
        // without PK info changes nothing here.
        if (data == null) {
            return;
        }
        this.pkInfo = data;
        // The list is cleared and refilled in place, so the adapter keeps receiving the same list
        // object.
        pkUsers.clear();
        // Two data shapes are accepted. When pkList is missing or empty and pkNick is non-empty,
        // exactly two users are built from the flat fields and their pk counterparts; otherwise
        // each pkList entry is added. With no list and no pkNick, the list stays empty and both
        // avatars show the default head.
        if ((data.getPkList() == null||data.getPkList().size()==0) && !TextUtils.isEmpty(data.getPkNick())) {
            PkVoteInfo.PkUser pkUser = new PkVoteInfo.PkUser();
            pkUser.setUid(data.getUid() + "");
            pkUser.setAvatar(data.getAvatar());
            pkUser.setNick(data.getNick());
            pkUser.setVoteCount(data.getVoteCount());
            PkVoteInfo.PkUser pkUser2 = new PkVoteInfo.PkUser();
            pkUser2.setUid(data.getPkUid() + "");
            pkUser2.setAvatar(data.getPkAvatar());
            pkUser2.setNick(data.getPkNick());
            pkUser2.setVoteCount(data.getPkVoteCount());
            // Mic positions for both built users come from the current room data, looked up by
            // uid.
            pkUser.setMicPosition(RoomDataManager.get().getMicPosition(pkUser.getUid()));
            pkUser2.setMicPosition(RoomDataManager.get().getMicPosition(pkUser2.getUid()));
            pkUsers.add(pkUser);
            pkUsers.add(pkUser2);
        } else if (data.getPkList() != null) {
            for (PkVoteInfo.PkUser user : data.getPkList()) {
                // List entries are updated in place with their mic position before they are added.
                user.setMicPosition(RoomDataManager.get().getMicPosition(user.getUid()));
                pkUsers.add(user);
            }
        }
        // Indexes 0 and 1 fill the two avatars. A missing user shows the default head.
        pkNameText.setText(data.getTitle());
        if (pkUsers.size() > 0) {
            ImageLoadHelper.loadImage(context, pkUsers.get(0).getAvatar(), pkUser1Image, R.drawable.default_user_head, 50, 50);
        } else {
            pkUser1Image.setImageResource(R.drawable.default_user_head);
        }
        if (pkUsers.size() > 1) {
            ImageLoadHelper.loadImage(context, pkUsers.get(1).getAvatar(), pkUser2Image, R.drawable.default_user_head, 50, 50);
        } else {
            pkUser2Image.setImageResource(R.drawable.default_user_head);
        }

        // More than two users use the multi-person string, while zero, one or two use
        // room_pk_person_1. Both strings are filled with the size and parsed as HTML.
        if (pkUsers.size() > 2) {
            pkCountTip.setText(Html.fromHtml(pkCountTip.getContext()
                                                 .getString(R.string.room_pk_person_multi, pkUsers.size())));
        } else {
            pkCountTip.setText(Html.fromHtml(pkCountTip.getContext()
                                                 .getString(R.string.room_pk_person_1, pkUsers.size())));
        }
        userAdapter.setVoteType(pkInfo.getPkType());
        userAdapter.setNewData(pkUsers);

        // Only type 2 relabels the button. Other types keep the current text, which resetPkState
        // sets back to the vote label.
        if (data.getPkType() == 2) {
            voteButton.setText(R.string.send_gift);
        }

        // Type 2 shows the gift-price tip, and every other type shows the person-count tip.
        pkTypeText.setText(context.getResources().getString(pkInfo.getPkType() == 2 ?
                                                                R.string.room_pk_type_tips_gift_price : R.string
                                                                .room_pk_type_tips_person_num));
        // Visibility follows isFullScreen, so a caller that wants the full panel must set the flag
        // before calling this. Both branches hide the empty layout.
        if (isFullScreen) {
            fullScreenLayout.setVisibility(VISIBLE);
            minimizeLayout.setVisibility(GONE);
            setEmptyLayoutVisible(true);
        } else {
            fullScreenLayout.setVisibility(GONE);
            minimizeLayout.setVisibility(VISIBLE);
            setEmptyLayoutVisible(true);
        }
    }

    /**
     * Offsets from the finger to the view's margins, captured on ACTION_DOWN so that a drag keeps
     * the grab point under the finger. lastTouchTime times the press to tell a tap from a drag.
     */
    int touchStartX = 0;
    int touchStartY;
    long lastTouchTime = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw screen coordinates stay stable while the view itself moves, unlike coordinates
        // relative to the view.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                touchStartX = rawX - lp.leftMargin;
                touchStartY = rawY - lp.topMargin;
                performClick();
                break;
            case MotionEvent.ACTION_UP:
                // A press shorter than 150 ms counts as a tap, however far it moved. For example,
                // a 120 ms flick both drags the badge and opens the panel.
                long touchTime = System.currentTimeMillis() - lastTouchTime;
                if (touchTime < 150) {//点击
                    // A tap opens the full panel and shows emptyLayout; with no PK held, the view
                    // resets instead.
                    if (pkInfo != null) {
                        isFullScreen = true;
                        if (minimizeLayout.getVisibility() == VISIBLE) {
                            minimizeLayout.setVisibility(GONE);
                        }
                        if (fullScreenLayout.getVisibility() == View.GONE) {
                            fullScreenLayout.setVisibility(View.VISIBLE);
                        }
                        setEmptyLayoutVisible(false);
                    } else {
                        resetPkState();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
                int vw = params.width;
                int vh = params.height;
                int left = rawX - touchStartX;
                int top = rawY - touchStartY;
                // The badge is clamped inside the screen: at least 10 px from the left and right
                // edges, at least 100 px from the top, and no lower than the bottom. For example,
                // with screenWidth 1080 and width 200, left stays between 10 and 870.
                if (left > screenWidth - vw - 10) {
                    left = screenWidth - vw - 10;
                }
                if (top > screenHeight - vh) {
                    top = screenHeight - vh;
                }
                if (top < 100) {
                    top = 100;
                }
                if (left < 10) {
                    left = 10;
                }

                params.leftMargin = left;
                params.topMargin = top;
                v.setLayoutParams(params);
                break;
        }
        // Returning true consumes every event, so no click listener on v runs from a touch; this
        // handler decides what a tap on the badge does.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // rl_pk_minimize expands to the full panel and iv_minimize collapses to the badge.
            // Both reset the view when no PK is held.
            case R.id.rl_pk_minimize:
            case R.id.iv_minimize:
                if (pkInfo == null) {
                    resetPkState();
                    return;
                }
                if (v.getId() == R.id.rl_pk_minimize) {
                    isFullScreen = true;
                    if (fullScreenLayout.getVisibility() == View.GONE) {
                        fullScreenLayout.setVisibility(View.VISIBLE);
                    }
                    if (minimizeLayout.getVisibility() == View.VISIBLE) {
                        minimizeLayout.setVisibility(View.GONE);
                    }
                    setEmptyLayoutVisible(true);
                } else {
                    isFullScreen = false;
                    if (fullScreenLayout.getVisibility() == View.VISIBLE) {
                        fullScreenLayout.setVisibility(View.GONE);
                    }
                    if (minimizeLayout.getVisibility() == View.GONE) {
                        minimizeLayout.setVisibility(View.VISIBLE);
                    }
                    setEmptyLayoutVisible(true);
                }
                break;
            case R.id.tvPkVote:
                try {
                    // -1 means no candidate is chosen. The selection is cleared after a vote and
                    // by resetPkState.
                    int selectPos = userAdapter.getSelectedPosition();
                    if (selectPos != -1) {
                        // Type-2 PKs pass the chosen uid to the listener instead of voting through
                        // the server.
                        if (pkInfo.getPkType() == 2) {
                            if (sendGiftListener != null) {
                                long tmpTime = System.currentTimeMillis();
                                // Presses within 1000 ms of the last accepted press are dropped,
                                // and lastVoteClickTime moves only on accepted presses. With an
                                // accepted press at 10000 ms, a press at 10600 is dropped and a
                                // press at 11200 goes through.
                                if ((tmpTime - lastVoteClickTime) < 1000) {//防连点
                                    return;
                                } else {
                                    lastVoteClickTime = tmpTime;
                                }
                                // The uid string is parsed to a long here, and the listener
                                // receives that value.
                                sendGiftListener.onSendGift(NumberFormatUtils.parseLong(pkUsers.get(selectPos)
                                                                                  .getUid()));
                            }
                        } else {
                            // Uses the same "0" room-id fallback as requestPkInfo, and the reply
                            // arrives in onVoteSuccess or showErrorToast.
                            getMvpPresenter().votePkUser(
                                    (RoomDataManager.get().getCurrentRoomInfo() == null ? 0 : RoomDataManager.get()
                                        .getCurrentRoomInfo().getRoomId()) + "",
                                    pkUsers.get(selectPos)
                                        .getUid() + "");
                        }
                    } else {
                        ToastUtils2.showShortToast(getContext().getString(R.string.select_user_vote_first));
                    }
                } catch (Exception e) {
                    // Exceptions here, such as a null pkInfo or a position past the end of
                    // pkUsers, are printed and ignored.
                    e.printStackTrace();
                }
                break;
            case R.id.rlEmply:

                break;
        }
    }

    /**
     * true hides emptyLayout and false shows it, so callers pass true in the normal badge and
     * panel states.
     */
    private void setEmptyLayoutVisible(boolean visible) {
        if (visible) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Time of the last accepted gift press. It starts at 0, so the first press always passes.
     */
    private long lastVoteClickTime = 0;

    /**
     * Selection is ignored once the vote button is disabled, so a user who has voted cannot choose
     * again until resetPkState re-enables the button.
     */
    private void onUserItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // A null entry is skipped, and a position past the end of the list throws and is
            // caught below.
            if (pkUsers.get(position) == null) {
                return;
            }
            if (!voteButton.isEnabled()) {
                return;
            }

            userAdapter.setSelectedPosition(position);
            // Both the position and the parsed uid are stored on the adapter before every item is
            // redrawn.
            userAdapter.setSelectedUid(NumberFormatUtils.parseLong(pkUsers.get(position)
                                                               .getUid()));
            userAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置pk
     */
    private void resetPkState() {
        // Timers stop first so that a pending tick or result post cannot reopen the panel after it
        // is hidden.
        stopTimers();
        fullScreenLayout.setVisibility(GONE);
        minimizeLayout.setVisibility(GONE);
        setEmptyLayoutVisible(true);
        // With pkInfo cleared, later taps and clicks reset the view instead of opening it, and end
        // messages are ignored.
        pkInfo = null;
        isFullScreen = false;
        remainingSeconds = 0;
        timeoutSeconds = 0;
        isShowingResult = false;
        // The vote button and timer are restored because showResultState hides them. The label
        // goes back to the vote text even for gift-type PKs, until setPkInfo relabels it.
        voteButton.setVisibility(View.VISIBLE);
        timerText.setVisibility(View.VISIBLE);
        voteButton.setEnabled(true);
        voteButton.setText(R.string.vote);
        userAdapter.setSelectedPosition(-1);
        userAdapter.setSelectedUid(0L);
    }

    /**
     * 当前用户投过票后置灰
     */
    private void showVotedState() {
        // Acts only when the room data records that this user voted. That flag is set by
        // onVoteSuccess and cleared by the end message, the reset message and the ended-PK branch
        // of showPkVoteInfo.
        if (RoomDataManager.get().hasPkVoted()) {
            voteButton.setText(R.string.voted);
            voteButton.setEnabled(false);
            userAdapter.setSelectedPosition(-1);
            userAdapter.setSelectedUid(0L);
            userAdapter.notifyDataSetChanged();
        }
    }

    private void showResultState() {
        // This flag blocks further end messages and the ended-PK branch of showPkVoteInfo until
        // resetPkState clears it.
        isShowingResult = true;
        fullScreenLayout.setVisibility(VISIBLE);
        setEmptyLayoutVisible(false);
        minimizeLayout.setVisibility(GONE);
        timerText.setVisibility(View.GONE);
        voteButton.setVisibility(GONE);
        pkNameText.setText(R.string.vote_result);
        // After five seconds, resultRunnable starts the shrink, whose end resets the view;
        // stopTimers removes this post if it has not run yet.
        handler.postDelayed(resultRunnable, 5000);
    }

    /**
     * 显示最终PK结果
     */
    private void showPkResult(PkVoteInfo result) {
        // A result stops the countdown, forces the full panel, reloads the candidates from the
        // result and then shows the result layout. A null result resets the view only when no
        // countdown is running; with a countdown running, nothing changes.
        if (result != null) {
            stopTimers();
            // The flag must be set before setPkInfo, because setPkInfo chooses the panel from it.
            isFullScreen = true;
            setPkInfo(result);
            voteButton.setVisibility(GONE);
            showResultState();
        } else if (remainingSeconds == 0) {
            resetPkState();
        }
    }

    /**
     * 开始PK倒计时
     */
    private void startCountdown(final int seconds) {
        // A zero or negative duration stops the timers but leaves remainingSeconds and the
        // displayed text as they were.
        if (seconds <= 0) {
            stopTimers();
            return;
        }
        // timeoutSeconds runs ten seconds past the PK; for example, 60 gives 70, and each tick
        // lowers both counters.
        timeoutSeconds = seconds + 10;
        remainingSeconds = seconds;
        timerText.setText(remainingSeconds + "S");
        minCountdown.setText(remainingSeconds + "S");
        if (handler != null) {
            try {
                // Removing any pending tick first keeps a single loop running; otherwise a second
                // start would make the count drop twice per second.
                handler.removeCallbacks(countdownRunnable);
                handler.postDelayed(countdownRunnable, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停掉定时器
     */
    private void stopTimers() {
        // Removes both pending runnables and cancels the shrink, but leaves the state fields for
        // the caller to reset.
        if (handler != null && countdownRunnable != null) {
            try {
                handler.removeCallbacks(countdownRunnable);
                if (resultRunnable != null) {
                    handler.removeCallbacks(resultRunnable);
                }
                if (shrinkAnimation != null) {
                    shrinkAnimation.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes PK attachments by their getSecond() value; other attachment types and unlisted values
     * are ignored.
     */
    private void handlePkAttachment(IMRoomMessage msg) {
        if (msg.getAttachment() instanceof PkCustomAttachment) {
            PkCustomAttachment attachment = (PkCustomAttachment) msg.getAttachment();
            if (attachment == null) {
                return;
            }
            // Value 27 opens the full panel only when the PK's uid is this user, starts the
            // countdown from its duration and then loads the data.
            if (attachment.getSecond() == 27) {
                //开启PK，显示时间相加10s时开始倒计时
                if (attachment.getPkVoteInfo() != null) {
                    if (RoomDataManager.get().isUserSelf(attachment.getPkVoteInfo().getUid())) {
                        isFullScreen = true;
                    }
                    startCountdown(attachment.getPkVoteInfo().getDuration());
                }
                setPkInfo(attachment.getPkVoteInfo());
            } else if (attachment.getSecond() == 30) {
                //更新PK数据
                setPkInfo(attachment.getPkVoteInfo());
            } else if (attachment.getSecond() == 28) {
                //PK结束，显示结果
                if (!isShowingResult && pkInfo != null) {//pk未在结果显示中才处理
                    showPkResult(attachment.getPkVoteInfo());
                    // The voted flag is cleared so that showVotedState does not grey the button
                    // for the next PK.
                    RoomDataManager.get().setHasPkVoted(false);
                }
            } else if (attachment.getSecond() == 29) {
                // Value 29 clears the view and the voted flag without showing a result panel.
                resetPkState();
                RoomDataManager.get().setHasPkVoted(false);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach and removed in onDetachedFromWindow, unlike the FlowBus
        // observers.
        CoreNotifier.registerAnnotated(this);
        // Observers are tied to the activity lifecycle. With any other context, no PK messages
        // reach this view. They are registered once, on the first attach.
        if (!roomEventsObserved && context instanceof AppCompatActivity) {
            roomEventsObserved = true;
            FlowBus.getInstance()
              .<IMRoomEvent>with(
                "RoomEvent"
            )
                .observe(((AppCompatActivity)context), new Function1<IMRoomEvent, Unit>() {
                    @Override
                    public Unit invoke(IMRoomEvent imRoomEvent) {
                        if (imRoomEvent != null) {
                            // Only room events of type 3 are passed on to handlePkAttachment, and
                            // every other type is dropped.
                            switch (imRoomEvent.getEvent()) {
                                case 3://携带消息的房间事件
                                    handlePkAttachment(imRoomEvent.getIMRoomMessage());
                                    break;
                            }
                        }
                        return null;
                    }
                });

            // Messages on RoomMsg go to the same handler, so a PK attachment from either channel
            // updates the view in the same way.
            FlowBus.getInstance()
                .<IMRoomMessage>with("RoomMsg").observe(((AppCompatActivity) context), new Function1<IMRoomMessage, Unit>() {
                    @Override
                    public Unit invoke(IMRoomMessage o) {
                        handlePkAttachment(o);
                        return null;
                    }
                });
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Timers stop so that posted runnables do not touch views after detach, while pkInfo and
        // the countdown value stay as they were.
        CoreNotifier.removeClient(this);
        stopTimers();
    }

    @Override
    public void onVoteFailed(String error) {
        // The presenter routes failed PK fetches here, and the error text is not shown. With no
        // countdown running, the view resets and the button greys out if this user has voted.
        if (remainingSeconds == 0) {
            resetPkState();
            showVotedState();
        }
    }

    @Override
    public void showErrorToast(String message) {
        ToastUtils2.showShortToast(message);
    }

    @Override
    public void onVoteSuccess(PkVoteInfo pkVoteInfo) {
        //投票完成禁止再次投票并置灰
        voteButton.setText(R.string.voted);
        voteButton.setEnabled(false);
        userAdapter.setSelectedPosition(-1);
        userAdapter.setSelectedUid(0L);
        userAdapter.notifyDataSetChanged();
        RoomDataManager.get().setHasPkVoted(true);
    }

    @Override
    public void showPkVoteInfo(PkVoteInfo pkVoteInfo) {
        // Handles fetches made with isStart true, including the refetches at 7 and 3 seconds.
        if (pkVoteInfo == null) {
            return;
        }
        // A running PK restarts the countdown from the server's duration, which replaces the local
        // count.
        if (pkVoteInfo.getDuration() > 0) {//pk还在进行中
            this.startCountdown(pkVoteInfo.getDuration());
            setPkInfo(pkVoteInfo);
            showVotedState();
        } else if (!isShowingResult && (fullScreenLayout.getVisibility() == VISIBLE || minimizeLayout.getVisibility() == VISIBLE)) {
            //pk已结束，更新结果
            showPkResult(pkVoteInfo);
            RoomDataManager.get().setHasPkVoted(false);
        }
    }

    @Override
    public void showPkVoteResult(PkVoteInfo pkVoteInfo) {
        // Handles fetches made with isStart false. A running PK loads its data before starting the
        // countdown, while an ended or missing PK clears the view and then greys the button if
        // this user has voted.
        if (pkVoteInfo != null) {
            if (pkVoteInfo.getDuration() > 0){ //pk还在进行中
                setPkInfo(pkVoteInfo);
                startCountdown(pkVoteInfo.getDuration());
                showVotedState();
            }else {//pk已经结束
                resetPkState();
                showVotedState();
            }
        } else {
            resetPkState();
            showVotedState();
        }
    }

    @Override
    public void toast(String text) {
        // These MvpView callbacks hand off to MvpViewHelper, passing this view.
        MvpViewHelper.showToast(this, text);
    }

    @Override
    public void toast(int resId) {
        MvpViewHelper.showMessage(this, resId);
    }

    @Override
    public void finish() {
        MvpViewHelper.finish(this);
    }

    @Override
    public void dismissDialog() {
        MvpViewHelper.dismissDialog(this);
    }

    public PkVoteInfo getPkVoteInfo() {
        // Null before any PK data has arrived and after resetPkState.
        return pkInfo;
    }

    /**
     * Implemented by the host to send a gift to the chosen candidate in type-2 PKs.
     */
    public interface OnPkVoteGiftListener {

        void onSendGift(long uid);
    }
}
