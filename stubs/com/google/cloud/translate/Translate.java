// Stand-in for Google Cloud Translate (v2 API): the client the app builds; no translation service is reachable here.
package com.google.cloud.translate;

/**
 * The translation service. This build has no connection to the cloud service, so every request fails
 * with a TranslateException, which the app reports as a failed translation.
 */
public interface Translate {

    Translation translate(String text, TranslateOption... options);

    /** An option of a translate request. */
    final class TranslateOption {
        private final String name;
        private final String value;

        private TranslateOption(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public static TranslateOption targetLanguage(String targetLanguage) {
            return new TranslateOption("target", targetLanguage);
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
