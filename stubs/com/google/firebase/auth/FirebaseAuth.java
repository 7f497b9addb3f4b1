// Stand-in for Firebase Auth: there is no Firebase project nor Google cloud here, so every sign-in answers failed and the user
// stays signed out.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    static final String UNAVAILABLE = "ERROR_INTERNAL_ERROR";
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new FirebaseAuthException(UNAVAILABLE, "Sign-in with " + credential.getProvider() + " is not available"));
    }

    public void signOut() {
    }
}
