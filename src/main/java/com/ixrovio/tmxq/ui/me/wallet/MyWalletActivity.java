/*
 * Wallet screen that shows three balance pages in a tabbed pager and starts Google Play in-app
 * purchases of recharge packages. onCreate builds the tab indicator and the pager. Each onResume
 * asks MyWalletPresenter for the charge list, the wallet info and the banners, and the presenter
 * answers through the MyWalletView callbacks, which push the data into the three fragments.
 * Picking a package in CoinsFragment stores it as the current charge bean and starts a purchase.
 * Play Billing then reports through onPurchasesUpdated and onPurchaseResult, and an accepted
 * result goes to the presenter's checkOrder together with orderId.
 */
package com.ixrovio.tmxq.ui.me.wallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.qualerix.androidx.international.widget.viewpager.RtlViewPager;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DoubleClickUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.home.TabInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.GameBannerEnitity;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.bean.ChargeBean;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.ui.home.adapter.FixedFragmentPagerAdapter;
import com.ixrovio.tmxq.ui.me.wallet.bills.TotalBillsActivity;
import com.ixrovio.tmxq.ui.me.wallet.fragment.CoinsFragment;
import com.ixrovio.tmxq.ui.me.wallet.fragment.DebrisFragment;
import com.ixrovio.tmxq.ui.me.wallet.fragment.DiamondFragment;
import com.ixrovio.tmxq.ui.room.adapter.RoomTabAdapter;
import com.ixrovio.tmxq.widget.TitleBar;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.http2.GoldFormatter;
import app.stats.UserStatsHelper;
import com.android.billingclient.api.PurchasesUpdatedListener;
import billing.PurchaseResultListener;
import analytics.EventTracker;
import mvp.binding.CreatePresenter;
import screen.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

@CreatePresenter(MyWalletPresenter.class)
@SuppressLint("NonConstantResourceId")
public class MyWalletActivity extends BaseMvpBillingActivity<MyWalletView, MyWalletPresenter> implements MyWalletView, View.OnClickListener, RoomTabAdapter.TabClickListener, PurchasesUpdatedListener, PurchaseResultListener {

    /**
     * Bound in initViews, which onCreate calls before the adapter and pager setup that use these
     * views.
     */
    MagicIndicator magicIndicator;
    RtlViewPager viewPager;

    private List<TabInfo> tabs;
    /**
     * Order id passed to checkOrder; it is cleared together with the current charge bean when a
     * failed purchase matches that bean.
     */
    private String orderId;
    /**
     * The three page fragments are created once in initViews and kept for the activity's life,
     * because presenter callbacks write balances and lists straight into them.
     */
    private CoinsFragment coinsFragment;
    private DiamondFragment diamondFragment;
    private DebrisFragment debrisFragment;

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onWalletAction(int viewId) {
    }

    /**
     * Entry point for other screens; the intent carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        initTitleBar(getString(R.string.wallet));
        // Must run before the pager setup below, because it binds magicIndicator and viewPager and
        // creates the fragments that the later steps use.
        initViews();

        // Tab order must match the order of fragments added to the pager list further down,
        // because onTabClick uses a tab index directly as the pager index.
        tabs = new ArrayList<>();
        tabs.add(new TabInfo(1, getString(R.string.gift_expend_gold)));
        tabs.add(new TabInfo(2, getString(R.string.gift_income_gold)));
        tabs.add(new TabInfo(3, getString(R.string.debris)));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSmoothScroll(false);
        commonNavigator.setAdjustMode(true);

        RoomTabAdapter numberAdapter =
            new RoomTabAdapter(this, tabs, 0, ScreenUtils2.dpToPx(this, 12.0));

        // Night mode uses white for the selected tab and the indicator, and a light grey for the
        // other tabs.
        if (XChatApplication.isNightMode()){
            numberAdapter.setNormalColor(R.color.color_grey_ababab);
            numberAdapter.setSelectedColor(R.color.white);
            numberAdapter.setIndicatorColor(R.color.white);
        } else {
            numberAdapter.setIndicatorColor(R.color.color_646464);
            numberAdapter.setNormalColor(R.color.color_adadad);
            numberAdapter.setSelectedColor(R.color.color_5c471a);
        }

        numberAdapter.setLineWidth(16.0F);
        numberAdapter.setListener(this);
        commonNavigator.setAdapter(numberAdapter);
        magicIndicator.setNavigator(commonNavigator);

        List<Fragment> list = new ArrayList<>();
        list.add(coinsFragment);
        list.add(diamondFragment);
        list.add(debrisFragment);
        FixedFragmentPagerAdapter numberPagerAdapter =
            new FixedFragmentPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(numberPagerAdapter);
        // With three pages, a limit of 3 keeps every page's fragment alive instead of tearing down
        // pages that are off screen.
        viewPager.setOffscreenPageLimit(3);
        // Forwards pager scroll and selection to the indicator so that swiping moves the tab
        // highlight; tab taps go the other way, through onTabClick.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });

        // Runs on the pager's message queue 200 ms later, after onCreate has returned, so
        // restoreUnconsumedOrders runs once the screen is up rather than inside onCreate.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreUnconsumedOrders();
            }
        }, 200L);


    }

    /**
     * Shows the message and also resets all three displayed balances to "0", so any toast routed
     * through this method blanks the wallet figures.
     */
    @Override
    public void showToast(String toastStr) {
        toast(toastStr);
        coinsFragment.setBalanceText("0");
        diamondFragment.setDiamondText("0");
        debrisFragment.setDebrisText("0");
    }

