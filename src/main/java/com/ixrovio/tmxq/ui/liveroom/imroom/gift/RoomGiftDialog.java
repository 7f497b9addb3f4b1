/*
 * Shows a full-screen gift panel for a live room or a one-to-one chat, and sends the chosen gift
 * from it. The panel holds tabs of gift lists, the chosen recipients, the wallet balance, a
 * wealth-level bar and a per-tab activity header. Factory methods store the mode in arguments that
 * handleArguments reads into fields; bindViews wires views and bus observers, initData asks for
 * gift data and registers core events, and onLazyLoad builds tabs and pages and picks the start
 * tab. Child list fragments report picks through onGiftSelected, and a send goes to the presenter,
 * to the room's shared request manager for combo gifts, or to a listener when there is no room.
 * Selection state is shared with the list fragments through static fields of GiftListConfig, which
 * onDestroyView resets.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.imageview.ShapeableImageView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.qualerix.library_utils.log.LogUtil;
import com.noober.background.view.BLTextView;
import com.pelridor.erban.libcommon.base.MvpViewHelper;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.KvStore;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.MultiActivityRankBean;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftSendReqManager;
import com.pelridor.xchat_core.gift.GiftType;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.gift.IGiftCoreClient;
import com.pelridor.xchat_core.home.TabInfo;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.WealthLevelInfo;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.IPayCoreClient;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.queue.bean.MicMemberInfo;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseAppMvpDialogFragment;
import com.ixrovio.tmxq.ui.firstcharge.VideoRoomChargeDialog;
import com.ixrovio.tmxq.ui.home.match.dialog.FristCallMoneyChargeDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget.GiftUserAvatarView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.GiftNobleTipDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.viewmodel.CommonViewModel;
import com.ixrovio.tmxq.ui.me.wallet.bills.ChargeBillsActivity;
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean;
import com.ixrovio.tmxq.ui.room.adapter.GiftNumberAdapter;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.ui.widget.UserInfoDialog;
import com.ixrovio.tmxq.utils.ext.ViewExtKt;
import com.ixrovio.tmxq.utils.ImageLoader;
import com.ixrovio.tmxq.widget.XProgressBar;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import mvp.binding.CreatePresenter;

import com.ixrovio.tmxq.ui.liveroom.imroom.gift.adapter.GiftPagerAdapter;
import app.gift.GiftTabAdapter;
import app.gift.listener.GiftActionListener;
import app.gift.listener.IndexChangeListener;

import ui.indicator2.ViewPagerBinder;

import giftcount.NumberPickerDialog;

import giftconfig.GiftListConfig;

/**
 * Implements the presenter's view callbacks, tab clicks, gift picks from the child lists,
 * number-picker changes and send results, so each of those sources calls back into this one panel.
 */
