/*
 * Shows a room's chat feed in a RecyclerView backed by RoomMessageAdapter, and a banner announcing
 * members who enter. Messages reach the list through addMessages, called directly or from the
 * FlowBus "RoomMsg" and "RoomEvent" streams and a LiveEventBus task channel subscribed on first
 * attach. Each batch is filtered and appended, then scrolled to the newest row only while
 * auto-scroll is on. A scroll listener turns auto-scroll off on drag or fling and back on at the
 * bottom, with a tip offered meanwhile. Entrance messages wait in messageQueue and play one at a
 * time.
 */
package com.ixrovio.tmxq.ui.onetoone.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.decoration.DividerItemDecoration;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;
import com.pelridor.xchat_core.gift.GiftType;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.GiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.MultiGiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomWelcomeAttachment;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.user.VersionsCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.MessageView;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.RoomMessageAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.SmoothScrollLayoutManager;
import com.ixrovio.tmxq.ui.widget.UserInfoDialog;
import com.ixrovio.tmxq.utils.ImageLoader;

import keyboard.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements the soft-keyboard callbacks so that, when autoUpWhenSoftKeyShow is set, the list is
 * padded by the keyboard height while the keyboard is open and unpadded when it closes.
 */
public class VideoMessageView extends FrameLayout implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    private final String TAG = VideoMessageView.class.getSimpleName();
    /**
     * True while new messages should scroll the list to its newest row; the scroll listener clears
     * it on drag or fling, and it is set again when the list settles at the bottom or the tip is
     * tapped.
     */
    boolean autoScrollEnabled = true;
    /**
     * Makes the first auto-scrolled batch in handleNewMessages use a smooth scroll; every later
     * batch jumps straight to the last row.
     */
    boolean firstLoad = true;
    private RoomMessageAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout lineIn;
    private ImageView vipIcon;
    private ImageView levelIcon;
    private TextView nickView;
    private TextView carView;
    /**
     * Built on the first entrance and reused for every later one, together with its single
     * listener.
     */
    private AnimatorSet animatorSet;
    /**
     * Shown when a batch arrives while auto-scroll is off, and hidden again once the user returns
     * to the bottom or taps it.
     */
    private TextView moreMsgTip;
    private MessageView.MsgContentClickListener contentClickListener;
    /**
     * Kept so onAttachedToWindow can register it again after onDetachedFromWindow removes every
     * scroll listener.
     */
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Set on first attach so the bus observers are registered only once, even if the view is
     * detached and attached again.
     */
    private boolean busObserved = false;
    /**
     * 是否在软键盘显示的时候自动将list上移
     */
    private boolean autoUpWhenSoftKeyShow = false;
    /**
     * Holds only the most recent filtered batch and is replaced on every handleNewMessages call.
     */
    private List<IMRoomMessage> currentMessages;
    /**
     * Delay in milliseconds used by every posted scroll in this view.
     */
    private int scrollDelay = 150;
    /**
     * 单条消息转发时使用的缓冲列表
     */
    private List<IMRoomMessage> pendingMessages = new ArrayList<>();
    /**
     * First-in, first-out queue of entrance messages waiting for the banner; it is emptied on
     * detach and by clearMessages.
     */
    public LinkedList<IMRoomMessage> messageQueue = new LinkedList<>();
    /**
     * Length of each half of the banner fade, so one entrance takes 2 × 1666 = 3332 ms before the
     * next can start.
     */
    private long animDuration = 1666;
    /**
     * 是否已经显示了软键盘
     */
    private boolean softKeyBoardShowing = false;

    /**
     * Delegates with a default style attribute of 0; layout inflation calls this two-argument
     * form.
     */
    public VideoMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the field initialisers, so the adapter and the cached messages are in place
        // before the view is attached.
        initView(context);
    }

    /**
     * Removes any keyboard padding and jumps to the last row; with an empty adapter, only the
     * padding is reset.
     */
    private void scrollToBottom() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setPadding(0, 0, 0, 0);
        recyclerView.requestLayout();
        if (adapter != null && adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * 将列表滑动到最底部，并且预留出soft 键盘的高度，
     *
     * @param softKeyBoardHeight 软键盘高度
     */
    private void scrollToBottomWithPadding(int softKeyBoardHeight) {
        // Bottom padding equal to the keyboard height lets the last row scroll up above the
        // keyboard; scrollToBottom removes it again.
        if (recyclerView == null) {
            return;
        }
        recyclerView.setPadding(0, 0, 0, softKeyBoardHeight);
        recyclerView.requestLayout();
        if (adapter != null) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Scans the batch for live, non-history messages whose attachment second code is 154; each one
     * empties the list and the entrance queue before the batch is appended. For example, in a
     * batch [a, b] where b is a live 154 message, the list ends up holding only what survives
     * filtering of a and b.
     */
    public void addMessages(List<IMRoomMessage> messages) {
        if (CollectionUtils2.isEmpty(messages)) return;
        for (IMRoomMessage message : messages) {
            if (message.getAttachment() != null && message.getAttachment().getSecond() == 154
                    && !message.isHistory) {
                clearMessages();
            }
        }
        //为目前已过滤掉的消息推送到到adpater中
        handleNewMessages(messages);
    }

    /**
     * Wraps one message as a single-element list for addMessages, then asks the list to lay out
     * again.
     */
    public void addMessage(IMRoomMessage message) {
        addMessages(Collections.singletonList(message));
        recyclerView.requestLayout();
    }

    /** 跳转到最新消息（无动画） */
    private void jumpToLatest() {
        // Only posted by scheduleJumpToLatest, which first checks that the adapter has rows.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * 显示个人信息
     *
     * @param message
     */
    private void showUserInfo(IMRoomMessage message, View view) {
        // Opens the profile dialog for the member's uid; setInRoomDate wires this only after
        // checking that the message has a room member.
        new UserInfoDialog(getContext(), message.getImRoomMember().getUid()).show();
    }

    /**
     * 软键盘隐藏时将列表滑动到底部
     *
     * @param height
     */
    @Override
    public void onKeyBoardHide(int height) {
        // The flag is updated whatever the setting, but the scroll happens only when
        // autoUpWhenSoftKeyShow is on; posting runs it later from the UI thread's queue rather
        // than inside this callback.
        softKeyBoardShowing = false;
        LogUtil.d(TAG, "keyBoardHide-height:" + height + " hasSoftKeyBoardShow: isAutoUpWhenSoftKeyShow:" + autoUpWhenSoftKeyShow);
        if (autoUpWhenSoftKeyShow) {
            if (recyclerView != null) {
                recyclerView.post(this::scrollToBottom);
            }
        }
    }

    /**
     * 软键盘地下的时候，将列表上移动
     *
     * @param height
     */
    @Override
    public void onKeyBoardShow(int height) {
        LogUtil.d(TAG, "keyBoardShow-height:" + height + " hasSoftKeyBoardShow:" + softKeyBoardShowing + " isAutoUpWhenSoftKeyShow:" + autoUpWhenSoftKeyShow);
        // Mirrors onKeyBoardHide; the lambda carries this call's keyboard height into the padding.
        softKeyBoardShowing = true;
        if (autoUpWhenSoftKeyShow) {
            if (recyclerView != null) {
                recyclerView.post(() -> scrollToBottomWithPadding(height));
            }
        }
    }

    public RoomMessageAdapter getAdapter() {
        // initView creates the adapter during construction, so this normally returns that
        // instance.
        if (adapter == null) {
            adapter = new RoomMessageAdapter(getContext());
        }
        return adapter;
    }

    /**
     * 是否要在键盘弹出的时候list是否要上移
     *
     * @param autoUpWhenSoftKeyShow
     */
    public void setAutoUpWhenSoftKeyShow(boolean autoUpWhenSoftKeyShow) {
        this.autoUpWhenSoftKeyShow = autoUpWhenSoftKeyShow;
    }

    public void setOnMsgContentClickListener(MessageView.MsgContentClickListener listener) {
        contentClickListener = listener;
        // The adapter is created during construction, so the listener is handed to it immediately.
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }

    /**
     * 将消息滑动到底部
     */
    private void smoothScrollToLatest() {
        // Guarded by the row count because an empty adapter has no last position to scroll to.
        if (adapter.getItemCount() > 0) {
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * 过滤掉一些不需要显示的消息
     *
     * @param messages
     * @return
     */
    private List<IMRoomMessage> filterMessages(List<IMRoomMessage> messages) {
        // Returns a new list of the messages that pass every rule, in input order, and leaves the
        // input unchanged; the rules are checked in sequence, and the first one that matches skips
        // the message.
        List<IMRoomMessage> messages1 = new ArrayList<>();

        for (int i = 0; i < messages.size(); i++) {
            IMRoomMessage message = messages.get(i);
            //过滤掉进房消息
            if (message != null && !TextUtils.isEmpty(message.getRoute())) {
                if (message.getRoute().equals("chatRoomMemberIn")) {
                    continue;
                }
            }

            //过滤指定类型的消息及重复的欢迎消息
            if (message.getAttachment() != null) {
                // Attachments with first code 15 or second code 30 are dropped outright.
                if (message.getAttachment().getFirst() == 15 ||
                        message.getAttachment().getSecond() == 30) {
                    continue;
                }
                //欢迎消息
                CustomAttachment customAttachment1 = message.getAttachment();
                // A welcome is dropped when the element just before it in the input, kept or not,
                // is also a welcome with the same nick. For [welcome A, welcome A, welcome A],
                // only the first survives; [welcome A, text, welcome A] keeps both welcomes.
                if (i > 0) {
                    IMRoomMessage message2 = messages.get(i - 1);
                    CustomAttachment customAttachment2 = message2.getAttachment();
                    if (customAttachment1 instanceof RoomWelcomeAttachment && customAttachment2 instanceof RoomWelcomeAttachment) {
                        RoomWelcomeAttachment rwa1 = (RoomWelcomeAttachment) customAttachment1;
                        RoomWelcomeAttachment rwa2 = (RoomWelcomeAttachment) customAttachment2;
                        if (rwa1.getNick() != null && rwa2.getNick() != null) {
                            if (rwa1.getNick().equals(rwa2.getNick())) {
                                continue;
                            }
                        }
                    }
                }
            }

            //连击开关打开时过滤礼物消息
            if (CoreNotifier.getCore(VersionsCore.class).isGiftComboSwitchOpen()) {
                if (message.getAttachment() != null &&
                        message.getAttachment().getFirst() == 3) {

                    if ((message.getAttachment().getSecond() == 31)) {
                        GiftAttachment giftAttachment = (GiftAttachment) message.getAttachment();
                        if (giftAttachment != null && giftAttachment.getGiftRecieveInfo() != null &&
                                giftAttachment.getGiftRecieveInfo().getComboId() != 0) {
                            GiftType.Box.ordinal();
                        }
                    }

                    //过滤非连击及宝箱的送礼消息
                    if (message.getAttachment() != null && (message.getAttachment().getSecond() == 1)) {
                        GiftAttachment giftAttachment = (GiftAttachment) message.getAttachment();
                        if (giftAttachment != null && giftAttachment.getGiftRecieveInfo() != null) {
                            GiftReceiveInfo giftReceiveInfo = giftAttachment.getGiftRecieveInfo();
                            if (giftReceiveInfo.getComboId() == 0 || giftReceiveInfo.getGiftType() == GiftType.Box.ordinal()) {
                                continue;
                            }
                        }
                    }
                }

                //过滤多人送礼消息
                if (message.getAttachment() != null && message.getAttachment().getFirst() == 12) {

                    if (message.getAttachment().getSecond() == 121) {
                        MultiGiftAttachment multiGiftAttachment = (MultiGiftAttachment) message.getAttachment();
                        if (multiGiftAttachment.getMultiGiftRecieveInfo() != null && multiGiftAttachment.getMultiGiftRecieveInfo().getComboId() != 0) {
                            GiftType.Box.ordinal();
                        }
                    }
                    if (message.getAttachment().getSecond() == 1) {
                        MultiGiftAttachment multiGiftAttachment = (MultiGiftAttachment) message.getAttachment();
                        if (multiGiftAttachment.getMultiGiftRecieveInfo() != null) {
                            GiftReceiveInfo multiGiftReceiveInfo = multiGiftAttachment.getMultiGiftRecieveInfo();
                            if (multiGiftReceiveInfo.getComboId() == 0 || multiGiftReceiveInfo.getGiftType() == GiftType.Box.ordinal()) {
                                continue;
                            }
                        }
                    }
                }
            }

            //将过滤后的消息存到messages1
            messages1.add(message);

        }
        return messages1;
    }

    /**
     * Requires the context to be a LifecycleOwner, since the cast throws otherwise; the observer
     * follows that owner's lifecycle and sends each task message through addMessage. It is called
     * only on the first attach, after the busObserved guard.
     */
    private void observeRoomTaskMessages() {
        LiveEventBus.get("ACTION_ON_RECEIVER_ROOM_TASK_MESSAGE", IMRoomMessage.class)
                .observe((LifecycleOwner) getContext(), message -> {
                    addMessage(message);
                });
    }

    /**
     * 延迟执行跳转操作
     */
    private void scheduleJumpToLatest() {
        // Posts a jump instead of scrolling now, so it runs scrollDelay ms after the adapter
        // update; nothing is posted for an empty adapter.
        if (recyclerView != null && adapter != null && adapter.getItemCount() > 0) {
            recyclerView.postDelayed(this::jumpToLatest, scrollDelay);
        }
    }

    /**
     * 播放进房动画，并在完成后递归调用自身以处理下一个动画
     */
    private void playNextInRoomAnimation() {
        // A visible banner means an entrance is still playing, so the new message just waits in
        // the queue; onAnimationEnd hides the banner and calls back here for the next one. If B is
        // enqueued while A's banner is showing, B starts when A's fade-out ends.
        if (lineIn.getVisibility() == VISIBLE || CollectionUtils2.isEmpty(messageQueue)) {
            return;
        }
        // remove(0) takes the oldest entry, so entrances play in arrival order.
        IMRoomMessage message = messageQueue.remove(0);
        setInRoomDate(message);
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            // Alpha runs from 0.1 to 1.1 and back, each half over animDuration, and before()
            // chains the fade-out after the fade-in.
            ObjectAnimator animator = ObjectAnimator.ofFloat(lineIn, "alpha", 0.1f, 1.1f).setDuration(animDuration);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(lineIn, "alpha", 1.1f, 0.1f).setDuration(animDuration);
            animatorSet.play(animator).before(animator1);
            animatorSet.setInterpolator(new AccelerateInterpolator());
            // Added once with the set, so this one listener handles every later start.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    lineIn.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Hiding the banner and restoring full alpha after the fade-out clears the way
                    // for the next call, whose visibility check would otherwise return early.
                    lineIn.setVisibility(GONE);
                    lineIn.setAlpha(1.0f);
                    playNextInRoomAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
        LogUtil.d("收到新消息 播放动画");
        animatorSet.start();
    }

    /**
     * 处理新消息：滤波 -> 更新适配器 -> 滚动
     */
    private void handleNewMessages(List<IMRoomMessage> messages) {
        // With auto-scroll on, the tip is hidden, the batch appended and a scroll scheduled; with
        // it off, the tip is shown and the batch appended with no scroll, so the user keeps their
        // place. For example, a message that arrives while the user reads older rows adds a row
        // and shows the tip.
        currentMessages = filterMessages(messages);
        if (autoScrollEnabled) {
            if (moreMsgTip.getVisibility() == VISIBLE) moreMsgTip.setVisibility(GONE);
            submitToAdapter(currentMessages);
            if (firstLoad) {
                firstLoad = false;
                scheduleSmoothScroll();
            } else {
                scheduleJumpToLatest();
            }
        } else {
            if (moreMsgTip.getVisibility() == GONE) moreMsgTip.setVisibility(VISIBLE);
            submitToAdapter(currentMessages);
        }
    }

    /** 延迟执行平滑滚动操作 */
    private void scheduleSmoothScroll() {
        // Same guard and delay as scheduleJumpToLatest, but the scroll is animated.
        if (recyclerView != null && adapter != null && adapter.getItemCount() > 0) {
            recyclerView.postDelayed(this::smoothScrollToLatest, scrollDelay);
        }
    }

    private void submitToAdapter(List<IMRoomMessage> newMessages) {
        // Appends rather than replaces; rows are removed only through clearMessages or
        // loadCachedMessages.
        if (adapter != null) {
            adapter.addMessages(newMessages);
        }
    }

    private void setInRoomDate(IMRoomMessage message) {
        // A message without a room member leaves the banner fields as they were.
        if (message.getImRoomMember() == null) return;

        String car = message.getImRoomMember().getCarName();
        if (TextUtils.isEmpty(car)) {
            // Both entry texts go through Html.fromHtml, so markup in the string resources is
            // rendered.
            carView.setText(Html.fromHtml(nickView.getContext().getString(R.string.coming_in)));
        } else {
            // Car names over 11 characters are cut to their first 11 plus an ellipsis, so a
            // 14-character name shows 11 characters and "..."; a name of exactly 11 is kept whole.
            String carStr = car.length() > 11 ? car.substring(0, 11) + "..." : car;
            carView.setText(Html.fromHtml(nickView.getContext().getString(R.string.coming_in_car, carStr)));
        }

        nickView.setText(message.getImRoomMember().getNick());
        // Both icons are hidden first, so a previous entrant's icons do not carry over when this
        // member lacks them.
        vipIcon.setVisibility(View.GONE);
        levelIcon.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(message.getImRoomMember().getVipIcon())) {
            vipIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadResizedThumb(vipIcon.getContext(), message.getImRoomMember().getVipIcon(), vipIcon, DensityUtils.dp2px(getContext(), 40.0f), DensityUtils.dp2px(getContext(), 12.0f));
        }
        if (message.getImRoomMember().getExperLevel() > 0) {
            levelIcon.setVisibility(View.VISIBLE);
            // The level image URL is derived from the experience level and loaded at 38 × 26 dp;
            // the VIP icon above uses 40 × 12 dp.
            ImageLoader.loadResizedThumb(levelIcon.getContext(), UrlConstants.getCFImgUrl(message.getImRoomMember().getExperLevel()), levelIcon, DensityUtils.dp2px(getContext(), 38.0f), DensityUtils.dp2px(getContext(), 26.0f));
        }

        // Listeners are replaced for each entrant, so the nick opens the current member's profile;
        // both icons forward their clicks to the nick.
        nickView.setOnClickListener(view -> showUserInfo(message, view));
        levelIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                nickView.callOnClick();
            }
        });
        vipIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                nickView.callOnClick();
            }
        });
    }

    private void initView(Context context) {
        // Inflation comes first because every findViewById below reads the inflated layout, and
        // loadCachedMessages runs last since it needs both the adapter and the recycler.
        inflate(context, R.layout.view_video_message_view, this);
        moreMsgTip = findViewById(R.id.tv_room_more_msg_tip);
        recyclerView = findViewById(R.id.view_pager);
        lineIn = findViewById(R.id.line_in);
        levelIcon = findViewById(R.id.iv_level);
        vipIcon = findViewById(R.id.iv_vip);
        nickView = findViewById(R.id.tv_nick);
        carView = findViewById(R.id.tv_zuoji);

        if (adapter == null) {
            adapter = new RoomMessageAdapter(context);
        }
        if (contentClickListener != null) {
            adapter.setListener(contentClickListener);
        }
        setupRecycler(context, adapter);
        loadCachedMessages();
    }

    private void setupRecycler(Context context, RoomMessageAdapter adapter) {
        recyclerView.setHasFixedSize(true);
        // Adds a transparent 6 dp gap between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(context,
                1, DensityUtils.dp2px(context, 6.0f), R.color.transparent));

        SmoothScrollLayoutManager linearLayoutManager = new SmoothScrollLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        moreMsgTip.setOnClickListener(this::onMoreTipClick);
        // Idle at the bottom turns auto-scroll back on and hides the tip; idle elsewhere keeps the
        // current state. Dragging and settling turn it off, and since smoothScrollToPosition also
        // settles, a programmatic smooth scroll leaves auto-scroll off until it comes to rest at
        // the bottom.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isAtBottom()) {
                        autoScrollEnabled = true;
                        moreMsgTip.setVisibility(View.GONE);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    autoScrollEnabled = false;
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    //处理惯性滑动，在惯性滑动时，可能会存在  newState == RecyclerView.SCROLL_STATE_DRAGGING， 正常先触发SCROLL_STATE_DRAGGING
                    autoScrollEnabled = false;
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /** 跳转到最新位置（由延迟任务执行） */
    private void jumpToLatestDelayed() {
        // Posted by loadCachedMessages only after it sees rows in the adapter.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /** 平滑滚动到最新位置（由延迟任务执行） */
    private void smoothScrollToLatestDelayed() {
        // Run by the delay that onMoreTipClick posts, and checks the row count again since rows
        // may be cleared in between.
        if (adapter.getItemCount() > 0) {
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /** 处理点击"更多消息"提示的逻辑 */
    private void onMoreTipClick(View view) {
        // Auto-scroll is re-enabled at once, so messages arriving before the delayed scroll also
        // jump to the latest row.
        autoScrollEnabled = true;
        moreMsgTip.setVisibility(View.GONE);
        if (recyclerView != null && adapter != null && adapter.getItemCount() > 0) {
            recyclerView.postDelayed(this::smoothScrollToLatestDelayed, scrollDelay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Removing before adding keeps the listener registered only once; after a detach, which
        // clears all listeners, this puts it back.
        super.onAttachedToWindow();
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
        // The observers below are bound to the activity's lifecycle and registered only on the
        // first attach.
        if (busObserved) {
            return;
        }
        busObserved = true;
        // FlowBus messages are received only when the context is an AppCompatActivity.
        if (getContext() instanceof AppCompatActivity) {
            FlowBus.getInstance().with("RoomMsg").observe(
                    (AppCompatActivity) getContext(), new Function1<IMRoomMessage, Unit>() {
                        @Override
                        public Unit invoke(IMRoomMessage imRoomMessage) {
                            try {
                                // A message with second code 29 whose roomId differs from the
                                // current room's id, compared as text, is dropped; messages
                                // without a roomId or with another code pass through. If any
                                // lookup here throws, the error is logged and the message is still
                                // added.
                                String roomId = imRoomMessage.getAttachment().getData().getString("roomId");
                                if (roomId != null && !roomId.isEmpty()) {
                                    if (imRoomMessage.getAttachment().getSecond() == 29) {
                                        if (!roomId.equals(RoomDataManager.get().getCurrentRoomInfo().getRoomId() + "")) {
                                            return null;
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                LogUtil.d("VideoMessageView filter error -> ", e.getMessage());
                            }
                            // pendingMessages is reused for each message; the adapter never holds
                            // this buffer, because filterMessages copies the survivors into a new
                            // list.
                            pendingMessages.clear();
                            pendingMessages.add(imRoomMessage);
                            addMessages(pendingMessages);
                            return null;
                        }
                    }
            );
        }

        if (getContext() instanceof AppCompatActivity) {
            FlowBus.getInstance().with("RoomEvent").observe((AppCompatActivity) getContext(), new Function1<IMRoomEvent, Unit>() {
                @Override
                public Unit invoke(IMRoomEvent mIMRoomEvent) {
                    if (mIMRoomEvent != null) {
                        // Only event code 3 carrying a non-null message is forwarded; other events
                        // are ignored.
                        if (mIMRoomEvent.getEvent() == 3) {
                            IMRoomMessage message = mIMRoomEvent.getIMRoomMessage();
                            if (message == null) {
                                return null;
                            }
                            List<IMRoomMessage> messages = new ArrayList<>();
                            messages.add(message);
                            addMessages(messages);
                        }
                    }
                    return null;
                }
            });
        }

        observeRoomTaskMessages();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes every scroll listener on the recycler, not just this view's own, and stops
        // pending entrances.
        super.onDetachedFromWindow();
        LogUtil.d("MessageView onDetachedFromWindow");
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
        }
        // The queue is emptied before cancel because cancel also fires onAnimationEnd, which calls
        // playNextInRoomAnimation; with an empty queue, that call returns instead of starting
        // another entrance.
        messageQueue.clear();
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        messageQueue.clear();
    }

    /** 将消息加入队列并尝试播放动画 */
    public void enqueueMessage(IMRoomMessage message) {
        // Queues the entrance and tries to play it now; if one is already showing, this one waits
        // its turn.
        messageQueue.add(message);
        playNextInRoomAnimation();
    }

    /**
     * 清空消息列表
     */
    @SuppressLint("NotifyDataSetChanged")
    public void clearMessages() {
        // Drops queued entrances and all list rows with a full refresh; an entrance already
        // playing is not stopped.
        messageQueue.clear();
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 重新从房间消息数据加载缓存消息数据
     */
    public void loadCachedMessages() {
        // Replaces the list with the filtered cache held by IMRoomMessageManager, then posts a
        // jump to the newest row. The 154 clearing rule of addMessages is not applied, and an
        // empty cache leaves the current rows as they are.
        List<IMRoomMessage> roomMessages = IMRoomMessageManager.get().messages;
        if (CollectionUtils2.isEmpty(roomMessages) || adapter == null) return;

        List<IMRoomMessage> filter = filterMessages(roomMessages);
        if (adapter != null) {
            adapter.clear();
            adapter.addMessages(filter);
            if (adapter.getItemCount() > 0) {
                recyclerView.postDelayed(this::jumpToLatestDelayed, scrollDelay);
            }
        }
    }

    /**
     * 判断当前是否已经在底部
     */
    public boolean isAtBottom() {
        // The list is at the bottom when visible extent plus offset reach the total range: range
        // 2000, extent 800 and offset 1200 give 2000 ≥ 2000, so true. Returns false when there is
        // no recycler.
        return recyclerView != null && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

}
