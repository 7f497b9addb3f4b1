/*
 * Binds a mailbox as the payout account by having the user type it twice and sending it through
 * IWithdrawCore once both fields match. The starting address comes from the launch intent. If the
 * intent has none, it is fetched from the withdraw user info, which fills both fields when the
 * callback arrives. A shared TextWatcher greys out the bind button unless the two fields are
 * non-empty and equal. The bind request and the info request both show a progress dialog, which
 * the matching @CoreEvent callbacks or onDestroy close.
 */
package com.ixrovio.tmxq.ui.me.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualerix.library_utils.log.LogUtil;
import com.noober.background.drawable.DrawableCreator;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.withdraw.IWithdrawCore;
import com.pelridor.xchat_core.withdraw.IWithdrawCoreClient;
import com.pelridor.xchat_core.withdraw.bean.WithdrawInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;

public class BindPayAccountActivity extends BaseActivity {

    private EditText   mailBox1Input;
    private EditText   mailBox2Input;
    private TextView   bindButton;
    private TextWatcher accountWatcher;
    private Drawable enabledBackground;
    private Drawable disabledBackground;
    /**
     * Address known before editing, taken from the intent or from the withdraw info. It stays null
     * or empty when neither supplies one, and submitBinding then sends type 1 instead of 2.
     */
    private String mailbox;

    public static void start(Context context, String mailbox) {
        Intent intent = new Intent(context, BindPayAccountActivity.class);
        // The extra is left out for null or empty input, so initData sees no mailbox and loads it
        // from the withdraw core instead.
        if (!TextUtils.isEmpty(mailbox)) {
            intent.putExtra("mailbox", mailbox);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_pay_account);
        initTitleBar(getString(R.string.bind_pay_account_title));
        // initView must run before setupListeners, because the watcher uses the views and the two
        // backgrounds it creates. The fields are filled in initData before the watcher is
        // attached, so text filled from the intent does not run the watcher.
        initView();
        initData();
        setupListeners();
    }

    private void initView() {
        mailBox1Input = findViewById(R.id.etMailBox1);
        mailBox2Input = findViewById(R.id.etMailBox2);
        bindButton = findViewById(R.id.tvBinder);

        // Both backgrounds use 24dp corners and are built once. The watcher then only swaps these
        // instances on each edit.
        enabledBackground = new DrawableCreator.Builder()
                .setCornersRadius(DensityUtils.dpToPx(this, 24f))
                .setGradientColor(Color.parseColor("#FF10E8C2"), Color.parseColor("#FF09CFC3"))
                .build();
        disabledBackground = new DrawableCreator.Builder()
                .setCornersRadius(DensityUtils.dpToPx(this, 24f))
                .setSolidColor(Color.parseColor("#d5d5d5"))
                .build();
    }

    private void initData() {
        mailbox = getIntent().getStringExtra("mailbox");
        if (!TextUtils.isEmpty(mailbox)) {
            fillAccount(mailbox);
        } else {
            // The uid's withdraw info arrives later in onGetWithdrawUserInfo or
            // onGetWithdrawUserInfoFail, and both of them dismiss this dialog.
            getDialogManager().showProgressDialog(this, getString(R.string.wait_please));
            CoreNotifier.getCore(IWithdrawCore.class).getWithdrawUserInfo(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        }
    }

    private void fillAccount(String account) {
        mailBox1Input.setText(account);
        mailBox2Input.setText(account);
    }

    private void setupListeners() {
        bindButton.setOnClickListener(v -> submitBinding(v));
        accountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String account1 = mailBox1Input.getText().toString();
                String account2 = mailBox2Input.getText().toString();
                LogUtil.d("afterTextChanged->account1:" + account1);
                LogUtil.d("afterTextChanged--account2:" + account2);
                if (account1 == null || account1.length() == 0 || account2 == null || account2.length() == 0 || !account2.equals(account1)) {
                    LogUtil.d("afterTextChanged 输入账号内容不相同");
                    bindButton.setBackground(disabledBackground);
                } else {
                    LogUtil.d("afterTextChanged 输入账号内容相同");
                    bindButton.setBackground(enabledBackground);
                }
            }
        };
        mailBox1Input.addTextChangedListener(accountWatcher);
        mailBox2Input.addTextChangedListener(accountWatcher);
    }


    private void submitBinding(View view) {
        System.out.println("account1:" + mailBox1Input.getText().toString() + " account2" + mailBox2Input.getText().toString());
        String account1 = mailBox1Input.getText().toString();
        if (TextUtils.isEmpty(account1)) {
            return;
        }
        String account2 = mailBox2Input.getText().toString();
        if (TextUtils.isEmpty(account2)) {
            return;
        }
        if (!account2.equals(account1)) {
            return;
        }
        // Submitting the same address that is already known closes the screen without a network
        // call.
        if (!TextUtils.isEmpty(mailbox)) {
            if (mailbox.equals(account2)) {
                finish();
                return;
            }
        }
        // The type is 1 when no mailbox was known and 2 otherwise.
        int type = 2;
        if (TextUtils.isEmpty(mailbox)) {
            type = 1;
        }
        // This dialog is dismissed by onBinderAccountFail, or by onDestroy after onBinderAccount
        // finishes the activity.
        getDialogManager().showProgressDialog(this, getString(R.string.wait_please));
        CoreNotifier.getCore(IWithdrawCore.class).boundMailBox(account1, type);
    }

    @CoreEvent(coreClientClass = IWithdrawCoreClient.class)
    public void onBinderAccount() {
        finish();
    }

    @CoreEvent(coreClientClass = IWithdrawCoreClient.class)
    public void onBinderAccountFail(String error) {
        getDialogManager().dismissDialog();
        toast(error);
    }

    ////////////////////IWithdrawCoreClient////////////////////
    @CoreEvent(coreClientClass = IWithdrawCoreClient.class)
    public void onGetWithdrawUserInfo(WithdrawInfo withdrawInfo) {
        getDialogManager().dismissDialog();
        // A null info or an empty mailbox keeps any value already in the field. fillAccount may
        // then receive null, which TextView.setText shows as empty text.
        if (withdrawInfo != null && !TextUtils.isEmpty(withdrawInfo.mailbox)) {
            mailbox = withdrawInfo.mailbox;
        }

        fillAccount(mailbox);
    }

    @CoreEvent(coreClientClass = IWithdrawCoreClient.class)
    public void onGetWithdrawUserInfoFail(String error) {
        getDialogManager().dismissDialog();
        // On failure both fields are cleared so the user can type an address by hand.
        fillAccount(null);
    }

    @Override
    protected void onDestroy() {
        // The dismiss is wrapped so that a failure here cannot skip super.onDestroy or the
        // listener removal.
        try {
            getDialogManager().dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        mailBox1Input.removeTextChangedListener(accountWatcher);
        mailBox2Input.removeTextChangedListener(accountWatcher);
    }
}