@CreatePresenter(RoomGiftPresenter.class)
public class RoomGiftDialog extends BaseAppMvpDialogFragment<GiftView, RoomGiftPresenter>
    implements GiftView, GiftTabAdapter.OnTabClickListener, GiftActionListener,
    View.OnClickListener, IndexChangeListener, GiftSendReqManager.GiftReqSendResultListener {

  private ConstraintLayout containerLayout;
  private GiftUserAvatarView avatarView;
  private MagicIndicator tabIndicator;
  private ConstraintLayout bottomLayout;
  private ViewPager giftPager;
  private TextView debrisView;
  private TextView goldView;
  private DrawableTextView sendGiftButton;
  private BLTextView sendCountButton;
  private WalletInfo walletInfo;

  /**
   * True when gifts go to one known user; it hides the recipient avatar strip and, with no current
   * room, routes the send to giftSendListener.
   */
  private boolean isPersonal = false;
  /**
   * Recipient user id from the arguments; 0 means none was given, and the user-info click then
   * falls back to the room owner.
   */
  private long uid = 0;
  /**
   * Gift last reported by a child list; null until the first pick, which makes sendGift show the
   * no-gift toast.
   */
  private GiftInfo selectedGift;

  private MultiActivityRankBean rankBean;
  private GiftTabAdapter tabAdapter;
  private GiftPagerAdapter pagerAdapter;
  private ImageView bannerView;
  /**
   * Which activity header the current tab shows (3, 5, 6, 11 or 0), set in showTabContent and read
   * by the back button to choose the rule page it opens.
   */
  private int tabType = 0;

  public interface OnDialogDismissListener {

    void onDismiss();
  }

  private OnDialogDismissListener dismissListener;
  /**
   * Number of gifts per send; starts at 1 and is set by the count row, by the number picker, and
   * reset to the first option when a tab is first selected on the deferred path.
   */
  private int sendCount = 1;
  private GiftType giftType = GiftType.Normal;
  /**
   * Cleared by a send error and set again four seconds later by enableSendRunnable; while false,
   * sendGift returns before sending anything.
   */
  private boolean sendEnabled = true;

  private LinearLayout wealthLayout;
  private RecyclerView numberRecyclerView;
  private GiftNumberAdapter numberAdapter;

  private LinearLayout topLayout;
  private ImageView levelIcon;
  private TextView levelDescView;
  private TextView rewardView;
  private XProgressBar levelProgressBar;
  private View levelLayout;
  /**
   * Online count passed in by the factory, shown once at bind time before any bus update arrives.
   */
  private int initialCount = 0;
  /**
   * When false, the shown count is one more than the passed count, as long as it is below the cap
   * of 100.
   */
  private boolean isOwnerOnline = false;
  private boolean isAllUser = false;
  /**
   * Whether the gift list was already requested; initData requests it only when false, and
   * onDestroyView clears it so a new view asks again.
   */
  private boolean isRequest = false;
  private boolean isP2pChat = false;
  private View luckyGiftTips;
  private FrameLayout luckyLayout;
  /**
   * Choices for the horizontal count row, in display order.
   */
  private List<Integer> countOptions = Arrays.asList(1, 7, 17, 77, 177, 777);
  private TextView recordView;
  private ImageView friendShipIcon;
  private QueryFirstBean queryFirstBean;
  private TextView totalUserView;
  private AppCompatImageView backButton;
  private ImageView starIcon1;
  private ImageView starIcon2;
  private ImageView starIcon3;
  private ConstraintLayout celebrityLayout;
  private ConstraintLayout avatarsLayout;
  private ConstraintLayout cpLayout;
  private ImageView celebrityGiftIcon;
  private DrawableTextView celebrityText;
  private ImageView cpAvatarLeftView;
  private ImageView cpAvatarRightView;

  public interface OnCelebrityGiftListener {

    void onCelebrityGiftSelected();
  }

  private OnCelebrityGiftListener celebrityGiftListener;


  public interface OnGiftSendListener {

    void onGiftSend(GiftInfo giftInfo, long uid, int count);
  }

  private OnGiftSendListener giftSendListener;

  /**
   * Builds a panel that sends to everyone online in the room; no uid or gift type is stored, so
   * uid reads back as 0 and giftType as null.
   */
  public static RoomGiftDialog newInstanceForAllUser(
      int onlineCount,
      boolean isAllUser,
      boolean isOwnerOnline,
      boolean isRequest) {
    RoomGiftDialog instance = new RoomGiftDialog();
    Bundle args = new Bundle();
    args.putBoolean("isAllUser", isAllUser);
    args.putInt("count", onlineCount);
    args.putBoolean("isOwnerOnline", isOwnerOnline);
    args.putBoolean("isRequest", isRequest);
    instance.setArguments(args);
    return instance;
  }

  /**
   * Builds a panel aimed at one user in a room; the isAdmin flag is stored under the isOwnerOnline
   * key, so it decides whether one is added to the shown online count.
   */
  public static RoomGiftDialog newInstanceForUser(long uid,
      int onlineCount,
      boolean isAdmin,
      boolean isPersonal,
      GiftType giftType,
      boolean isRequest) {
    RoomGiftDialog instance = new RoomGiftDialog();
    Bundle args = new Bundle();
    args.putLong("uid", uid);
    args.putInt("count", onlineCount);
    args.putBoolean("isOwnerOnline", isAdmin);
    args.putBoolean("isPersonal", isPersonal);
    args.putSerializable("giftType", giftType);
    args.putBoolean("isRequest", isRequest);
    instance.setArguments(args);
    return instance;
  }

  /**
   * Builds a panel for a user with a chosen starting gift type; onLazyLoad opens that type's tab
   * when the type is not Normal and its code lies between 0 and 6.
   */
  public static RoomGiftDialog newInstanceWithGiftType(long uid,
      GiftType giftType,
      boolean isPersonal) {
    RoomGiftDialog dialog = new RoomGiftDialog();
    Bundle args = new Bundle();
    args.putLong("uid", uid);
    args.putSerializable("giftType", giftType);
    args.putBoolean("isPersonal", isPersonal);
    dialog.setArguments(args);
    return dialog;
  }

  /**
   * Builds a panel for a one-to-one chat: isP2pChat is always true and isIMP2PChat only fills
   * isPersonal, and together they switch bindViews to the light colours and hide the avatar strip.
   */
  public static RoomGiftDialog newInstanceForP2pChat(long uid, boolean isIMP2PChat) {
    RoomGiftDialog dialog = new RoomGiftDialog();
    Bundle args = new Bundle();
    args.putLong("uid", uid);
    args.putBoolean("isP2pChat", true);
    args.putBoolean("isPersonal", isIMP2PChat);
    dialog.setArguments(args);
    return dialog;
  }

  /**
   * Reads the factory arguments into fields. When a bundle is passed in, isRequest and isP2pChat
   * are not read from it and keep their current values; only the getArguments branch reads them.
   * Missing keys give 0, false or null, so a missing giftType leaves giftType null and onLazyLoad
   * skips its override.
   */
  @Override
  public void handleArguments(Bundle bundle) {
    super.handleArguments(bundle);
    if (bundle != null) {
      this.uid = bundle.getLong("uid", 0L);
      this.giftType = (GiftType) bundle.getSerializable("giftType");
      this.isPersonal = bundle.getBoolean("isPersonal", false);
      this.isAllUser = bundle.getBoolean("isAllUser", false);
      initialCount = bundle.getInt("count", 0);
      isOwnerOnline = bundle.getBoolean("isOwnerOnline", false);
    } else if (getArguments() != null) {
      this.uid = getArguments().getLong("uid", 0L);
      this.giftType = (GiftType) getArguments().getSerializable("giftType");
      this.isPersonal = getArguments().getBoolean("isPersonal", false);
      isRequest = getArguments().getBoolean("isRequest", false);
      isP2pChat = getArguments().getBoolean("isP2pChat", false);
      this.isAllUser = getArguments().getBoolean("isAllUser", false);
      initialCount = getArguments().getInt("count", 0);
      isOwnerOnline = getArguments().getBoolean("isOwnerOnline", false);
    }
  }


  @Override
  protected int getDialogStyle() {
    return 3;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_room_gift;
  }

  /**
   * Looks up every view the panel uses, then applies the mode styling, shows the first online
   * count and starts the event-bus observers tied to this fragment's lifecycle.
   */
  @Override
  protected void bindViews(View view) {
    containerLayout = view.findViewById(R.id.ll_gift_container);
    avatarView = view.findViewById(R.id.guav_gift_user_avatar);
    tabIndicator = view.findViewById(R.id.mi_gift_category);
    bottomLayout = view.findViewById(R.id.cl_bottom);
    giftPager = view.findViewById(R.id.vp_gift_list_container);
    debrisView = view.findViewById(R.id.tv_gift_user_debris);
    goldView = view.findViewById(R.id.tv_gift_user_gold);
    sendCountButton = view.findViewById(R.id.bltv_send_gift_count);
    sendGiftButton = view.findViewById(R.id.bltv_send_gift);
    firstChargeAwardView = view.findViewById(R.id.ivFirstChargeAward);
    bannerView = view.findViewById(R.id.iv_banner);
    wealthLayout = view.findViewById(R.id.rl_wealth);
    numberRecyclerView = view.findViewById(R.id.gift_number_rv);
    topLayout = view.findViewById(R.id.ll_top);
    levelIcon = view.findViewById(R.id.iv_level);
    levelDescView = view.findViewById(R.id.tv_level_desc);
    rewardView = view.findViewById(R.id.tv_reward);
    levelProgressBar = view.findViewById(R.id.progress_bar);
    levelLayout = view.findViewById(R.id.level_layout);
    luckyGiftTips = view.findViewById(R.id.lucky_gift_tips);
    // These three views are looked up inside luckyGiftTips rather than the root, so their ids only
    // need to be unique within that subtree.
    luckyLayout = luckyGiftTips.findViewById(R.id.ll_luck);
    recordView = luckyGiftTips.findViewById(R.id.tv_record);
    friendShipIcon = luckyGiftTips.findViewById(R.id.iv_friend_ship);
    totalUserView = view.findViewById(R.id.tv_total_user);
    backButton = view.findViewById(R.id.st_back);
    starIcon1 = view.findViewById(R.id.start_iv1);
    starIcon2 = view.findViewById(R.id.start_iv2);
    starIcon3 = view.findViewById(R.id.start_iv3);
    celebrityLayout = view.findViewById(R.id.cl_celebrity);
    avatarsLayout = view.findViewById(R.id.cl_avatars);
    cpLayout = view.findViewById(R.id.cl_cp);
    celebrityGiftIcon = view.findViewById(R.id.iv_celebrity_gift);
    celebrityText = view.findViewById(R.id.tv_celebrity);
    cpAvatarLeftView = view.findViewById(R.id.cp_avatar_left);
    cpAvatarRightView = view.findViewById(R.id.cp_avatar_right);
    noCpLayout = view.findViewById(R.id.no_cp_layout);
    hasCpLayout = view.findViewById(R.id.hascp_layout);
    hasCpLevelView = view.findViewById(R.id.has_level);
    hasCpLevelDescView = view.findViewById(R.id.has_level_desc);
    cpRightAvatar = view.findViewById(R.id.has_cp_right);
    cpProgressBar = view.findViewById(R.id.has_cp_progress);
    hasCpMeIcon = view.findViewById(R.id.has_cp_me);
    cpMeIcon = view.findViewById(R.id.iv_cp_me);
    nIcon = view.findViewById(R.id.iv_n);
    hasCpLayout.setOnClickListener(this);
    nIcon.setOnClickListener(this);
    friendShipIcon.setOnClickListener(this);
    recordView.setOnClickListener(this);
    view.findViewById(R.id.fl_top).setOnClickListener(this);
    // The checks run one after another, so the last matching locale sets the friendship icon, and
    // a locale that matches none keeps the layout's default image.
    if (LanguageUtils2.isArabic(requireContext())) {
      friendShipIcon.setImageResource(R.drawable.icon_friend_ar);
    }
    if (LanguageUtils2.isIndonesian(requireContext())) {
      friendShipIcon.setImageResource(R.drawable.icon_friend_in);
    }
    if (LanguageUtils2.isSpanish(requireContext())) {
      friendShipIcon.setImageResource(R.drawable.icon_friend_es);
    }

    // Stretches the dialog window to match the parent in both directions; each null check skips
    // the resize quietly when the dialog, window, context or window manager is absent.
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null && getContext() != null) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
          Display display = wm.getDefaultDisplay();
          DisplayMetrics displayMetrics = new DisplayMetrics();
          display.getRealMetrics(displayMetrics);
          WindowManager.LayoutParams layoutParams = window.getAttributes();
          int w = WindowManager.LayoutParams.MATCH_PARENT;
          int h = WindowManager.LayoutParams.MATCH_PARENT;
          layoutParams.width = w;
          layoutParams.height = h;
          LogUtil.d("initView set window attributes...");
          window.setAttributes(layoutParams);
        }
      }
    }
    // These visibility rules run in this order, so the P2P and all-user modes hide the avatar
    // strip even when isPersonal is false.
    if (isPersonal) {
      avatarView.setVisibility(View.GONE);
    }
    if (isP2pChat) {
      bottomLayout.setBackgroundColor(getContext().getColor(R.color.dy_white));
      giftPager.setBackgroundResource(R.color.dy_3f3f);
      levelDescView.setTextColor(getResources().getColor(R.color.dy_333));
      tabIndicator.setBackgroundResource(R.drawable.shape_gift_dialog_bg);
      topLayout.setVisibility(View.GONE);
      avatarView.setVisibility(View.GONE);
    }

    if (isAllUser) {
      totalUserView.setVisibility(View.VISIBLE);
      avatarView.setVisibility(View.GONE);
    }
    updateOnlineCount(initialCount);

    // Later online counts for the room arrive on this bus key; observing with this fragment as
    // owner ties delivery to its lifecycle.
    LiveEventBus.get("KEY_UPDATE_ROOM_ONLINE_INFO", Integer.class)
        .observe(this, this::updateOnlineCount);

    levelProgressBar.setProgressThumb(null);
    levelProgressBar.setStartGradientColor(Color.parseColor("#9A00FF"));
    levelProgressBar.setEndGradientColor(Color.parseColor("#9A00FF"));
    levelProgressBar.setStrokeColor(Color.TRANSPARENT);
    // Shows the cached wealth level at once; the view-model observer added in onLazyLoad replaces
    // it when fresher data arrives.
    showWealthLevel(RoomDataManager.get().getWealthLevelInfo());
    // GiftListConfig.collectedGiftIds is never left null. An empty or missing cache becomes a new
    // empty list.
    List<String> collectGiftIds = DemoCache.getCollectGiftId();
    GiftListConfig.collectedGiftIds = collectGiftIds;
    if (collectGiftIds == null || collectGiftIds.isEmpty()) {
      GiftListConfig.collectedGiftIds = new ArrayList<>();
    }

    numberAdapter = new GiftNumberAdapter();
    // A tap stores the tapped option as the send count, e.g. the third item sets sendCount to 17,
    // and moves the highlight to it.
    numberAdapter.setOnItemClickListener((adapter, itemView, position) -> {
      sendCount = ((Integer) adapter.getData().get(position)).intValue();
      numberAdapter.selectNumber(position);
    });

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    numberRecyclerView.setLayoutManager(layoutManager);
    numberRecyclerView.setAdapter(numberAdapter);
    numberAdapter.setNewData(countOptions);
    // A finished payment triggers a wallet reload so the balance labels show the new amount.
    LiveEventBus.get("PAYSUCCESS", String.class).observe(this, this::onPaySuccess);
    // Both CP header slots show the logged-in user's avatar as a circle with a white border of
    // width 1; with no cached user they keep their layout images.
    UserInfo cacheLoginUserInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
    if (cacheLoginUserInfo != null) {
      ImageLoader.loadCircleWithBorder(getContext(), cacheLoginUserInfo.getAvatar(), cpMeIcon, 1,
          Color.WHITE);
      ImageLoader.loadCircleWithBorder(getContext(), cacheLoginUserInfo.getAvatar(), hasCpMeIcon, 1,
          Color.WHITE);
    }

  }

  private void onPaySuccess(String result) {
    getMvpPresenter().loadWalletInfo();
  }

  /**
   * Refreshes the lists after a package change: package and exclusive lists reload their gifts and
   * the rest only redraw.
   */
  public void showPackageGifts(int tabPosition) {
    updateFragments(false, GiftType.Package, 0);
  }

  /**
   * Posted four seconds after a send error to allow sending again; removed in onDestroyView so it
   * does not run after the view is gone.
   */
  private Runnable enableSendRunnable = () -> {
    LogUtil.d("cannotSendWhenToastRunnable--送礼按钮可以点击");
    sendEnabled = true;
  };

  /**
   * Creates the count picker and hooks it to onIndexChanged, asks the gift core for the gift lists
   * at most once per view, and registers the core-event handlers.
   */
  @Override
  protected void initData() {
    numberPickerDialog = new NumberPickerDialog(getContext());
    numberPickerDialog.setIndexChangeListener(this);
    if (!isRequest) {
      CoreNotifier.getCore(IGiftCore.class).requestGiftInfos();
      isRequest = true;
    }
    // The panel hears the cores through its @CoreEvent methods while its views live (its base
    // class registers no core clients).
    CoreNotifier.registerAnnotated(this);
  }

  /**
   * The gift list asked for above has come (a fresh install has none cached when the lists first
   * load): the lists load it again.
   */
  @CoreEvent(coreClientClass = IGiftCoreClient.class)
  public void onPreDownGiftRes() {
    for (Fragment fragment : getChildFragmentManager().getFragments()) {
      if (fragment instanceof RoomGiftListFragment) {
        ((RoomGiftListFragment) fragment).reloadGifts();
      }
    }
  }

  /**
   * Builds the tab strip and pages, chooses the starting tab, fills recipients and balance and
   * starts the data loads. Tab indexes equal page indexes, so one position selects the tab, the
   * page and the list fragment together.
   */
  @Override
  protected void onLazyLoad() {
    super.onLazyLoad();
    int position;

    List<TabInfo> tabs = getMvpPresenter().getTabInfos();
    tabAdapter = new GiftTabAdapter(getContext(), tabs);
    tabAdapter.setTabClickListener(this);
    CommonNavigator commonNavigator = new CommonNavigator(getContext());
    commonNavigator.setAdjustTitle(true);
    commonNavigator.setAdapter(tabAdapter);
    tabIndicator.setNavigator(commonNavigator);

    giftListFragments = getMvpPresenter().getGiftListFragments(isP2pChat);
    pagerAdapter = new GiftPagerAdapter(getChildFragmentManager(), giftListFragments);
    giftPager.setAdapter(pagerAdapter);
    // The offscreen limit equals the tab count, so every page's fragment stays attached, and the
    // loops over child fragments in updateFragments and onPreDownGiftRes reach all of them.
    giftPager.setOffscreenPageLimit(tabs.size());
    giftPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        setCurrentTab(position);
        // Page 5 is the CP page: it shows the has-CP card when the CP list has entries and the
        // invite card otherwise; any other page hides both.
        if (position == 5) {
          if (cpList != null && cpList.size() > 0) {
            hasCpLayout.setVisibility(View.VISIBLE);
            noCpLayout.setVisibility(View.GONE);
          } else {
            noCpLayout.setVisibility(View.VISIBLE);
            hasCpLayout.setVisibility(View.GONE);
          }
        } else {
          hasCpLayout.setVisibility(View.GONE);
          noCpLayout.setVisibility(View.GONE);
        }
        // The sort icon shows currentFragment's sort mode, or 0 when no list has been chosen yet.
        if (currentFragment != null) {
          tabAdapter.setOrderIcon(position, currentFragment.getSortMode());
        } else {
          tabAdapter.setOrderIcon(position, 0);
        }
        // After onDismiss2 sets needsRefresh, returning to page 0 lazy-loads the current list once
        // and clears the flag.
        if (position == 0 && needsRefresh) {
          currentFragment.lazyLoad();
          needsRefresh = false;
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    ViewPagerBinder.bindViewPager(tabIndicator, giftPager);
    // Start tab: the presenter's default for giftType, replaced by the tab saved at the last send,
    // replaced by an explicit non-Normal type with code 0 to 6 (Celebrity maps to 3), and replaced
    // by 0 on the very first opening. E.g. a saved tab 2 and a type with code 4 opens tab 4.
    position = getMvpPresenter().getGiftTypePosition(giftType);

    int recordPosition = KvStore.getIntOrDefault("KEY_RECORD_GIFT_TAB_TYPE", -1);
    if (recordPosition != -1) {
      position = recordPosition;
    }
    if (giftType != null &&
        giftType != GiftType.Normal &&
        giftType.getCode() <= 6 &&
        giftType.getCode() >= 0) {
      if (giftType == GiftType.Celebrity) {
        position = 3;
      } else {
        position = giftType.getCode();
      }
    }

    // The flag is written here, so only the first opening is forced to tab 0.
    boolean firstEnter = KvStore.getBoolean("KEY_GIFT_DIALOG_FIRST_OPEN", false);
    if (!firstEnter) {
      KvStore.putBoolean("KEY_GIFT_DIALOG_FIRST_OPEN", true);
      position = 0;
    }

    // The navigator is told directly because the pager listener fires only on a change, and
    // setCurrentTab leaves the pager alone when it already shows this position.
    commonNavigator.onPageSelected(position);
    setCurrentTab(position);
    tabAdapter.setOrderIcon(position, 0);
    // Recipient avatars come from the presenter; a single entry switches the strip to personal
    // mode and sets all-mic from that entry's selection.
    List<MicMemberInfo> users = getMvpPresenter().getTopUserAvatars(this.isPersonal, this.uid, 0, 0,
        false);
    this.avatarView.setPersonalAvatar(isPersonal);
    this.avatarView.setAllOnlineVisible(isPersonal);
    avatarView.setMicMembers(users);
    if (users != null && users.size() == 1) {
      avatarView.setAvatarAllMic(users.get(0).isSelect());
      avatarView.setPersonalAvatar(true);
    }
    // The cached wallet fills the labels at once; loadWalletInfo then asks the presenter for a
    // fresh one.
    walletInfo = CoreNotifier.getCore(IPayCore.class).getCurrentWalletInfo();
    if (walletInfo != null) {
      goldView.setText(
          getString(R.string.gift_gold_format, walletInfo.getGoldNum()) + " >");
      debrisView.setText(getString(R.string.gift_gold_and_beans_format,
          String.valueOf(walletInfo.getDebrisNum())) + " >");
      updateBalanceTextSize(walletInfo.getGoldNum(), walletInfo.getDebrisNum());
    }

    getMvpPresenter().loadWalletInfo();
    restartRefreshTimer();
    CommonViewModel.Companion.getInstance().getWealthLevelInfo()
        .observe(getViewLifecycleOwner(), this::showWealthLevel);

    // CP list updates go to onCpListUpdated for the life of this view; loadCpList then asks for
    // the current user's list.
    CommonViewModel.Companion.getInstance().getCpList().observe(getViewLifecycleOwner(), it -> {
      onCpListUpdated(it);
    });
    CommonViewModel.Companion.getInstance()
        .loadCpList(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());

    getMvpPresenter().loadTopRank();
  }

  /**
   * Picks 10sp when the gold value followed by the debris text is longer than 10 characters, else
   * 12sp, and applies it to both labels. The gold double joins as its Java string, so 1234.0 and
   * 56.0 give "1234.056.0", 10 characters, which keeps 12sp.
   */
  private void updateBalanceTextSize(double goldNum, double debrisNum) {
    if ((goldNum + String.valueOf(debrisNum)).length() > 10) {
      goldView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
      debrisView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    } else {
      goldView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
      debrisView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }
  }

  /**
   * Stores the activity rank data and redraws the header for the page now shown.
   */
  @Override
  public void onRankLoaded(MultiActivityRankBean rankBean) {
    this.rankBean = rankBean;
    showTabContent(giftPager.getCurrentItem());
  }

  /**
   * One list fragment per tab, indexed like the pager.
   */
  private List<RoomGiftListFragment> giftListFragments;
  /**
   * List of the tab last chosen through selectFragment; null until then.
   */
  RoomGiftListFragment currentFragment;

  private TextView hasCpLevelView;
  private TextView hasCpLevelDescView;
  private ShapeableImageView cpRightAvatar;
  private ConstraintLayout noCpLayout;
  private ConstraintLayout hasCpLayout;
  private XProgressBar cpProgressBar;
  private ImageView hasCpMeIcon;
  private ImageView cpMeIcon;
  private ImageView nIcon;
  /**
   * Latest CP list from the view model; null or empty means no CP, which shows the invite card on
   * page 5.
   */
  private List<CpListBean> cpList;
  /**
   * Index of the CP shown in the card; -1 until the first non-empty list arrives, then moved on by
   * the next button.
   */
  private int cpIndex = -1;
  /**
   * Ids of the shown CP, copied by showCpInfo and used to build the CP space URL on a card click.
   */
  private String cpId = "";
  private long cpRightUid = 0;
  private View firstChargeAwardView;
  private NumberPickerDialog numberPickerDialog;

  /**
   * The update is ignored until the views are bound. The first update with entries starts at index
   * 0. After that, cpIndex keeps whatever the "next" button chose while the list still has it.
   */
  private void onCpListUpdated(List<CpListBean> it) {
    if (giftPager == null) {
      return;
    }
    cpList = it;
    if (it == null || it.size() <= 0) {
      //没有cp
      if (giftPager.getCurrentItem() == 5) {
        hasCpLayout.setVisibility(View.GONE);
        noCpLayout.setVisibility(View.VISIBLE);
      }
      return;
    } else {
      //有cp
      if (cpIndex == -1 || cpIndex >= it.size()) {
        cpIndex = 0;
      }
      CpListBean cpListBean = it.get(cpIndex);
      showCpInfo(cpListBean);
      if (giftPager.getCurrentItem() == 5) {
        hasCpLayout.setVisibility(View.VISIBLE);
        noCpLayout.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Fills the CP card from one entry and remembers its ids for the card click. The bar shows
   * current over next experience; the text shows the amount still needed, e.g. current 30 and next
   * 100 give "70.0", followed by the next level.
   */
  private void showCpInfo(CpListBean cpListBean) {


    cpId = cpListBean.getCpId();
    cpRightUid = cpListBean.getRightUid();
    hasCpLevelView.setText("LV." + cpListBean.getCurrentLevel());
    cpProgressBar.setProgressThumb(null);
    cpProgressBar.setStrokeWidth(0f);
    cpProgressBar.setStrokePadding(0f);
    cpProgressBar.setBackgroundRoundColor(Color.parseColor("#2E0046"));
    cpProgressBar.setEndGradientColor(Color.parseColor("#EF4EFF"));
    cpProgressBar.setStartGradientColor(Color.parseColor("#FFF4FF"));
    cpProgressBar.setProgress((float) (cpListBean.getCurrentEcp() / cpListBean.getNextEcp()));
    ImageLoader.loadUrl(getContext(), cpListBean.getRightAvatar(), cpRightAvatar);
    double nextEcp = cpListBean.getNextEcp() - cpListBean.getCurrentEcp();
    // A current value above the next threshold would give a negative remainder, so it is shown as
    // 0.
    if (nextEcp < 0) {
      nextEcp = 0;
    }
    hasCpLevelDescView.setText(
        getString(R.string.gift_cp_level, nextEcp + "") + " LV." + cpListBean.getNextLevel());
  }

  /**
   * Handles a pick from a child list. The celebrity entry saves the shown gifts, tells the
   * listener and closes the panel instead of selecting. A pick in another gift type moves the
   * shared selection there, while a pick in the same type keeps the previous position as
   * lastSelectedPosition.
   */
  @Override
  public void onGiftSelected(GiftInfo giftInfo, GiftType giftType, int position) {
    if (giftInfo == null) {
      return;
    }
    if (giftInfo.getGiftId() == -999888) {  //名人礼物item
      if (currentFragment == null) {
        return;
      }
      DemoCache.saveCelebrityGiftList(currentFragment.getDisplayedGifts());
      if (celebrityGiftListener != null) {
        celebrityGiftListener.onCelebrityGiftSelected();
      }
      dismiss();
      return;
    }
    // Switching type goes through updateFragments so the list whose type held the old selection
    // redraws.
    if (GiftListConfig.selectedGiftType != giftType) {
      boolean isFromPage = true;
      updateFragments(isFromPage, giftType, position);
    } else {
      GiftListConfig.lastSelectedPosition = GiftListConfig.selectedPosition;
      GiftListConfig.selectedPosition = position;
    }
    this.selectedGift = giftInfo;
    // Only the balance the gift is paid with stays visible: debris when isDebris is 1, gold
    // otherwise.
    showDebrisOrGold(giftInfo.getIsDebris() == 1);
    showBanner(giftInfo);
  }

  private void showDebrisOrGold(boolean isDebris) {
    if (isDebris) {
      debrisView.setVisibility(View.VISIBLE);
      goldView.setVisibility(View.GONE);
    } else {
      goldView.setVisibility(View.VISIBLE);
      debrisView.setVisibility(View.GONE);
    }
  }

  /**
   * After 300 ms, hides the banner and clears its click, then shows the Arabic banner on an Arabic
   * locale or the normal banner otherwise, each linking to its own skip page when one is set. If
   * the locale's URL is empty, the banner stays hidden even when the other URL is set.
   */
  private void showBanner(final GiftInfo giftInfo) {
    if (giftInfo != null && bannerView != null) {
      // Each pick posts its own delayed run, so with quick picks the last run to execute decides
      // what shows.
      bannerView.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
            bannerView.setOnClickListener(null);
            if (!TextUtils.isEmpty(giftInfo.getBannerArUrl()) || !TextUtils.isEmpty(
                giftInfo.getBannerUrl())) {
              if (getContext() != null && LanguageUtils2.isArabic(getContext()) && !TextUtils.isEmpty(
                  giftInfo.getBannerArUrl())) {
                bannerView.setVisibility(View.VISIBLE);
                ImageLoader.loadSizedImage(getContext(),
                    giftInfo.getBannerArUrl(), bannerView,
                    R.drawable.bg_default_cover_round_placehold_12,
                    639, 176);
                bannerView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    if (!TextUtils.isEmpty(giftInfo.getSkipArUri())) {
                      CommonWebViewActivity.start(getContext(), giftInfo.getSkipArUri());
                    }
                  }
                });
              } else if (getContext() != null && !LanguageUtils2.isArabic(getContext())
                  && !TextUtils.isEmpty(giftInfo.getBannerUrl())) {
                bannerView.setVisibility(View.VISIBLE);
                ImageLoader.loadSizedImage(getContext(),
                    giftInfo.getBannerUrl(), bannerView,
                    R.drawable.bg_default_cover_round_placehold_12,
                    639, 176);

                bannerView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    if (!TextUtils.isEmpty(giftInfo.getSkipUri())) {
                      CommonWebViewActivity.start(getContext(), giftInfo.getSkipUri());
                    }
                  }
                });
              }

            }
          }
        }
      }, 300);
    }
  }

  /**
   * Two decimal places for the experience progress text, e.g. 200 becomes "200.00".
   */
  private DecimalFormat goldFormat = new DecimalFormat("0.00");
  /**
   * Held in a field so restartRefreshTimer can remove this same instance before posting it again.
   */
  private final Runnable refreshRunnable = () -> requestRefresh();

  private static void requestRefresh() {
    CommonViewModel.Companion.getInstance().loadExperienceLevel();
  }

  /**
   * Removing first means several sends within two seconds cause one reload, two seconds after the
   * last of them.
   */
  private void restartRefreshTimer() {
    levelProgressBar.removeCallbacks(refreshRunnable);
    levelProgressBar.postDelayed(refreshRunnable, 2000);
  }

  /**
   * Shows the level card when experience is above 750, caching the info in RoomDataManager;
   * otherwise hides the card. The text names the next level (level + 1) and experience within the
   * level over the level's span; e.g. experience 1200 with bounds 1000 and 2000 starts with
   * "200.00/", and that part is enlarged 1.2 times and coloured.
   */
  private void showWealthLevel(WealthLevelInfo wealthLevelInfo) {
    if (wealthLevelInfo != null && wealthLevelInfo.getExperience() > 750) {
      RoomDataManager.get().setWealthLevelInfo(wealthLevelInfo);
      ImageLoader.loadResizedThumb(requireContext(),
          wealthLevelInfo.getLevelPic(),
          levelIcon,
          DensityUtils.dp2px(getContext(), 56f),
          DensityUtils.dp2px(getContext(), 32f));
      String prog = goldFormat.format(wealthLevelInfo.getExperience() - wealthLevelInfo.getNeedMin())
          + "/" + (wealthLevelInfo.getNeedMax() - wealthLevelInfo.getNeedMin());
      String desc = getResources().getString(R.string.level_less_than_sth,
          String.valueOf(wealthLevelInfo.getLevel() + 1), prog);
      SpannableString spannableString = new SpannableString(desc);
      // The span is found by searching the formatted text for prog, so it lands wherever the
      // translated string places it.
      int index = desc.indexOf(prog);
      spannableString.setSpan(new RelativeSizeSpan(1.2f), index, index + prog.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new ForegroundColorSpan(
              ContextCompat.getColor(requireContext(), R.color.color_ffc107)), index,
          index + prog.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      levelDescView.setText(spannableString);
      levelProgressBar.setStrokeWidth(0);
      levelProgressBar.setStrokePadding(0);
      levelProgressBar.setBackgroundRoundColor(Color.parseColor("#67676F"));
      levelProgressBar.setProgress(wealthLevelInfo.getLevelPercent());
      // The reward link is bound again on each update.
      ViewExtKt.click(rewardView, this::openUpgradeRewardPage);
    } else {
      levelLayout.setVisibility(View.GONE);
    }
  }

  private Unit openUpgradeRewardPage() {
    CommonWebViewActivity.start(requireContext(), UrlConstants.getUpgradeRewardUrl());
    return null;
  }

  /**
   * Listener called at the very end of onDestroyView.
   */
  public void setDismissListener(OnDialogDismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  /**
   * Wallet result from the presenter: keeps it and shows gold and debris through the localized
   * formats.
   */
  @Override
  public void onWalletUpdated(WalletInfo walletInfo) {
    if (walletInfo != null) {
      this.walletInfo = walletInfo;
      goldView.setText(
          getString(R.string.gift_gold_format, walletInfo.getGoldNum()) + " >");
      debrisView.setText(getString(R.string.gift_gold_and_beans_format,
          String.valueOf(walletInfo.getDebrisNum())) + " >");
      updateBalanceTextSize(walletInfo.getGoldNum(), walletInfo.getDebrisNum());
    }
  }

  public void setCelebrityGiftListener(OnCelebrityGiftListener celebrityGiftListener) {
    this.celebrityGiftListener = celebrityGiftListener;
  }

  public void setGiftSendListener(OnGiftSendListener giftSendListener) {
    this.giftSendListener = giftSendListener;
  }

  /**
   * Each list fragment attached as a child gets this panel as its gift listener, including ones
   * the fragment manager re-creates.
   */
  @Override
  public void onAttachFragment(Fragment childFragment) {
    super.onAttachFragment(childFragment);
    if (childFragment instanceof RoomGiftListFragment) {
      ((RoomGiftListFragment) childFragment).setGiftListener(this);
    }
  }

  /**
   * Picker choice: stored as the send count, shown on the count button, then the picker closes.
   */
  @Override
  public void onIndexChanged(int count) {
    sendCount = count;
    sendCountButton.setText("" + count);
    numberPickerDialog.dismiss();
  }


  /**
   * One click handler for every wired view, chosen by view id.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bltv_send_gift:
        sendGift();
        break;
      case R.id.bltv_send_gift_count:
        numberPickerDialog.showAt(sendCountButton);
        break;
      // Opens the user card of the recipient, or of the room owner when no uid was given and the
      // owner is known.
      case R.id.tv_room_gift_user_info:
        if (uid > 0) {
          UserInfoDialog dialog = new UserInfoDialog(getActivity(), uid);
          dialog.show();
        } else {
          UserInfo userInfo = RoomDataManager.get().getRoomOwnerUserInfo(false);
          if (userInfo != null) {
            UserInfoDialog dialog = new UserInfoDialog(getActivity(), userInfo.getUid());
            dialog.show();
          }
        }
        break;
      case R.id.ivFirstChargeAward:
        if (queryFirstBean != null) {
          FristCallMoneyChargeDialog.Companion.show(getActivity(), firstChargeAwardView,
              queryFirstBean);
        }
        break;
      case R.id.rl_wealth:
        VideoRoomChargeDialog.show(requireContext());
        break;
      case R.id.iv_friend_ship:
        CommonWebViewActivity.start(requireContext(), UrlConstants.getBosonFriendAbout());
        break;
      case R.id.tv_record:
        startActivity(
            new Intent(requireContext(), ChargeBillsActivity.class).putExtra("type_key", 1072));
        break;
      case R.id.hascp_layout:
        //进入cp空间
        String url = UrlConstants.cpSpace()
            + "?uid=" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid()
            + "&cpId=" + cpId
            + "&targetUid=" + cpRightUid;
        // The URL carries the current user, the shown CP's id and the partner uid, as set by the
        // last showCpInfo, so it opens the pair shown on the card.
        CommonWebViewActivity.start(requireActivity(), url);
        break;
      // Next button: steps through the CP list and wraps around, e.g. with 3 entries index 2 goes
      // back to 0.
      case R.id.iv_n:
        if (cpList != null && cpList.size() > 0) {
          cpIndex++;
          if (cpIndex == cpList.size()) {
            cpIndex = 0;
          }
          showCpInfo(cpList.get(cpIndex));
        }
        break;
      case R.id.fl_top:
        dismiss();
        break;
      default:
        break;
    }
  }

  /**
   * Only logs the update.
   */
  @CoreEvent(coreClientClass = IUserClient.class)
  public void onCurrentUserInfoUpdate(UserInfo userInfo) {
    LogUtil.d("onCurrentUserInfoUpdate");
  }


  /**
   * Undoes what the view set up: unregisters core events first so no handler touches released
   * views, drops listeners, clears the request flag so the next view asks again, resets the shared
   * GiftListConfig selection and removes the pending send re-enable, then notifies dismissListener
   * last.
   */
  @Override
  public void onDestroyView() {
    CoreNotifier.unregister(this);
    super.onDestroyView();
    if (this.containerLayout != null) {
      this.containerLayout.removeAllViews();
      this.containerLayout = null;
    }
    if (tabAdapter != null) {
      tabAdapter.setTabClickListener(null);
    }
    isRequest = false;
    if (numberPickerDialog != null) {
      numberPickerDialog.setIndexChangeListener(null);
      numberPickerDialog.setOnDismissListener(null);
      numberPickerDialog = null;
    }
    GiftListConfig.reset();
    sendGiftButton.removeCallbacks(enableSendRunnable);

    if (dismissListener != null) {
      dismissListener.onDismiss();
    }
  }

  /**
   * Wires the send, count, user-info, wealth and first-charge clicks to onClick.
   */
  @Override
  protected void initViews(View view) {
    sendCountButton.setOnClickListener(this);
    sendGiftButton.setOnClickListener(this);
    view.findViewById(R.id.tv_room_gift_user_info).setOnClickListener(this);
    wealthLayout.setOnClickListener(this);
    firstChargeAwardView.setOnClickListener(this);
    // opens the rule page of the activity shown for the current tab
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (tabType == 11) {
          CommonWebViewActivity.start(getActivity(), UrlConstants.getBosonFriendAbout());
        } else if (tabType == 6) {
          CommonWebViewActivity.start(getActivity(), UrlConstants.getHallOfFame());
        } else if (tabType == 3) {
          CommonWebViewActivity.start(getActivity(), UrlConstants.getCelebrityGift());
        } else if (tabType == 5) {
          CommonWebViewActivity.start(getActivity(), UrlConstants.cpDetail());
        } else {
          CommonWebViewActivity.start(getActivity(), UrlConstants.getH5WeekStar());
        }
      }
    });
  }

  /**
   * Core-event wallet update: shows both balances as whole numbers, dropping any fraction, e.g.
   * 12.7 shows as "12 >".
   */
  @CoreEvent(coreClientClass = IPayCoreClient.class)
  public void onWalletInfoUpdate(WalletInfo walletInfo) {
    if (walletInfo != null) {
      this.goldView.setText(String.format("%d", (int) walletInfo.getGoldNum()) + " >");
      this.debrisView.setText(String.format("%d", (int) walletInfo.getDebrisNum()) + " >");
      updateBalanceTextSize(walletInfo.getGoldNum(), walletInfo.getDebrisNum());
    }
  }

  /**
   * Counts of 100 or more show 100; below that, one is added when the owner is not online, e.g. 42
   * shows 43. The all-user mode puts the number in the send-to-all text and other modes on the
   * avatar strip. Posting runs it on the view's queue.
   */
  private void updateOnlineCount(int count) {
    totalUserView.post(new Runnable() {
      @Override
      public void run() {
        if (count >= 100) {
          if (isAllUser) {
            totalUserView.setText(String.format(getString(R.string.send_to_all), 100));
          } else {
            avatarView.setOnlineCount(100);
          }
        } else if (!isOwnerOnline) {
          if (isAllUser) {
            totalUserView.setText(String.format(getString(R.string.send_to_all), count + 1));
          } else {
            avatarView.setOnlineCount(count + 1);
          }
        } else if (isAllUser) {
          totalUserView.setText(String.format(getString(R.string.send_to_all), count));
        } else {
          avatarView.setOnlineCount(count);
        }
      }
    });
  }

  /**
   * After 200 ms, resets the CP cards, shows the level card and fills the activity header for the
   * page: 3 celebrity progress or top senders, 5 weekly couple and CP card, 6 hall of honour, 11
   * friendship, anything else weekly stars. The tabType set here picks the back button's rule
   * page.
   */
  private void showTabContent(int position) {
    backButton.postDelayed(new Runnable() {
      @Override
      public void run() {
        hasCpLayout.setVisibility(View.GONE);
        noCpLayout.setVisibility(View.GONE);
        levelLayout.setVisibility(View.VISIBLE);
        if (position == 3) {
          tabType = 3;
          backButton.setImageResource(R.drawable.ic_weekly_celebrity_gift);
          if (rankBean != null && rankBean.getData() != null) {
            // Celebrity progress shows while a gift is set and fewer than 15 were sent, e.g.
            // "7/15"; otherwise up to three non-empty top-sender avatars show.
            if (rankBean.getData().getGiftId() != 0 && rankBean.getData().getSentCount() < 15) {
              celebrityText.setText(rankBean.getData().getSentCount() + "/15");
              ImageLoader.loadSizedImage(getContext(), rankBean.getData().getGiftUrl(),
                  celebrityGiftIcon, R.drawable.ic_default_avatar, 60, 60);
              celebrityLayout.setVisibility(View.VISIBLE);
              cpLayout.setVisibility(View.GONE);
              avatarsLayout.setVisibility(View.GONE);
            } else if (rankBean.getData().getSuperSenderTop3() != null
                && !rankBean.getData().getSuperSenderTop3().isEmpty()) {
              List<String> avatars = new ArrayList<>();
              for (MultiActivityRankBean.DataBean.WeeklyStarTop3Bean bean
                  : rankBean.getData().getSuperSenderTop3()) {
                if (bean == null || TextUtils.isEmpty(bean.getAvatar())) {
                  continue;
                }
                avatars.add(bean.getAvatar());
                if (avatars.size() == 3) {
                  break;
                }
              }
              celebrityLayout.setVisibility(View.GONE);
              cpLayout.setVisibility(View.GONE);
              avatarsLayout.setVisibility(View.VISIBLE);
              // Icons beyond the collected avatars keep whatever images they had before.
              for (int i = 0; i < avatars.size(); i++) {
                if (i == 0) {
                  ImageLoader.loadSizedImage(starIcon1.getContext(), avatars.get(0), starIcon1,
                      R.drawable.ic_default_avatar, 60, 60);
                } else if (i == 1) {
                  ImageLoader.loadSizedImage(starIcon2.getContext(), avatars.get(1), starIcon2,
                      R.drawable.ic_default_avatar, 60, 60);
                } else if (i == 2) {
                  ImageLoader.loadSizedImage(starIcon3.getContext(), avatars.get(2), starIcon3,
                      R.drawable.ic_default_avatar, 60, 60);
                }
              }
            } else {
              celebrityLayout.setVisibility(View.GONE);
              cpLayout.setVisibility(View.GONE);
              avatarsLayout.setVisibility(View.GONE);
            }
          }
        } else if (position == 5) {
          levelLayout.setVisibility(View.GONE);
          // Without a top couple, tabType keeps its earlier value and the couple header stays as
          // it was.
          if (rankBean != null && rankBean.getData() != null
              && rankBean.getData().getCpTop1() != null) {
            tabType = 5;
            cpLayout.setVisibility(View.VISIBLE);
            backButton.setImageResource(R.drawable.ic_weekly_couple);
            celebrityLayout.setVisibility(View.GONE);
            avatarsLayout.setVisibility(View.GONE);
            ImageLoader.loadSizedImage(cpAvatarLeftView.getContext(),
                rankBean.getData().getCpTop1().getLeftAvatar(), cpAvatarLeftView,
                R.drawable.ic_default_avatar, 60, 60);
            ImageLoader.loadSizedImage(cpAvatarRightView.getContext(),
                rankBean.getData().getCpTop1().getRightAvatar(), cpAvatarRightView,
                R.drawable.ic_default_avatar, 60, 60);
          }
          // On this page the level card is hidden and the has-CP or no-CP card takes its place.
          if (cpList != null && cpList.size() > 0) {
            hasCpLayout.setVisibility(View.VISIBLE);
          } else {
            noCpLayout.setVisibility(View.VISIBLE);
          }
        } else if (position == 6) {
          if (rankBean != null && rankBean.getData() != null
              && rankBean.getData().getHallOfHonorTop3() != null
              && !rankBean.getData().getHallOfHonorTop3().isEmpty()) {
            tabType = 6;
            backButton.setImageResource(R.drawable.ic_hall_of_fame);
            avatarsLayout.setVisibility(View.VISIBLE);
            celebrityLayout.setVisibility(View.GONE);
            cpLayout.setVisibility(View.GONE);
            // Each entry is an image URL, and at most the first three fill the star icons.
            for (int i = 0; i < rankBean.getData().getHallOfHonorTop3().size(); i++) {
              if (i == 0) {
                ImageLoader.loadSizedImage(starIcon1.getContext(),
                    rankBean.getData().getHallOfHonorTop3().get(0), starIcon1,
                    R.drawable.ic_default_avatar, 60, 60);
              } else if (i == 1) {
                ImageLoader.loadSizedImage(starIcon2.getContext(),
                    rankBean.getData().getHallOfHonorTop3().get(1), starIcon2,
                    R.drawable.ic_default_avatar, 60, 60);
              } else if (i == 2) {
                ImageLoader.loadSizedImage(starIcon3.getContext(),
                    rankBean.getData().getHallOfHonorTop3().get(2), starIcon3,
                    R.drawable.ic_default_avatar, 60, 60);
              }
            }
          }
        } else if (position == 11) {
          tabType = 11;
          avatarsLayout.setVisibility(View.GONE);
          celebrityLayout.setVisibility(View.GONE);
          cpLayout.setVisibility(View.GONE);
          backButton.setImageResource(R.drawable.ic_friendship_rule);
        } else {
          // Weekly stars: up to three non-empty avatars, skipping null entries.
          tabType = 0;
          backButton.setImageResource(R.drawable.ic_starlist);
          avatarsLayout.setVisibility(View.VISIBLE);
          cpLayout.setVisibility(View.GONE);
          celebrityLayout.setVisibility(View.GONE);
          List<String> avatars = new ArrayList<>();
          if (rankBean != null && rankBean.getData() != null
              && rankBean.getData().getWeeklyStarTop3() != null) {
            for (MultiActivityRankBean.DataBean.WeeklyStarTop3Bean bean
                : rankBean.getData().getWeeklyStarTop3()) {
              if (bean != null && !TextUtils.isEmpty(bean.getAvatar())) {
                avatars.add(bean.getAvatar());
                if (avatars.size() == 3) {
                  break;
                }
              }
            }
          }
          for (int i = 0; i < avatars.size(); i++) {
            if (i == 0) {
              ImageLoader.loadSizedImage(starIcon1.getContext(), avatars.get(0), starIcon1,
                  R.drawable.ic_default_avatar, 60, 60);
            } else if (i == 1) {
              ImageLoader.loadSizedImage(starIcon2.getContext(), avatars.get(1), starIcon2,
                  R.drawable.ic_default_avatar, 60, 60);
            } else if (i == 2) {
              ImageLoader.loadSizedImage(starIcon3.getContext(), avatars.get(2), starIcon3,
                  R.drawable.ic_default_avatar, 60, 60);
            }
          }
        }
      }
    }, 200);
  }

  /**
   * Set by onDismiss2; makes the next selection of page 0 reload its list.
   */
  private boolean needsRefresh;

  @Override
  public void dismissDialog() {

    MvpViewHelper.attach(this);
  }

  @Override
  public void finish() {
    MvpViewHelper.detach(this);
  }

  @Override
  public void onDismiss2() {
    needsRefresh = true;
  }


  /**
   * Last page selected by tab click or setCurrentTab; a click on that same page cycles the list's
   * sort mode.
   */
  private int lastSelectedPage = -1;

  @Override
  public void onTabClick(int position) {
    giftPager.setCurrentItem(position);
    // A second tap on the shown tab cycles the list's sort order and updates its icon.
    if (lastSelectedPage == position) {
      int i = currentFragment.cycleSortMode();
      tabAdapter.setOrderIcon(position, i);
    }
    lastSelectedPage = position;
  }


  /**
   * Redraws the attached list fragments. From a pick (isFromPage) it stops at the first fragment
   * whose type matches the selected type, moves the shared selection to the new type and position,
   * and redraws that one. Otherwise package and exclusive lists reload their gifts and the others
   * redraw. Every child fragment is treated as a gift list.
   */
  private void updateFragments(boolean isFromPage, GiftType giftType, int selectedPosition) {
    if (getChildFragmentManager().getFragments().size() > 0) {
      for (int i = 0; i < getChildFragmentManager().getFragments().size(); i++) {
        Fragment fragment = getChildFragmentManager().getFragments().get(i);
        if (isFromPage) {
          RoomGiftListFragment roomGiftListFragment = (RoomGiftListFragment) fragment;
          if (roomGiftListFragment.getGiftType() == GiftListConfig.selectedGiftType) {
            GiftListConfig.selectedGiftType = giftType;
            GiftListConfig.selectedPosition = selectedPosition;
            roomGiftListFragment.refreshAdapter();
            return;
          }
        } else {
          RoomGiftListFragment roomGiftListFragment = (RoomGiftListFragment) fragment;
          if (roomGiftListFragment.getGiftType() == GiftType.Package
              || roomGiftListFragment.getGiftType() == GiftType.Exclusive) {
            roomGiftListFragment.reloadGifts();
          } else {
            roomGiftListFragment.refreshAdapter();
          }
        }
      }
    }
  }

  /**
   * Deferred path of setCurrentTab: chooses the fragment and resets the count to the first option,
   * 1, highlighting it.
   */
  private void initSelectedTab(int giftPosition) {
    selectFragment(giftPosition);
    if (numberAdapter != null) {
      sendCount = numberAdapter.getData().get(0);
      numberAdapter.selectNumber(0);
    }
  }

  /**
   * Moves the pager only when it shows another page, so the page listener does not fire for the
   * page already shown. The lucky tips show only on the Box page. With no list fragment attached
   * yet, selection waits 100 ms; otherwise it happens now, and the header redraw follows either
   * way.
   */
  private void setCurrentTab(int position) {
    if (giftPager.getCurrentItem() != position) {
      lastSelectedPage = position;
      giftPager.setCurrentItem(position);
    }
    if (position == GiftType.Box.getCode()) {
      luckyLayout.setVisibility(View.VISIBLE);
      friendShipIcon.setVisibility(View.INVISIBLE);
      luckyGiftTips.setVisibility(View.VISIBLE);
    } else {
      luckyLayout.setVisibility(View.INVISIBLE);
      friendShipIcon.setVisibility(View.INVISIBLE);
      luckyGiftTips.setVisibility(View.INVISIBLE);
    }
    if (getChildFragmentManager().getFragments().isEmpty()) {
      giftPager.postDelayed(() -> initSelectedTab(position), 100);
    } else {
      selectFragment(position);
    }

    showTabContent(position);
  }

  /**
   * giftPosition must be a valid index into giftListFragments.
   */
  private void selectFragment(int giftPosition) {
    final int selectedPosition = giftPosition;
    currentFragment = giftListFragments.get(selectedPosition);
    currentFragment.updateSelectionDelayed();
  }

  /**
   * Checks the state, then sends the selected gift to the chosen recipients. Order: record the
   * gift as recent and the tab for next time, need a context and a gift, respect the error
   * cooldown, show the noble tip when needed, then route to headwear, combo or presenter sending,
   * or with no room to the personal listener. Each send path restarts the level refresh timer.
   */
  private void sendGift() {
    updateSelectedGift();
    // Saved before the checks, so even an attempt that sends nothing sets the tab onLazyLoad opens
    // next time.
    KvStore.putInt("KEY_RECORD_GIFT_TAB_TYPE", giftPager.getCurrentItem());
    if (avatarView == null || getContext() == null) {
      return;
    }
    if (selectedGift == null) {
      ToastUtils2.showLongToastText(
          getContext().getResources().getString(R.string.room_gift_send_no_gift_selected));
      return;
    }

    LogUtil.d("sendToPeopleGift currSendBtnUsable:$currSendBtnUsable");
    if (!sendEnabled) {
      return;
    }
    UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
    // A gift with a noble name and a noble id above the user's vip id opens the noble tip instead
    // of sending.
    if (getContext() != null && userInfo != null && selectedGift.getNobleId() > userInfo.getVipId()
        && !TextUtils.isEmpty(selectedGift.getNobleName())) {
      GiftNobleTipDialog giftNobleTipDialog = new GiftNobleTipDialog(getContext(), selectedGift,
          userInfo);
      giftNobleTipDialog.show();
      return;
    }
    RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
    if (roomInfo != null) {
      // Package types 1 and 2 go to the headwear send with the chosen mic accounts and return
      // without closing the panel.
      if (selectedGift.getPackageType() == 1 || selectedGift.getPackageType() == 2) {
        List<Long> selectMicAccounts = avatarView.getSelectMicAccounts();
        getMvpPresenter()
            .sendHeadwearGift(selectedGift, roomInfo.getRoomId(), selectMicAccounts, sendCount);
        restartRefreshTimer();
        return;
      }
      // Combo sending needs a supported room type, the combo switch from the versions core and a
      // combo gift; all three must hold.
      boolean isSupportCombo =
          roomInfo.getType() == 5
              || roomInfo.getType() == 4
              || roomInfo.getType() == RoomInfo.ROOMTYPE_VIDEO_CHAT
              || roomInfo.getType() == RoomInfo.ROOMTYPE_VIDEO_LIVE;
      if (isSupportCombo
          && CoreNotifier.getCore(VersionsCore.class).isGiftComboSwitchOpen()
          && selectedGift.isComboGift()) {
        List<Long> selectMicAccounts = avatarView.getSelectMicAccounts();
        if (!CollectionUtils2.isEmpty(selectMicAccounts)) {
          // All-online selection sends to every member, more than one account sends as a group,
          // and one account sends singly. A missing request manager skips the send, but the panel
          // still closes.
          if (isAllUser || avatarView.isAllOnlineSelected()) {
            //在线全部
            if (RoomDataManager.get().giftSendReqManager != null) {
              RoomDataManager.get().giftSendReqManager
                  .sendRoomAllMemberGiftForCombo(selectedGift,
                      roomInfo.getUid(), roomInfo.getRoomId(), selectMicAccounts,
                      sendCount, false);
            }
          } else {
            //多人
            if (selectMicAccounts.size() > 1) {
              if (RoomDataManager.get().giftSendReqManager != null) {
                RoomDataManager.get().giftSendReqManager
                    .sendRoomMultiGiftForCombo(selectedGift, roomInfo.getUid(),
                        roomInfo.getRoomId(), selectMicAccounts,
                        sendCount, false, avatarView.isAllMicSelected());
              }
            } else {
              //单人
              if (RoomDataManager.get().giftSendReqManager != null) {
                if (selectMicAccounts.size() == 1) {
                  RoomDataManager.get().giftSendReqManager
                      .sendRoomSingleGiftForCombo(selectedGift, selectMicAccounts.get(0),
                          roomInfo.getUid(), roomInfo.getRoomId(), sendCount,
                          false);
                } else {
                  RoomDataManager.get().giftSendReqManager
                      .sendRoomMultiGiftForCombo(selectedGift, roomInfo.getUid(),
                          roomInfo.getRoomId(), selectMicAccounts,
                          sendCount, false, false);
                }
              }
            }
          }
          dismiss();
        } else {
          ToastUtils2.showLongToastText(
              getContext().getResources().getString(R.string.room_gift_send_no_member_selected));
        }
      } else {
        // Without combo, the last two flags of sendMultiGift tell all-online (true, true), all-mic
        // (false, true) and a plain group (false, false) apart; a single account goes to
        // sendSingleGift. The panel stays open.
        List<Long> selectMicAccounts = avatarView.getSelectMicAccounts();
        if (!CollectionUtils2.isEmpty(selectMicAccounts)) {
          if (isAllUser || avatarView.isAllOnlineSelected()) {
            getMvpPresenter().sendMultiGift(selectedGift, roomInfo.getUid(), selectMicAccounts,
                sendCount, true, true);
          } else {
            //全麦
            boolean isAllMic = avatarView.isAllMicSelected();
            if (isAllMic) {
              getMvpPresenter()
                  .sendMultiGift(selectedGift, roomInfo.getUid(), selectMicAccounts, sendCount,
                      false, true);
            } else {
              //多人
              if (selectMicAccounts.size() > 1) {
                getMvpPresenter().sendMultiGift(selectedGift, roomInfo.getUid(), selectMicAccounts,
                    sendCount, false, false);
              } else {
                for (Long member : selectMicAccounts) {
                  getMvpPresenter()
                      .sendSingleGift(selectedGift, member, roomInfo.getUid(), sendCount);
                }
              }
            }
          }
        } else {
          ToastUtils2.showLongToastText(
              getContext().getResources().getString(R.string.room_gift_send_no_member_selected));
        }
      }
    } else if (isPersonal && giftSendListener != null) {
      giftSendListener.onGiftSend(selectedGift, uid, sendCount);
    }
    restartRefreshTimer();
  }

  /**
   * Runs before the null check in sendGift, so the gift added to the shown tab's recent list may
   * be null.
   */
  private void updateSelectedGift() {
    int currentItem = giftPager.getCurrentItem();
    giftListFragments.get(currentItem).addRecentGift(selectedGift);
  }

  /**
   * Blocks sending for four seconds after an error and shows the server message.
   */
  @Override
  public void sendGiftErrorToast(int errorCode, String errorMsg) {
    sendEnabled = false;
    LogUtil.d("sendGiftErrorToast code:" + errorCode + ",error:" + errorMsg + ",送礼按钮不可点击");
    if (sendGiftButton != null) {
      sendGiftButton.postDelayed(enableSendRunnable, 4000);
    }
    ToastUtils2.showLongToastText(errorMsg);
  }

  /**
   * Ignores the count and rereads the wallet from the pay core, then refreshes the gold label and
   * text size.
   */
  @Override
  public void sendGiftUpdateMinusGoldCount(int sendCount) {
    WalletInfo walletInfo = CoreNotifier.getCore(IPayCore.class).getCurrentWalletInfo();
    if (walletInfo != null) {
      this.walletInfo = walletInfo;
      this.goldView.setText(
          getString(R.string.gift_gold_format, walletInfo.getGoldNum()) + " >");
      updateBalanceTextSize(walletInfo.getGoldNum(), walletInfo.getDebrisNum());
    }
  }


  /**
   * Rereads the wallet and refreshes the debris label rather than subtracting the count.
   */
  @Override
  public void sendGiftUpdateMinusDebrisCount(int count) {
    WalletInfo walletInfo = CoreNotifier.getCore(IPayCore.class).getCurrentWalletInfo();
    if (walletInfo != null) {
      this.walletInfo = walletInfo;
      this.debrisView.setText(getString(R.string.gift_gold_and_beans_format,
          String.valueOf(walletInfo.getDebrisNum())) + " >");
    }
  }

  /**
   * Same refresh as the debris update, reading the debris total into the debris label.
   */
  @Override
  public void sendGiftUpdateMinusBeanCount(int count) {
    WalletInfo walletInfo = CoreNotifier.getCore(IPayCore.class).getCurrentWalletInfo();
    if (walletInfo != null) {
      this.walletInfo = walletInfo;
      this.debrisView.setText(getString(R.string.gift_gold_and_beans_format,
          String.valueOf(walletInfo.getDebrisNum())) + " >");
    }
  }

  /**
   * A package gift count changed, so package and exclusive lists reload and the others redraw.
   */
  @Override
  public void sendGiftUpdatePacketGiftCount(GiftInfo giftInfo) {
    updateFragments(false, GiftType.Package, 0);
  }

}
