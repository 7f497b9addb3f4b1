/*
 * Shows the signed-in user's nickname, phone and Facebook/Google binding state, and runs binding
 * and unbinding for those two platforms. A bind runs the platform's sign-in, exchanges its token
 * for a Firebase credential, then sends the account id to the server through
 * AuthModel.modifyThirdPlatform. An unbind sends its request straight from the choice dialog. Each
 * successful server call asks IUserCore to reload the user; the reply arrives in
 * onRequestUserInfo, which redraws the screen through initData. onStart must run before any click
 * handler, because it creates the FirebaseAuth and GoogleSignInClient those handlers use.
 */
package com.ixrovio.tmxq.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.hbb20.CountryCodePicker;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.KvStore;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.liveroom.im.model.AuthModel;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BinderThirdPlatformActivity extends BaseActivity {

    private ImageView goBindPhoneView;
    private TextView phoneKeyView,nicknameView, phoneNumberView, unbindView,facebookStatusView ,googleStatusView;
    private CountryCodePicker countryPicker;

    private UserInfo userInfo;
    /**
     * Shared by every bind and unbind request; each call gets its own callback.
     */
    private AuthModel authModel = new AuthModel();
    /**
     * Filled by initData from the country picker; countryNameCode is sent with every bind and
     * unbind request.
     */
    private String phoneCountryCode, countryNameCode;

    /**
     * Kept so showUnbindDialog can skip opening a second copy while one is showing.
     */
    private ChoosePlatFormUnbindDialog unbindDialog;

    /**
     * Null until the first onStart, which uses this field as its once-only guard and creates
     * firebaseAuth and googleSignInClient at the same time.
     */
    private GoogleSignInOptions signInOptions = null;
    private FirebaseAuth firebaseAuth = null;
    private GoogleSignInClient googleSignInClient = null;
    /**
     * Set by handleGoogleSignInResult and read later in onGoogleFirebaseComplete for the account
     * id sent to the server.
     */
    private GoogleSignInAccount googleAccount;

    /**
     * onActivityResult forwards Facebook request codes to this manager so that loginCallback
     * receives the login outcome.
     */
    private CallbackManager callbackManager;
    private FacebookCallback<LoginResult> loginCallback = null;

    /**
     * Package-level access to the private userInfo, used by FacebookBindCallback and
     * GoogleBindCallback to read the uid after a successful bind.
     */
    static UserInfo getUserInfo(BinderThirdPlatformActivity activity) {
        return activity.userInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binder_third_platform);
        // initView must run first, because initListeners and initData both use the views it finds.
        initView();
        initListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called through CoreManager when IUserCore delivers user info, including after
     * requestUserInfo from a bind or unbind; it closes the progress dialog those requests left
     * open.
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
        LogUtil.d("onRequestUserInfo");
        getDialogManager().dismissDialog();
        // initData below reloads userInfo from the cached login user, so this value is replaced
        // straight away.
        this.userInfo = userInfo;
        initData();
    }

    private void initView() {
        nicknameView = (TextView) findViewById(R.id.tvNickname);
        goBindPhoneView = (ImageView) findViewById(R.id.ivGoBindPhone);
        phoneKeyView = (TextView) findViewById(R.id.tv_phone_key);
        phoneNumberView = (TextView) findViewById(R.id.tvPhoneNumber);
        countryPicker = (CountryCodePicker) findViewById(R.id.ccpCountry);
        unbindView = (TextView) findViewById(R.id.tvUnbind);
        facebookStatusView = (TextView) findViewById(R.id.tvFbBinderStatus);
        googleStatusView = (TextView) findViewById(R.id.tvGoogleBinderStatus);
    }

    private void initListeners() {
        findViewById(R.id.llNick).setOnClickListener(v -> onNickClick(v));
        findViewById(R.id.llPhone).setOnClickListener(v -> onPhoneClick(v));

        // The picker only displays the phone's country; tapping it does nothing.
        countryPicker.setCcpClickable(false);

        findViewById(R.id.llFacebook).setOnClickListener(v -> onFacebookClick(v));
        findViewById(R.id.llGoogle).setOnClickListener(v -> onGoogleClick(v));
        findViewById(R.id.tvUnbind).setOnClickListener(v -> onUnbindClick(v));

        if (loginCallback == null) {
            loginCallback = new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    LogUtil.d("onSuccess");
                    if (loginResult.getAccessToken() != null) {
                        handleFacebookToken(loginResult.getAccessToken());
                    }
                }

                @Override
                public void onCancel() {
                    // A cancelled login can still bind when a Facebook session already holds a
                    // token that has not expired.
                    LogUtil.d("onCancel");
                    AccessToken token = AccessToken.getCurrentAccessToken();
                    if (token != null && !token.isExpired()) {
                        handleFacebookToken(token);
                    }
                }

                @Override
                public void onError(FacebookException e) {
                    // Errors are only logged; the progress dialog is shown later, in
                    // handleFacebookToken, so there is nothing to close here.
                    LogUtil.d("onError");
                    e.printStackTrace();
                }
            };
        }

        // Created once and reused; onFacebookClick unregisters and re-registers loginCallback
        // against it for each fresh login.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        // Registration is skipped while the SDK is not initialized; onFacebookClick registers
        // again before every fresh login.
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().registerCallback(this.callbackManager, this.loginCallback);
        }
    }

    private void onNickClick(View view) {
        // The nickname row has no action here
    }

    private void onPhoneClick(View view) {
        // Nothing happens until initData has loaded a user.
        if (userInfo == null) {
            return;
        }
        // A bound phone opens the change-phone flow with the number stored under
        // KEY_USER_PHONE_NUMBER; otherwise the bind flow starts for a result with request code
        // 1002.
        if (userInfo.isBindPhone()) {
            KvStore.putString("KEY_USER_PHONE_NUMBER", userInfo.getPhone());
            PhoneLoginActivity.launch(this, 1);
        } else {
            Intent intent = new Intent(this, PhoneLoginActivity.class);
            intent.putExtra("usePhoneSmsMethod", PhoneLoginActivity.BIND_MODE);
            this.startActivityForResult(intent, 1002);
        }
    }

    private void onFacebookClick(View view) {
        // Only an unbound Facebook account reacts to the tap.
        if(userInfo != null && !userInfo.isHasFaceBook()) {
            AccessToken token = AccessToken.getCurrentAccessToken();
            // With no usable token, both the Facebook and Firebase sessions are cleared and a
            // fresh login asks for public_profile and email, with the callback unregistered before
            // the login call and registered again after it. Otherwise the current token goes
            // straight to Firebase.
            if (token == null || token.isExpired()) {
                LogUtil.d("-->facebook login...");
                LoginManager.getInstance().unregisterCallback(callbackManager);
                LoginManager.getInstance().logOut();
                firebaseAuth.signOut();
                List<String> permissions = new ArrayList<>();
                permissions.add("public_profile");
                permissions.add("email");
                LoginManager.getInstance().logInWithReadPermissions(this, permissions);
                LoginManager.getInstance().registerCallback(this.callbackManager, this.loginCallback);
            } else {
                handleFacebookToken(token);
            }
        }
    }

    private void onGoogleClick(View view) {
        if(userInfo != null && !userInfo.isHasGoogle()) {
            // Signing out of Google and Firebase first means the sign-in intent starts with no
            // account remembered; its result comes back in onActivityResult under request code
            // 1001.
            googleSignInClient.signOut();
            firebaseAuth.signOut();
            Intent signInIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, 1001);
        }
    }

    private void onUnbindClick(View view) {
        // The dialog opens only when at least one platform is bound, the same condition under
        // which initData shows this row.
        if(userInfo != null && (userInfo.isHasGoogle() || userInfo.isHasFaceBook())) {
            showUnbindDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back always finishes the activity; other keys take the default path.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        initTitleBar(getString(R.string.setting_platform_binding));
        // Always re-reads the cached login user, which also overwrites any value set by
        // onRequestUserInfo.
        userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (userInfo != null) {
            nicknameView.setText(userInfo.getNick());
            // Country priority is the bind-phone country, then the phone country, then the profile
            // country; if all three are empty the picker keeps its current selection.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getBindPhoneCountry())) {
                countryPicker.setCountryForNameCode(userInfo.getBindPhoneCountry());
            } else if (userInfo != null && !TextUtils.isEmpty(userInfo.getPhoneCountry())) {
                countryPicker.setCountryForNameCode(userInfo.getPhoneCountry());
            } else if (userInfo != null && !TextUtils.isEmpty(userInfo.getCountry())) {
                countryPicker.setCountryForNameCode(userInfo.getCountry());
            }
            // For example, a picker set to GB gives phoneCountryCode "+44" and countryNameCode
            // "GB"; with phone "12345" the phone row reads "+44 12345".
            phoneCountryCode = countryPicker.getSelectedCountryCodeWithPlus();
            countryNameCode = countryPicker.getSelectedCountryNameCode();
            if(userInfo.isBindPhone()) {
                phoneKeyView.setText(R.string.change_phone_num);
                phoneNumberView.setText(phoneCountryCode.concat(" ").concat(userInfo.getPhone()));
            }else {
                phoneNumberView.setText(getString(R.string.third_platform_unbind));
            }
            // INVISIBLE keeps the status text's space in the row when the platform is unbound,
            // unlike GONE.
            facebookStatusView.setVisibility(
                    userInfo.isHasFaceBook() ? View.VISIBLE : View.INVISIBLE);
            googleStatusView.setVisibility(
                    userInfo.isHasGoogle() ? View.VISIBLE : View.INVISIBLE);
            facebookStatusView.setText(userInfo.isHasFaceBook() ?
                    R.string.third_platform_bound : R.string.third_platform_unbound);
            googleStatusView.setText(userInfo.isHasGoogle() ?
                    R.string.third_platform_bound : R.string.third_platform_unbound);
        }
        // The unbind row is removed from the layout when there is no user or nothing is bound.
        unbindView.setVisibility(userInfo == null ? View.GONE
                : (userInfo.isHasGoogle() || userInfo.isHasFaceBook()) ? View.VISIBLE : View.GONE);
    }

    public void showUnbindDialog() {
        // A second tap while the dialog is showing does nothing.
        if (unbindDialog != null && unbindDialog.getDialog() != null && unbindDialog.getDialog().isShowing()) {
            return;
        }
        unbindDialog = ChoosePlatFormUnbindDialog.newInstance();
        // If show throws, the activity finishes; the listener below is still attached to the new
        // dialog object.
        try {
            unbindDialog.show(getSupportFragmentManager(), "choosePlatFormUnbindDialog");
        } catch (Exception e) {
            finish();
        }

        // Both options send 2 as the first argument, where the bind path sends 1. Facebook passes
        // 2 and Google passes 1 as the second argument, matching the bind calls. The user's phone
        // fills the last three string arguments.
        unbindDialog.setPlatformListener(new ChoosePlatFormUnbindDialog.PlatformUnbindListener() {
            @Override
            public void onFacebookClick() {
                getDialogManager().showProgressDialog(BinderThirdPlatformActivity.this);
                authModel.modifyThirdPlatform(2,
                        2, countryNameCode, userInfo.getPhone(),
                        userInfo.getPhone(), userInfo.getPhone(), new RequestCallback2<String>() {
                            @Override
                            public void onFailure(final int code, final String msg) {
                                getDialogManager().dismissDialog();
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils2.showLongToastText(String.valueOf(code).concat(":").concat(msg));
                                }
                            }

                            @Override
                            public void onSuccess(final String data, final String msg) {
                                getDialogManager().dismissDialog();
                                CoreManager.getCore(IUserCore.class).requestUserInfo(userInfo.getUid());
                            }
                        });
            }

            @Override
            public void onGoogleClick() {
                getDialogManager().showProgressDialog(BinderThirdPlatformActivity.this);
                authModel.modifyThirdPlatform(2,
                        1, countryNameCode, userInfo.getPhone(),
                        userInfo.getPhone(), userInfo.getPhone(), new RequestCallback2<String>() {
                            @Override
                            public void onFailure(final int code, final String msg) {
                                getDialogManager().dismissDialog();
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils2.showLongToastText(String.valueOf(code).concat(":").concat(msg));
                                }
                            }

                            @Override
                            public void onSuccess(final String data, final String msg) {
                                getDialogManager().dismissDialog();
                                CoreManager.getCore(IUserCore.class).requestUserInfo(userInfo.getUid());
                            }
                        });
            }
        });
    }

    private void handleFacebookToken(AccessToken token) {
        // This dialog stays open through the Firebase sign-in and the server bind. It is closed by
        // onFacebookFirebaseComplete on failure, or by FacebookBindCallback.
        getDialogManager().showProgressDialog(this);
        LogUtil.d("handleFacebookAccessToken");
        try {
            AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
            // Passing the activity ties the completion listener to it, so the listener is dropped
            // when the activity stops.
            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, task -> onFacebookFirebaseComplete(token, task));
        } catch (Exception e) {
            getDialogManager().dismissDialog();
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("onActivityResult-->requestCode:" + requestCode + " resultCode:" + resultCode);
        // Facebook login results use the SDK's own request codes and go to callbackManager, which
        // calls loginCallback. 1001 is the Google sign-in started by onGoogleClick, and other
        // codes get no handling here.
        boolean isFacebookRequestCode = FacebookSdk.isFacebookRequestCode(requestCode);
        LogUtil.i("onActivityResult isFacebookRequestCode:" + isFacebookRequestCode);
        if (isFacebookRequestCode) {
            try {
                this.callbackManager.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils2.showLongToastText(e.getMessage());
            }
        } else if (requestCode == 1001) {
            // Closed by handleGoogleSignInResult on error, by onGoogleFirebaseComplete on failure,
            // or by GoogleBindCallback.
            getDialogManager().showProgressDialog(this);
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            LogUtil.i("onActivityResult -->", "GOOGLE_SIGN_IN");
            handleGoogleSignInResult(task);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The setup runs only on the first onStart; later starts reuse the same objects.
        if (signInOptions == null) {
            String webClientId = getString(R.string.default_web_client_id);
            LogUtil.d("onStart webClientId:" + webClientId);
            // Configure sign-in to request the user's ID, email address, and basic
            // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
            signInOptions = new GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(webClientId)
                    .requestEmail()
                    .build();
            firebaseAuth = FirebaseAuth.getInstance();
            googleSignInClient = GoogleSignIn.getClient(this, signInOptions);
        }
    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // getResult throws ApiException when Google sign-in failed or was cancelled, landing
            // in the first catch with its status code logged. Otherwise the ID token becomes a
            // Firebase credential, and the account is kept for its id.
            googleAccount = task.getResult(ApiException.class);
            AuthCredential credential = GoogleAuthProvider.getCredential(googleAccount.getIdToken(), null);
            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, taskResult -> onGoogleFirebaseComplete(taskResult));
        } catch (ApiException e) {
            getDialogManager().dismissDialog();
            LogUtil.e("handlerGoogleSignInResult--> statusCode:" + e.getStatusCode() + " message: " + e.getMessage());
            e.printStackTrace();
            ToastUtils2.showShortToast(e.getMessage());
        } catch (Exception e) {
            // Any other exception gets the same dismissal and toast, without a status code.
            getDialogManager().dismissDialog();
            LogUtil.e("handlerGoogleSignInResult--> message: " + e.getMessage());
            e.printStackTrace();
            ToastUtils2.showShortToast(e.getMessage());
        }
    }

    private void onFacebookFirebaseComplete(AccessToken token, Task<AuthResult> task) {
        if (task.isSuccessful()) {
            LogUtil.d("handleFacebookAccessToken-->onComplete");
            getDialogManager().showProgressDialog(this);
            // The Facebook user id from the token fills both id arguments, with 1 first and 2
            // second as in every Facebook request here; FacebookBindCallback handles the reply.
            authModel.modifyThirdPlatform(1,
                    2, countryNameCode, userInfo.getPhone(),
                    token.getUserId(), token.getUserId(), new FacebookBindCallback(this));
        } else {
            // Failure closes the dialog and toasts the Firebase error message.
            getDialogManager().dismissDialog();
            LogUtil.d("handleFacebookAccessToken-onComplete failed");
            toast(Objects.requireNonNull(task.getException()).getMessage());
        }
    }

    private void onGoogleFirebaseComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            LogUtil.i("handlerGoogleSignInResult--> success");
            // The dialog opened in onActivityResult is still showing, so none is opened here.
            // googleAccount's id fills both id arguments, and GoogleBindCallback handles the
            // reply.
            authModel.modifyThirdPlatform(1,
                    1, countryNameCode, userInfo.getPhone(),
                    googleAccount.getId(), googleAccount.getId(), new GoogleBindCallback(this));
        } else {
            getDialogManager().dismissDialog();
            LogUtil.e("handlerGoogleSignInResult--> failed");
            // Without an exception, the failure is only logged, with no toast.
            if (task.getException() != null) {
                LogUtil.e("handlerGoogleSignInResult--> failed message:" + task.getException().getMessage());
                ToastUtils2.showShortToast(task.getException().getMessage());
            }
        }
    }
}
