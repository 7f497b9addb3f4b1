// Stand-in for Google Cloud Translate (v2 API): options and builder of the client; the service it gives has no cloud behind it.
package com.google.cloud.translate;

/** The client settings (the API key) and the service built from them. */
public class TranslateOptions {
    private final String apiKey;

    private TranslateOptions(Builder builder) {
        this.apiKey = builder.apiKey;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getApiKey() {
        return apiKey;
    }

    /** A service that refuses every request: the cloud service can't be reached from this build. */
    public Translate getService() {
        return (text, options) -> {
            throw new TranslateException("translation service unavailable");
        };
    }

    public static class Builder {
        private String apiKey;

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public TranslateOptions build() {
            return new TranslateOptions(this);
        }
    }
}
