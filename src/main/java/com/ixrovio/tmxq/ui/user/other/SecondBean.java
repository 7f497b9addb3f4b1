package com.ixrovio.tmxq.ui.user.other;

/**
 * One language the user can pick as a second language, as the language list returns it.
 */
public class SecondBean {

    private String language;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
