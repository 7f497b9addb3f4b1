// Stand-in for Firebase Auth: phone-number verification; no SMS can be sent here, so each verification reports failed.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import com.google.firebase.FirebaseException;

/**
 * Every verifyPhoneNumber call posts onVerificationFailed to the main thread and never sends an
 * SMS or calls onCodeSent, unlike Firebase, which sends a code.
 */
public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        new Handler(Looper.getMainLooper()).post(() -> options.callbacks.onVerificationFailed(
                new FirebaseAuthException(FirebaseAuth.UNAVAILABLE, "SMS verification is not available")));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        if (verificationId == null || smsCode == null) {
            throw new IllegalArgumentException("verificationId and smsCode are required");
        }
        return new PhoneAuthCredential(verificationId, smsCode);
    }
}
