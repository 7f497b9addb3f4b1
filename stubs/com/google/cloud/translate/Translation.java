// Stand-in for Google Cloud Translate (v2 API): the result of one translation.
package com.google.cloud.translate;

/** A translated text and the language it was detected in. */
public class Translation {
    private final String translatedText;
    private final String sourceLanguage;

    public Translation(String translatedText, String sourceLanguage) {
        this.translatedText = translatedText;
        this.sourceLanguage = sourceLanguage;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }
}
