/*
 * Holds a single string that Gson reads from the JSON key "ss_token", readable and writable
 * through its accessors.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.game.bean;

import com.google.gson.annotations.SerializedName;

public final class SsTokenBean {
    @SerializedName("ss_token")
    private String ssToken;

    public final String getSsToken() {
        return this.ssToken;
    }

    public final void setSsToken(String ssToken) {
        this.ssToken = ssToken;
    }
}
