/*
 * Full-screen dialog activity that shows a seven-day sign-in award grid and lets the user claim
 * the current day's gift. initData reads signDay and exactly seven SignInAwardInfo items from the
 * Intent, initView splits them into a four-item and a three-item horizontal list, and the take
 * button asks SignAwardDaysPresenter to claim. The presenter answers through showSignSuccess or
 * showSignError, each of which dismisses the waiting dialog and closes this screen.
 */
package com.ixrovio.tmxq.ui.signAward.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerix.library_utils.log.LogUtil;
import com.noober.background.view.BLTextView;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.DoubleClickUtils;
import com.pelridor.erban.libcommon.utils.SpUtils;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.thirdsdk.nim.SocialNotifyManager;
import com.ixrovio.tmxq.ui.signAward.model.SignAwardResult;
import com.ixrovio.tmxq.ui.signAward.model.SignInAwardInfo;
import com.ixrovio.tmxq.ui.signAward.presenter.SignAwardDaysPresenter;
import com.ixrovio.tmxq.ui.signAward.view.adapter.SignAwardRecvAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import contract.SignAwardDaysView;
import app.decoration.DividerItemDecoration;
import mvp.binding.CreatePresenter;
import app.stats.UserStatsHelper;
import analytics.EventTracker;

/**
 * 签到对话框
 */
@CreatePresenter(SignAwardDaysPresenter.class)
public class SignAwardDaysDialog extends BaseMvpActivity<SignAwardDaysView, SignAwardDaysPresenter> implements SignAwardDaysView,
        View.OnClickListener {

    private ImageView topImage;
    private RecyclerView firstRecvList;
    private RecyclerView secondRecvList;
    private TextView daysText;
    private BLTextView takeButton;

    private SignAwardRecvAdapter firstAdapter;
    private SignAwardRecvAdapter secondAdapter;

    /**
     * One-based index of the current day; its award list entry sits at signDay - 1.
     */
    private int signDay;
    /**
     * Replaced by the signInAwardInfos extra when that extra is present, which is why initData
     * checks it for null.
     */
    private List<SignInAwardInfo> awardInfos = new ArrayList<>();

    private void bindClickListeners() {
        takeButton.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("signDay")) {
            signDay = intent.getIntExtra("signDay", 0);
        }
        if (intent.hasExtra("signInAwardInfos")) {
            awardInfos = (List<SignInAwardInfo>) intent.getSerializableExtra("signInAwardInfos");
        }

        // Anything but exactly seven items closes the screen with a fade, because initView slices
        // the list at indexes 0 to 4 and 4 to 7.
        if (null == awardInfos || awardInfos.size() != 7) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            // Only a valid list stores the current time under lastShowSignAwardDialogTime through
            // SpUtils.
            SpUtils.putSharedValue(this, "lastShowSignAwardDialogTime", System.currentTimeMillis());
        }
    }

    private void initView() {
        daysText = findViewById(R.id.tvSignDays);
        topImage = findViewById(R.id.ivTop);

        firstRecvList = findViewById(R.id.rvRecv1);
        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        firstRecvList.setLayoutManager(layoutManager);
        //添加分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(layoutManager.getOrientation(), 0, this, DensityUtils.dpToPx(this, 10));
        firstRecvList.addItemDecoration(itemDecoration);
        // Days one to four go in the first row; subList gives a view of the list rather than a
        // copy.
        firstAdapter = new SignAwardRecvAdapter(signDay, awardInfos.subList(0, 4));
        firstRecvList.setAdapter(firstAdapter);

        secondRecvList = findViewById(R.id.rvRecv2);
        layoutManager = new RecyclerViewNoBugLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        secondRecvList.setLayoutManager(layoutManager);
        //添加分割线
        itemDecoration = new DividerItemDecoration(layoutManager.getOrientation(), 0, this, DensityUtils.dpToPx(this, 10));
        secondRecvList.addItemDecoration(itemDecoration);
        // Days five to seven go in the second row; both adapters also receive signDay.
        secondAdapter = new SignAwardRecvAdapter(signDay, awardInfos.subList(4, 7));
        secondRecvList.setAdapter(secondAdapter);

        takeButton = findViewById(R.id.bltvTake);


        daysText.setText(Html.fromHtml(getResources().getString(R.string.sign_award_days_tips, String.valueOf(signDay))));

        // 根据当天奖励类型显示开箱或领取
        if (null != awardInfos && signDay > 0 && awardInfos.size() > signDay - 1) {
            // For signDay 3 this reads the item at index 2; a freebiesType of 1 labels the button
            // as opening a box, and any other value as a plain take.
            SignInAwardInfo signInAwardInfo = awardInfos.get(signDay - 1);
            takeButton.setText(getResources().getString(signInAwardInfo.getFreebiesType() == 1 ? R.string.sign_award_tips_open_box : R.string.sign_award_tips_get));
        }

        // Only llRoot closes the dialog in onClick; flTop and bllBottom get listeners that do
        // nothing, so taps on them are consumed and do not reach the root.
        findViewById(R.id.llRoot).setOnClickListener(this);
        findViewById(R.id.flTop).setOnClickListener(this);
        findViewById(R.id.bllBottom).setOnClickListener(this);
    }

    @Override
    public void showSignSuccess(SignAwardResult result) {
        getDialogManager().dismissWaitingDialog();
        // The result dialog is started before this one finishes, and SocialNotifyManager is
        // unpaused at the same time.
        SignAwardResultDialog.start(this, result);
        SocialNotifyManager.getInstance().setPaused(false);
        SignAwardDaysDialog.this.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void showSignError(String msg) {
        getDialogManager().dismissWaitingDialog();
        // An empty message shows no toast, yet the screen still closes.
        if (!TextUtils.isEmpty(msg)) {
            toast(msg);
        }
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bltvTake) {
            // Fast repeat taps, as judged by DoubleClickUtils for this button id, return before
            // any request is made.
            if (DoubleClickUtils.isFastDoubleClickById(takeButton.getId())) {
                return;
            }
            // A waiting dialog covers the screen until showSignSuccess or showSignError dismisses
            // it.
            getDialogManager().showWaitingDialog(this, getResources().getString(R.string.network_loading), false);

            getMvpPresenter().receiveSignInGift();

            // The tracked event carries the common stat params plus signDay as text.
            Map<String, String> params = UserStatsHelper.getInstance().getStatParams(SignAwardDaysDialog.this);
            params.put("signDay", String.valueOf(signDay));
            EventTracker.getInstance().track(SignAwardDaysDialog.this, "sign_in_award_days_take", params);
        } else if (id == R.id.llRoot) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features are requested before super.onCreate and setContentView, as Android
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_award_days);

        initData();
        // 数据不足七天时已关闭，不再初始化列表
        if (isFinishing()) {
            return;
        }
        initView();
        bindClickListeners();
        LogUtil.d("SignAwardDaysDialog onCreate");
    }

}