    public int getLayoutResId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * Called through CoreNotifier after a login; it reloads the packages and the balances but not
     * the banners, which only onResume loads.
     */
    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        getMvpPresenter().loadChargeList();
        getMvpPresenter().loadWalletInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("onResume->loadWalletInfo");
        // Runs on every return to the screen, so the balances and the package list are reloaded
        // after a purchase or after a visit to the bills page.
        getMvpPresenter().loadChargeList();
        getMvpPresenter().loadWalletInfo();
        getMvpPresenter().loadGameBanners();
    }



    /**
     * Does nothing when the layout has no title_bar view. Otherwise it sets the colors by night
     * mode, adds a back arrow that finishes the activity, and adds a bills action that opens
     * TotalBillsActivity.
     */
    @Override
    public void initTitleBar(String title) {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setTitle(title);
            titleBar.setImmersive(false);

            if (XChatApplication.isNightMode()){
                titleBar.setTitleColor(Color.WHITE);
                titleBar.setActionTextColor(Color.WHITE);
            } else {
                titleBar.setTitleColor(Color.BLACK);
                titleBar.setActionTextColor(Color.BLACK);
            }

            titleBar.setLeftImageResource(R.drawable.icon_view_arrow_left);
            titleBar.setLeftClickListener(this::onBackClicked);
            titleBar.setCommonBackgroundColor(Color.TRANSPARENT);
            titleBar.addAction(new TitleBar.TitleBarAction(getString(R.string.bill_title)) {
                @Override
                public void performAction(View view) {
                    MyWalletActivity.this.startActivity(new Intent(MyWalletActivity.this, TotalBillsActivity.class));
                }
            });
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onChargeListLoaded(List<ChargeBean> chargeList) {

        // Marks the package whose money equals 48 as selected and makes it the current charge
        // bean, so a default is chosen before the user taps. The stats key is built from money
        // times 10, so 48 gives 480. If several entries have money 48, each one is marked and the
        // last becomes the charge bean. A null or empty list gives CoinsFragment an empty list.
        if (chargeList != null && chargeList.size() > 0) {
            for (int i = 0; i < chargeList.size(); i++) {
                ChargeBean chargeBean = chargeList.get(i);
                chargeBean.isSelected = chargeBean.getMoney() == 48;
                if (48 == chargeBean.getMoney()) {
                    setChargeBean(chargeBean);
                    EventTracker.getInstance().trackCharge(
                            MyWalletActivity.this,
                            UserStatsHelper.getInstance().getRechargeKey(getChargeBean().money * 10),
                            UserStatsHelper.getInstance().getStatParams(MyWalletActivity.this)
                    );

                }
            }
            coinsFragment.setChargeList(chargeList);
        } else {
            coinsFragment.setChargeList(new ArrayList<>());
        }

    }


    @Override
    public void getChargeOrOrderInfoFail() {
        LogUtil.d("getChargeOrOrderInfoFail");
        toast(R.string.pay_failed);
        getDialogManager().dismissWaiting();
        setPaying(false);
    }

    @Override
    public void onChargeOrderSuccess(String message) {
        toast(message);
        coinsFragment.setChargeList(new ArrayList<>());
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view id in quick succession are dropped before they reach the
        // presenter.
        if (DoubleClickUtils.isFastDoubleClickById(v.getId())) {
            return;
        }
        getMvpPresenter().dispatchClick(v.getId());
    }



    private void initViews() {

        magicIndicator = findViewById(R.id.tab_indicator);
        viewPager = findViewById(R.id.vp_wallet);

        coinsFragment = new CoinsFragment();
        // These listeners are Kotlin function types, so each lambda returns a value in place of
        // Unit after forwarding to its private handler.
        coinsFragment.setOnRefreshWalletListener(() -> {
            refreshWalletData();
            return null;
        });
        coinsFragment.setOnRechargeItemClickListener((bean, index) -> {
            onChargeSelected(bean, index);
            return null;
        });
        diamondFragment = new DiamondFragment();
        debrisFragment = new DebrisFragment();
    }

    private Unit refreshWalletData() {
        getMvpPresenter().loadChargeList();
        getMvpPresenter().loadWalletInfo();
        return null;
    }

    /**
     * index is a position in the list that CoinsFragment shows. The chosen bean is stored as the
     * current charge bean before the in-app purchase starts, and the tracking key uses money times
     * 10.
     */
    private Unit onChargeSelected(List<? extends ChargeBean> bean, Integer index) {
        setChargeBean(bean.get(index));
        startGooglePurchase("inapp");
        EventTracker.getInstance().trackCharge(
                MyWalletActivity.this,
                UserStatsHelper.getInstance().getRechargeKey(getChargeBean().money * 10),
                UserStatsHelper.getInstance().getStatParams(MyWalletActivity.this)
        );
        return null;
    }

    @Override
    public void onTabClick(int position) {
        magicIndicator.onPageSelected(position);
        magicIndicator.getNavigator().notifyDataSetChanged();
        viewPager.setCurrentItem(position);//切换ViewPager
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onWalletInfoLoaded(WalletInfo walletInfo) {
        // Clears any waiting dialog, stores the wallet in the pay core, and shows the gold,
        // diamond and debris counts as formatted by GoldFormatter.
        getDialogManager().dismissWaiting();
        CoreNotifier.getCore(IPayCore.class).setCurrentWalletInfo(walletInfo);
        coinsFragment.setBalanceText(GoldFormatter.INSTANCE.format(walletInfo.goldNum));
        diamondFragment.setDiamondText(GoldFormatter.INSTANCE.format(walletInfo.diamondNum));
        debrisFragment.setDebrisText(GoldFormatter.INSTANCE.format(walletInfo.debrisNum));
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        LogUtil.i("GoogleBillingManager","购买商品结果 onPurchasesUpdated-->responseCode1:"+billingResult.getResponseCode());
        LogUtil.i("GoogleBillingManager","购买商品结果 onPurchasesUpdated debugMessage:"+billingResult.getDebugMessage());
        // Response code 0 is BillingClient OK. For any other result that still reports purchases,
        // a purchase whose first SKU matches the current charge bean's product id clears the
        // selection and orderId and shows a payment-failed toast; purchases with no SKUs are
        // skipped.
        if (billingResult.getResponseCode() == 0 && purchases != null && !purchases.isEmpty()) {
            for(int i = 0 ; i < purchases.size(); i++){
            }
        } else if (purchases != null && !purchases.isEmpty() && getChargeBean() != null) {
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = purchases.get(i);
                if (purchase.getSkus().size() != 0) {
                    String sku = purchase.getSkus().get(0);
                    if (getChargeBean().chargeProdId.equals(sku)) {
                        // 清除
                        setChargeBean(null);
                        orderId = null;
                        ToastUtils2.showLongToastText(getString(R.string.pay_failed));
                    }
                }
            }
        }
    }

    @Override
    public void onPurchaseResult(@NotNull BillingResult billingResult, @NotNull String s, @NotNull Purchase purchase) {
        LogUtil.d("onConsumeResponse-->responseCode1:"+billingResult.getResponseCode());
        LogUtil.d("onConsumeResponse debugMessage:"+billingResult.getDebugMessage());
        // Code 0 together with a non-empty string s leads to the server order check with orderId
        // and the purchase; any other result shows a payment-failed toast instead.
        if(billingResult.getResponseCode() == 0 && !TextUtils.isEmpty(s)){
            LogUtil.i("GoogleBillingManager","验证通过校验订单 start");
            getMvpPresenter().checkOrder(MyWalletActivity.this, orderId, purchase);
        } else {
            LogUtil.i("GoogleBillingManager","验证通过校验订单，无法继续");
            ToastUtils2.showLongToastText(getString(R.string.pay_failed));
        }
    }

    @Override
    public void showGameBanners(List<GameBannerEnitity> bannerEnitities) {
        // Banners are shown only on the coins page.
        coinsFragment.setBanners(bannerEnitities);
    }

}
