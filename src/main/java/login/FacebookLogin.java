/*
 * Runs Facebook login through one shared instance and turns its outcome into listener callbacks
 * and an app sign-in. logIn starts the SDK flow, and the host activity must forward its results to
 * onActivityResult. That method hands them to the CallbackManager that the constructor registered
 * with LoginManager. On success, listeners are told first. signInWithProfile then sends the
 * token's user id, the token and the profile name to IAuthCore, waiting on a ProfileTracker if no
 * profile is loaded yet.
 */
package login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.ixrovio.tmxq.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FacebookLogin {
    private CallbackManager callbackManager;
    /**
     * Holds the latest tracker so that a new sign-in can stop one still waiting for a profile.
     */
    private ProfileTracker profileTracker;
    private static FacebookLogin instance;
    /**
     * Duplicates are kept, so a listener added twice is notified twice; removeListener drops one
     * occurrence per call.
     */
    private List<LoginListener> listeners = new ArrayList<>();

    public static FacebookLogin getInstance() {
        if (instance == null) {
            BasicConfig basicConfig = BasicConfig.INSTANCE;
            // The client token and SDK initialization are set up only on the first call, and
            // before the constructor runs, because the constructor calls LoginManager.
            FacebookSdk.setClientToken(basicConfig.getAppContext().getString(R.string.facebook_app_id));
            FacebookSdk.sdkInitialize(basicConfig.getAppContext());
            instance = new FacebookLogin();
        }
        return instance;
    }

    private FacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                LogUtil.i("FacebookLogin onSuccess");
                for (LoginListener loginListener : listeners) {
                    loginListener.onSuccess();
                }
                // Sign-in runs after every listener has been notified, and it uses the token
                // carried by this result.
                signInWithProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                LogUtil.i("FacebookLogin onCancel");
                for (LoginListener loginListener : listeners) {
                    loginListener.onCancel();
                }
            }

            @Override
            public void onError(FacebookException exception) {
                LogUtil.i("FacebookLogin onError:" + exception.getMessage());
                for (LoginListener loginListener : listeners) {
                    loginListener.onError(exception);
                }
                // Only an authorization failure with a session still present leads to logout,
                // which clears that session before the next attempt.
                if (exception instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        logOut();
                    }
                }
            }
        });
    }

    public void logOut() {
        LoginManager.getInstance().logOut();
    }

    public void logIn(Activity activity) {
        // Requests only the public_profile permission; the outcome arrives later through
        // onActivityResult.
        LoginManager.getInstance().logIn(activity, Collections.singletonList("public_profile"));
    }

    private void signInWithProfile(final AccessToken accessToken) {
        // Stopping an earlier tracker keeps two pending sign-ins from both firing on one profile
        // change.
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
        Profile profile = Profile.getCurrentProfile();
        // With no cached profile, sign-in waits until the SDK reports one; a change to a null
        // profile signs in nothing but still stops the tracker.
        if (profile == null) {
            profileTracker = new ProfileTracker() {
                @Override
                protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                    LogUtil.i("FacebookLogin onCurrentProfileChanged");
                    if (currentProfile != null) {
                        LogUtil.i("FacebookLogin getName=====" + currentProfile.getName());
                        LogUtil.i("FacebookLogin getId=====" + currentProfile.getId());
                        LogUtil.i("FacebookLogin getPictureUri=====" + currentProfile.getPictureUri());
                        LogUtil.i("FacebookLogin getLinkUri=====" + currentProfile.getLinkUri());
                        String displayName = "";
                        if (!TextUtils.isEmpty(currentProfile.getName())) {
                            displayName = currentProfile.getName();
                        }
                        // An empty or missing name becomes "". Both sign-in calls in this class
                        // pass 2 as the first argument and "" as the last.
                        CoreNotifier.getCore(IAuthCore.class).thirdPlatformSignIn(2, accessToken.getUserId(), accessToken.getToken(), displayName, "");
                    }
                    profileTracker.stopTracking();
                }
            };
            profileTracker.startTracking();
        } else {
            LogUtil.i("FacebookLogin getName=====" + profile.getName());
            LogUtil.i("FacebookLogin getId=====" + profile.getId());
            LogUtil.i("FacebookLogin getPictureUri=====" + profile.getPictureUri());
            LogUtil.i("FacebookLogin getLinkUri=====" + profile.getLinkUri());
            String displayName = "";
            if (!TextUtils.isEmpty(profile.getName())) {
                displayName = profile.getName();
            }
            CoreNotifier.getCore(IAuthCore.class).thirdPlatformSignIn(2, accessToken.getUserId(), accessToken.getToken(), displayName, "");

        }
    }

    /**
     * The host activity must pass its results here; they go on to callbackManager, which
     * dispatches Facebook's result to the registered callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("FacebookLogin callbackManager==" + callbackManager);
        if (callbackManager != null) {
            this.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void addListener(LoginListener listener) {
        listeners.add(listener);
    }

    public void unregisterCallback() {
        // The isInitialized check means no LoginManager call is made when the SDK was never set
        // up.
        if (callbackManager != null && FacebookSdk.isInitialized()) {
            LoginManager.getInstance().unregisterCallback(callbackManager);
        }
    }

    public void removeListener(LoginListener listener) {
        listeners.remove(listener);
    }
}
