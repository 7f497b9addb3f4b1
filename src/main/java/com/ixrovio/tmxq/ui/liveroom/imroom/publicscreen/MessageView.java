/*
 * Shows a live room's public-screen messages in three pager tabs (all, chat reports, gifts) plus a
 * queued entrance banner that fades in and out. Messages from the FlowBus "RoomMsg" and
 * "RoomEvent" keys and the LiveEventBus task key all go through addMessages, then filterMessages,
 * then dispatchToAdapters, which fans one filtered batch out to each adapter that exists. Each
 * tab's list and adapter are created lazily in onTabCreated when the pager binds that page, and
 * refreshMessagesFromManager refills them from IMRoomMessageManager. The shared stickToBottom
 * flag, driven by the lists' scroll states, decides whether new messages scroll the lists or show
 * the more-messages tip.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen;

import com.pelridor.xchat_core.flow.FlowContext;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.utils.CollectionUtils;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;
import com.pelridor.xchat_core.gift.GiftType;
import com.pelridor.xchat_core.gift.MultiGiftReceiveInfo;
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
import com.ixrovio.tmxq.ui.liveroom.imroom.chat.listener.KeyboardMonitor;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.PKHelper;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.SmoothScrollLayoutManager;
import com.ixrovio.tmxq.ui.widget.UserInfoDialog;
import com.ixrovio.tmxq.ui.widget.itemdecotion.ScaleTransitionPagerTitleView;
import com.ixrovio.tmxq.ui.widget.itemdecotion.SpaceItemDecoration;
import com.ixrovio.tmxq.utils.GlideImageUtils;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.PagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.util.UIUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposables;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;
import com.pelridor.xchat_core.flow.FlowBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;

/**
 * Description: 公屏消息提示View
 */
public class MessageView extends FrameLayout implements KeyboardMonitor.KeyboardListener {

    private final String TAG = MessageView.class.getSimpleName();
    private MagicIndicator magicIndicator;
    private ViewPager2 viewPager;
    private RecyclerView allList;
    private RoomMessageListAdapter tabPagerBinder;
    private LinearLayout enterRoomLayout;
    private ImageView levelIcon;
    private ImageView vipIcon;
    private TextView nickView;
    private CompositeDisposable disposables = new CompositeDisposable();
    private RoomPublicScreenAdapter allAdapter;
    private TextView moreMsgTip;
    private AnimatorSet animatorSet;
    /**
     * Shared by all three tabs: true while the selected list rests at its bottom, so new batches
     * auto-scroll; dragging or settling any list clears it, and the next batch shows moreMsgTip
     * instead of scrolling.
     */
    boolean stickToBottom = true;
    private TextView carView;
    /**
     * Lets only the very first stuck-to-bottom batch use a smooth scroll; every later batch jumps
     * with scrollToPosition.
     */
    boolean firstLoad = true;
    /**
     * The RecyclerView most recently handed to onTabCreated; setupRecyclerView configures
     * whichever list this holds, and the keyboard handlers use it only as a non-null guard and a
     * post target.
     */
    private RecyclerView listContainer;

    private boolean autoUpWhenSoftKeyShow = false;
    private MsgContentClickListener msgContentClickListener;
    /**
     * Delay in milliseconds for every posted scroll-to-end; the target position is read when the
     * post runs, not when it is queued.
     */
    private int scrollDelay = 150;
    /**
     * Queue for the entrance banner; addMessage appends at the tail and showNextEnterAnimation
     * takes from the head, one message per animation cycle.
     */
    public LinkedList<IMRoomMessage> pendingMessages = new LinkedList<>();
    /**
     * Length in milliseconds of each half of the banner animation, so one banner lasts 2 × 1666 =
     * 3332 ms.
     */
    private long animDuration = 1666;

    private boolean softKeyboardShown = false;
    private RoomPublicScreenAdapter chatAdapter;
    private RecyclerView chatList;
    private RoomPublicScreenAdapter giftAdapter;
    private RecyclerView giftList;
    /**
     * 所有消息经过过滤后的列表
     */
    private List<IMRoomMessage> filteredMessages;
    /**
     * 当前选中的tab
     */
    private int currentTab;


