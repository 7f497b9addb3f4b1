/*
 * Entry screen for signing in. The phone option opens PhonePasswordLoginActivity, while the Google
 * and Facebook options hand off to singleton login helpers with this activity registered as their
 * LoginListener and onActivityResult forwarded to them. The listener callbacks onSuccess, onError
 * and onCancel show or close the wait dialog and show error toasts. The outcome arrives through
 * the IAuthClient CoreEvent callbacks: onLogin closes the screen, and onLoginFail shows the error
 * or a ban page. On creation the screen also requests runtime permissions chosen by SDK level and,
 * when started with the KICK_OUT extra, names the client type that pushed the account offline.
 */
package com.ixrovio.tmxq.ui.login;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.utils.DoubleClickUtils;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.initial.IInitView;
import com.pelridor.xchat_core.initial.InitInfo;
import com.pelridor.xchat_core.initial.InitPresenter;
import com.pelridor.xchat_core.initial.InitViewHelper;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.permission.PermissionUtils;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderMiniGameInvited;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.utils.Sharedpfereutil;

import app.stats.UserStatsHelper;

import analytics.EventTracker;

import login.FacebookLogin;
import login.GoogleLogin;
import login.LoginListener;

import mvp.binding.CreatePresenter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@CreatePresenter(InitPresenter.class)
public class LoginActivity extends BaseMvpActivity<IInitView, InitPresenter> implements View.OnClickListener, IInitView, LoginListener {
    private View phoneLoginView;
    private TextView agreementText;
    private View googleLoginView;
    private View facebookLoginView;
    /**
     * Default set for older SDKs; on Android 12 and above, onCreate replaces it before initData
     * checks it.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
    /**
     * Shared across instances; startWithKickFlag sets it to true and a successful onLogin resets
     * it to false.
     */
    public static boolean fromKickOut = false;

    private void setClickListeners() {
        this.phoneLoginView.setOnClickListener(this);
        this.googleLoginView.setOnClickListener(this);
        this.facebookLoginView.setOnClickListener(this);
    }

    private void registerThirdPartyListeners() {
        // Both helpers are singletons that hold this listener; onDestroy removes it so they do not
        // call back into a finished activity.
        FacebookLogin.getInstance().addListener(this);
        GoogleLogin.getInstance().addListener(this);
    }

    private static void onKickDialogConfirm() {
    }

    private void checkKickedOut() {
        // Only reacts when the launch intent carries KICK_OUT set to true; onNewIntent replaces
        // the intent first, so a later kick is seen too.
        if (getIntent().getBooleanExtra("KICK_OUT", false)) {
            int clientType = NIMClient.getService(AuthService.class).getKickedClientType();
            // Maps the kicked client type to a label: 4 gives pc, 16 web, 32 server, and every
            // other value mobile.
            String client = clientType != 4 ? clientType != 16 ? clientType != 32 ? getString(R.string.mobile) : getString(R.string.server) : getString(R.string.web) : getString(R.string.pc);
            // onKickDialogConfirm is empty, so confirming runs no extra action.
            getDialogManager().showOkDialog(getString(R.string.account_logged_then_kicked_out_tips, client), getString(R.string.offline_notify), true, true, true, false, () -> onKickDialogConfirm());
        }
    }

