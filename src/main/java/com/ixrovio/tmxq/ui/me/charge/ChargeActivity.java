/*
 * Shows the user's coin balance, a two-column grid of recharge packages, a first-charge offer with
 * a countdown and a banner, and runs purchases through Google Play Billing. A tap on a package
 * asks the presenter to create a server order. The order id returns in onRechargeCreated, which
 * starts the billing flow, and the billing manager then reports back through onPurchasesUpdated
 * and onPurchased. A good purchase goes to the presenter for server verification, and
 * onCheckOrderResult refreshes the screen and logs analytics. selectedCharge and orderInfo carry
 * the chosen package and order id across these callbacks, so they must stay set from the tap until
 * the check result.
 */
package com.ixrovio.tmxq.ui.me.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualerix.library_utils.log.LogUtil;
import mvp.binding.CreatePresenter;
import com.pelridor.erban.libcommon.bean.TimeInfo;
import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.http.stat.StatAgent;
import com.pelridor.erban.libcommon.utils.CollectionUtils;
import com.pelridor.erban.libcommon.utils.TimeUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.pelridor.xchat_core.liveroom.im.model.bean.GameBannerEnitity;
import com.pelridor.xchat_core.pay.IPayCoreClient;
import com.pelridor.xchat_core.pay.bean.ChargeBean;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import app.stats.UserStatsHelper;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import billing.GoogleBillingManager;
import com.ixrovio.tmxq.billing.PurchaseListener;
import com.ixrovio.tmxq.ui.liveroom.RoomEntryScheduler;
import com.ixrovio.tmxq.ui.me.charge.view.ChargeView;
import com.ixrovio.tmxq.ui.me.charge.presenter.ChargePresenter;
import com.ixrovio.tmxq.ui.me.wallet.exchange.ExchangeGoldActivity;
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.ui.webview.VoiceAuthCardWebViewActivity;
import com.ixrovio.tmxq.utils.AdjustTracker;
import com.ixrovio.tmxq.utils.GlideImageUtils;
import com.ixrovio.tmxq.utils.ext.AnyExtKt;
import com.ixrovio.tmxq.widget.TitleBar;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.CurrencyType;

import java.util.List;

@CreatePresenter(ChargePresenter.class)
public class ChargeActivity extends BaseMvpActivity<ChargeView, ChargePresenter> implements ChargeView, PurchasesUpdatedListener, PurchaseListener {

