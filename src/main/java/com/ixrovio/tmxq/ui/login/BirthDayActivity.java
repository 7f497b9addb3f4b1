/*
 * Collects a birth date to finish registering a new account. onCreate binds the views, wires the
 * two image buttons, and builds a UserInfo from the optional "gender" extra and any third-party
 * sign-in profile; it then sets up the wheel date picker. Tapping the confirm image formats the
 * picked date, stamps the current uid and submits the profile to the user core. The result arrives
 * later through the two CoreEvent methods, each of which dismisses the wait dialog shown on the
 * click. The userInfo field is shared between initData and onClick, so initData has to have run
 * before a click is handled.
 */
package com.ixrovio.tmxq.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.aigestudio.wheelpicker.widgets.WheelMonthPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;
import com.jph.takephoto.app.TakePhotoActivity;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.auth.ThirdUserInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.AppsFlyerLogger;

import analytics.EventTracker;
import app.stats.UserStatsHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BirthDayActivity extends TakePhotoActivity implements MvpView, View.OnClickListener {
    private ImageView backButton;
    private WheelDatePicker datePicker;
    private ImageView bgButton;
    private WheelYearPicker yearPicker;
    private WheelMonthPicker monthPicker;
    private WheelDayPicker dayPicker;
    /**
     * Built in initData and completed in onClick; it stays null only when there was no intent, and
     * in that case the activity is already finishing.
     */
    private UserInfo userInfo;

    private void initListeners() {
        backButton.setOnClickListener(this);
        bgButton.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            toast(getString(R.string.user_data_is_null));
            finish();
            return;
        }
        userInfo = new UserInfo();
        if(intent.hasExtra("gender")){
            // Because hasExtra was checked first, the default of 1 applies only if the extra is
            // present but is not an int.
            userInfo.setGender(intent.getIntExtra("gender", 1));
        }
        ThirdUserInfo thirdUserInfo = CoreNotifier.getCore(IAuthCore.class).getThirdUserInfo();
        if (thirdUserInfo != null && !TextUtils.isEmpty(thirdUserInfo.getUserIcon())) {
            //默认设置第三方头像
            userInfo.setAvatar(thirdUserInfo.getUserIcon());
            // The nick is copied only when the third-party icon is non-empty, so a profile that
            // has a name but no icon leaves both avatar and nick unset.
            userInfo.setNick(thirdUserInfo.getUserName());
        }

        // Set the number of item shown
        datePicker.setVisibleItemCount(5);
        // Set the text size
        datePicker.setItemTextSize(ScreenUtil.sp2px(27));

        // Set text color of items
        datePicker.setItemTextColor(Color.parseColor("#FFDFDCDC"));
        // Set text color of selected items
        datePicker.setSelectedItemTextColor(Color.parseColor("#FF333333"));
        // Set the atmospheric effect
        datePicker.setAtmospheric(true);
        // Set the start year
        datePicker.setYearStart(1970);
        // Set the end year
        datePicker.setYearEnd(2019);

        // Set currently selected date
        datePicker.setYearAndMonth(1997, 1);
        // Together with the calls above, the wheels open on 1 January 1997 within the years 1970
        // to 2019, and cyclic mode wraps each wheel at its ends.
        datePicker.setSelectedDay(1);
        // Set loop display or not
        datePicker.setCyclic(true);

    }

    private void initView() {
        datePicker = (WheelDatePicker) findViewById(R.id.wheelDate);
        bgButton = (ImageView) findViewById(R.id.iv_bg_btn);
        // The year, month and day wheels are children of the composite WheelDatePicker, so they
        // are looked up inside it and must carry these ids in its layout.
        yearPicker = (WheelYearPicker) datePicker.findViewById(R.id.wheel_date_picker_year);
        monthPicker = (WheelMonthPicker) datePicker.findViewById(R.id.wheel_date_picker_month);
        dayPicker = (WheelDayPicker) datePicker.findViewById(R.id.wheel_date_picker_day);
        backButton = (ImageView) findViewById(R.id.iv_back);
        ((LinearLayout.LayoutParams) monthPicker.getLayoutParams()).leftMargin = ScreenUtil.dip2px(25F);
        monthPicker.requestLayout();
        ((LinearLayout.LayoutParams) dayPicker.getLayoutParams()).leftMargin = ScreenUtil.dip2px(40f);
        dayPicker.requestLayout();
    }

    @Override
    public void onClick(View view) {
        if (view == bgButton) {
            getDialogManager().showWaitDialog(this, getString(R.string.wait_please));
            // Locale.US keeps the output in ASCII digits whatever the device locale is; for
            // example, 1 January 1997 becomes "1997-01-01".
            String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(datePicker.getCurrentDate());
            LogUtil.e("dateStr==" + dateStr);
            userInfo.setBirthStr(dateStr);
            userInfo.setUid(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
            // The outcome is reported asynchronously through onCurrentUserInfoComplete or
            // onCurrentUserInfoCompleteFaith, and the wait dialog stays up until one of them
            // fires.
            CoreNotifier.getCore(IUserCore.class).requestCompleteUserInfo(userInfo, "", "", "");
            AppsFlyerLogger.logEvent2("af_complete_registration");
            EventTracker.getInstance().logEvent(this, "click_preserve", UserStatsHelper.getInstance().getStatParams(this));
        } else if (view == backButton) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday);
        initView();
        initListeners();
        // This runs last because it dereferences datePicker, which initView assigns.
        initData();
    }

    /**
     * On success it refreshes gift data, clears the stored third-party profile so a later
     * registration does not reuse it, and reloads the user. It then sends two local broadcasts for
     * other screens to act on and closes this one.
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoComplete(UserInfo userInfo) {
        // 完成用户信息完善后
        getDialogManager().dismissWaitDialog();
        CoreNotifier.getCore(IGiftCore.class).requestGiftInfos();
        CoreNotifier.getCore(IAuthCore.class).setThirdUserInfo(null);
        CoreNotifier.getCore(IUserCore.class).requestUserInfo(userInfo.getUid());
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_FINISH_SUPPLY1"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_SHOW_SIGNAWARDDIALOG"));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The string parameter carries the failure text that is shown as a toast. The activity stays
     * open, so the user can pick a date and submit again.
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoCompleteFaith(String token) {
        // 完善用户信息失败
        getDialogManager().dismissWaitDialog();
        toast(token);
    }
}
