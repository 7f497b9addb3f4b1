// Stand-in for Firebase Auth: a credential from a sign-in provider.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;

    protected AuthCredential(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }

    public String getSignInMethod() {
        return provider;
    }
}