    /**
     * Chains to the three-argument constructor with no default style attribute.
     */
    public MessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the super constructor has applied the XML attributes, which is what lets
        // initViews see the content description it checks for game rooms.
        initViews(context);
    }


    //<editor-fold desc="初始化">

    /**
     * 初始化view
     */
    private void initViews(Context context) {
        // Inflates the layout into this FrameLayout, so every findViewById below searches that
        // inflated tree.
        inflate(context, R.layout.view_room_message_view, this);
        moreMsgTip = findViewById(R.id.tv_room_more_msg_tip);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        enterRoomLayout = findViewById(R.id.line_in);
        levelIcon = findViewById(R.id.iv_level);
        vipIcon = findViewById(R.id.iv_vip);
        nickView = findViewById(R.id.tv_nick);
        carView = findViewById(R.id.tv_zuoji);

        // The binder calls onTabCreated with each page's RecyclerView and its index as pages are
        // created; the per-tab lists and adapters exist only after those calls.
        tabPagerBinder = new RoomMessageListAdapter(
                (r, i) -> {
                    return onTabCreated(context, r, i);
                }
        );
        // A game room is marked by the view's content description equalling the game_message_view
        // string; it hides the tab indicator and is passed on to the binder's setupViewPager.
        boolean isGameRoom =
                getContentDescription() != null && getContentDescription().equals(
                        getResources().getString(R.string.game_message_view));

        tabPagerBinder.setupViewPager(viewPager, isGameRoom);
        initIndicator();
        if (isGameRoom) {
            magicIndicator.setVisibility(GONE);
        }
    }

    /**
     * 初始化tab的指示器
     */
    private void initIndicator() {
        // Titles are added in pager order, so index 0 is all, 1 chat and 2 gift, matching the tab
        // indices used by onTabCreated, visibleList and isAtBottom.
        List<String> mDataList = new ArrayList<>();
        mDataList.add(getResources().getString(R.string.all));
        mDataList.add(getResources().getString(R.string.chat));
        mDataList.add(getResources().getString(R.string.gift));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(
                        context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#818181"));
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setTextSize(14);
                // Tapping a title only moves the pager; currentTab changes afterwards in the
                // pager's onPageSelected callback.
                simplePagerTitleView.setOnClickListener(v -> {
                    selectTab(index, v);
                });
                return simplePagerTitleView;
            }

            private void selectTab(int index, View v) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator pagerIndicator = new LinePagerIndicator(context);
                pagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                pagerIndicator.setYOffset(UIUtil.dip2px(context, 3.0));
                pagerIndicator.setColors(Color.parseColor("#ffffff"));
                return pagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards every pager scroll event to the indicator so its line follows swipes, and
        // records the selected page in currentTab for the scroll, tip and keyboard helpers.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                magicIndicator.onPageSelected(position);
                currentTab = position;
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="直播间消息订阅">
    /**
     * 订阅房间任务消息
     */
    private void subscribeRoomTaskMessages() {
        // Casts the context to a LifecycleOwner, so this view must sit in a host whose context is
        // one; otherwise the cast throws.
        LiveEventBus.get("ACTION_ON_RECEIVER_ROOM_TASK_MESSAGE",
                        IMRoomMessage.class)
                .observe((LifecycleOwner) getContext(), m -> {
                    onRoomMessageReceived(m);
                });
    }

    /**
     * 房间消息接收回调
     */
    private void onRoomMessageReceived(IMRoomMessage m) {
        // Wraps the single message so it takes the same addMessages path as bus batches, including
        // the clear check on the 154 value.
        List<IMRoomMessage> msgs = Collections.singletonList(m);
        addMessages(msgs);
        viewPager.requestLayout();
    }

    /**
     * Entry point for FlowBus "RoomMsg" deliveries; a null or empty list is dropped before
     * addMessages.
     */
    private void onMessagesFlowable(List<IMRoomMessage> msgs) {
        if (CollectionUtils.isEmpty(msgs)) {
            return;
        }
        addMessages(msgs);
        LogUtil.d("onMessagesFlowable.size===" + msgs.size());
    }

    private void handleRoomEvent(IMRoomEvent event) {
        // Only events whose code is 3 are handled; any other code, a null event or a null message
        // is ignored.
        if (event == null || event.getEvent() != 3) {
            return;
        }
        IMRoomMessage message = event.getIMRoomMessage();
        if (message == null) {
            return;
        }
        List<IMRoomMessage> list = new ArrayList<>();
        list.add(message);

        addMessages(list);
    }
    //</editor-fold>


    //<editor-fold desc="recyclerview滚动到底部">

    private void smoothScrollAllToEndAfterLoad() {
        // Targets the last row, itemCount - 1; callers post this only after seeing a non-empty
        // adapter, and the count is read again when the post runs.
        allList.smoothScrollToPosition(allAdapter.getItemCount() - 1);
    }

    private void smoothScrollChatToEndAfterLoad() {
        chatList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
    }

    private void smoothScrollGiftToEndAfterLoad() {
        giftList.smoothScrollToPosition(giftAdapter.getItemCount() - 1);
    }

    /**
     * Jumps without animation; used for stuck batches after the first.
     */
    private void scrollAllToEnd() {
        allList.scrollToPosition(allAdapter.getItemCount() - 1);
    }

    private void scrollChatToEnd() {
        chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    private void scrollGiftToEnd() {
        giftList.scrollToPosition(giftAdapter.getItemCount() - 1);
    }

    /**
     * Same smooth scroll as the AfterLoad variant; used by the tip click.
     */
    private void smoothScrollAllToEnd() {
        allList.smoothScrollToPosition(allAdapter.getItemCount() - 1);
    }

    private void smoothScrollChatToEnd() {
        chatList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
    }

    private void smoothScrollGiftToEnd() {
        giftList.smoothScrollToPosition(giftAdapter.getItemCount() - 1);
    }

    //</editor-fold>

    /**
     * 点击底部提示条
     */
    private void onMoreMsgTipClick(View v) {
        // Re-enables sticking before scrolling; the smooth scroll then passes through SETTLING,
        // which clears the flag, and the scroll listener sets it back once the list idles at the
        // bottom.
        stickToBottom = true;
        moreMsgTip.setVisibility(GONE);
        // Only the list of the selected tab is scrolled; the other tabs stay where they are.
        switch (currentTab) {
            case 0:
                if (allAdapter != null && allAdapter.getItemCount() > 0 && allList != null) {
                    if (allAdapter != null && allAdapter.getItemCount() > 0) {
                        allList.postDelayed(() -> smoothScrollAllToEnd(),
                                scrollDelay);
                    }
                }
                break;
            case 1:
                if (chatAdapter != null && chatAdapter.getItemCount() > 0 && chatList != null) {
                    if (chatAdapter != null && chatAdapter.getItemCount() > 0) {
                        chatList.postDelayed(() -> smoothScrollChatToEnd(),
                                scrollDelay);
                    }
                }
                break;
            case 2:
                if (giftAdapter != null && giftAdapter.getItemCount() > 0 && giftList != null) {
                    if (giftAdapter != null && giftAdapter.getItemCount() > 0) {
                        giftList.postDelayed(() -> smoothScrollGiftToEnd(),
                                scrollDelay);
                    }
                }
                break;
        }
    }

    //<editor-fold desc="动画">

    /**
     * 播放入场动画
     */
    private void showNextEnterAnimation() {
        // A visible banner means one is still animating; the queue drains one entry per cycle from
        // onAnimationEnd, so calls made meanwhile only enqueue.
        if (enterRoomLayout.getVisibility() == VISIBLE || CollectionUtils.isEmpty(pendingMessages)) {
            return;
        }
        // The head message is bound to the banner views before the animation starts.
        setInRoomDate(pendingMessages.removeFirst());
        // The set is built once and reused for every banner, so its durations, interpolator and
        // listener are fixed after the first call.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            // Fades in over animDuration and then out over the same length; play(a).before(b) runs
            // the two halves in sequence.
            ObjectAnimator a =
                    ObjectAnimator.ofFloat(enterRoomLayout, "alpha", 0.1f, 1.1f)
                            .setDuration(animDuration);
            ObjectAnimator b =
                    ObjectAnimator.ofFloat(enterRoomLayout, "alpha", 1.1f, 0.1f)
                            .setDuration(animDuration);
            animatorSet.play(a).before(b);
            // The set passes this interpolator to both halves, so each fade starts slow and speeds
            // up.
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    enterRoomLayout.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Resets alpha while hidden, then immediately tries the next queued message,
                    // which chains banners until pendingMessages is empty.
                    enterRoomLayout.setVisibility(GONE);
                    enterRoomLayout.setAlpha(1);
                    showNextEnterAnimation();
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
    //</editor-fold>


    //<editor-fold desc="核心方法">

    //<editor-fold desc="tab标题初始化">

    /**
     * 为对应的tab创建消息列表
     */
    private Unit onTabCreated(Context context, RecyclerView mlv, Integer i) {
        // Tab 0 also attaches this view to PKHelper each time its page is created.
        if (i == 0) {
            PKHelper.getInstance().attach(this);
        }
        // Must be set before setupRecyclerView, which reads listContainer rather than taking the
        // list as a parameter.
        listContainer = mlv;

        LogUtil.d("messageAllListView position==" + i);
        LogUtil.d("messageAllListView mMessageAdapter1==" + allAdapter);
        if (i == 0) {
            LogUtil.d("messageAllListView = recyclerView");
            // Tab 0 always rebinds allList and reuses an adapter made earlier, for example by
            // getAdapter, so rows already in it are kept.
            allList = mlv;
            // 公屏消息区列表
            if (allAdapter == null) {
                allAdapter = new RoomPublicScreenAdapter(context);
            }
            if (msgContentClickListener != null) {
                allAdapter.setMessageListener(msgContentClickListener);
            }
            setupRecyclerView(context, allAdapter);
            // Each newly set-up tab triggers a refill of every existing adapter from the manager,
            // so all tabs end up with the same history.
            refreshMessagesFromManager();
        } else if (i == 1) {
            // Tabs 1 and 2 are set up only while their adapter is still null; a later call for the
            // same index changes only listContainer.
            if (chatAdapter == null) {
                chatList = mlv;
                chatAdapter = new RoomPublicScreenAdapter(context);
                if (msgContentClickListener != null) {
                    chatAdapter.setMessageListener(msgContentClickListener);
                }
                setupRecyclerView(context, chatAdapter);
                refreshMessagesFromManager();
            }
        } else if (i == 2) {
            if (giftAdapter == null) {
                giftList = mlv;
                giftAdapter = new RoomPublicScreenAdapter(context);
                if (msgContentClickListener != null) {
                    giftAdapter.setMessageListener(msgContentClickListener);
                }
                setupRecyclerView(context, giftAdapter);
                refreshMessagesFromManager();
            }
        }
        return null;
    }
    //</editor-fold>

    /**
     * 配置recyclerview的布局样式,分割线,以及滚动监听
     */
    private void setupRecyclerView(Context context, RoomPublicScreenAdapter adapter) {
        RecyclerView listView = listContainer;
        listView.setHasFixedSize(true);
        listView.addItemDecoration(
                new SpaceItemDecoration(context, 1, DensityUtils.dip2px(context, 6), R.color.transparent));
        RecyclerView.LayoutManager layout = new SmoothScrollLayoutManager(context);
        ((LinearLayoutManager) layout).setStackFromEnd(true);
        listView.setLayoutManager(layout);
        listView.setAdapter(adapter);
        // Every tab's setup sets the same click handler again, so the tip acts on whichever tab is
        // selected when it is tapped.
        moreMsgTip.setOnClickListener(this::onMoreMsgTipClick);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any list's scroll state changes the shared flag, but isAtBottom checks the
                // selected tab's list, not necessarily the one that went idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 停止滚动且已在底部时粘在底部
                    if (isAtBottom()) {
                        stickToBottom = true;
                        moreMsgTip.setVisibility(GONE);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    stickToBottom = false;
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    stickToBottom = false;
                }
            }
        });
    }

    /**
     * 入场动画设置
     */
    private void setInRoomDate(IMRoomMessage message) {
        // Without member data the banner views keep their previous content.
        if (message.getImRoomMember() == null) {
            return;
        }
        String carPlayName = message.getImRoomMember().getCarName();
        if (TextUtils.isEmpty(carPlayName)) {
            // Both texts go through Html.fromHtml, so the string resources may carry markup.
            CharSequence seat =
                    Html.fromHtml(nickView.getContext().getString(R.string.coming_in));
            carView.setText(seat);
        } else {
            // Car names over 11 characters are cut to 11 plus an ellipsis; for example a
            // 14-character name shows its first 11 characters followed by "...", 14 characters in
            // all.
            if (carPlayName.length() > 11) {
                carPlayName = carPlayName.substring(0, 11) + "...";
            }
            String temp = nickView.getContext().getString(R.string.coming_in_car, carPlayName);
            CharSequence seat = Html.fromHtml(temp);
            carView.setText(seat);
        }
        nickView.setText(message.getImRoomMember().getNick());
        // Both badges are hidden first because the views are reused across banners; each is shown
        // again only when this member has a VIP icon URL or a level above 0.
        vipIcon.setVisibility(GONE);
        levelIcon.setVisibility(GONE);
        if (!TextUtils.isEmpty(message.getImRoomMember().getVipIcon())) {
            vipIcon.setVisibility(VISIBLE);
            GlideImageUtils.loadSlimImage(vipIcon.getContext(),
                    message.getImRoomMember().getVipIcon(), vipIcon);
        }
        if (message.getImRoomMember().getExperLevel() > 0) {
            levelIcon.setVisibility(VISIBLE);
            GlideImageUtils.loadSlimImage(levelIcon.getContext(),
                    ServerUrls.getCFImgUrl(message.getImRoomMember().getExperLevel()), levelIcon);
        }
        // The listener captures this message, so a tap opens the profile of the member currently
        // in the banner; the badge taps forward to it through callOnClick.
        nickView.setOnClickListener(t -> showUserInfo(message, t));
        levelIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nickView.callOnClick();
            }
        });
        vipIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nickView.callOnClick();
            }
        });
    }


    /**
     * 展示个人信息
     */
    private void showUserInfo(IMRoomMessage message, View view) {
        // Relies on getImRoomMember() being non-null, which holds because setInRoomDate returns
        // before setting this listener when it is null.
        new UserInfoDialog(getContext(), message.getImRoomMember().getUid()).show();
    }
    //</editor-fold>


    /**
     * 用消息管理器中已有的消息重新填充各列表
     */
    public void refreshMessagesFromManager() {
        // Reads the manager's shared message list directly; nothing happens when it is empty or
        // when the all-tab adapter does not exist yet, even if the chat or gift adapter does.
        List<IMRoomMessage> messages = IMRoomMessageManager.get().messages;
        if (!CollectionUtils.isEmpty(messages) && allAdapter != null) {
            // Filters once; the chat and gift lists are derived from this filtered list, matching
            // what dispatchToAdapters does for live batches.
            List<IMRoomMessage> list = filterMessages(messages);
            if (allAdapter != null) {
                // Clearing first makes repeated refills replace the rows instead of appending
                // duplicates.
                allAdapter.clear();
                allAdapter.addMessages(list);
                if (allAdapter.getItemCount() > 0) {
                    allList.postDelayed(() -> scrollAllToEndAfterRefresh(), scrollDelay);
                }
            }
            if (chatAdapter != null) {
                chatAdapter.clear();
                chatAdapter.addMessages(filterTextReports(list));
                if (chatAdapter.getItemCount() > 0) {
                    chatList.postDelayed(() -> scrollChatToEndAfterRefresh(), scrollDelay);
                }
            }
            if (giftAdapter != null) {
                giftAdapter.clear();
                giftAdapter.addMessages(filterGiftMessages(list));
                if (giftAdapter.getItemCount() > 0) {
                    giftList.postDelayed(() -> scrollGiftToEndAfterRefresh(), scrollDelay);
                }
            }
        }
    }

    /**
     * Jump scroll used after a refill; the position is read when the delayed post runs.
     */
    private void scrollAllToEndAfterRefresh() {
        allList.scrollToPosition(allAdapter.getItemCount() - 1);
    }

    private void scrollChatToEndAfterRefresh() {
        chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    private void scrollGiftToEndAfterRefresh() {
        giftList.scrollToPosition(giftAdapter.getItemCount() - 1);
    }

    /**
     * 软键盘隐藏了
     *
     * @param keyboardHeight 键盘高度
     */
    @Override
    public void onKeyboardOpen(int keyboardHeight) {
        //软键盘隐藏
        softKeyboardShown = false;
        LogUtil.d(TAG,
                "keyBoardHide-height:" + keyboardHeight + " hasSoftKeyBoardShow: isAutoUpWhenSoftKeyShow:"
                        + autoUpWhenSoftKeyShow);
        // This callback removes the padding that onKeyboardClose adds; the work is posted to run
        // after the current message, and only when auto-up is enabled and a list exists.
        if (autoUpWhenSoftKeyShow && listContainer != null) {
            listContainer.post(() -> resetPaddingAndScroll());
        }
    }

    private void resetPaddingAndScroll() {
        // Rechecked because release may null listContainer between posting and running.
        if (listContainer == null) {
            return;
        }
        // Only the selected tab's list loses its padding; the others keep whatever padding they
        // had.
        RecyclerView list = visibleList();
        RoomPublicScreenAdapter adapter = visibleAdapter();
        if (list == null) {
            return;
        }
        list.setPadding(0, 0, 0, 0);
        list.requestLayout();

        // 确保滚动到底部
        if (adapter != null && adapter.getItemCount() > 0) {
            list.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private RecyclerView visibleList() {
        // Maps currentTab to its list: 1 chat, 2 gift, any other value the all list.
        return currentTab == 1 ? chatList : currentTab == 2 ? giftList : allList;
    }

    private RoomPublicScreenAdapter visibleAdapter() {
        // Uses the same mapping as visibleList, so the list and adapter returned for a tab always
        // match.
        return currentTab == 1 ? chatAdapter : currentTab == 2 ? giftAdapter : allAdapter;
    }

    /**
     * 软键盘显示了
     *
     * @param keyboardHeight 键盘高度
     */
    @Override
    public void onKeyboardClose(int keyboardHeight) {
        LogUtil.d(TAG,
                "keyBoardShow-height:" + keyboardHeight + " hasSoftKeyBoardShow:" + softKeyboardShown
                        + " isAutoUpWhenSoftKeyShow:" + autoUpWhenSoftKeyShow);
        // Marks the keyboard as shown, then posts a bottom padding equal to the reported height
        // and a jump to the newest row of the selected list.
        softKeyboardShown = true;
        if (autoUpWhenSoftKeyShow && listContainer != null) {
            listContainer.post(() -> applyKeyboardPadding(keyboardHeight));
        }
    }

    private void applyKeyboardPadding(int keyboardHeight) {
        if (listContainer == null) {
            return;
        }
        RecyclerView list = visibleList();
        RoomPublicScreenAdapter adapter = visibleAdapter();
        if (list == null) {
            return;
        }
        // 列表底部留出键盘高度的padding
        list.setPadding(0, 0, 0, keyboardHeight);
        list.requestLayout();

        // 滚动到最新消息
        if (adapter != null && adapter.getItemCount() > 0) {
            list.scrollToPosition(adapter.getItemCount() - 1);
        }
    }


    /**
     * Creates the all-tab adapter on demand so outside callers can hold it before the pager builds
     * tab 0; onTabCreated then reuses this instance.
     */
    public RoomPublicScreenAdapter getAdapter() {
        if (allAdapter == null) {
            allAdapter = new RoomPublicScreenAdapter(getContext());
        }
        return allAdapter;
    }

    //<editor-fold desc="公开方法">

    public void addMessages(List<IMRoomMessage> messages) {
        if (CollectionUtils.isEmpty(messages)) {
            return;
        }
        // Every live, non-history message whose attachment second value is 154 clears all lists
        // and the banner queue before the batch is handled; history messages with that value do
        // not.
        for (IMRoomMessage imRoomMessage : messages) {
            if (imRoomMessage.getAttachment() != null
                    && imRoomMessage.getAttachment().getSecond() == 154
                    && !imRoomMessage.isHistory) {
                clearMessages();
            }
        }
        // The whole batch, including any message that triggered the clear, is still passed on.
        handleMessages(messages);
    }

    public void addMessage(IMRoomMessage message) {
        // Only the banner queue is fed here; the message is not added to any list.
        pendingMessages.add(message);
        showNextEnterAnimation();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshAdapters(boolean roomAutoScroller) {
        LogUtil.d("refreshRoomAttentionMsgStatus-isRefresh:" + roomAutoScroller);
        // Nothing is redrawn when roomAutoScroller is false; the flag is only a gate.
        if (allAdapter != null && roomAutoScroller) allAdapter.notifyDataSetChanged();
        if (chatAdapter != null && roomAutoScroller) chatAdapter.notifyDataSetChanged();
        if (giftAdapter != null && roomAutoScroller) giftAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearMessages() {
        // Also empties the banner queue, so pending entrance banners are dropped, while one
        // already animating is not cancelled here.
        pendingMessages.clear();
        // 清空数据，通知adapter更新列表数据
        if (allAdapter != null) {
            allAdapter.getData().clear();
            allAdapter.notifyDataSetChanged();
        }
        if (chatAdapter != null) {
            chatAdapter.getData().clear();
            chatAdapter.notifyDataSetChanged();
        }
        if (giftAdapter != null) {
            giftAdapter.getData().clear();
            giftAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新所有列表
     */
    @SuppressLint("NotifyDataSetChanged")
    public void refreshAdaptersForAttention(boolean hasAttention) {
        LogUtil.d("refreshRoomAttentionMsgStatus-hasAttention:" + hasAttention);
        // Redraws every existing adapter whatever hasAttention is; the flag is only logged.
        if (allAdapter != null) allAdapter.notifyDataSetChanged();
        if (chatAdapter != null) chatAdapter.notifyDataSetChanged();
        if (giftAdapter != null) giftAdapter.notifyDataSetChanged();
    }

    /**
     * 释放View持有的资源
     */
    public void release() {
        // Removes the last-bound list's children and drops the reference, which makes the posted
        // keyboard handlers return early.
        if (listContainer != null) {
            listContainer.removeAllViews();
            listContainer = null;
        }
        // The binder data is cleared and the binder dropped only when it holds data; an empty
        // binder is kept.
        if (tabPagerBinder != null && !CollectionUtils.isEmpty(
                tabPagerBinder.getData())) {
            tabPagerBinder.getData().clear();
            tabPagerBinder = null;
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        this.pendingMessages.clear();
        // Finally removes the inflated layout from this view, so none of its children remain.
        removeAllViews();
    }


    //</editor-fold>

    /**
     * View加载到Window上时的回调  用于订阅消息
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.d("MessageView onAttachedToWindow");
        // After a detach, disposables is disposed and set to null, so a later attach creates a new
        // one and subscribes again.
        boolean firstAttach = this.disposables != null;
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        // 订阅房间消息 (IMRoomMessageManager sends each one on the "RoomMsg" bus key). The jobs are
        // cancelled with the disposables on detach.
        Job messageJob = FlowBus.getInstance().<IMRoomMessage>with("RoomMsg")
                .observe((LifecycleOwner) getContext(), (IMRoomMessage message) -> {
                    // Each "RoomMsg" delivery is one message, wrapped as a one-item batch.
                    onMessagesFlowable(Collections.singletonList(message));
                    return Unit.INSTANCE;
                });
        this.disposables.add(Disposables.fromAction(() -> messageJob.cancel((CancellationException) null)));
        // 订阅房间事件类型消息
        Job eventJob = FlowBus.getInstance().<IMRoomEvent>with("RoomEvent")
                .observe((LifecycleOwner) getContext(), (IMRoomEvent event) -> {
                    handleRoomEvent(event);
                    return Unit.INSTANCE;
                });
        this.disposables.add(Disposables.fromAction(() -> eventJob.cancel((CancellationException) null)));
        // 订阅房间任务消息
        if (firstAttach) {
            // The LiveEventBus observer is tied to the host lifecycle rather than to disposables,
            // so subscribing again after a reattach would add a second observer.
            this.subscribeRoomTaskMessages();
        }
    }

    /**
     * View从Window移除时的回调 用于清理资源与回收
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d("MessageView onDetachedFromWindow");
        if (this.disposables != null) {
            // Disposing runs both cancel actions, stopping the two FlowBus jobs; nulling the field
            // tells the next attach to create a fresh set.
            this.disposables.dispose();
            this.disposables = null;
        }
        // 清除滚动监听器
        if (listContainer != null) {
            // Only the list held in listContainer, the last one bound by onTabCreated, loses its
            // scroll listeners.
            listContainer.clearOnScrollListeners();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        this.pendingMessages.clear();
    }

    //<editor-fold desc="消息处理">

    /**
     * 过滤新消息并分发到各列表
     */
    private void handleMessages(List<IMRoomMessage> newMessages) {
        // Stores the filtered batch in the field and hands that same list to every adapter.
        filteredMessages = filterMessages(newMessages);
        // When stuck, the tip is hidden and the lists scroll; otherwise the rows are still added
        // but only the tip is shown, and the lists stay where the user left them.
        if (stickToBottom) {
            if (moreMsgTip.getVisibility() == VISIBLE) {
                moreMsgTip.setVisibility(GONE);
            }
            dispatchToAdapters(filteredMessages);
            // firstLoad is cleared before scrolling, so only this first stuck batch gets the
            // smooth scroll.
            if (firstLoad) {
                firstLoad = false;
                scrollAdaptersToEndOnFirstLoad();
            } else {
                scrollAllAdaptersToEnd();
            }
        } else {
            if (moreMsgTip.getVisibility() == GONE) {
                moreMsgTip.setVisibility(VISIBLE);
            }
            dispatchToAdapters(filteredMessages);
        }
    }

    /**
     * Builds a new list, dropping: members entering by route "chatRoomMemberIn", attachments whose
     * first value is 15 or second value is 30, and a welcome attachment whose nick equals the
     * welcome at newMessages[currentIndex - 1]; when the gift combo switch is on, single and multi
     * gift messages with second value 1 are also dropped if their combo id is 0 or their gift type
     * is the Box ordinal.
     */
    private List<IMRoomMessage> filterMessages(List<IMRoomMessage> newMessages) {
        List<IMRoomMessage> filteredMessages = new ArrayList<>();
        // Incremented only when a message is kept; it is the index used for the previous-message
        // lookup below.
        int currentIndex = 0;
        for (IMRoomMessage imRoomMessage : newMessages) {
            if (imRoomMessage != null && !TextUtils.isEmpty(
                    imRoomMessage.getRoute())
                    && imRoomMessage.getRoute()
                    .equals("chatRoomMemberIn")) {
                continue;
            }
            if (imRoomMessage.getAttachment() != null) {
                if (imRoomMessage.getAttachment().getFirst()
                        == 15) {
                    continue;
                } else if (imRoomMessage.getAttachment().getSecond()
                        == 30) {
                    continue;
                }
                CustomAttachment currentAttachment =
                        imRoomMessage.getAttachment();
                // The first position has no predecessor to compare against.
                if (currentIndex > 0) {
                    IMRoomMessage previousMsg =
                            newMessages.get(currentIndex - 1);
                    CustomAttachment previousAttachment =
                            previousMsg.getAttachment();
                    if (currentAttachment instanceof RoomWelcomeAttachment
                            && previousAttachment instanceof RoomWelcomeAttachment) {
                        RoomWelcomeAttachment currentWelcome =
                                (RoomWelcomeAttachment) currentAttachment;
                        RoomWelcomeAttachment previousWelcome =
                                (RoomWelcomeAttachment) previousAttachment;
                        // Both nicks must be non-null and equal for the welcome to be skipped.
                        if (currentWelcome.getNick() != null
                                && previousWelcome.getNick() != null
                                && currentWelcome.getNick()
                                .equals(previousWelcome.getNick())) {
                            continue;
                        }
                    }
                }
            }
            // 判断是否开启礼物合并
            boolean giftComboSwitchOpen =
                    CoreEventBus.getCore(VersionsCore.class)
                            .isGiftComboSwitchOpen();
            // The combo switch is read again for every message; with it off, no gift message is
            // dropped by this block.
            if (giftComboSwitchOpen) {
                if (imRoomMessage.getAttachment() != null
                        && imRoomMessage.getAttachment().getFirst()
                        == 3) {
                    if (imRoomMessage.getAttachment().getSecond()
                            == 31) {
                        GiftAttachment giftAttachment =
                                (GiftAttachment) imRoomMessage.getAttachment();
                        if (giftAttachment != null
                                && giftAttachment.getGiftRecieveInfo() != null
                                && giftAttachment.getGiftRecieveInfo()
                                .getComboId() != 0) {
                            GiftType.Box.ordinal();
                        }
                    }
                    if (imRoomMessage.getAttachment() != null
                            && imRoomMessage.getAttachment().getSecond()
                            == 1) {
                        GiftAttachment giftAttachment =
                                (GiftAttachment) imRoomMessage.getAttachment();
                        if (giftAttachment != null
                                && giftAttachment.getGiftRecieveInfo() != null) {
                            GiftReceiveInfo giftReceiveInfo =
                                    giftAttachment.getGiftRecieveInfo();
                            // Example: with the switch on, a gift whose combo id is 0 is dropped,
                            // while one with combo id 7 and a non-Box type is kept.
                            if (giftReceiveInfo.getComboId() == 0
                                    || giftReceiveInfo.getGiftType()
                                    == GiftType.Box.ordinal()) {
                                continue;
                            }
                        }
                    }
                }
                if (imRoomMessage.getAttachment() != null
                        && imRoomMessage.getAttachment().getFirst()
                        == 12) {
                    if (imRoomMessage.getAttachment().getSecond()
                            == 121) {
                        MultiGiftAttachment giftAttachment =
                                (MultiGiftAttachment) imRoomMessage.getAttachment();
                        if (giftAttachment.getMultiGiftRecieveInfo() != null
                                && giftAttachment.getMultiGiftRecieveInfo()
                                .getComboId() != 0) {
                            GiftType.Box.ordinal();
                        }
                    }
                    if (imRoomMessage.getAttachment().getSecond()
                            == 1) {
                        MultiGiftAttachment giftAttachment =
                                (MultiGiftAttachment) imRoomMessage.getAttachment();
                        if (giftAttachment.getMultiGiftRecieveInfo() != null) {
                            GiftReceiveInfo multiGiftReceiveInfo =
                                    giftAttachment.getMultiGiftRecieveInfo();
                            if (multiGiftReceiveInfo.getComboId() == 0
                                    || multiGiftReceiveInfo.getGiftType()
                                    == GiftType.Box.ordinal()) {
                                continue;
                            }
                        }
                    }
                }
            }
            filteredMessages.add(imRoomMessage);
            currentIndex++;
        }
        return filteredMessages;
    }

    /**
     * Picks messages by attachment class alone, GiftAttachment or MultiGiftAttachment, whatever
     * their first and second values are.
     */
    private List<IMRoomMessage> filterGiftMessages(
            List<IMRoomMessage> newMessages) {
        List<IMRoomMessage> giftList = new ArrayList<>();
        for (IMRoomMessage imRoomMessage : newMessages) {
            CustomAttachment attachment =
                    imRoomMessage.getAttachment();
            if (attachment != null) {
                if (attachment instanceof GiftAttachment
                        || attachment instanceof MultiGiftAttachment) {
                    giftList.add(imRoomMessage);
                }
            }
        }
        return giftList;
    }

    private void dispatchToAdapters(List<IMRoomMessage> newMessages) {
        boolean inTheGameRoom = RoomDataManager.get().isInTheGameRoom();
        //非游戏房且没有聊天和礼物adapter提前返回
        if (!inTheGameRoom && chatAdapter == null && giftAdapter == null) {
            return;
        }

        // The all list takes the full filtered batch; the chat and gift lists take subsets of it.
        if (allAdapter != null) {
            allAdapter.addMessages(newMessages);
            LogUtil.d("mMessageAdapter1.getItemCount===" + allAdapter.getItemCount());
        }

        if (chatAdapter != null) {
            List<IMRoomMessage> textReportMessages =
                    filterTextReports(newMessages);
            chatAdapter.addMessages(textReportMessages);
        }
        if (giftAdapter != null) {
            List<IMRoomMessage> giftList = filterGiftMessages(newMessages);
            giftAdapter.addMessages(giftList);
        }
    }

    /**
     * Keeps only messages whose route is "sendTextReport"; null messages and null or empty routes
     * are left out.
     */
    private List<IMRoomMessage> filterTextReports(
            List<IMRoomMessage> newMessages) {
        List<IMRoomMessage> textReportMessages = new ArrayList<>();
        for (IMRoomMessage msg : newMessages) {
            if (msg != null && !TextUtils.isEmpty(
                    msg.getRoute())
                    && msg.getRoute().equals("sendTextReport")) {
                textReportMessages.add(msg);
            }
        }
        return textReportMessages;
    }

    /**
     * Posts a jump-to-end for each list that exists and is non-empty, not only the selected tab,
     * so a tab switched to later already shows its newest row.
     */
    private void scrollAllAdaptersToEnd() {
        // 延迟滚动到最底部
        if (allList != null && allAdapter != null
                && allAdapter.getItemCount() > 0) {
            allList.postDelayed(() -> scrollAllToEnd(),
                    scrollDelay);
        }
        if (chatList != null && chatAdapter != null
                && chatAdapter.getItemCount() > 0) {
            chatList.postDelayed(() -> scrollChatToEnd(),
                    scrollDelay);
        }
        if (giftList != null && giftAdapter != null
                && giftAdapter.getItemCount() > 0) {
            giftList.postDelayed(() -> scrollGiftToEnd(),
                    scrollDelay);
        }
    }

    /**
     * Same checks as scrollAllAdaptersToEnd, but animated; handleMessages uses it for the first
     * stuck batch only.
     */
    private void scrollAdaptersToEndOnFirstLoad() {
        // 延迟平滑滚动到最底部
        if (allList != null && allAdapter != null
                && allAdapter.getItemCount() > 0) {
            allList.postDelayed(() -> smoothScrollAllToEndAfterLoad(),
                    scrollDelay);
        }
        if (chatList != null && chatAdapter != null
                && chatAdapter.getItemCount() > 0) {
            chatList.postDelayed(() -> smoothScrollChatToEndAfterLoad(),
                    scrollDelay);
        }
        if (giftList != null && giftAdapter != null
                && giftAdapter.getItemCount() > 0) {
            giftList.postDelayed(() -> smoothScrollGiftToEndAfterLoad(),
                    scrollDelay);
        }
    }

    /**
     * 判断 列表滚动位置是否位于末尾
     *
     * @return 是否在底部
     */
    public boolean isAtBottom() {
        // A list counts as at bottom when its visible extent plus scroll offset reaches the scroll
        // range, e.g. range 2000, extent 800, offset 1200 gives 2000 ≥ 2000, true; offset 1150
        // gives 1950, false.
        boolean flag = false;
        // A tab whose list is not created yet, or an index outside 0 to 2, yields false.
        switch (currentTab) {
            case 0:
                if (allList != null
                        && allList.computeVerticalScrollExtent()
                        + allList.computeVerticalScrollOffset()
                        >= allList.computeVerticalScrollRange()) {
                    flag = true;
                }
                break;
            case 1:
                if (chatList != null && chatList.computeVerticalScrollExtent()
                        + chatList.computeVerticalScrollOffset()
                        >= chatList.computeVerticalScrollRange()) {
                    flag = true;
                }
                break;
            case 2:
                if (giftList != null && giftList.computeVerticalScrollExtent()
                        + giftList.computeVerticalScrollOffset()
                        >= giftList.computeVerticalScrollRange()) {
                    flag = true;
                }
        }
        return flag;
    }


    /**
     * Read by both keyboard callbacks when they fire, so a change affects only later keyboard
     * changes.
     */
    public void setAutoUpWhenSoftKeyShow(boolean autoUpWhenSoftKeyShow) {
        this.autoUpWhenSoftKeyShow = autoUpWhenSoftKeyShow;
    }
    //</editor-fold>


    public void setOnMsgContentClickListener(MsgContentClickListener msgContentClickListener) {
        // Only stored here; onTabCreated passes it to adapters as it creates them, so it must be
        // set before the pages are created to reach those adapters.
        this.msgContentClickListener = msgContentClickListener;
    }


    /**
     * 公屏消息点击回调接口
     */
    public interface MsgContentClickListener {
        /**
         * None of these callbacks is invoked in this class; the listener is only handed to the
         * three adapters.
         */
        void onAutoScrollChanged(boolean isAutoScroller);

        void onAttentionChanged(boolean hasAttention);

        void onNickClick(long uId, String nickname);

        void onAvatarClick(long uId);

        void onGiftClick(long uId, String nickname);

        /**
         * The send-gift guide message was tapped.
         */
        default void onBubbleClick() {
        }

        /**
         * The become-VIP guide message was tapped.
         */
        default void onScrollToBottom() {
        }

        /**
         * The share guide message was tapped.
         */
        default void onMoreTipClick() {
        }
    }

}
