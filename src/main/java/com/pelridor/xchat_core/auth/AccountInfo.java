/*
 * Holds one account's sign-in answer as Gson fills it, with field names matching the answer's
 * keys. Two accounts are equal when their uid is equal, whatever their tokens.
 */
package com.pelridor.xchat_core.auth;

import java.io.Serializable;

/**
 * The account a sign-in returns (the OAuth token answer): uid, access and refresh token, and the
 * IM token. Kept by DemoCache as the current account and in the switch-account history.
 */
public class AccountInfo implements Serializable {
    private long uid;
    private String access_token;
    private String refresh_token;
    private String token_type;
    /**
     * expires_in is kept exactly as received; nothing in this class compares it with a clock.
     */
    private long expires_in;
    private String scope;
    private String netEaseToken;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getNetEaseToken() {
        return netEaseToken;
    }

    public void setNetEaseToken(String netEaseToken) {
        this.netEaseToken = netEaseToken;
    }

    @Override
    public boolean equals(Object o) {
        // equals and hashCode use only uid, so AuthCoreImpl's history.remove(account) removes an
        // older entry of the same user that carries stale tokens.
        return o instanceof AccountInfo && ((AccountInfo) o).uid == uid;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(uid);
    }

    @Override
    public String toString() {
        // Prints only the uid and token type, leaving the tokens out.
        return "AccountInfo{uid=" + uid + ", token_type='" + token_type + "'}";
    }
}
