// Stand-in for Tencent Turing risk-control SDK (classes named as the minified callers use them): the SDK configuration, built with d(context, callback).g(channel).m(host).e(); e() on it starts
// the SDK and answers 0 when it started.
package com.turingfd.sdk.pri_mini;

import android.content.Context;

public class l3_2 {
    static boolean initialized;

    /** Asked by the SDK whether it may collect device data. */
    public interface Permission {
        boolean a();
    }

    public static class Builder {
        private final Context context;
        private final Permission permission;
        private int channel;
        private String host;

        Builder(Context context, Permission permission) {
            this.context = context;
            this.permission = permission;
        }

        public Builder g(int channel) {
            this.channel = channel;
            return this;
        }

        public Builder m(String host) {
            this.host = host;
            return this;
        }

        public l3_2 e() {
            return new l3_2(this);
        }
    }

    private final Builder config;

    private l3_2(Builder config) {
        this.config = config;
    }

    public static Builder d(Context context, Permission permission) {
        return new Builder(context, permission);
    }

    public int e() {
        if (config.context == null || config.host == null || config.channel == 0 || !config.permission.a()) {
            return -1;
        }
        initialized = true;
        return 0;
    }
}
