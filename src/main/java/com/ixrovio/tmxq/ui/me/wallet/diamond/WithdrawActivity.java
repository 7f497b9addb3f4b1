/*
 * Shows the user's diamond balance, lets them pick a withdrawal channel and a cash product, and
 * submits the exchange. onResume caches the logged-in user and asks IWithdrawCore for withdrawal
 * info. The reply and every later result arrive asynchronously in the @CoreEvent handlers. Those
 * handlers fill the header, pick withDrawType from the KvStore key "WITHDRAW_TYPE_KEY" (1 for the
 * guild channel, 2 for the personal channel), then fetch the product list into the grid adapter.
 * Tapping a product arms the withdraw button, which checks identity and mailbox and then requests
 * the exchange, either directly or after a pay-password dialog.
 */
package com.ixrovio.tmxq.ui.me.wallet.diamond;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.KvStore;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.withdraw.IWithdrawCore;
import com.pelridor.xchat_core.withdraw.IWithdrawCoreClient;
import com.pelridor.xchat_core.withdraw.bean.ExchangerInfo;
import com.pelridor.xchat_core.withdraw.bean.WithdrawInfo;
import com.pelridor.xchat_core.withdraw.bean.WithdrwaListInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.ui.home.identity.IdentityActivity;
import com.ixrovio.tmxq.ui.me.wallet.ChooseWithdrawalMethodDialog;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.utils.ext.res.DrawableExtKt;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.TitleBar;
import app.paypassword.PayPasswordDialog;

import java.util.List;

/**
 * 申请提现
 */
public class WithdrawActivity extends BaseActivity {
    private final String TAG = WithdrawActivity.class.getSimpleName();

    private TitleBar titleBar;

    private TextView diamondNumText;//有效キャッシュ

    private ImageView topBgImage;
    private TextView identityText;//身份认证
    private TextView platformAccountText;//提现平台账号
    private ImageView platformBindIcon;

    private RecyclerView jewelList;
    private TextView withdrawButton;


    private WithdrawJewelAdapter jewelAdapter;
    /**
     * Product chosen in the grid. It stays null until the first tap, and onWithdrawClick refuses
     * to send a request while it is null.
     */
    public WithdrwaListInfo selectedInfo;

    /**
     * Refreshed from the cached login user on every onResume. It supplies the uid for the exchange
     * request, the pay-password flag and the anchor or guild-manager role checks.
     */
    private UserInfo userInfo;

    /**
     * Channel id sent with requestExchange. It starts at 1 and is overwritten by
     * onGetWithdrawUserInfo and by both branches of the method-dialog listener.
     */
    private int withDrawType = 1;

    private ChooseWithdrawalMethodDialog withdrawMethodDialog;

    /**
     * Starts as an empty object rather than null, so the null checks in the click handlers pass
     * before the first reply arrives and see its default field values; onGetWithdrawUserInfo
     * replaces it with the server reply.
     */
    private WithdrawInfo withdrawInfo = new WithdrawInfo();//提现信息

    public final int fixedType;

    public WithdrawActivity(){
        fixedType = 1;
    }

