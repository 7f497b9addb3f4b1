/*
 * Collects a nickname and birthday, adds the gender from the "gender" extra and any third-party
 * avatar, and sends them as one UserInfo through IUserCore. onClick checks the form and starts the
 * request behind a progress dialog. The result arrives later in one of the two CoreEvent methods.
 * Both close that dialog, and the success method also refreshes gift and user data and closes the
 * sign-up screens.
 */
package com.ixrovio.tmxq.ui.login;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.auth.ThirdUserInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;

import java.util.Locale;

/**
 * Second sign-up step after SupplyInfo1Activity: nickname and birthday, sent together with the
 * gender chosen on the first step. On success both steps close through "ACTION_FINISH_SUPPLY1".
 */
public class SupplyInfo2Activity extends BaseActivity implements View.OnClickListener {

    private EditText nickInput;
    private TextView birthText;
    private TextView finishButton;
    /**
     * Read from the "gender" extra; 0 when the extra is missing.
     */
    private int gender;
    /**
     * Third-party avatar url, sent only when not empty; stays null when there is no third-party
     * info.
     */
    private String avatar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply2);
        initTitleBar(getString(R.string.complete_info));
        nickInput = findViewById(R.id.et_nick);
        birthText = findViewById(R.id.tv_birth);
        finishButton = findViewById(R.id.tvFinish);
        birthText.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        gender = getIntent().getIntExtra("gender", 0);
        // A third-party sign-in offers its name and picture as the defaults.
        ThirdUserInfo thirdUserInfo = CoreNotifier.getCore(IAuthCore.class).getThirdUserInfo();
        if (thirdUserInfo != null) {
            avatar = thirdUserInfo.getUserIcon();
            if (!TextUtils.isEmpty(thirdUserInfo.getUserName())) {
                nickInput.setText(thirdUserInfo.getUserName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == birthText) {
            // DatePicker months start at 0, hence month + 1, and the picker opens on 1 January
            // 1994. Picking 7 March 1994 shows "1994-03-07", and that exact text is later sent as
            // the birthday. Locale.US keeps the digits ASCII.
            new DatePickerDialog(this, (view, year, month, day) ->
                    birthText.setText(String.format(Locale.US, "%d-%02d-%02d", year, month + 1, day)),
                    1994, 0, 1).show();
        } else if (v == finishButton) {
            // The nickname is trimmed, so one made only of spaces counts as empty.
            String nick = nickInput.getText().toString().trim();
            String birth = birthText.getText().toString();
            if (TextUtils.isEmpty(nick)) {
                toast(getString(R.string.nickname_need_filled));
                return;
            }
            // The birthday counts as given whenever the text view holds any text, normally a date
            // picked above.
            if (TextUtils.isEmpty(birth)) {
                toast(getString(R.string.birthday_need_filled));
                return;
            }
            UserInfo userInfo = new UserInfo();
            userInfo.setUid(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
            userInfo.setGender(gender);
            userInfo.setNick(nick);
            userInfo.setBirthStr(birth);
            if (!TextUtils.isEmpty(avatar)) {
                userInfo.setAvatar(avatar);
            }
            getDialogManager().showProgressDialog(this, getString(R.string.wait_please));
            // The three empty strings are passed as they stand. The outcome comes back through the
            // CoreEvent methods below, not as a return value.
            CoreNotifier.getCore(IUserCore.class).requestCompleteUserInfo(userInfo, "", "", "");
        }
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoComplete(UserInfo userInfo) {
        getDialogManager().dismissDialog();
        CoreNotifier.getCore(IGiftCore.class).requestGiftInfos();
        // Clearing the third-party info stops a later visit to this screen from pre-filling this
        // sign-in's name and avatar.
        CoreNotifier.getCore(IAuthCore.class).setThirdUserInfo(null);
        CoreNotifier.getCore(IUserCore.class).requestUserInfo(userInfo.getUid());
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_FINISH_SUPPLY1"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_SHOW_SIGNAWARDDIALOG"));
        finish();
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoCompleteFaith(String error) {
        // On failure the progress dialog from onClick is closed too and the error text is shown as
        // given. The form stays filled, so the user can send again.
        getDialogManager().dismissDialog();
        toast(error);
    }
}