    private void setupAgreementText() {
        SpannableString s = new SpannableString(getString(R.string.agreement));
        // The span covers the whole link text.
        s.setSpan(new UnderlineSpan(), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Opens the user agreement page and logs a protocol-click event; the draw override keeps
        // the link grey with no background instead of the default link colour.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                CommonWebViewActivity.start(LoginActivity.this, UrlConstants.getUserAgreementUrl());
                EventTracker.getInstance().onEvent(LoginActivity.this, "click_protocal_login", UserStatsHelper.getInstance().getStatParams(LoginActivity.this));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#868686"));
                ds.bgColor = 0;
            }
        };
        s.setSpan(clickableSpan, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString s2 = new SpannableString(getString(R.string.privacy_policy));
        s2.setSpan(new UnderlineSpan(), 0, s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                CommonWebViewActivity.start(LoginActivity.this, UrlConstants.getPrivacyProtocolUrl());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#868686"));
                ds.bgColor = 0;
            }
        };
        s2.setSpan(clickableSpan2, 0, s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A zero highlight colour stops a tapped span from being painted with a highlight.
        this.agreementText.setHighlightColor(0);
        // The final text reads sign_in_to_agree, a space, the agreement link, " and ", then the
        // privacy link.
        this.agreementText.setText(getString(R.string.sign_in_to_agree));
        this.agreementText.append(" ");
        this.agreementText.append(s);
        this.agreementText.append(" " + getString(R.string.and) + " ");
        this.agreementText.append(s2);
        // ClickableSpan taps are only delivered when the TextView uses LinkMovementMethod.
        this.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void start(Context context, int flag) {
        startWithKickFlag(context, false, flag);
    }

    /**
     * Starts a fresh login screen; the kickOut value becomes the KICK_OUT extra that
     * checkKickedOut reads.
     */
    public static void startWithKickFlag(Context context, boolean kickOut, int flag) {
        fromKickOut = true;
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("KICK_OUT", kickOut);
        context.startActivity(intent);
    }

    private void initData() {
        // Requests any missing permission with request code 123 and an explanation string; the
        // kick-out check runs either way.
        if (!PermissionUtils.hasPermissions(this, this.permissions)) {
            PermissionUtils.requestPermissions(this, getString(R.string.grand_app_permission), 123, this.permissions);
        }
        checkKickedOut();
    }

    private void initView() {
        this.phoneLoginView = findViewById(R.id.vPhoneLogin);
        this.agreementText = (TextView) findViewById(R.id.tv_user_alert);
        this.googleLoginView = findViewById(R.id.iv_google_login);
        this.facebookLoginView = findViewById(R.id.vFacebook);
    }

    public boolean isTopActivity2() {
        // Looks at up to 10 running tasks and compares the top activity of the first one with this
        // class; a null or empty list gives false.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(10);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            if (getClass().getName().equals(runningTaskInfos.get(0).topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("onActivityResult-->requestCode:" + requestCode + " resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Both helpers receive every result, whichever of them started the request.
        FacebookLogin.getInstance().onActivityResult(requestCode, resultCode, data);
        GoogleLogin.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel() {
        getDialogManager().dismissIfActive();
    }

    @Override
    public void onClick(View v) {
        // Taps within the fast-double-click window are ignored entirely.
        if (!DoubleClickUtils.isFastDoubleClick()) {
            // The phone view is matched by reference, the two social views by id.
            if (v == this.phoneLoginView) {
                startActivity(new Intent(this, PhonePasswordLoginActivity.class));
                EventTracker.getInstance().onEvent(this, "click_login", UserStatsHelper.getInstance().getStatParams(this));
            } else if (v.getId() == R.id.iv_google_login) {
                GoogleLogin.getInstance().signIn(this);
            } else if (v.getId() == R.id.vFacebook) {
                FacebookLogin.getInstance().logIn(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any third-party user info held by the auth core before a new sign-in starts.
        if (CoreNotifier.getCore(IAuthCore.class) != null) {
            CoreNotifier.getCore(IAuthCore.class).setThirdUserInfo(null);
        }
        setContentView(R.layout.activity_login);
        // finish() only schedules the close, so the rest of onCreate still runs when the user is
        // already logged in.
        if (DemoCache.isLoginSuccess()) {
            finish();
        }
        // Android 13 and above ask for phone state, notifications and location; Android 12 asks
        // for phone state and location; older versions keep the field default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            this.permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        }
        // Views are found before the listeners and the agreement text use them, and permissions
        // are set before initData reads them.
        initView();
        setClickListeners();
        initData();
        Sharedpfereutil.Companion.getInstance().clearCountryList();
        registerThirdPartyListeners();
        setupAgreementText();
    }


    @Override
    protected void onDestroy() {
        if (getWindow() != null) {
            // Hides the soft keyboard before the window goes away.
            com.lxj.xpopup.util.KeyboardUtils.hideSoftInput(getWindow());
        }
        FacebookLogin.getInstance().removeListener(this);
        GoogleLogin.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onError(Exception e) {
        getDialogManager().dismissIfActive();
        // A non-null exception shows its own message; null falls back to loading_failed.
        if (e != null) {
            toast(e.getMessage());
            return;
        }
        toast(getString(R.string.loading_failed));
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public void onInitSuccess(InitInfo initInfo) {
        // Initialisation results are handled by the shared helper.
        InitViewHelper.onInitSuccess(this, initInfo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // 返回键不退出应用，只退到后台
        moveTaskToBack(true);
        // Consuming the key keeps the activity alive in the backgrounded task.
        return true;
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        // Closes the wait dialog, clears the static kick-out flag and the mini-game invite cache,
        // then closes the screen.
        getDialogManager().dismissIfActive();
        fromKickOut = false;
        getDialogManager().dismissIfActive();
        MsgViewHolderMiniGameInvited.clear();
        finish();
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLoginFail(int code, String error) {
        LogUtil.d("onLoginFail error:" + error);
        // Failures are only shown when this screen is the top activity, so a screen on top gets no
        // dialog from here.
        if (isTopActivity2()) {
            getDialogManager().dismissIfActive();
            Matcher matcher;
            // For code 10225 the longest run of digits in the error becomes the ban time, and ties
            // go to the later run because of >=; for example, "id 5 for 360 minutes" gives "360"
            // and "12 and 34" gives "34", while an error with no digits leaves it empty.
            if (code == 10225) {
                matcher = Pattern.compile("\\d+").matcher(error);
                String banTime = "";
                while (matcher.find()) {
                    if (matcher.group().length() >= banTime.length()) {
                        banTime = matcher.group();
                    }
                }
                CommonWebViewActivity.start(this, UrlConstants.banDetail(banTime));
                return;
            }
            getDialogManager().showSimpleDialog(error, null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so checkKickedOut reads its KICK_OUT
        // extra rather than the original one.
        setIntent(intent);
        checkKickedOut();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess() {
        // Shows a wait dialog that onLogin, onLoginFail, onError or onCancel can later dismiss.
        getDialogManager().showWaitDialog(this);
    }

    @Override
    public void onTuringFial(String score) {
    }
}