    /**
     * Shows the loading dialog and asks for withdrawal info for the logged-in uid; the answer
     * comes back in onGetWithdrawUserInfo or onGetWithdrawUserInfoFail, which dismiss the dialog.
     */
    private void requestUserInfo() {
        getDialogManager().showLoading();
        CoreNotifier.getCore(IWithdrawCore.class)
                .getWithdrawUserInfo(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
    }

    /**
     * True only when info exists, the phone is bound and a product is chosen; onJewelSelected uses
     * it to decide whether to attach the withdraw click listener.
     */
    private boolean canRequestExchange() {
        return withdrawInfo != null && !withdrawInfo.isNotBoundPhone && selectedInfo != null;
    }

    /**
     * 确认密码框回调
     */
    private void confirmExchange(View view){
        // Callback for PayPasswordDialog; it sends the same exchange request as the no-password
        // path in onWithdrawClick, and the outcome arrives in onRequestExchange or
        // onRequestExchangeFail.
        getDialogManager().showLoading();
        CoreNotifier.getCore(IWithdrawCore.class)
                .requestExchange(userInfo.getUid(),
                        selectedInfo.getCashProdId(),
                        withDrawType);
    }

    //提现点击
    private void onWithdrawClick(View view){
        // Guards run in order, and each one stops with a toast so the later dereferences of
        // userInfo and selectedInfo cannot hit null.
        if (withdrawInfo == null) {
            ToastUtils2.showLongToastText("请选择平台");
            return;
        }

        if (userInfo == null){
            ToastUtils2.showLongToastText("用户信息为空");
            return;
        }

        if (selectedInfo == null) {
            ToastUtils2.showLongToastText("选择的信息为空");
            return;
        }

        //合法性检查-未实名认证：无法提现
        if(KvStore.getIntOrDefault("WITHDRAW_TYPE_KEY",0) == 2 && null != withdrawInfo){
            if (withdrawInfo != null
                    && (withdrawInfo.withDrawStatus == 0 || withdrawInfo.withDrawStatus == 2)) {
                startActivity(new Intent(this, IdentityActivity.class));
                return;
            } else 
                if(withdrawInfo != null && TextUtils.isEmpty(withdrawInfo.mailbox))
                {
                    CommonWebViewActivity.start(this, UrlConstants.withdrawSet());
                    return;
                }
        }

        // When isPayPassword is false the exchange is sent at once; when it is true the dialog
        // collects the password first and then calls confirmExchange.
        boolean needInputPayPassword = userInfo.isPayPassword();
        LogUtil.d("initData-onClick:needInputPayPassword:"+needInputPayPassword);
        if (!needInputPayPassword) {//无需支付密码
            getDialogManager().showLoading();
            CoreNotifier.getCore(IWithdrawCore.class)
                    .requestExchange(userInfo.getUid(),
                            selectedInfo.getCashProdId(),
                            withDrawType);
        } else {
            //需要输入支付密码，那就弹框让用户输入吧
            new PayPasswordDialog(this,
                    getResources().getString(R.string.confirm),
                    this::confirmExchange).show();
        }
    }

    /**
     * Rewrites every item's selected flag so exactly one is set. For example, tapping position 2
     * of six items sets item 2 to true and the other five to false, then redraws the whole grid.
     * The withdraw listener is attached only when canRequestExchange passes, and once attached it
     * stays for later taps.
     */
    private void onJewelSelected(BaseQuickAdapter adapter, View view, int position) {
        List<WithdrwaListInfo> jewelList = jewelAdapter.getData();
        if (CollectionUtils2.isEmpty(jewelList)) {
            return;
        }
        if (CollectionUtils2.isEmpty(jewelList)) {
            return;
        }
        int size = jewelList.size();
        for (int i = 0; i < size; i++) {
            jewelList.get(i).setSelected(i == position ? true : false);
        }
        jewelAdapter.notifyDataSetChanged();
        selectedInfo = jewelList.get(position);
        if (canRequestExchange()) {
            LogUtil.d("withDrawType==="+withDrawType);
            withdrawButton.setOnClickListener(this::onWithdrawClick);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    //显示提现方式弹框
    private void onAccountInfoClick(View view) {
        showWithdrawMethodDialog();
    }

    private void onIdentityClick(View view) {
        startActivity(new Intent(this, IdentityActivity.class));
    }

    /**
     * 请求获取对应支付通道的提现列表
     */
    private void fetchWithdrawList(int withDrawType) {
        getDialogManager().showLoading();
        CoreNotifier.getCore(IWithdrawCore.class)
                .getWithdrawList(withDrawType);
    }

    //点击监听-注册（提现方式、身份认证）
    private void bindListeners() {
        findViewById(R.id.flTopAccountInfo).setOnClickListener(this::onAccountInfoClick);
        identityText.setOnClickListener(this::onIdentityClick);
        requestUserInfo();
    }

    //其他数据初始化
    @SuppressLint("NotifyDataSetChanged")
    private void initData() {
        // Products are laid out three per row.
        jewelList.setLayoutManager(new GridLayoutManager(this, 3));
        jewelAdapter = new WithdrawJewelAdapter();
        jewelAdapter.setOnItemClickListener(this::onJewelSelected);
        jewelList.setAdapter(jewelAdapter);
    }

    //页面view初始化
    private void initView() {
        diamondNumText = (TextView) findViewById(R.id.tv_diamondNums);
        topBgImage = (ImageView)findViewById(R.id.ivTopBg);//标题背景
        identityText = (TextView) findViewById(R.id.tv_identity);
        platformAccountText = (TextView) findViewById(R.id.tv_platformAccount);
        platformBindIcon = (ImageView)findViewById(R.id.ivBindPlatform);
        jewelList = findViewById(R.id.recyclerView);
        withdrawButton = findViewById(R.id.btn_withdraw);
    }

    //显示提现方式弹框
    private void showWithdrawMethodDialog() {
        // Returns early while the previous dialog is still on screen, so repeated taps don't stack
        // dialogs.
        if (withdrawMethodDialog != null) {
            if (withdrawMethodDialog.getDialog() != null
                    && withdrawMethodDialog.getDialog().isShowing()) {
                return;
            }
        }

        // The flag passed is true only for an anchor or guild manager, and false when userInfo has
        // not loaded.
        withdrawMethodDialog = ChooseWithdrawalMethodDialog.newInstance(
                //会长或主播
                userInfo != null
                        && (userInfo.isAnchor() || userInfo.isGuildManager()));
        // If showing the dialog throws, the activity finishes; the listener below is still
        // attached to the dialog object.
        try {
            withdrawMethodDialog.show(getSupportFragmentManager(), "ChooseWithdrawalMethodDialog");
        }catch (Exception e){
            finish();
        }
        withdrawMethodDialog.setListener(new ChooseWithdrawalMethodDialog.WithdrawalMethodListener() {

            /**
             * 选择申请提现
             */
            @Override
            @SuppressLint("UseCompatLoadingForDrawables")
            public void onPayOnNeerSelected() {
                // The PAYONNEER constant is set first, then replaced by withdrawInfo.type whenever
                // info exists, so the server's type is what gets sent. Every selection also
                // navigates away: status 0 or 2 opens the identity screen, and any other status
                // opens the withdrawal settings page.
                withDrawType = WithdrawInfo.WITHDRAW_TYPE_PAYONNEER;

                if (withdrawInfo != null &&
                        (withdrawInfo.withDrawStatus == 0 || withdrawInfo.withDrawStatus == 2 )) {//提现功能需要认证开通
                    startActivity(new Intent(WithdrawActivity.this, IdentityActivity.class));
                } else {//打开提现设置页面
                    CommonWebViewActivity.start(WithdrawActivity.this,
                            UrlConstants.withdrawSet());
                }

                if(withdrawInfo != null){
                    //保存最新的支付类型
                    withDrawType = withdrawInfo.type;
                    //获取对应支付类型的提现列表
                    fetchWithdrawList(withdrawInfo.withDrawType);
                }

                //保存到本地配置文件
                KvStore.putInt("WITHDRAW_TYPE_KEY", 2);

                if(withdrawInfo != null && !TextUtils.isEmpty(withdrawInfo.mailbox)) {
                    platformAccountText.setText(withdrawInfo.mailbox);
                }else {
                    //未绑定
                    platformAccountText.setText(R.string.my_income_withdraw_bind_tips);
                }

                //背景图
                topBgImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_withdraw_top_bg));

                //加载提现通道的图标
                if (withdrawInfo != null && !TextUtils.isEmpty(withdrawInfo.withDrawUrl)) {
                    // The channel icon from the server wins; the user's avatar is used only when
                    // no icon URL exists, and if neither exists the view keeps its current image.
                    ImageLoadHelper.loadImage(WithdrawActivity.this, withdrawInfo.withDrawUrl, platformBindIcon);
                }else{//默认加载用户头像
                    if(userInfo !=null && !TextUtils.isEmpty(userInfo.getAvatar())){
                        ImageLoadHelper.loadImageWithPlaceholder(WithdrawActivity.this, userInfo.getAvatar(), platformBindIcon, R.drawable.avatar_default);
                    }
                }
            }

            /**
             * 选择工会长提现
             */
            @Override
            @SuppressLint("UseCompatLoadingForDrawables")
            public void onTradeUnionPresidentSelected() {
                // Only anchors and guild managers switch to the guild channel. For other users
                // withDrawType and the stored key stay unchanged, and only the product list is
                // refetched.
                if (userInfo != null
                        && (userInfo.isAnchor() || userInfo.isGuildManager())) {//会长或主播
                    platformAccountText.setText(R.string.method_withdraw_trade_union_president);

                    //背景图
                    topBgImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_withdraw_top_collect_bg));

                    //图标
                    platformBindIcon.setImageResource(R.drawable.ic_gonghuizhang);

                    //支付平台公会ID
                    withDrawType = WithdrawInfo.WITHDRAW_TYPE_TRADE_UNION_PAYONNEER;


                    //保存到本地配置文件
                    KvStore.putInt("WITHDRAW_TYPE_KEY", 1);

                    // A guild icon URL from the server replaces the built-in guild icon set just
                    // above.
                    if (!TextUtils.isEmpty(withdrawInfo.guildUrl)) {
                        ImageLoadHelper.loadImage(WithdrawActivity.this, withdrawInfo.guildUrl, platformBindIcon);
                    }
                }

                //依据type获取提现列表
                if (withdrawInfo != null) {
                    //获取对应支付类型的提现列表
                    fetchWithdrawList(withdrawInfo.withDrawType);
                }
            }
        });
    }

    /**
     * 标题栏
     */
    @Override
    public void initTitleBar(String content) {
        // Title setup is skipped when the layout has no title bar. The "rule" action opens the
        // withdrawal rules page.
        titleBar = findViewById(R.id.title_bar);
        if (null != titleBar) {
            titleBar.setTitle(content);
            titleBar.setImmersive(false);
            titleBar.setTitleColor(getResources().getColor(R.color.black));
            titleBar.setSubTitleColor(getResources().getColor(R.color.text_1A1A1A));
            titleBar.setLeftImageResource(R.drawable.arrow_left);
            titleBar.setLeftClickListener(this::onBackClick);

            titleBar.setActionTextColor(getResources().getColor(R.color.text_1A1A1A));
            titleBar.addAction(new TitleBar.TitleBarAction(getResources().getString(R.string.rule)) {
                @Override
                public void onAction(View view) {
                    //规则
                    CommonWebViewActivity.start(WithdrawActivity.this,
                            UrlConstants.withdrawRule());
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult-requestCode:" + requestCode + " resultCode:" + resultCode);
        // Only request code 1 is handled, and the success toast needs the extra
        // third_platform_type to be 1; other results are only logged.
        if (1 == requestCode) {
            if (null != data) {
                int thirdPlatformType = data.getIntExtra("third_platform_type", 0);
                if (thirdPlatformType == 1) {
                    toast(getResources().getString(R.string.third_platform_bind_success));
                }
            }
        }
    }

    /**
     * After an account is bound, the withdrawal info is reloaded so the header shows the new
     * account.
     */
    @CoreEvent(coreClientClass = IWithdrawCoreClient.class)
    public void onBinderAccount() {
        toast(getResources().getString(R.string.third_platform_bind_success));
        requestUserInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up in initView before bindListeners and initData use them.
        // bindListeners also calls requestUserInfo, and onResume calls it again right after, so a
        // fresh launch sends two info requests.
        setContentView(R.layout.activity_withdraw);

        //标题
        initTitleBar(getString(R.string.my_income_withdraw));
        //view
        initView();
        //监听
        bindListeners();
        //数据初始化
        initData();
    }

    /**
     * 获取提现item列表
     */
    @CoreEvent(coreClientClass = IWithdrawCoreClient.class)
    public void onGetWithdrawList(List<WithdrwaListInfo> withdrwaListInfos) {
        getDialogManager().dismissLoading();
        // A null or empty list leaves the grid's previous items on screen.
        if (withdrwaListInfos != null && withdrwaListInfos.size() > 0) {
            jewelAdapter.setNewData(withdrwaListInfos);
        }
    }

    @CoreEvent(coreClientClass = IWithdrawCoreClient.class)
    public void onGetWithdrawListFail(String msg) {
        getDialogManager().dismissLoading();
        toast(msg);
    }

    /**
     * 提现信息获取回调
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @CoreEvent(coreClientClass = IWithdrawCoreClient.class)
    public void onGetWithdrawUserInfo(WithdrawInfo withdrawInfo) {
        // A null reply only dismisses the loading dialog and keeps the old info. Stored key 1
        // gives guild visuals and the guild channel type; any other stored value uses the server's
        // type and the bound mailbox or the bind hint.
        getDialogManager().dismissLoading();
        if (withdrawInfo != null) {
            this.withdrawInfo = withdrawInfo;
            diamondNumText.setText(String.valueOf(withdrawInfo.diamondNum));

            //公会提现
            if(KvStore.getInt("WITHDRAW_TYPE_KEY") == 1)
            {
                //背景图
                topBgImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_withdraw_top_collect_bg));

                //平台提示文字
                platformAccountText.setText(R.string.method_withdraw_trade_union_president);
                //图标
                platformBindIcon.setImageResource(R.drawable.ic_gonghuizhang);
                //支付平台公会ID
                withDrawType = WithdrawInfo.WITHDRAW_TYPE_TRADE_UNION_PAYONNEER;
            }
            else
            {//本地的提现方式
                //保存最新的支付类型
                withDrawType = withdrawInfo.type;

                //背景图
                topBgImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_withdraw_top_bg));

                //平台提示文字
                if (!TextUtils.isEmpty(withdrawInfo.mailbox)) {
                    platformAccountText.setText(withdrawInfo.mailbox);
                } else {
                    platformAccountText.setText(R.string.my_income_withdraw_bind_tips);
                }

                //提现通道图标
                if(!TextUtils.isEmpty(this.withdrawInfo.withDrawUrl))
                {
                    ImageLoadHelper.loadImage(this, this.withdrawInfo.withDrawUrl,platformBindIcon);
                }
            }

            //根据支付通道渲染提现item列表
            fetchWithdrawList(withdrawInfo.withDrawType);

            // Status 0 or 2 disables the identity label: with a mailbox it shows the freeze text,
            // without one the need-identity text. Status 2 is then overwritten with the verified
            // text and icon but stays disabled. Any other status leaves the label clickable with
            // its layout text.
            if (withdrawInfo.withDrawStatus == 2
                    || withdrawInfo.withDrawStatus == 0) {
                if (!TextUtils.isEmpty(withdrawInfo.mailbox)) {//已绑定账号
                    identityText.setText(R.string.freeze_withdraw);
                    DrawableExtKt.drawableEnd(identityText, R.drawable.icon_verify_not_pass, 16);
                } else {//未认证
                    identityText.setText(R.string.need_identity);
                    DrawableExtKt.drawableEnd(identityText, R.drawable.icon_verify_not_pass, 16);
                }
                identityText.setEnabled(false);
            }

            //是否认证成功
            if (withdrawInfo.withDrawStatus == 2) {
                identityText.setText(R.string.had_verify_face);//已认证
                DrawableExtKt.drawableEnd(identityText, R.drawable.icon_verify_pass, 16);
            }
        }
    }

    @CoreEvent(coreClientClass = IWithdrawCoreClient.class)
    public void onGetWithdrawUserInfoFail(String msg) {
        getDialogManager().dismissLoading();
        toast(msg);
        //接口失败后，获取默认的提现列表
        fetchWithdrawList(0);
    }

    /**
     * 请求提现
     */
    @CoreEvent(coreClientClass = IWithdrawCoreClient.class)
    public void onRequestExchange(ExchangerInfo exchangerInfo) {
        getDialogManager().dismissLoading();
        // The balance shown is taken from the exchange response. A null response only dismisses
        // loading, with no toast.
        if (exchangerInfo != null && diamondNumText != null) {
            diamondNumText.setText(String.valueOf(exchangerInfo.getDiamondNum()));
            toast(R.string.withdraw_success);
        }
    }

    @CoreEvent(coreClientClass = IWithdrawCoreClient.class)
    public void onRequestExchangeFail(int errno, String msg) {
        getDialogManager().dismissLoading();
        toast(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // userInfo is refreshed before the info request, so the callbacks and click handlers see
        // the current login user.
        userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        requestUserInfo();
    }
}
