/*
 * Runs Google sign-in through one shared instance, configured to request the email and an ID token
 * for the web client id. signIn builds the client lazily and launches its intent under request
 * code 123. The host activity must forward results to onActivityResult, which reads the account,
 * notifies listeners and passes the account id, ID token, display name and photo URL to IAuthCore.
 * signOut only acts once signIn has created the client.
 */
package login;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.KvStore;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;

import java.util.ArrayList;
import java.util.List;

public class GoogleLogin {
    /**
     * onActivityResult ignores results with any other code, so the host activity must not use this
     * value for its other requests.
     */
    private final int REQUEST_CODE = 123;
    /**
     * Built on the first signIn with that call's activity and reused afterwards; it stays null
     * until then.
     */
    private GoogleSignInClient signInClient;
    private static GoogleSignInOptions signInOptions;
    private List<LoginListener> listeners = new ArrayList<>();
    private static GoogleLogin instance;

    public static GoogleLogin getInstance() {
        if (instance == null) {
            instance = new GoogleLogin();
        }
        return instance;
    }

    private GoogleLogin() {
        // The ID token requested for the web client id is the token later passed to IAuthCore.
        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(XChatApplication.Companion.getContext().getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
    }

    public void signOut(Activity activity) {
        if (signInClient != null) {
            Task<Void> task = signInClient.signOut();
            // The completion listener is bound to the activity, so it is dropped if that activity
            // stops first.
            task.addOnCompleteListener(activity,
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            onSignOutComplete(task);
                        }
                    });
        }

    }

    private static void onSignOutComplete(Task<Void> task) {

    }

    public void signIn(Activity activity) {
        if (signInClient == null) {
            signInClient = GoogleSignIn.getClient(activity, signInOptions);
        }
        Intent signInIntent = signInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // An unsuccessful task is reported to each listener through onError; this class never
            // calls onCancel.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (task.isSuccessful()) {
                // Listeners hear of success before the account is read from the task.
                for (LoginListener loginListener : listeners) {
                    loginListener.onSuccess();
                }
                LogUtil.i("GoogleLogin onSuccess");
                try {
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    if (account != null) {
                        // The account id is saved under KEY_LOGIN_REAL_TOKEN before the sign-in
                        // call.
                        KvStore.putString("KEY_LOGIN_REAL_TOKEN", account.getId());
                        String thirdToken = account.getIdToken();
                        LogUtil.d("handlerGoogleSignInResult--> success getId:" + account.getId());
                        LogUtil.d("handlerGoogleSignInResult--> success getDisplayName:" + account.getDisplayName());
                        LogUtil.d("handlerGoogleSignInResult--> success getPhotoUrl:" + account.getPhotoUrl());
                        // Sign-in is skipped if no IAuthCore is registered, and a null photo URL
                        // is sent as "".
                        if (CoreNotifier.getCore(IAuthCore.class) != null) {
                            CoreNotifier.getCore(IAuthCore.class).thirdPlatformSignIn(1, account.getId(),
                                    thirdToken,
                                    account.getDisplayName(),
                                    account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString());
                        }
                    }
                } catch (ApiException e) {
                    LogUtil.i("GoogleLogin ApiException:" + task.getException().getMessage());
                    for (LoginListener loginListener : listeners) {
                        loginListener.onError(task.getException());
                    }
                }
            } else {
                LogUtil.i("GoogleLogin onError:" + task.getException().getMessage());
                for (LoginListener loginListener : listeners) {
                    loginListener.onError(task.getException());
                }
            }
        }
    }

    public void addListener(LoginListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LoginListener listener) {
        listeners.remove(listener);
    }
}
