package com.pelridor.xchat_core.bean;

/**
 * How CommonWebViewActivity lays out an H5 page (passed as the "style" extra).
 */
public enum WebViewStyle {
    /** Title bar and status bar as usual. */
    NORMAL,
    /** No title bar. */
    NO_TITLE,
    /** No title bar; the page keeps the status bar. */
    NO_TITLE_BUT_STATUS_BAR,
    /** Full screen, with the title bar. */
    FULL_SCREEN,
    /** Full screen and no title bar. */
    NO_TITLE_AND_FULL_SCREEN
}
