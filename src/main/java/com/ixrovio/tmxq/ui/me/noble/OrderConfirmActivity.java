/*
 * Shows a noble membership order built from launch extras, loads the user's wallet, and lets the
 * user pay with coins or confirm a third-party channel before the presenter is asked to buy.
 * onCreate reads the extras, builds the views, shows a progress dialog and requests the wallet.
 * The presenter then calls back into onWalletInfoUpdate, onRequestFailed or onRechargeResult, and
 * each of these takes that dialog down. payType, coins and walletInfo are shared by the click
 * handler, the price text and the confirmation dialogs. A purchase is sent only from a confirm
 * dialog's onConfirm.
 */
package com.ixrovio.tmxq.ui.me.noble;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import analytics.EventTracker;
import mvp.binding.CreatePresenter;
import app.stats.UserStatsHelper;
import app.color.RoomStyleHelper;
import app.color.WalletView;

@CreatePresenter(OrderConfirmPresenter.class)
public class OrderConfirmActivity extends BaseMvpActivity<WalletView, OrderConfirmPresenter>
    implements WalletView, View.OnClickListener {
    private final String tag = OrderConfirmActivity.class.getSimpleName();
    private TextView tvOrderTips;
    private TextView tvNobleLevel;
    private TextView tvNobleTime;
    private TextView tvNobleCoins;
    private TextView tvCoins;
    private TextView tvBuyNoble;
    private ImageView ivNobleMedal;
    private FrameLayout flCoinMethod;
    private ImageView ivCoinMethod;

    /**
     * Order details copied from the launch Intent in initData. coins is the coin price; money
     * prices shown for third-party channels are derived from it as coins/10.
     */
    private String levelName = null;
    private int timeDays = 0;
    private int coins = 0;
    private String reward = null;
    private int type = 0;
    private int vipId = 0;
    private long roomId = 0;

    private int payType = 0;//0-云朵；1-支付宝；2-微信；

    /**
     * @param type 1-开通；2-续费
     */
    public static void start(Context context, int vipId, String nbLevelName, int timeDays, int coins, String reward, int type, long roomId) {
        // Packs each order value into extras under the keys initData reads back. vipId picks the
        // medal icon and is sent with the purchase, and roomId reaches the request only when
        // positive.
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("nbLevelName", nbLevelName);
        intent.putExtra("timeDays", timeDays);
        intent.putExtra("coins", coins);
        intent.putExtra("reward", reward);
        intent.putExtra("type", type);
        intent.putExtra("vipId", vipId);
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }

    /**
     * Last wallet returned by the presenter, and null until the first load succeeds. onClick lets
     * a null wallet pass its balance check, while confirmCoinPayment rejects it.
     */
    private WalletInfo walletInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        // initData must run before initView, which renders the fields it fills. The wallet request
        // goes last, so the progress dialog covers the load until a callback dismisses it.
        initData();
        initView();
        getDialogManager().showProgressDialog(this,getResources().getString(R.string.network_loading));
        getMvpPresenter().loadWalletInfo(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog still showing, for example the progress dialog when the page is left
        // before the wallet or purchase reply arrives.
        getDialogManager().dismissIfActive();
    }

    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            levelName = intent.getStringExtra("nbLevelName");//vipName
            // Missing int extras default to 0, so a missing type fails the check below.
            timeDays = intent.getIntExtra("timeDays", 0);//vipTime
            coins = intent.getIntExtra("coins", 0);//vipCoins
            reward = intent.getStringExtra("reward");
            type = intent.getIntExtra("type", 0);
            vipId = intent.getIntExtra("vipId",0);
            roomId = intent.getLongExtra("roomId",0);
        }

        // Only type 1 (open) or 2 (renew) is accepted. finish() does not return from onCreate, so
        // view setup and the wallet request still run for this instance.
        if(1 != type && 2 != type){
            finish();
        }
    }

    private void initView() {
        LogUtil.d("initView");
        String title = getResources().getString(R.string.order_confirm);
        initTitleBar(title);
        // Makes the title bar transparent (color 0) with a white title and back arrow. This is
        // skipped when no bar was created.
        if(null != titleBar){
            titleBar.setLeftImageResource(R.drawable.arrow_white_left);
            titleBar.setCommonBackgroundColor(0);
            titleBar.setTitleColor(Color.WHITE);
        }

        tvBuyNoble = findViewById(R.id.tvBuyNoble);
        tvBuyNoble.setOnClickListener(this);

        tvOrderTips = findViewById(R.id.tvOrderTips);
        tvNobleLevel = findViewById(R.id.tvNobleLevel);
        tvNobleTime = findViewById(R.id.tvNobleTime);
        tvNobleCoins = findViewById(R.id.tvNobleCoins);

        tvCoins = findViewById(R.id.tvCoins);
        ivNobleMedal = findViewById(R.id.ivNobleMedal);

        ivCoinMethod = findViewById(R.id.ivCoinMethod);
        flCoinMethod = findViewById(R.id.flCoinMethod);
        flCoinMethod.setOnClickListener(this);

        // Resource strings are formatted with the order values and then parsed as HTML to get
        // styled text.
        tvNobleLevel.setText(Html.fromHtml(getResources().getString(R.string.order_noble_level_tips, levelName)));
        tvNobleTime.setText(Html.fromHtml(getResources().getString(R.string.order_noble_time_tips, String.valueOf(timeDays))));

        updateNeedText();

        // A positive resource id shows the medal. Otherwise INVISIBLE hides it but keeps its space
        // in the layout.
        int nobleiconResId = RoomStyleHelper.getNobleVipIcon(vipId);
        if(nobleiconResId > 0){
            ivNobleMedal.setImageResource(nobleiconResId);
            ivNobleMedal.setVisibility(View.VISIBLE);
        }else {
            ivNobleMedal.setVisibility(View.INVISIBLE);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date(System.currentTimeMillis()));
        // Picks the open or renew reward tip by type, and any type other than 1 gets the renew
        // text.
        if (1 == type) {// open
            tvOrderTips.setText(Html.fromHtml(getResources().getString(R.string.order_open_noble_reward_coins_tips, String.valueOf(reward))));
        } else {//renew
            tvOrderTips.setText(Html.fromHtml(getResources().getString(R.string.order_renew_noble_reward_coins_tips, String.valueOf(reward))));

        }
    }

    private void updateNeedText() {
        // The price line follows payType: coins for coin payment, otherwise a money amount from
        // integer division by 10, e.g. 995 coins shows 99.
        if(payType == 0){

            int coins = this.coins;
            tvNobleCoins.setText(Html.fromHtml(getResources().getString(R.string.order_noble_coins_need_tips, String.valueOf(coins))));

        }else {

            int rmb = this.coins/10;
            tvNobleCoins.setText(Html.fromHtml(getResources().getString(R.string.order_noble_money_need_tips, String.valueOf(rmb))));
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateCoinMethodIcon(){
        // Shows the selected marker when coin payment is chosen and the unselected one for any
        // other payType.
        Drawable drawable = payType == 0
            ? getResources().getDrawable(R.drawable.ic_order_confirm_method_selected)
            : getResources().getDrawable(R.drawable.ic_order_confirm_method_unselected);
        ivCoinMethod.setImageDrawable(drawable);
    }

    @Override
    public void onWalletInfoUpdate(WalletInfo walletInfo){
        // Kept for the balance checks in onClick and confirmCoinPayment, where getChargeGoldNum is
        // the balance compared against coins.
        this.walletInfo = walletInfo;

        getDialogManager().dismissIfActive();

        if(null != walletInfo){
            tvCoins.setText(Html.fromHtml(getResources().getString(R.string.order_coins_tips, String.valueOf(walletInfo.getChargeGoldNum()))));
        }
    }

    @Override
    public void onRechargeResult(boolean isSuccess, JsonObject data, String msg) {
        LogUtil.d("onBuyNoble-isSuccess:" + isSuccess + " data:" + data + " msg:" + msg);
        // On failure, the dismissal is guarded by try/catch. The toast is skipped for null or
        // empty msg, which is what the presenter sends on network errors and null replies.
        if (!isSuccess) {
            try {
                getDialogManager().dismissIfActive();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(msg)) {
                toast(msg);
            }
        }else {
            // A successful reply without data is taken as a finished coin purchase. It logs a
            // payfor_noble event tagged Coin, shows success and closes the page.
            if (null == data) {
                Map<String, String> statParams = UserStatsHelper.getInstance().getStatParams(this);
                statParams.put("result", "success");
                statParams.put("vipId", String.valueOf(vipId));
                statParams.put("payType", "Coin");
                EventTracker.getInstance()
                        .onEvent(this, "payfor_noble", statParams);

                getDialogManager().dismissIfActive();
                toast(R.string.pay_success);
                finish();
            } else {
                // Charge data for a third-party channel: no payment SDK here to start it with, so
                // the progress dialog is at least taken down.
                getDialogManager().dismissIfActive();
            }
        }
    }

    @Override
    public void onRequestFailed(String msg) {
        // Wallet load failures end here. The page stays open and shows the message only when it is
        // non-empty.
        getDialogManager().dismissIfActive();
        if (!TextUtils.isEmpty(msg)) {
            toast(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("onActivityResult-requestCode:" + requestCode + " resultCode:" + resultCode);
        // Any returned result, whatever its codes, is treated as a failed third-party payment and
        // logged. payType 1 is tagged Alipay and every other value Wechat.
        getDialogManager().dismissIfActive();
        toast(R.string.pay_failed);
        Map<String, String> statParams = UserStatsHelper.getInstance().getStatParams(this);
        statParams.put("result", "faild");
        statParams.put("payType", payType == 1?"Alipay":"Wechat");

        statParams.put("vipId", String.valueOf(vipId));

        EventTracker.getInstance().onEvent(this, "payfor_noble", statParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Choosing coin payment refreshes the icon and the price. It warns at once if the
            // loaded balance is below the price.
            case R.id.flCoinMethod:
                payType = 0;
                updateCoinMethodIcon();
                updateNeedText();
                if((walletInfo != null) && (walletInfo.getChargeGoldNum() < coins)){
                    toast(R.string.noble_pay_gold_not_enought);
                }
                break;
            case R.id.tvBuyNoble:
                // With coin payment, a known short balance (e.g. 500 against a price of 600) gives
                // the toast here. A null wallet passes on to confirmCoinPayment, which rejects it.
                if(payType == 0){//云朵支付
                    if((walletInfo != null) && (walletInfo.getChargeGoldNum() < coins)){
                        toast(R.string.noble_pay_gold_not_enought);
                    }else {
                        confirmCoinPayment();
                    }
                }else {//支付宝,微信
                    showPaymentConfirm(payType);
                }
                break;
        }
    }

    /**
     * 确认云朵支付
     */
    private void confirmCoinPayment(){
        // Rechecks the balance and also blocks while the wallet is still unknown, so no coin order
        // goes out before the wallet has loaded.
        if((walletInfo == null) || (walletInfo.getChargeGoldNum() < coins)){
            toast(R.string.noble_pay_gold_not_enought);
            return;
        }

        CharSequence confirmTips =  Html.fromHtml(getResources().getString(R.string.noble_pay_confirm_tips_coins,String.valueOf(coins),levelName));
        getDialogManager().showConfirmDialog(confirmTips,true, new CommonDialog.DialogActionListener() {
            @Override
            public void onConfirm() {
                // The request is sent only on confirm, with channel gold. The progress dialog
                // stays until onRechargeResult or onDestroy takes it down.
                getDialogManager().showProgressDialog(OrderConfirmActivity.this, getResources().getString(R.string.network_loading));
                getMvpPresenter().buyNoble(vipId, "gold", type,roomId);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * 确定第三方支付
     * @param payType 1=》支付宝，2-》微信
     */
    private void showPaymentConfirm(final int payType){
        String channel = null;
        // Maps payType to the server channel: 2 becomes wx, 1 becomes alipay, and any other value
        // leaves it null.
        if(2 == payType){
            channel = "wx";
        }else if(1 == payType){
            channel = "alipay";
        }

        final String channel1 = channel;
        // The price shown is coins/10 with integer division, matching updateNeedText.
        CharSequence confirmTips =  Html.fromHtml(getResources().getString(R.string.noble_pay_confirm_tips_money,String.valueOf(coins/10),String.valueOf(levelName)));
        getDialogManager().showConfirmDialog(confirmTips,true, new CommonDialog.DialogActionListener() {
            @Override
            public void onConfirm() {
                // With no channel, confirming sends nothing and shows no progress dialog.
                if(TextUtils.isEmpty(channel1)){
                    return;
                }
                getDialogManager().showProgressDialog(OrderConfirmActivity.this, getResources().getString(R.string.network_loading));
                getMvpPresenter().buyNoble(vipId, channel1, type,roomId);
            }

            @Override
            public void onCancel() {

            }
        });

    }

}
