/*
 * A serializable result that says whether a theme can be used and when it expires, as a long with
 * no unit stated.
 */
package com.pelridor.xchat_core.bean;

import java.io.Serializable;

public class ThemeCheck implements Serializable {
    private boolean canUse;
    private long expiration;

    public boolean isCanUse() {
        return canUse;
    }

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }

    public long getExpiration() {
        return expiration;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }
}