    @BindView(R.id.civ_head)
    ImageView mCiv_head;
    @BindView(R.id.tv_name)
    TextView mTv_name;
    @BindView(R.id.tv_frist_time)
    TextView tv_frist_time;
    @BindView(R.id.tv_gold)
    TextView mTv_gold;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ivFirstCharge)
    ImageView ivFirstCharge;
    @Nullable
    @BindView(R.id.ivBanner)
    ImageView ivBanner;
    @BindString(R.string.charge)
    String activityTitle;
    @BindString(R.string.charge)
    String titleBarContent;

    /**
     * Public so ChargeDialogActivity can configure it after super.onCreate has created it in
     * initViews.
     */
    public NewChargeAdapter newChargeAdapter;
    /**
     * 第一次充值的结束时间毫秒
     */
    private long firstChargeEndTime = 0;
    /**
     * Set only by startCountDownTimer; onDestroy cancels it so no later tick touches views of a
     * finished activity.
     */
    private CountDownTimer countDownTimer;
    /**
     * Wall-clock millis taken in queryFirst just before the timer starts; each tick pairs it with
     * the remaining millis to build the shown time.
     */
    private Long countDownStartTime;
    /**
     * Server order id from onRechargeCreated that checkOrder reads; a matching billing failure
     * sets it to null, and every check result resets it to an empty string.
     */
    private String orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the overridable getLayoutId, so a subclass can swap it;
        // ButterKnife.bind must follow because it looks views up in the content just set.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initTitleBar(titleBarContent);
        initViews();
        // These loads answer asynchronously through showChargeList, showBanner and showWalletInfo.
        getMvpPresenter().loadChargeList();
        getMvpPresenter().loadChargeBanner();
        LogUtil.d("onCreate->refreshWalletInfo");
        getMvpPresenter().refreshWalletInfo(true);
        // Registered here and removed in onDestroy, so the singleton manager calls this activity
        // only while it lives.
        GoogleBillingManager.INSTANCE.addPurchaseListener(this);
        GoogleBillingManager.INSTANCE.addPurchasesUpdatedListener(this);
    }

    private void initViews() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        newChargeAdapter = new NewChargeAdapter();
        mRecyclerView.setAdapter(newChargeAdapter);
        // A tap goes straight to ordering; there is no separate confirm step.
        newChargeAdapter.setOnItemClickListener(this::onChargeItemClick);
        ivFirstCharge.setOnClickListener(v -> {
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GoogleBillingManager.INSTANCE.removePurchaseListener(this);
        GoogleBillingManager.INSTANCE.removePurchasesUpdatedListener(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        LogUtil.i("GoogleBillingManager", "ChargeActivity onDestroy");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("onResume->loadUserInfo");
        // Runs on every resume, so coming back from another screen refreshes the profile and
        // first-charge state, and queryFirst then starts a countdown again.
        getMvpPresenter().loadUserInfo();
        getMvpPresenter().loadFirstCharge();

        // Queries "inapp" purchases each time the screen resumes, with this activity as the
        // listener for what the manager reports.
        GoogleBillingManager.INSTANCE.queryPurchases("inapp", false, this);
    }

    public int getLayoutId() {
        return R.layout.activity_charge;
    }

    private void onBackClick(View view) {
        finish();
    }

    public static void start2(Context context) {
        Intent intent = new Intent(context, ChargeActivity.class);
        context.startActivity(intent);
    }

    private void startCountDownTimer() {
        // Ticks every 1000 ms; the duration passed is firstChargeEndTime as received from the
        // server.
        countDownTimer = new CountDownTimer(firstChargeEndTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // TimeUtils turns the start time and the remaining millis into hours, minutes and
                // seconds, joined as h:m:s.
                TimeInfo timeInfo = TimeUtils.getTimeInfo(countDownStartTime, millisUntilFinished);
                tv_frist_time.setText(timeInfo.getShi() + ":" + timeInfo.getFen() +
                        ":" + timeInfo.getMiao());
                LogUtil.d("startCountDownTimer endTime:" + firstChargeEndTime);
                LogUtil.d("startCountDownTimer System:" + System.currentTimeMillis());
                LogUtil.d("startCountDownTimer Systemdata:" + TimeUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                // Apart from the timer's own end, the countdown stops once the wall clock reaches
                // firstChargeEndTime, compared as epoch millis; calling onFinish directly hides
                // the offer on that tick.
                if (firstChargeEndTime <= System.currentTimeMillis() && countDownTimer != null) {
                    countDownTimer.onFinish();
                }
            }

            @Override
            public void onFinish() {
                // Cancelling stops further ticks, whether the timer reached onFinish itself or
                // onTick called it.
                countDownTimer.cancel();
                ivFirstCharge.setVisibility(View.GONE);
                tv_frist_time.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void showChargeError(String errorStr) {
        toast(errorStr);
    }

    @Override
    public void showPayFailed() {
        LogUtil.d("getChargeOrOrderInfoFail");
        toast(R.string.pay_failed);
    }

    private ChargeBean selectedCharge;

    @Override
    public void showChargeList(List<ChargeBean> chargeList) {
        // A null or empty list leaves the adapter's current data as it is.
        if (chargeList != null && chargeList.size() > 0) {
            for (int i = 0; i < chargeList.size(); i++) {
                ChargeBean bean = chargeList.get(i);
                // Preselects the package whose money is 48 and unselects all others; if several
                // cost 48, the last one ends in selectedCharge and each one logs a stat.
                bean.isSelected = bean.getMoney() == 48;
                if (48 == bean.getMoney()) {
                    selectedCharge = bean;
                    // The stat key is built from money times 10; for the preselected 48 package
                    // that is getRechargeKey(480).
                    StatAgent.getInstance().logEvent(ChargeActivity.this, UserStatsHelper.getInstance().getRechargeKey(selectedCharge.money * 10),
                            UserStatsHelper.getInstance().getStatParams(ChargeActivity.this));
                }
            }
            newChargeAdapter.setNewData(chargeList);
        }
    }

    private void onChargeItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<ChargeBean> chargeBeans = newChargeAdapter.getData();
        // Ignores a click that arrives while the adapter has no data.
        if (CollectionUtils.isEmpty(chargeBeans)) {
            return;
        }

        // position indexes straight into the adapter data; the chosen bean stays in selectedCharge
        // for the order and billing callbacks.
        selectedCharge = chargeBeans.get(position);
        // Only creates the order; billing starts later in onRechargeCreated, once the presenter
        // returns an order id.
        getMvpPresenter().requestCharge(this, selectedCharge.chargeProdId);
        StatAgent.getInstance().logEvent(ChargeActivity.this, UserStatsHelper.getInstance().getRechargeKey(selectedCharge.money * 10),
                UserStatsHelper.getInstance().getStatParams(ChargeActivity.this));
    }


    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        //接收购买商品结果
        LogUtil.i("GoogleBillingManager", "购买商品结果 onPurchasesUpdated-->responseCode1:" + billingResult.getResponseCode());
        LogUtil.i("GoogleBillingManager", "购买商品结果 onPurchasesUpdated debugMessage:" + billingResult.getDebugMessage());
        // Response code 0 is the billing OK code; each purchase in a good batch goes to the
        // manager, which reports back through onPurchased.
        if (billingResult.getResponseCode() == 0 && list != null
                && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                GoogleBillingManager.INSTANCE.handlePurchase(list.get(i));
            }
        }  else if (list != null
                && !list.isEmpty()) {
            // With no selected package there is nothing to match a failure against, so the batch
            // is ignored.
            if(selectedCharge == null){
                return;
            }
            // On a non-OK result, only an entry whose first sku equals the selected
            // chargeProdId resets the state and shows the failure toast. Entries with an empty sku
            // list are skipped.
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).getSkus().size() == 0){
                    continue;
                }
                // 支付失败
                String localSku = list.get(i).getSkus().get(0);
                if (selectedCharge.chargeProdId.equals(localSku)){
                    selectedCharge = null;
                    orderInfo = null;
                    ToastUtils.showToast(getString(R.string.pay_failed));
                }
            }
        }
    }

    @Override
    public void onRechargeCreated(String orderId) {
        //获取订单ID结果
        LogUtil.d("getChargeOrOrderInfo data:" + orderId);
        // Stored even when empty, so a later checkOrder sends exactly what the server returned.
        this.orderInfo = orderId;
        // An empty order id starts no billing flow and shows nothing.
        if (!TextUtils.isEmpty(orderId)) {
            // The product id comes from the clicked package, and the flow is tied to this order
            // id.
            GoogleBillingManager.INSTANCE.startBillingFlow(selectedCharge.chargeProdId, orderId,  this, false);
        }
    }

    @Override
    public void onPurchased(BillingResult billingResult, String orderId, Purchase purchase) {
        LogUtil.d("onConsumeResponse-->responseCode1:" + billingResult.getResponseCode());
        LogUtil.d("onConsumeResponse debugMessage:" + billingResult.getDebugMessage());
        LogUtil.d("onConsumeResponse purchaseState:" + purchase.getPurchaseState());
        LogUtil.d("onConsumeResponse developerPayload:" + purchase.getDeveloperPayload());
        LogUtil.i("GoogleBillingManager", "验证通过校验订单：orderId:" + purchase.getOrderId());
        LogUtil.d("onConsumeResponse signature:" + purchase.getSignature());
        LogUtil.d("onConsumeResponse sku:" + purchase.getSkus().get(0));

        // A non-OK result or an empty order id ends here with a failure toast and no server check.
        if (billingResult.getResponseCode() != 0
                || TextUtils.isEmpty(orderId)) {
            LogUtil.i("GoogleBillingManager", "验证通过校验订单，无法继续");
            ToastUtils.showToast(getString(R.string.pay_failed));
            return;
        }
        LogUtil.i("GoogleBillingManager", "验证通过校验订单 start");
        // Verification sends the stored orderInfo with the purchase's original JSON and signature;
        // the answer comes back in onCheckOrderResult.
        getMvpPresenter().checkOrder(this, orderInfo, purchase.getOriginalJson(), purchase.getSignature());
    }

    @Override
    public void onCheckOrderResult(Boolean result, String orderId) {
        LogUtil.d("onOrderCheckResponse->isSuccess:" + result + " orderId:" + orderId);
        if (result) {
            // The first-charge image is visible here only during the first-charge offer, so it
            // picks the event token; it is hidden a few lines below, so this check must stay
            // first.
            if (ivFirstCharge.getVisibility() == View.VISIBLE) {
                AdjustTracker.trackWithRevenue("FIRST_CHARGE_EVENT_TOKEN", selectedCharge.getDisplayMoney());
            } else {
                AdjustTracker.trackWithRevenue("CHARGE_EVENT_TOKEN", selectedCharge.getDisplayMoney());
            }

            ToastUtils.showToast(getString(R.string.pay_success));
            // The cached login user is updated in place so it no longer counts as a first charge;
            // it may be null, hence the check.
            UserInfo userInfo = CoreEventBus.getCore(IUserCore.class).getCacheLoginUserInfo();
            ivFirstCharge.setVisibility(View.GONE);
            tv_frist_time.setVisibility(View.GONE);
            // Reloading the list runs the 48 preselection in showChargeList again.
            getMvpPresenter().loadChargeList();
            if (userInfo != null) {
                userInfo.setFirstCharge(false);
            }
            LogUtil.d("onOrderCheckResponse->refreshWalletInfo");
            getMvpPresenter().refreshWalletInfo(true);

            StatAgent.getInstance().logEvent(ChargeActivity.this, "recharge_success",
                    UserStatsHelper.getInstance().getStatParams(ChargeActivity.this));

            // Branch purchase event in USD, with the package's display money as revenue.
            BranchEvent event = new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE);
            event.setCurrency(CurrencyType.USD);
            event.setRevenue(selectedCharge.getDisplayMoney());
            event.logEvent(this);

        } else {
            toast(R.string.pay_failed);
        }
        // Cleared whatever the check result was.
        orderInfo = "";
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        mTv_name.setText(userInfo.getNick());
        GlideImageUtils.loadCircleImage(ChargeActivity.this, userInfo.getAvatar(), mCiv_head, R.drawable.ic_default_avatar);
    }

    @Override
    public void showWalletInfo(WalletInfo walletInfo) {
        LogUtil.d("ChargeActivity", "refreshUserWalletBalance: " + walletInfo.goldNum);
        mTv_gold.setText(walletInfo.getGoldNumStr());

    }

    @Override
    public void showWalletError(String error) {
        toast(error);
    }

    /**
     * Core event from the pay client; unlike showWalletInfo, this puts the balance into the
     * charge_gold string and renders it as HTML. Null updates are ignored.
     */
    @CoreEvent(coreClientClass = IPayCoreClient.class)
    public void onWalletInfoUpdate(WalletInfo walletInfo) {
        if (walletInfo != null) {
            mTv_gold.setText(Html.fromHtml(getString(R.string.charge_gold, String.valueOf(walletInfo.getGoldNumStr()))));
        }
    }

    @Override
    public void queryFirst(QueryFirstBean firstBean) {
        ivFirstCharge.setVisibility(firstBean.isFirstCharge() ? View.VISIBLE : View.GONE);
        tv_frist_time.setVisibility(firstBean.isFirstCharge() ? View.VISIBLE : View.GONE);
        if (firstBean.isFirstCharge()) {
            // The banner and the first-charge offer exclude each other: a first charge hides the
            // banner, and showBanner shows it only while the offer image is gone.
            ivBanner.setVisibility(View.GONE);
            // Used by startCountDownTimer both as the timer duration and as the epoch deadline
            // checked on each tick.
            firstChargeEndTime = firstBean.getFirstReChargeEndTime();
            countDownStartTime = System.currentTimeMillis();
            startCountDownTimer();
        }
    }

    @Override
    public void initTitleBar(String title) {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setTitle(title);
            titleBar.setImmersive(false);
            // ARGB values: opaque white title and action text over a fully transparent bar
            // background.
            titleBar.setTitleColor(0xFFFFFFFF);
            titleBar.setLeftImageResource(R.drawable.icon_white_back);
            titleBar.setLeftClickListener(this::onBackClick);
            titleBar.setActionTextColor(0xFFFFFFFF);
            titleBar.setCommonBackgroundColor(0x00000000);
            // The only action opens ExchangeGoldActivity under the diamond exchange label.
            titleBar.addAction(new TitleBar.TitleBarAction2(getString(R.string.diamond_excharge)) {
                @Override
                public void performAction(View view) {
                    startActivity(new Intent(ChargeActivity.this, ExchangeGoldActivity.class));
                }
            });
        }
    }

    @Override
    public void showBanner(GameBannerEnitity gameBannerEnitity) {
        // A null banner leaves ivBanner as it was.
        if (gameBannerEnitity == null) {
            return;
        }
        // Order matters: if the first-charge result already showed the offer, the banner stays
        // hidden.
        if (ivFirstCharge.getVisibility() == View.GONE) {
            ivBanner.setVisibility(View.VISIBLE);
            AnyExtKt.loadImage(gameBannerEnitity.getBannerPic(), ivBanner, R.drawable.base_img_place_holder);
            ivBanner.setOnClickListener(v -> onBannerClick(gameBannerEnitity, v));
        }
    }

    private void onBannerClick(GameBannerEnitity gameBannerEnitity, View v) {
        // skipType 5 opens EvlaVikActivity, 3 a web page and 2 a room; any other value does
        // nothing.
        if (gameBannerEnitity.getSkipType() == 5) {//进充值代理界面
            EvlaVikActivity.Launcher.start(ChargeActivity.this);
        } else if (gameBannerEnitity.getSkipType() == 3) {
            // A skip URI ending with the record-auth-card voice URL opens the voice screen; other
            // URIs open in the common web view.
            if (gameBannerEnitity.getSkipUri().endsWith(ServerUrls.getRecordAuthCardVoiceBannerUrl())) { //认证卡录制语音认证
                VoiceAuthCardWebViewActivity.launch(ChargeActivity.this, false);
            } else {//进公共webview界面
                CommonWebViewActivity.start(ChargeActivity.this, gameBannerEnitity.getSkipUri());
            }
        } else if (gameBannerEnitity.getSkipType() == 2) {//进房间
            try {
                // The skip URI holds the numeric room id; a value Long.parseLong cannot read, or
                // any failure while entering, is caught and only printed.
                RoomEntryScheduler.getInstance().enterRoom(ChargeActivity.this, Long.parseLong(gameBannerEnitity.getSkipUri()), gameBannerEnitity.getRoomType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
