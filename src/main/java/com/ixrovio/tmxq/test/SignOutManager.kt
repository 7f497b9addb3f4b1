/*
 * Signs the user out of every login provider the app uses: Google through a fresh
 * GoogleSignInClient and through GoogleLogin, Facebook when its SDK is initialised, and Firebase
 * Auth every time. Each step stands alone, so a missing activity or an uninitialised Facebook SDK
 * skips only that provider.
 */
package com.ixrovio.tmxq.test

import androidx.appcompat.app.AppCompatActivity
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.ActivityStack
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.res.getString
import login.GoogleLogin

object SignOutManager {

    fun signOut2() {
        val webClientId = getString(R.string.default_web_client_id)
        LogUtil.d("onStart webClientId:$webClientId")
        // Configure Google Sign In
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(webClientId)
            .requestEmail()
            .build()
        // The Google sign-out needs an activity, so with no top AppCompatActivity both Google
        // steps are skipped.
        ActivityStack.getInstance().topAppCompatActivity?.let {
            val mGoogleSignInClient = GoogleSignIn.getClient(it, gso)
            mGoogleSignInClient.signOut()
            GoogleLogin.getInstance().signOut(it)
        }

        // LoginManager is only used once the Facebook SDK has been initialised.
        if (FacebookSdk.isInitialized()) {
            //facebook登出 Facebook 登出
            LoginManager.getInstance().logOut()
        }

        // Runs whatever happened above, so the Firebase session always ends.
        FirebaseAuth.getInstance().signOut()
    }
}
